/*
 * Wraps a request for function 100201 and, when handled, posts the raw JSON reply back to the
 * waiting action.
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

public class Request100201 extends RequestHttpCache {
    public static final String BUNDLE_KEY = "Request100201";
    private Parameter param;
    private ResponseAction mAction;

    public Request100201(Parameter parameter,ResponseAction action) {
        // funcno is added before serialization so that it ends up inside the JSON string. The
        // caller's Parameter is changed in place: its entries are packed into one JSON object,
        // cleared, and replaced by just params and urlName. An entry that JSONObject rejects, such
        // as a non-finite number, is printed and left out.
        parameter.addParameter("funcno",100201);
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
        RequestHttpNoCache.getJsonData(param,new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A null reply sends nothing to mAction; otherwise the whole object is passed as a
                // string under BUNDLE_KEY with code 1.
                if (response != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(BUNDLE_KEY,response.toString());
                    messageAction.transferAction(1,bundle,mAction);
                }
            }

            @Override
            public void onError(Exception e) {
                RequestUtil.doErrorResponse(messageAction,e,mAction);
            }
        });
    }
}
