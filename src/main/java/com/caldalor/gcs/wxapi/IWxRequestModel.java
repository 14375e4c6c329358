/*
 * Declares two Rx requests to WeChat endpoints. Each method names a URL key, and each argument is
 * bound to a named request parameter. Each call returns an Observable of the JSON reply.
 */
package com.caldalor.gcs.wxapi;

import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.Param;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.URLNAME;

import org.json.JSONObject;

import rx.Observable;

/** 请求微信相关接口 */
public interface IWxRequestModel {
    /**
     * Sends the app credentials, the OAuth2 code and grant_type together under their own parameter
     * names.
     */
    @URLNAME("WX_oauth2_URL")
    Observable<JSONObject> getWxUid(@Param("appid") String appid,
                                    @Param("secret")String secret,
                                    @Param("code")String code,
                                    @Param("grant_type")String grant_type);

    /**
     * Looks up user info with an access token and an openid.
     */
    @URLNAME("WX_USERINFO_URL")
    Observable<JSONObject> getWxUserinfo(@Param("access_token") String access_token,
                                         @Param("openid")String openid);
}
