package com.android.thinkive.framework.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.android.jalvirex.framework.network.NetWorkAgent;
import com.android.thinkive.framework.network.NetWorkState;

/**
 * 网络状态与运营商。
 */
public final class NetWorkUtil {

    private NetWorkUtil() {
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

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
     * The carrier from the SIM operator code (MCC+MNC).
     */
    public static NetWorkAgent getNetworkOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getSimOperator();
        if (TextUtils.isEmpty(operator)) {
            return NetWorkAgent.UNDEFINED;
        }
        if (operator.equals("46000") || operator.equals("46002") || operator.equals("46004")
                || operator.equals("46007") || operator.equals("46008")) {
            return NetWorkAgent.MOBILE;
        }
        if (operator.equals("46001") || operator.equals("46006") || operator.equals("46009")) {
            return NetWorkAgent.UNICOM;
        }
        if (operator.equals("46003") || operator.equals("46005") || operator.equals("46011")) {
            return NetWorkAgent.TELECOM;
        }
        return NetWorkAgent.UNDEFINED;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
