/*
 * MVP view callbacks for setting a nickname: success gets a JSONObject, failure a JSONObject and
 * error message.
 */
package com.caldalor.gcs.common.mvp.view;

import com.jalvirex.android.rxandmvplib.mvp.IMvpView;

import org.json.JSONObject;

public interface IUserCenterNickNameFragment extends IMvpView {

    void onSetNickNameSuccess(JSONObject backup);

    void onSetNickNameFailure(JSONObject before, String errorMsg);

}
