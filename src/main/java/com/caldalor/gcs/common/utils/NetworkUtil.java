/*
 * Reads connectivity facts from system services: a carrier label matched on the IMSI prefix, a
 * coarse NetworkType bucket for the active connection, whether the active connection is usable,
 * and the host part of a URL string. getNetworkType relies on isNetworkConnected to rule out the
 * no-network case before it reads the active NetworkInfo's type and subtype.
 */
package com.caldalor.gcs.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;

import com.caldalor.gcs.gcsfoudation.utils.StringUtils;

public final class NetworkUtil {
    /**
     * 网络类型。
     */
    public enum NetworkType {
        // 1、没有网络
        NO_NETWORK,
        // 2、wifi
        WIFI,
        // 3、2G网络
        G2,
        // 4、3G网络
        G3,
        // 5、4G网络
        G4,
        // 6、未知网络
        UNDEFINED
    }

    private NetworkUtil() {

    }

    /**
     * 获取运营商名称。
     *
     * @param context Service Context对象。
     * @return 运营商名称：<br/>
     * {@code 中国移动}{@code 中国联通}{@code 中国电信}{@code 无运营商}{@code 无法识别的运营商}。
     */
    @SuppressWarnings("SpellCheckingInspection")
    @NonNull
    public static String getNetworkOperatorName(@NonNull Context context) {
        String networkOperatorName;
        // getImsi may return null; null and empty both land in the first branch.
        String imsi = getImsi(context);
        if (StringUtils.isNullOrEmpty(imsi)) {
            networkOperatorName = "无运营商";
        } else if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
            // 中国移动
            networkOperatorName = "中国移动";
        } else if (imsi.startsWith("46001")) {
            // 中国联通
            networkOperatorName = "中国联通";
        } else if (imsi.startsWith("46003")) {
            // 中国电信
            networkOperatorName = "中国电信";
        } else {
            // Prefixes are tested in order and the first match wins; any other non-empty IMSI ends
            // up here.
            networkOperatorName = "无法识别的运营商";
        }
        return networkOperatorName;
    }

    /**
     * 获取运营商的IMSI
     * <p/>
     * <p>IMSI为国际移动用户识别码（IMSI：International Mobile
     * Subscriber Identification Number）是区别移动用户的标志，是
     * 储存在SIM卡中，用于区别移动用户身份和有效信息的一种表示，可
     * 用于区分用户识别卡（即SIM卡），以实现微观移动通信网信息自动化
     * 管理及交换等。</p>
     *
     * @param context Service Context
     * @return 用来区分移动用户的有效信息。IMSI=MCC + MNC
     */
    @Nullable
    public static String getImsi(@NonNull Context context) {
        // 获取电话服务
        TelephonyManager telManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        return telManager.getSubscriberId();
    }

    /**
     * 获取手机的网络连接类型
     *
     * @param context Context对象。
     * @return 当前的网络类型。
     */
    @NonNull
    public static NetworkType getNetworkType(@NonNull Context context) {
        NetworkType networkType;
        // Handles the no-connection case up front, so the branch below only runs after an active,
        // available and connected NetworkInfo was seen.
        if (!isNetworkConnected(context)) {
            networkType = NetworkType.NO_NETWORK;
        } else {
            ConnectivityManager conManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
            switch (networkInfo.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    networkType = NetworkType.WIFI;
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                    // Mobile subtypes are bucketed by generation: TYPE_MOBILE with
                    // NETWORK_TYPE_HSPAP gives G3, and NETWORK_TYPE_LTE gives G4. Subtypes not
                    // listed, including UNKNOWN, give UNDEFINED.
                    switch (networkInfo.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            networkType = NetworkType.G2;
                            break;
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                            networkType = NetworkType.G3;
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            networkType = NetworkType.G4;
                            break;
                        case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                        default:
                            networkType = NetworkType.UNDEFINED;
                            break;
                    }
                    break;
                // Connection types other than Wi-Fi and mobile, such as Ethernet, are reported as
                // UNDEFINED.
                default:
                    networkType = NetworkType.UNDEFINED;
            }
        }

        return networkType;
    }

    /**
     * 是否联网
     *
     * @param ctx Service Context
     * @return 手机是否联网
     */
    public static boolean isNetworkConnected(@NonNull Context ctx) {
        // 连接服务管理器
        ConnectivityManager conManager = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // 获取网络实时状态
        NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
        // No active network returns false; otherwise both isAvailable and isConnected must hold.
        if (networkInfo != null) {
            // 检测手机的网络状态
            return networkInfo.isAvailable() && networkInfo.isConnected();
        } else {
            return false;
        }
    }

    public static String getIpByUrl(String url) {
        String ip = null;
        String[] tmp = url.split("/");
        if (tmp.length > 2) {
            String[] _tmp = tmp[2].split(":");
            if (_tmp.length < 2 && !_tmp[0].contains(".")) {
                ip = "";
            } else {
                ip = _tmp[0];
            }
        } else if (tmp.length == 1 || tmp.length == 2) {
            tmp = tmp[0].split(":");
            ip = tmp[0];
        }
        return ip;
    }
}
