/*
 * Declares two requests, each bound by @URLNAME to a named URL key with @Param-named arguments,
 * returning JSON as an RxJava Observable. The access_token and openid that getWxUserinfo takes are
 * what the WeChat OAuth2 code exchange returns.
 */
package com.caldalor.gcs.dev.wxapi;

import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.Param;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.URLNAME;

import org.json.JSONObject;

import rx.Observable;

public interface IWxRequestModel {

    @URLNAME("WX_oauth2_URL")
    Observable<JSONObject> getWxUid(
            @Param("appid") String appid, @Param("secret") String secret, @Param("code") String code,
            @Param("grant_type") String grant_type);

    @URLNAME("WX_USERINFO_URL")
    Observable<JSONObject> getWxUserinfo(
            @Param("access_token") String access_token, @Param("openid") String openid);
}
