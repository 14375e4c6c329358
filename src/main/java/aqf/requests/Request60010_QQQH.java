/*
 * Sends request 60010 on the HQ_BOND_FUTURES_SOCKET url name and forwards the whole JSON reply as
 * a string under BUNDLE_KEY. Network errors go to RequestUtil.doErrorResponse.
 */
package aqf.requests;

import android.os.Bundle;

import aqf.utils.RequestUtil;

import com.android.jalvirex.framework.compatible.MessageAction;
import com.android.jalvirex.framework.compatible.Parameter;
import com.android.jalvirex.framework.compatible.ResponseAction;
import com.android.jalvirex.framework.network.ResponseListener;

import org.json.JSONObject;

public class Request60010_QQQH extends RequestCache {
    public static final String BUNDLE_KEY = "Request60010_QQQH";

    private Parameter param;
    private ResponseAction mAction;

    /**
     * The constructor adds version, funcno and urlName to the caller's Parameter object itself.
     */
    public Request60010_QQQH(Parameter parameter, ResponseAction action) {
        parameter.addParameter("version", "1");
        parameter.addParameter("funcno", "60010");
        parameter.addParameter("urlName", "HQ_BOND_FUTURES_SOCKET");
        param = parameter;
        mAction = action;
    }

    @Override
    public void handler(final MessageAction messageAction) {
        Request.getJsonData(param, new ResponseListener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                // A null reply returns without calling transferAction or doErrorResponse, so
                // mAction gets no callback at all.
                if (jsonObject == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                // The whole reply is serialised, so every key it holds reaches the receiver, which
                // must parse the string back.
                bundle.putString(BUNDLE_KEY, jsonObject.toString());
                messageAction.transferAction(1, bundle, mAction);
            }

            @Override
            public void onError(Exception e) {
                RequestUtil.doErrorResponse(messageAction, e, mAction);
            }
        });
    }
}
