/*
 * Sends function 300022 with url name HQ_HK_URL_SOCKET and passes the reply to the action given at
 * construction. Construction fills the caller's Parameter, and handler sends it through the static
 * Request.getJsonData. On success it puts the text into a Bundle for transferAction, and on
 * failure it uses RequestUtil.doErrorResponse.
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

/**
 * Delivers the whole response JSON as a string under BUNDLE_KEY.
 */
public class Request300022 extends Request {

    public static final String BUNDLE_KEY = "Request300022";
    private ResponseAction mAction;
    private Parameter param;
    private Map mMapper = new HashMap();
    private Class mClazz = null;

    public Request300022(Parameter param, ResponseAction action, Map mapper, Class clazz) {
        // The keys go into the passed Parameter itself, which is then kept as param.
        param.addParameter("version", "1");
        param.addParameter("funcno", "300022");
        param.addParameter("urlName", "HQ_HK_URL_SOCKET");
        this.mAction = action;
        this.mMapper = mapper;
        this.mClazz = clazz;
        this.param = param;
    }

    @Override
    public void handler(final MessageAction messageAction) {
        Request.getJsonData(param, new ResponseListener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonResponse) {
                if (jsonResponse != null) {
                    Bundle bundle = new Bundle();
                    // The string holds the entire reply, including any "results" field, with no
                    // bean mapping.
                    bundle.putString(BUNDLE_KEY, jsonResponse.toString());
                    messageAction.transferAction(1, bundle, mAction);
                }
            }

            @Override
            public void onError(Exception resultCode) {
                // Failures from getJsonData go to mAction through RequestUtil.
                RequestUtil.doErrorResponse(messageAction, resultCode, mAction);
            }
        });
    }

}
