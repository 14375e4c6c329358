/*
 * BaseJsonbean subclass holding a list of UserInfoBean; the getter returns the stored list itself,
 * so changes made by callers affect this bean.
 */
package com.caldalor.gcs.common.entities.implementations;

import com.caldalor.gcs.gcsfoudation.entities.implementations.UserInfoBean;
import com.jalvirex.android.rxandmvplib.jsonbean.BaseJsonbean;

import java.util.List;

public class UserInfoJsonBean extends BaseJsonbean {
    private List<UserInfoBean> results;

    public List<UserInfoBean> getResults() {
        return results;
    }

    public void setResults(List<UserInfoBean> results) {
        this.results = results;
    }
}
