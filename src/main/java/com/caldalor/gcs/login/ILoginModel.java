/*
 * Declares the login-related network requests as an interface of annotated methods. Each method
 * names a socket-type endpoint key in @URLNAME and tags each plain argument with a @Param key,
 * while the @MapParam and @MapHeader arguments are passed as plain strings. Each result comes back
 * as an Observable of JSONObject. The function number is not fixed here: every call passes its own
 * funcNo. All requests use COMMON_URL_SOA except fundLoginCounter, which uses TRADE_URL_SOA.
 */
package com.caldalor.gcs.login;

import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.MapHeader;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.MapParam;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.Param;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.URLNAME;

import org.json.JSONObject;

import rx.Observable;

public interface ILoginModel {

    /**
     * Has the same parameter list as nonVisitorAutoLogin, fund account and fund type included, so
     * the two differ only in the method called and the funcNo the caller passes.
     */
    @URLNAME(type = URLNAME.NETTYPE.SOCKET, value = "COMMON_URL_SOA")
    Observable<JSONObject> fundLoginCif(@Param("funcNo") String funcNo,
                                        @Param("i_login_type") String loginType,
                                        @Param("i_suid") String suid,
                                        @Param("i_stamp_id") String stampId,
                                        @Param("i_fund_account") String account,
                                        @Param("i_fund_type") String type,
                                        @Param("i_login_ip") String loginIp,
                                        @MapParam String mapParams,
                                        @MapHeader String headers);

    /**
     * Sends login type, suid, stamp id and login ip with no account fields; visitorLogin takes
     * exactly this list.
     */
    @URLNAME(type = URLNAME.NETTYPE.SOCKET, value = "COMMON_URL_SOA")
    Observable<JSONObject> logout(@Param("funcNo") String funcNo,
                                  @Param("i_login_type") String loginType,
                                  @Param("i_suid") String suid,
                                  @Param("i_stamp_id") String stampId,
                                  @Param("i_login_ip") String loginIp,
                                  @MapParam String mapParams,
                                  @MapHeader String headers);

    @URLNAME(type = URLNAME.NETTYPE.SOCKET, value = "COMMON_URL_SOA")
    Observable<JSONObject> nonVisitorAutoLogin(@Param("funcNo") String funcNo,
                                               @Param("i_login_type") String loginType,
                                               @Param("i_suid") String suid,
                                               @Param("i_stamp_id") String stampId,
                                               @Param("i_fund_account") String account,
                                               @Param("i_fund_type") String type,
                                               @Param("i_login_ip") String loginIp,
                                               @MapParam String mapParams,
                                               @MapHeader String headers);

    @URLNAME(type = URLNAME.NETTYPE.SOCKET, value = "TRADE_URL_SOA")
    Observable<JSONObject> fundLoginCounter(@Param("funcNo") String funcNo,
                                            @Param("op_station") String op_station,
                                            @Param("entrust_way") String entrust_way,
                                            @Param("input_type") String input_type,
                                            @Param("input_content") String input_content,
                                            @Param("password") String password,
                                            @MapHeader String headers
    );

    /**
     * Takes the suid as two values, i_suid_pre and i_suid_post, with the stamp id, app id, token
     * and device type; it sends no login type or login ip.
     */
    @URLNAME(type = URLNAME.NETTYPE.SOCKET, value = "COMMON_URL_SOA")
    Observable<JSONObject> bindOrUnbindSuidAndStampId(@Param("funcNo") String funcNo,
                                                      @Param("i_stamp_id") String stampId,
                                                      @Param("i_suid_pre") String suidPre,
                                                      @Param("i_suid_post") String suidPost,
                                                      @Param("i_app_id") String appId,
                                                      @Param("i_ios_token") String iosToken,
                                                      @Param("i_device_type") String deviceType,
                                                      @MapParam String mapParams,
                                                      @MapHeader String headers);

    /**
     * Same arguments as logout; no account or third-party fields are sent.
     */
    @URLNAME(type = URLNAME.NETTYPE.SOCKET, value = "COMMON_URL_SOA")
    Observable<JSONObject> visitorLogin(@Param("funcNo") String funcNo,
                                        @Param("i_login_type") String loginType,
                                        @Param("i_suid") String suid,
                                        @Param("i_stamp_id") String stampId,
                                        @Param("i_login_ip") String loginIp,
                                        @MapParam String mapParams,
                                        @MapHeader String headers);

    /**
     * Carries a QQ and a WeChat union id under separate keys, together with the nickname and
     * picture url under i_nick_name and i_pic_url_big.
     */
    @URLNAME(type = URLNAME.NETTYPE.SOCKET, value = "COMMON_URL_SOA")
    Observable<JSONObject> thirdPartyLogin(@Param("funcNo") String funcNo,
                                           @Param("i_login_type") String loginType,
                                           @Param("i_suid") String suid,
                                           @Param("i_stamp_id") String stampId,
                                           @Param("i_unionid_qq") String qqUnionid,
                                           @Param("i_unionid_wechat") String wechatUnionid,
                                           @Param("i_login_ip") String loginIp,
                                           @Param("i_nick_name") String nickName,
                                           @Param("i_pic_url_big") String headIconUrl,
                                           @MapParam String mapParams,
                                           @MapHeader String headers);
}
