/*
 * Singleton request engine that sends the parameters as an HTTP request through NetWorkService. It
 * turns the JSONObject reply back into a string for the ValueCallback, so callers get string
 * results just as with the OkHttp engine.
 */
package com.jalvirex.im.push.code.data;

import com.android.jalvirex.framework.network.NetWorkService;
import com.android.jalvirex.framework.network.ProtocolType;
import com.android.jalvirex.framework.network.ResponseListener;
import com.android.thinkive.framework.network.http.HttpRequestBean;
import com.jalvirex.im.push.code.callback.ValueCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * tk http网络请求引擎
 */
public class TKHttpNetworkRequestEngine extends SignatureNetworkRequestEngine {

    private static TKHttpNetworkRequestEngine sInstance = new TKHttpNetworkRequestEngine();

    private TKHttpNetworkRequestEngine() {
    }

    public static TKHttpNetworkRequestEngine getInstance() {
        return sInstance;
    }

    @Override
    protected void onExecuteRequest(String url, Map<String, String> param, final ValueCallback<String> jsonResult) {
        HttpRequestBean requestBean = new HttpRequestBean();
        requestBean.setUrlAddress(url);
        // The parameters are copied into a fresh HashMap, so later changes to the caller's map do
        // not alter the request bean.
        HashMap<String, String> requestParam = new HashMap<>(param);
        requestBean.setParam(requestParam);
        requestBean.setProtocolType(ProtocolType.HTTP);

        NetWorkService.getInstance().request(requestBean, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonResult != null) {
                    // The parsed reply is serialized back into a string to match the String type
                    // the callback expects. A null callback drops it.
                    jsonResult.onSuccess(jsonObject.toString());
                }
            }

            @Override
            public void onError(Exception error) {
                if (jsonResult != null) {
                    jsonResult.onError(error);
                }
            }
        });
    }
}
