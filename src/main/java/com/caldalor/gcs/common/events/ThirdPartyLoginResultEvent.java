/*
 * Immutable value built once per result and passed to subscribers as is. The result object is
 * stored as given, not copied, so subscribers share the same JSONObject.
 */
package com.caldalor.gcs.common.events;

import com.caldalor.gcs.common.entities.implementations.ThirdPartyLoginType;

import org.json.JSONObject;

/**
 * 第三方登录（QQ、微信）每一步的结果，经 RxBus 发给登录页：类型、返回的 JSON（失败时含 error_info）和是否成功。
 */
public class ThirdPartyLoginResultEvent {
    private final ThirdPartyLoginType resultType;
    /**
     * On failure the error text is in this object's error_info key.
     */
    private final JSONObject result;
    private final boolean success;

    public ThirdPartyLoginResultEvent(ThirdPartyLoginType resultType, JSONObject result, boolean success) {
        this.resultType = resultType;
        this.result = result;
        this.success = success;
    }

    public ThirdPartyLoginType getResultType() {
        return resultType;
    }

    public JSONObject getResult() {
        return result;
    }

    public boolean isSuccess() {
        return success;
    }
}
