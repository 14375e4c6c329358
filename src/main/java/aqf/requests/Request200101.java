/*
 * Builds a funcno 200101 request for the HQ_SYSC_OPTIONAL_URL endpoint in which every caller
 * parameter travels packed into one JSON string, and returns the whole reply as text. The
 * constructor folds the Parameter's entries into a JSONObject, replaces them with a single
 * "params" entry and then adds urlName. handler sends the request through RequestHttpNoCache and
 * stores the reply text under BUNDLE_KEY, or reports a failure through
 * RequestUtil.doErrorResponse.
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
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class Request200101 extends RequestHttpCache {
    public static final String  BUNDLE_KEY = "Request200101";

    private Parameter       param;
    private ResponseAction  mAction;

    public Request200101(Parameter param, ResponseAction action){
        // Added before packing, so funcno ends up inside the JSON as the number 200101 rather than
        // as a string.
        param.addParameter("funcno", 200101);
        JSONObject requestJO = new JSONObject();
        HashMap<String, Object> params = param.getParams();
        Set<Map.Entry<String, Object>> entrySet = params.entrySet();
        for (Map.Entry<String, Object> entry : entrySet) {
            try{
                requestJO.put(entry.getKey(), entry.getValue());
            } catch (JSONException e){
                // An entry JSONObject rejects, such as a NaN or infinite number, is printed and
                // left out while the other entries are still packed.
                e.printStackTrace();
            }
        }
        // Clearing first makes "params" the only entry, so the packed keys are not sent a second
        // time on their own.
        param.clearParameter();
        param.addParameter("params", requestJO.toString());

        // Added after packing, so urlName stays a separate parameter outside the JSON.
        param.addParameter("urlName", "HQ_SYSC_OPTIONAL_URL");
        this.param = param;
        this.mAction = action;
    }

    @Override
    public void handler(final MessageAction messageAction) {

        // The class-qualified static call uses RequestHttpNoCache's getJsonData, whatever
        // RequestHttpCache declares.
        RequestHttpNoCache.getJsonData(param, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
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
