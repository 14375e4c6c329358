/*
 * Calls function 740000 at COMMON_URL_SOA through the getJsonData inherited from CIFRequest. The
 * whole JSON reply is logged and then handed to the callback unchanged as one string. The
 * constructor adds funcNo and urlName to the caller's Parameter. Failures reported by the fetch go
 * to RequestUtil.doErrorResponse.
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

public class Request740000 extends CIFRequest {

    public static final String BUNDLE_KEY = "Request740000";
    /**
     * Prefix for the debug log line that prints each reply.
     */
    private static final String TAG = "zk_Request740000_";
    private Parameter param;
    private ResponseAction mAction;

    public Request740000(Parameter param, ResponseAction action) {
        param.addParameter("funcNo","740000");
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
                // The full reply object is passed on, not only "results". The code here does not
                // inspect any field, so any reply that arrives in onResponse counts as a success
                // with code 1.
                bundle.putString(BUNDLE_KEY,jsonObject.toString());
                messageAction.transferAction(1, bundle, mAction);
            }

            @Override
            public void onError(Exception e) {
                // Only errors reported by getJsonData reach the error helper.
                RequestUtil.doErrorResponse(messageAction, e, mAction);
            }
        });
    }
}
