/*
 * Sends function 740090 to COMMON_URL_SOA with the getJsonData inherited from CIFRequest. The
 * reply is logged and then passed on whole, as a JSON string in a Bundle, to the callback. The
 * constructor adds funcNo and urlName to the caller's Parameter. A failed fetch is handed to
 * RequestUtil.doErrorResponse.
 */
package aqf.requests;

import android.os.Bundle;

import aqf.utils.RequestUtil;

import com.android.jalvirex.framework.compatible.MessageAction;
import com.android.jalvirex.framework.compatible.Parameter;
import com.android.jalvirex.framework.compatible.ResponseAction;
import com.android.jalvirex.framework.network.ResponseListener;
import com.android.jalvirex.framework.utils.Log;

import org.json.JSONObject;

public class Request740090 extends CIFRequest {

    public static final String BUNDLE_KEY = "Request740090";
    /**
     * Log tag prefix that marks this request's replies.
     */
    private static final String TAG = "zk_Request740090_";
    private Parameter param;
    private ResponseAction mAction;

    public Request740090(Parameter param, ResponseAction action) {
        param.addParameter("funcNo","740090");
        param.addParameter("urlName", "COMMON_URL_SOA");
        this.param = param;
        mAction = action;
    }

    @Override
    public void handler(final MessageAction messageAction) {
        getJsonData(param, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.d(TAG + "  " + jsonObject.toString());
                Bundle bundle = new Bundle();
                // The whole reply object goes in as text. Nothing is validated here, so the
                // receiver has to parse and check it.
                bundle.putString(BUNDLE_KEY,jsonObject.toString());
                messageAction.transferAction(1, bundle, mAction);
            }

            @Override
            public void onError(Exception e) {
                // Fetch errors go on unchanged with the same callback.
                RequestUtil.doErrorResponse(messageAction, e, mAction);
            }
        });
    }
}
