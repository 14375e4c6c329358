/*
 * Shows the cache-fallback toast only while a network is connected, and at most once per interval,
 * using a class-wide timestamp guarded by a lock.
 */
package com.caldalor.gcs.common.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import com.caldalor.gcs.R;
import com.caldalor.gcs.app.TfgcsApplication;
import com.caldalor.gcs.gcsfoudation.utils.ToastUtils;

/**
 * 当App出现一些默认的或者预设的状态时，提供一些帮助方法。
 */
public final class TfgcsDefaultStateUtils {
    private static long sLastToastTimeMills;
    private static final long MIX_TOAST_INTERVAL_MILLS = 3500;

    private TfgcsDefaultStateUtils() {

    }

    /**
     * 当网络连接正常，但是数据信息仍从缓存中获取时，需要给出提示信息。
     *
     * @param context Service Context对象。
     */
    public static void invalidNetworkButCacheToast(@NonNull Context context) {
        if (NetworkUtil.isNetworkConnected(context) && shouldToast()) {
            ToastUtils.toastCustomLong(TfgcsApplication.getInstance(),
                    R.string.invalid_network_but_cache);
        }
    }

    private static boolean shouldToast() {
        synchronized (TfgcsDefaultStateUtils.class) {
            long currentTimeMills = System.currentTimeMillis();
            long deltaMills = currentTimeMills - sLastToastTimeMills;
            // Strictly more than 3500 ms must pass. The first call sees a zero timestamp, so it
            // always passes. A refused call leaves the timestamp unchanged, so repeated calls
            // cannot push the next toast back.
            boolean shouldToast = MIX_TOAST_INTERVAL_MILLS < deltaMills;
            if (shouldToast) {
                sLastToastTimeMills = currentTimeMills;
            }
            return shouldToast;
        }
    }
}
