/*
 * Sends request 60008 on the HQ_BOND_FUTURES_SOCKET url name and forwards the reply's "results"
 * array as a JSON string under BUNDLE_KEY. It also writes a SAME entry, so the bundle has the same
 * shape as Request60008's. A missing array or a network error goes to RequestUtil.doErrorResponse.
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

public class Request60008_QQQH extends Request {
    public static final String BUNDLE_KEY = "Request60008_QQQH";
    private Parameter param;
    private ResponseAction mAction;
    public static final String SAME = "same";
    /**
     * The constructor adds version, funcno and urlName to the caller's Parameter object itself.
     */
    public Request60008_QQQH(Parameter parameter, ResponseAction action) {
        parameter.addParameter("version", "1");
        parameter.addParameter("funcno", "60008");
        parameter.addParameter("urlName", "HQ_BOND_FUTURES_SOCKET");
        param = parameter;
        mAction = action;
    }

    @Override
    public void handler(final MessageAction messageAction) {
        // Naming Request binds the call to Request's static getJsonData.
        Request.getJsonData(param, new ResponseListener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                // The reply's "same" key is not read here, so the SAME entry always carries this
                // fixed value, whatever the server sends.
                String same = "";
                JSONArray jsonArray = jsonObject.optJSONArray("results");
                // A missing "results" array ends the call through the error callback.
                if (jsonArray == null) {
                    RequestUtil.doErrorResponse(messageAction,
                            new Exception("Response has no results array"), mAction);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString(BUNDLE_KEY, jsonArray.toString());
                bundle.putString(SAME, same);
                messageAction.transferAction(1, bundle, mAction);
            }

            @Override
            public void onError(Exception e) {
                RequestUtil.doErrorResponse(messageAction, e, mAction);
            }
        });
    }
}
