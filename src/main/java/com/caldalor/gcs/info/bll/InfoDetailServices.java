/*
 * Fetches one info detail record. The two-argument form fixes the function number at "200052"; the
 * three-argument form builds the request parameters, sends a Request200052 and passes its result
 * to the listener. On success the listener gets the bean stored in the Bundle; on failure it gets
 * the Bundle's error_info text.
 */
package com.caldalor.gcs.info.bll;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.jalvirex.framework.listeners.OnGetDataListener;
import com.caldalor.gcs.info.beans.InfoDetailBean;
import com.caldalor.gcs.info.interfaces.IRequestAction;
import com.caldalor.gcs.info.requests.Request200052;

import java.util.HashMap;

public class InfoDetailServices {
    public void requestInfoDetailData(String information_id, String is_img, @NonNull final OnGetDataListener<InfoDetailBean> listener) {
        requestInfoDetailData(information_id,is_img,"200052",listener);
    }

    public void requestInfoDetailData(String information_id, String is_img,String funcno, @NonNull final OnGetDataListener<InfoDetailBean> listener) {
        // With a null or empty id the method returns at once, and the listener gets neither
        // onGetData nor onFailure.
        if (TextUtils.isEmpty(information_id)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("id", information_id);
        // Only the exact value "1" adds is_img; any other value, including null, leaves the
        // parameter out.
        if (null != is_img && is_img.equals("1")) {
            params.put("is_img", "1");
        }
        Request200052 request = new Request200052(params, new IRequestAction() {
            @Override
            public void onSuccess(Context context, Bundle bundle) {
                // The result is read from the Bundle under the key "Request200052" and cast to
                // InfoDetailBean, whichever funcno was sent.
                InfoDetailBean bean = (InfoDetailBean) bundle.getSerializable("Request200052");
                listener.onGetData(bean);
            }

            @Override
            public void onFailed(Context context, Bundle bundle) {
                String error_info = bundle.getString("error_info");
                listener.onFailure(error_info, new Exception(error_info));
            }
        }, funcno);
        request.request();
    }
}
