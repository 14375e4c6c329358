/*
 * Sends request 60006 on the HQ_NDO_URL url name and forwards the reply's "results" array as a
 * JSON string under BUNDLE_KEY. The constructor adds funcno, version and urlName to the caller's
 * Parameter. handler sends it with the getJsonData visible from RequestCache. A missing array or a
 * network error is reported through RequestUtil.doErrorResponse.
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

public class Request60006 extends RequestCache {
    public static final String BUNDLE_KEY = "Request60006";
    public static final String TOKEN = "token";

    private Parameter param;
    private ResponseAction mAction;

    /**
     * The keys are added to the caller's Parameter object itself, not to a copy.
     */
    public Request60006(Parameter parameter, ResponseAction action) {
        parameter.addParameter("funcno", "60006");
        parameter.addParameter("version", "1");
        parameter.addParameter("urlName", "HQ_NDO_URL");
        param = parameter;
        mAction = action;
    }

    @Override
    public void handler(final MessageAction messageAction) {
        getJsonData(param, new ResponseListener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                // A missing "results" array ends the call here through the error callback.
                JSONArray jsonArray = jsonObject.optJSONArray("results");
                if (jsonArray == null) {
                    RequestUtil.doErrorResponse(messageAction,
                            new Exception("Response has no results array"), mAction);
                    return;
                }
                Bundle bundle = new Bundle();
                // Only the results array is serialised; other keys in the reply do not reach the
                // receiver, which must parse the string back into JSON.
                bundle.putString(BUNDLE_KEY, jsonArray.toString());
                messageAction.transferAction(1, bundle, mAction);
            }

            @Override
            public void onError(Exception e) {
                RequestUtil.doErrorResponse(messageAction, e, mAction);
            }
        });

    }
}
