/*
 * Base for engines that sign requests: init stores the credentials, and requestJsonData adds
 * appkey and then the signature to the caller's map before handing off to onExecuteRequest.
 */
package com.jalvirex.im.push.code.data;

import com.jalvirex.im.push.code.callback.ValueCallback;
import com.jalvirex.im.push.code.utils.SignatureUtil;

import java.util.Map;

/**
 * 带签名的请求引擎：每个请求加上 appkey 与 signmsg（SignatureUtil 对参数和 APP_SECRET 的签名），
 * 再交给子类的 onExecuteRequest 发送。
 */
public abstract class SignatureNetworkRequestEngine extends NetworkRequestEngine {

    protected String appKey;
    protected String appSecret;

    @Override
    public void init(String appKey, String appSecret) {
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    @Override
    public void requestJsonData(String url, Map<String, String> param, ValueCallback<String> jsonResult) {
        // init must run first; otherwise every request throws before anything is sent.
        if (appKey == null || appSecret == null) {
            throw new IllegalArgumentException("appkey and appSecret are not null!!");
        }
        // appkey goes in before signing so the signature covers it; these puts change the very map
        // the caller passed.
        param.put("appkey", appKey);
        // signatureParam skips the signmsg key, so a map that already holds an old signature is
        // re-signed correctly.
        param.put(SignatureUtil.SIGN_KEY, SignatureUtil.signatureParam(param, appSecret));
        onExecuteRequest(url, param, jsonResult);
    }

    protected abstract void onExecuteRequest(String url, Map<String, String> param, ValueCallback<String> jsonResult);
}
