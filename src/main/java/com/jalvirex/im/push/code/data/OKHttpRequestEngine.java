/*
 * Singleton request engine that posts each request's parameters with OkHttpUtils and relays the
 * response body or error to a ValueCallback. init passes the key and secret to the parent class,
 * then configures the shared OkHttpUtils client with debug logging and a 10-second connect
 * timeout.
 */
package com.jalvirex.im.push.code.data;

import com.jalvirex.im.push.code.callback.ValueCallback;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

/**
 * Okhttp网络请求引擎
 */
public class OKHttpRequestEngine extends SignatureNetworkRequestEngine {

    private static OKHttpRequestEngine sInstance = new OKHttpRequestEngine();

    private OKHttpRequestEngine() {

    }

    public static OKHttpRequestEngine getInstance() {
        return sInstance;
    }

    @Override
    public void init(String appKey, String appSecret) {
        super.init(appKey, appSecret);
        initOkHttpUtils();
    }

    private void initOkHttpUtils() {
        // This configures the global OkHttpUtils instance, so the debug tag and the 10000 ms
        // connect timeout also apply to any other OkHttpUtils user in the process.
        OkHttpUtils.getInstance()
                .debug("OkHttpUtils")
                .setConnectTimeout(10000, TimeUnit.MILLISECONDS);
    }

    @Override
    protected void onExecuteRequest(String url, Map<String, String> param, final ValueCallback<String> jsonResult) {
        OkHttpUtils.post().params(param).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // With a null callback the request still goes out, but its result or error is
                // dropped.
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
