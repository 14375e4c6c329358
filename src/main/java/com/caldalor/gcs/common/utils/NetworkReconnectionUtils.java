/*
 * Detects a disconnected-to-connected transition by keeping the last seen connectivity in a static
 * flag. init seeds the flag, and each isReconnected call compares the current state against it and
 * then overwrites it.
 */
package com.caldalor.gcs.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;

/**
 * 判断网络是否重连（由网络断开重新连接）。
 */
public final class NetworkReconnectionUtils {
    /**
     * Defaults to false, so if init was never called, the first isReconnected with a live network
     * returns true.
     */
    private static boolean mNetworkAvailable;

    private NetworkReconnectionUtils() {

    }

    public static void init(@NonNull Context context) {
        mNetworkAvailable = networkAvailable(context);
    }

    private static boolean networkAvailable(@NonNull Context context) {
        boolean networkAvailable = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networkInfoArray = connectivityManager.getAllNetworkInfo();
        if (networkInfoArray != null && networkInfoArray.length != 0) {
            for (NetworkInfo networkInfo : networkInfoArray) {
                // Any single interface in CONNECTED state is enough; a null or empty array yields
                // false.
                if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    networkAvailable = true;
                }
            }
        }

        return networkAvailable;
    }

    /**
     * 网络是否从断开状态到连接状态。
     * <p>即上一次记录的网络状态处于断开状态，但是现在网络状态处于连接状态。</p>
     *
     * @param context Context对象。
     * @return true表示从断开到连接，false表示非上述情况。
     */
    public static boolean isReconnected(@NonNull Context context) {
        synchronized (NetworkReconnectionUtils.class) {
            boolean networkAvailable = networkAvailable(context);
            boolean isReconnected = false;
            if (!NetworkReconnectionUtils.mNetworkAvailable && networkAvailable) {
                isReconnected = true;
            }
            // Stored on every call, so a second call without a drop in between returns false.
            mNetworkAvailable = networkAvailable;

            return isReconnected;
        }
    }
}
