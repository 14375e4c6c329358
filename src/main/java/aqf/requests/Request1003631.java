/*
 * Sends function 1003631 through CIFRequest's uncached socket path and posts the raw JSON reply to
 * the given action.
 */
package aqf.requests;

import android.os.Bundle;

import aqf.utils.RequestUtil;

import com.android.jalvirex.framework.compatible.MessageAction;
import com.android.jalvirex.framework.compatible.Parameter;
import com.android.jalvirex.framework.compatible.ResponseAction;
import com.android.jalvirex.framework.network.ResponseListener;

import org.json.JSONObject;

public class Request1003631 extends CIFRequest {
    public static final String BUNDLE_KEY = "Request1003631";
    private Parameter param;
    private ResponseAction mAction;

    public Request1003631(Parameter parameter, ResponseAction action) {
        // Unlike the 1002xx requests, the parameters are sent as they are, not packed into a JSON
        // string, and the key is funcNo with the number as a string. The caller's Parameter is
        // modified in place.
        parameter.addParameter("funcNo","1003631");
        parameter.addParameter("urlName","COMMON_URL_SOA");
        this.param = parameter;
        this.mAction = action;
    }

    @Override
    public void handler(MessageAction messageAction) {
        CIFRequest.getJsonData(param, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A null reply produces no callback; a non-null one is passed whole under
                // BUNDLE_KEY with code 1.
                if (response != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(BUNDLE_KEY, response.toString());
                    messageAction.transferAction(1, bundle, mAction);
                }
            }

            @Override
            public void onError(Exception e) {
                RequestUtil.doErrorResponse(messageAction,e,mAction);
            }
        });
    }
}
