package com.jalvirex.im.push.code.data;

import com.jalvirex.im.push.code.callback.ValueCallback;

import java.util.Map;

/**
 * 发送 bus 请求的引擎。应用可以通过 TKPushSupportOptions.setCustomRequestEngine 提供自己的实现。
 */
public abstract class NetworkRequestEngine {

    /**
     * 设置应用的认证信息（APP_KEY / APP_SECRET）
     */
    public abstract void init(String appKey, String appSecret);

    /**
     * 向 url 提交参数，回调应答的 JSON 文本
     */
    public abstract void requestJsonData(String url, Map<String, String> param, ValueCallback<String> jsonResult);
}
