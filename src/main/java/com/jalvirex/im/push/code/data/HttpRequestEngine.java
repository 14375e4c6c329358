/*
 * Singleton that POSTs string parameters and hands the raw response text back through a
 * ValueCallback. When a NetworkRequestEngine has been set, each call is forwarded to it unchanged.
 * Otherwise init must have been called first, because this path adds the app key and a signature
 * to the parameters before posting with OkHttpUtils.
 */
package com.jalvirex.im.push.code.data;

import com.jalvirex.im.push.code.callback.ValueCallback;
import com.jalvirex.im.push.code.utils.SignatureUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

/**
 * http网络请求引擎
 */
public class HttpRequestEngine {

    public String appKey;
    public String appSecret;
    /**
     * The engine chosen by ServiceManager from the push options; when set, requests go through it.
     */
    private NetworkRequestEngine requestEngine;

    /**
     * Created eagerly, so getInstance never returns null and every caller shares the same key,
     * secret and engine.
     */
    private static HttpRequestEngine sInstance = new HttpRequestEngine();

    public static HttpRequestEngine getInstance() {
        return sInstance;
    }

    /**
     * 初始化参数
     */
    public void init(String appKey, String appSecret) {
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    public void setRequestEngine(NetworkRequestEngine requestEngine) {
        this.requestEngine = requestEngine;
    }

    /**
     * 请求Json
     */
    public void requestJsonData(String url, Map<String, String> param, final ValueCallback<String> jsonResult) {
        // A set engine takes over completely, so on that path appKey and appSecret are neither
        // checked nor added here.
        if (requestEngine != null) {
            requestEngine.requestJsonData(url, param, jsonResult);
            return;
        }
        // With no engine set and init never called, this throws before any request is sent.
        if (appKey == null || appSecret == null) {
            throw new IllegalArgumentException("appkey and appSecret are not null!!");
        }

        // appkey is added before signing so the signature covers it, and both entries are written
        // into the caller's own map.
        param.put("appkey", appKey);
        param.put("signmsg", SignatureUtil.signatureParam(param, appSecret));

        OkHttpUtils.post().params(param).url(url)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                if (jsonResult != null) {
                    jsonResult.onError(e);
                }
            }

            @Override
            public void onResponse(String response) {
                if (jsonResult != null) {
                    jsonResult.onSuccess(response);
                }
            }
        });
    }
}
