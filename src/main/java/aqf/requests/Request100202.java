/*
 * Same request shape as Request100201 but for function 100202, and only the results array of the
 * reply is handed on.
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
import org.json.JSONException;
import org.json.JSONObject;

public class Request100202 extends RequestHttpCache {
    public static final String BUNDLE_KEY = "Request100202";
    private Parameter param;
    private ResponseAction mAction;

    public Request100202(Parameter parameter,ResponseAction action) {
        // As in Request100201, funcno must be added before the entries are packed into the single
        // params JSON string; the caller's Parameter is cleared and refilled.
        parameter.addParameter("funcno",100202);
        JSONObject json = new JSONObject();
        HashMap<String,Object> params = parameter.getParams();
        for (Map.Entry<String,Object> entry:params.entrySet()) {
            try {
                json.put(entry.getKey(),entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        parameter.clearParameter();
        parameter.addParameter("params",json.toString());
        parameter.addParameter("urlName","HQ_SYSC_OPTIONAL_URL");
        this.param = parameter;
        this.mAction = action;
    }

    @Override
    public void handler(MessageAction messageAction) {
        RequestHttpNoCache.getJsonData(param, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A null reply produces no callback at all.
                if (response != null) {
                    Bundle bundle = new Bundle();
                    // optJSONArray yields null both when results is missing and when it is not an
                    // array. Either case is reported with code 3 and a bundle holding errorCode
                    // -999 and errorInfo, instead of the result with code 1.
                    JSONArray result = response.optJSONArray("results");
                    if (result != null) {
                        bundle.putString(BUNDLE_KEY, result.toString());
                        messageAction.transferAction(1, bundle, mAction);
                    } else {
                        bundle.putString("errorInfo","解析服务器数据出现空");
                        bundle.putString("errorCode","-999");
                        messageAction.transferAction(3, bundle, mAction);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                // Network errors go to RequestUtil.doErrorResponse with the same message action
                // and target.
                RequestUtil.doErrorResponse(messageAction,e,mAction);
            }
        });
    }
}
