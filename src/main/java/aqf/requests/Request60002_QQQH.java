/*
 * Requests function 60002 and hands the raw results array to the caller's action as JSON text,
 * with no object mapping. The constructor adds funcno, version and urlName to the given Parameter
 * and keeps it with the action. handler sends it through Request.getJsonData and reports the
 * bundle or an error through the MessageAction it receives.
 */
package aqf.requests;

import android.os.Bundle;

import aqf.utils.RequestUtil;

import com.android.jalvirex.framework.compatible.MessageAction;
import com.android.jalvirex.framework.compatible.Parameter;
import com.android.jalvirex.framework.compatible.ResponseAction;
import com.android.jalvirex.framework.network.ResponseListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class Request60002_QQQH extends RequestCache {

    public static final String BUNDLE_KEY = "Request60002_QQQH";
    private Parameter param;
    private ResponseAction mAction;

    public Request60002_QQQH(Parameter param, ResponseAction action) {
        param.addParameter("funcno", "60002");
        param.addParameter("version", "1");
        param.addParameter("urlName", "HQ_BOND_FUTURES_SOCKET");
        this.mAction = action;
        this.param = param;
    }

    @Override
    public void handler(final MessageAction messageAction) {
       Request.getJsonData(param, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONArray jArray = response.optJSONArray("results");
                // Without a "results" array, the error path is called.
                if (null != jArray) {
                    Bundle bundle = new Bundle();
                    // The array is serialised with toString, so receivers must parse it again; an
                    // empty array arrives as "[]".
                    bundle.putString(BUNDLE_KEY, jArray.toString());
                    messageAction.transferAction(1, bundle, mAction);
                } else {
                    RequestUtil.doErrorResponse(messageAction,
                            new Exception("Response has no results array"), mAction);
                }
            }

            @Override
            public void onError(Exception error) {
                // Errors from the call go to the same helper as a missing array.
                RequestUtil.doErrorResponse(messageAction, error, mAction);
            }
        });
    }

}
