/*
 * Adjusts the global quote refresh interval QuotationConfigUtils.sPriceRefreshInterval when
 * connectivity changes. For a connectivity action with an available active network, it picks the
 * interval saved for Wi-Fi or mobile in preferences. It falls back to the configured REFRESH_TIME
 * or, if that is empty, the current interval.
 */
package com.jalvirex.android.quotation.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import aqf.utils.QuotationConfigUtils;

import com.jalvirex.analytics.utils.PreferenceUtils;

public class NetWrokReceiver extends BroadcastReceiver {
    private static final String TAG = "zk_NetWrokReceiver_";
    private ConnectivityManager mConnectivityManager;
    private NetworkInfo netInfo;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only CONNECTIVITY_ACTION broadcasts are handled; when no network is active or available,
        // the interval is left unchanged.
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            netInfo = mConnectivityManager.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isAvailable()) {
                netInfo.getTypeName();

                //未配置刷新时间时使用当前的刷新间隔
                int defTime = Integer.valueOf(TextUtils.isEmpty(QuotationConfigUtils.getConfigValue("REFRESH_TIME")) ? QuotationConfigUtils.sPriceRefreshInterval + "" : QuotationConfigUtils.getConfigValue("REFRESH_TIME"));
                if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    //WiFi网络
                    int wifi = PreferenceUtils.getInt(context, "KEY_WIFI_REF_TIME") == -1 ? defTime : PreferenceUtils.getInt(context, "KEY_WIFI_REF_TIME");
                    QuotationConfigUtils.sPriceRefreshInterval = wifi;
                } else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    //移动网络
                    int net = PreferenceUtils.getInt(context, "KEY_NET_REF_TIME") == -1 ? defTime : PreferenceUtils.getInt(context, "KEY_NET_REF_TIME");
                    QuotationConfigUtils.sPriceRefreshInterval = net;
                } else if (netInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                    //有线以太网络
                }
            }
        }
    }
}
