package com.jalvirex.analytics.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 网络类型与运营商
 */
public final class NetWorkUtil {

    private NetWorkUtil() {
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return null;
        }
        try {
            return cm.getActiveNetworkInfo();
        } catch (SecurityException e) {
            return null;
        }
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * @return 当前连接类型：无网络、2G、3G、4G、WIFI 或未知
     */
    public static NetWorkState getNetWorkStatus(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return NetWorkState.NET_WORK_NO;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetWorkState.NET_WORK_WIFI;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NetWorkState.NET_WORK_UNKNOWN;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetWorkState.NET_WORK_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NetWorkState.NET_WORK_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetWorkState.NET_WORK_4G;
            default:
                return NetWorkState.NET_WORK_UNKNOWN;
        }
    }

    /**
     * @return 按 SIM 卡的 MCC+MNC 判断的运营商
     */
    public static NetWorkAgent getNetWorkAgent(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getSimOperator();
        if (TextUtils.isEmpty(operator)) {
            return NetWorkAgent.UN_KNOW;
        }
        if ("46000".equals(operator) || "46002".equals(operator) || "46004".equals(operator) || "46007".equals(operator)
                || "46008".equals(operator)) {
            return NetWorkAgent.CHINA_MOBILE;
        }
        if ("46001".equals(operator) || "46006".equals(operator) || "46009".equals(operator)) {
            return NetWorkAgent.CHINA_UNICOM;
        }
        if ("46003".equals(operator) || "46005".equals(operator) || "46011".equals(operator)) {
            return NetWorkAgent.CHINA_TELECOM;
        }
        if ("46020".equals(operator)) {
            return NetWorkAgent.CHINA_RAILCOM;
        }
        return NetWorkAgent.UN_KNOW;
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * @return 运营商，取框架的 NetWorkAgent 值；铁通与无法识别的运营商为 UNDEFINED
     */
    public static com.android.jalvirex.framework.network.NetWorkAgent getNetworkOperator(Context context) {
        switch (getNetWorkAgent(context)) {
            case CHINA_MOBILE:
                return com.android.jalvirex.framework.network.NetWorkAgent.MOBILE;
            case CHINA_UNICOM:
                return com.android.jalvirex.framework.network.NetWorkAgent.UNICOM;
            case CHINA_TELECOM:
                return com.android.jalvirex.framework.network.NetWorkAgent.TELECOM;
            default:
                return com.android.jalvirex.framework.network.NetWorkAgent.UNDEFINED;
        }
    }
}
