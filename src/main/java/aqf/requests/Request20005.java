/*
 * Requests funcno 20005 from the HQ_URL_SOCKET endpoint and passes the complete JSON reply, as a
 * string, to the caller's ResponseAction. The constructor adds funcno, version and urlName to the
 * given Parameter, and handler sends it through getJsonData. The listener stores
 * jsonObject.toString() under BUNDLE_KEY, or sends a failure to RequestUtil.doErrorResponse.
 */
package aqf.requests;

import android.os.Bundle;

import aqf.utils.RequestUtil;

import com.android.jalvirex.framework.compatible.MessageAction;
import com.android.jalvirex.framework.compatible.Parameter;
import com.android.jalvirex.framework.compatible.ResponseAction;
import com.android.jalvirex.framework.network.ResponseListener;

import org.json.JSONObject;

public class Request20005 extends Request {
    private Parameter       param;
    private ResponseAction  mAction;

    public static final String  BUNDLE_KEY = "Request20005";

    public Request20005(Parameter param, ResponseAction action) {
        // The caller's Parameter object is changed here, not a copy of it.
        param.addParameter("funcno", "20005");
        param.addParameter("version", "1");
        param.addParameter("urlName", "HQ_URL_SOCKET");
        this.mAction = action;
        this.param = param;
    }

    @Override
    public void handler(final MessageAction messageAction) {

        getJsonData(param, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // A null reply triggers neither the success call nor the error path.
                if (jsonObject != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(BUNDLE_KEY, jsonObject.toString());
                    messageAction.transferAction(1, bundle, mAction);
                }
            }

            @Override
            public void onError(Exception e) {
                RequestUtil.doErrorResponse(messageAction, e, mAction);
            }
        });

    }
}
