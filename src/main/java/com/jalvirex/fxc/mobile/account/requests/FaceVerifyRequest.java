/*
 * Sends one JSON request when the scheduler invokes handler, taking the target from the map's
 * "url" entry and sending every other entry as a request parameter.
 */
package com.jalvirex.fxc.mobile.account.requests;

import com.android.jalvirex.framework.compatible.CallBack;
import com.android.jalvirex.framework.compatible.MessageAction;
import com.android.jalvirex.framework.network.ResponseListener;
import com.android.thinkive.framework.network.http.HttpService;

import java.util.HashMap;

import org.json.JSONObject;

public class FaceVerifyRequest implements CallBack.SchedulerCallBack {

    private ResponseListener<JSONObject> listener;

    private HashMap<String, String> mParameter;
    public FaceVerifyRequest(HashMap<String, String> parameter, ResponseListener<JSONObject> listener) {
        this.mParameter = parameter;
        this.listener = listener;
    }
    @Override
    public void handler(MessageAction messageAction) {
        String url = mParameter.get("url");
        // Removing "url" keeps it out of the sent parameters but changes the caller's map, so a
        // second handler call on the same map reads a null url.
        mParameter.remove("url");
        HttpService.getInstance().jsonRequest(url, mParameter, 15000, 1, listener);

    }
}
