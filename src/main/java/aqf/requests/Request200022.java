/*
 * Sends a funcno 200022 request to the HQ_HK_URL_SOCKET endpoint and hands the whole JSON reply,
 * as text, to the caller's ResponseAction. The constructor writes version, funcno and urlName into
 * the given Parameter and also stores the mapper and class it receives. handler sends the request
 * through getJsonData. The listener stores jsonObject.toString() under BUNDLE_KEY or routes a
 * failure to RequestUtil.doErrorResponse.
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

import org.json.JSONObject;

public class Request200022 extends Request {
    private Parameter param;
    private ResponseAction mAction;
    private Map mMapper = new HashMap();
    private Class mClazz = null;

    public static final String BUNDLE_KEY = "Request200022";

    public Request200022(Parameter param, ResponseAction action, Map mapper, Class clazz) {
        // Changes the caller's Parameter in place; the same object is stored and sent.
        param.addParameter("version", "1");
        param.addParameter("funcno", "200022");
        param.addParameter("urlName", "HQ_HK_URL_SOCKET");
        this.param = param;
        this.mAction = action;
        this.mMapper = mapper;
        this.mClazz = clazz;
    }

    @Override
    public void handler(final MessageAction messageAction) {
        getJsonData(param, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // With a null reply neither the success call nor the error path runs.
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
