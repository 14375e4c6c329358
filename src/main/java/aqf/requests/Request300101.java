/*
 * Packs every caller parameter, plus function number 300101, into one JSON string, posts it, and
 * returns the whole reply as text. The constructor rebuilds the given Parameter so that only
 * params and urlName remain. handler sends it through RequestHttpNoCache.getJsonData and answers
 * through the MessageAction.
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

import org.json.JSONException;
import org.json.JSONObject;

public class Request300101 extends RequestHttpCache {

    public static final String BUNDLE_KEY = "Request300101";
    private Parameter param;
    private ResponseAction mAction;

    public Request300101(Parameter param, ResponseAction action) {
        JSONObject obj = null;
        // This is added as an integer, so inside params it becomes a JSON number, e.g.
        // {"funcno":300101,"code":"600000"} when the caller had set code.
        param.addParameter("funcno", 300101);
        obj = new JSONObject();
        HashMap<String, Object> params = param.getParams();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            try {
                obj.put(entry.getKey(),entry.getValue());
            } catch (JSONException e) {
                // An entry that put rejects is printed and left out; the other entries are still
                // sent.
                e.printStackTrace();
            }
        }
        // all parameters are sent as one JSON string
        param.clearParameter();
        // obj is filled before the clear above empties the caller's entries. urlName is added
        // after the clear, so it travels as its own parameter rather than inside params.
        param.addParameter("params", obj.toString());
        param.addParameter("urlName", "HQ_SYSC_OPTIONAL_URL");
        this.param = param;
        mAction = action;
    }

    @Override
    public void handler(final MessageAction messageAction) {
        RequestHttpNoCache.getJsonData(param, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (null != response) {
                    Bundle bundle = new Bundle();
                    bundle.putString(BUNDLE_KEY, response.toString());
                    messageAction.transferAction(1, bundle, mAction);
                }
            }

            @Override
            public void onError(Exception error) {
                RequestUtil.doErrorResponse(messageAction, error, mAction);
            }
        });

    }

}
