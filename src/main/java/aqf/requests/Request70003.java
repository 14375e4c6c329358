/*
 * Requests function 70003 over HQ_URL_SOCKET and passes the "results" array of the reply on as raw
 * JSON text, with no bean mapping. The constructor adds version, funcno and urlName to the
 * caller's Parameter and keeps the callback. handler calls the inherited getJsonData. A reply with
 * the array reaches the callback as a Bundle string with code 1, and a reply without it, or a
 * failed fetch, goes to RequestUtil.doErrorResponse.
 */
package aqf.requests;

import android.os.Bundle;

import aqf.utils.RequestUtil;

import com.android.jalvirex.framework.compatible.MessageAction;
import com.android.jalvirex.framework.compatible.Parameter;
import com.android.jalvirex.framework.compatible.ResponseAction;
import com.android.jalvirex.framework.network.ResponseListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Request70003 extends Request {

    /**
     * Key for the JSON text of the results array in the Bundle.
     */
    public static final String BUNDLE_KEY = "Request70003";
    private Map mMapper = new HashMap();
    private Class mClazz = null;
    private Parameter param;
    private ResponseAction mAction;

    /**
     * This constructor takes no mapper or bean class, because the reply is handed on as text.
     */
    public Request70003(Parameter param, ResponseAction action) {
        param.addParameter("version","1");
        param.addParameter("funcno","70003");
        param.addParameter("urlName", "HQ_URL_SOCKET");
        this.param = param;
        mAction = action;
    }

    @Override
    public void handler(final MessageAction messageAction) {
        getJsonData(param, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONArray resultArray = response.optJSONArray("results");
                // A reply without "results" takes the error path.
                if (resultArray != null){
                    Bundle bundle = new Bundle();
                    // The array is stored as its JSON string, so the receiver has to parse it
                    // again, for example back into a JSONArray.
                    bundle.putString(BUNDLE_KEY,resultArray.toString());
                    messageAction.transferAction(1, bundle, mAction);
                } else {
                    RequestUtil.doErrorResponse(messageAction,
                            new Exception("Response has no results array"), mAction);
                }
            }

            @Override
            public void onError(Exception error) {
                // Fetch errors take the same route as a reply without results.
                RequestUtil.doErrorResponse(messageAction, error, mAction);
            }
        });
    }
}
