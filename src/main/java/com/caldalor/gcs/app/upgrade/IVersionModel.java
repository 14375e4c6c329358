/*
 * Declares two upgrade-check requests for the annotation-driven network layer. Each method maps to
 * a socket call under the COMMON_URL_SOA address and sends its arguments as parameters named by
 * @Param. Each returns an Observable that carries the JSON reply. The last argument of each method
 * is not a parameter: it goes in through @MapHeader. Callers supply funcNo on every call, since
 * neither method fixes it.
 */
package com.caldalor.gcs.app.upgrade;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.MapHeader;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.Param;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.URLNAME;

import org.json.JSONObject;

import rx.Observable;

public interface IVersionModel {
    // 检测升级
    @URLNAME(type = URLNAME.NETTYPE.SOCKET, value = "COMMON_URL_SOA")
    Observable<JSONObject> checkUpgrading(@Param("funcNo") @NonNull String funcNo, @Param("i_version_id")
    @NonNull String versionId, @Param("device_id") @Nullable String deviceId, @Param("s_uid") @Nullable String
                                                  uid, @Param("s_mac") @NonNull String mac, @Param("i_app_id") @Nullable String
                                                  appId, @Param("i_check_type") @Nullable String checkType, @MapHeader
                                          @Nullable String tkEncryptedContent);

    // 灰度检测升级
    @URLNAME(type = URLNAME.NETTYPE.SOCKET, value = "COMMON_URL_SOA")
    Observable<JSONObject> checkGrayscaleUpgrading(@Param("funcNo") @NonNull String funcNo,
                                                   @Param("s_ip") @NonNull String ip,
                                                   @Param("s_mac") @NonNull String mac,
                                                   @Param("i_app_id") @Nullable String appId,
                                                   @Param("i_version_id") @NonNull String versionId,
                                                   @Param("i_app_name") @NonNull String appName,
                                                   @Param("i_app_market") @NonNull String appMarket,
                                                   @Param("i_mobile") @NonNull String mobile,
                                                   @Param("i_device_type") @NonNull String deviceType,
                                                   @Param("i_device_model") @NonNull String deviceModel,
                                                   @Param("i_device_os") @NonNull String deviceOs,
                                                   @Param("i_os_version") @NonNull String osVersion,
                                                   @Param("i_deivce_resolution") @NonNull String deivceResolution,
                                                   @Param("i_native_version") @NonNull String nativeVersion,
                                                   @Param("i_h5_version") @NonNull String h5Version,
                                                   @Param("i_network_type") @NonNull String networkType,
                                                   @Param("i_network_operators") @NonNull String networkOperators,
                                                   @Param("i_suid") @Nullable String clientId,
                                                   @Param("i_device_code") @Nullable String deviceCode,
                                                   @Param("i_latitude") @Nullable String latitude,
                                                   @Param("i_longitude") @NonNull String longitude,
                                                   @Param("i_province") @NonNull String province,
                                                   @Param("i_city") @NonNull String city,
                                                   @Param("i_reserved1") @NonNull String phone,
                                                   @Param("i_reserved2") @NonNull String email,
                                                   @Param("i_reserved3") @NonNull String channelId,
                                                   @Param("i_check_type") @Nullable String checkType,
                                                   @MapHeader @Nullable String tkEncryptedContent
    );
}
