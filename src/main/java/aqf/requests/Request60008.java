/*
 * Sends request 60008 on the HQ_NDO_URL url name. Two values from the reply are forwarded in one
 * bundle: the "results" array as a JSON string under BUNDLE_KEY, and the "same" value as text
 * under SAME. A missing array or a network error goes to RequestUtil.doErrorResponse.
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

public class Request60008 extends Request {
    public static final String BUNDLE_KEY = "Request60008";
    public static final String SAME = "same";
    public static final String TOKEN = "token";
    private ResponseAction mAction;
    private Parameter param;
    /**
     * The constructor adds funcno, version and urlName to the caller's Parameter object itself.
     */
    public Request60008(Parameter parameter, ResponseAction action) {
        parameter.addParameter("funcno", "60008");
        parameter.addParameter("version", "1");
        parameter.addParameter("urlName", "HQ_NDO_URL");
        mAction = action;
        param = parameter;
    }

    @Override
    public void handler(final MessageAction messageAction) {
        getJsonData(param, new ResponseListener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                // optString returns a default string rather than null when "same" is absent, so
                // the SAME entry is never null.
                String same = jsonObject.optString(SAME);
                JSONArray jsonArray = jsonObject.optJSONArray("results");
                // Without "results" the "same" value is discarded too, and the error path runs.
                if (jsonArray == null) {
                    RequestUtil.doErrorResponse(messageAction,
                            new Exception("Response has no results array"), mAction);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString(BUNDLE_KEY, jsonArray.toString());
                // Receivers read the array with BUNDLE_KEY and the "same" text with SAME from the
                // same bundle.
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
