/*
 * Sends request 60004 on the HQ_NDO_URL url name and passes the reply's "results" array on as a
 * JSON string, with no bean mapping. The constructor adds funcno, version and urlName to the
 * caller's Parameter. handler sends it with the getJsonData visible from RequestCache. A missing
 * array or a network error is reported through RequestUtil.doErrorResponse.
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

public class Request60004 extends RequestCache {
    /**
     * The key ends with an underscore, so reading through this constant avoids a mismatch.
     */
    public static final String BUNDLE_KEY = "Request60004_";
    private Parameter param;
    private ResponseAction mAction;

    public Request60004(Parameter parameter, ResponseAction action) {
        parameter.addParameter("funcno", "60004");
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
                // A missing "results" array ends the call through the error callback.
                JSONArray jsonArray = jsonObject.optJSONArray("results");
                if (jsonArray == null) {
                    RequestUtil.doErrorResponse(messageAction,
                            new Exception("Response has no results array"), mAction);
                    return;
                }
                Bundle bundle = new Bundle();
                // The array is serialised with toString, so the receiver must parse the string
                // back into JSON; an empty results array still arrives as a string.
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
