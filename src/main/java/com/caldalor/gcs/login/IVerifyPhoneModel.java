/*
 * Declares the two socket requests of phone verification: sending a code to a mobile number, then
 * checking it. Both go to the COMMON_URL_SOA endpoint key, return an Observable of JSONObject and
 * take headers but, unlike the login requests, no @MapParam string.
 */
package com.caldalor.gcs.login;

import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.MapHeader;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.Param;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.URLNAME;

import org.json.JSONObject;

import rx.Observable;

public interface IVerifyPhoneModel {

    /**
     * The isThirdParty argument is sent under the i_type key; besides the mobile number, the
     * request carries app, message, operator, device, business type and ip details.
     */
    @URLNAME(type = URLNAME.NETTYPE.SOCKET, value = "COMMON_URL_SOA")
    Observable<JSONObject> sendVerificationCode(@Param("funcNo") String funcNo,
                                                @Param("i_type") String isThirdParty,
                                                @Param("i_suid") String suid,
                                                @Param("i_app_id") String appId,
                                                @Param("i_mess_id") String messId,
                                                @Param("i_mess_operator") String operator,
                                                @Param("i_device_type") String deviceType,
                                                @Param("i_device_code") String deviceCode,
                                                @Param("i_business_type") String businessType,
                                                @Param("i_mobile") String mobile,
                                                @Param("i_ip") String ip,
                                                @MapHeader String headers);

    /**
     * Checks a code against the mobile number together with a serial number and business type; the
     * free-form extra goes under i_json.
     */
    @URLNAME(type = URLNAME.NETTYPE.SOCKET, value = "COMMON_URL_SOA")
    Observable<JSONObject> verify(@Param("funcNo") String funcNo,
                                  @Param("i_suid") String suid,
                                  @Param("i_mobile") String mobile,
                                  @Param("i_verify_code") String verifyCode,
                                  @Param("i_serial_no") String serialNo,
                                  @Param("i_business_type") String businessType,
                                  @Param("i_json") String extra,
                                  @Param("i_app_id") String appId,
                                  @MapHeader String headers);
}
