package com.jalvirex.analytics.utils;

import android.content.Context;

import com.android.jalvirex.framework.utils.PreferencesUtil;

/**
 * 统计模块的偏好设置读写。与应用共用 {@link PreferencesUtil} 的存储，
 * 所以行情刷新间隔（KEY_WIFI_REF_TIME / KEY_NET_REF_TIME）等应用写入的值在这里也能读到。
 */
public final class PreferenceUtils {

    private PreferenceUtils() {
    }

    /**
     * @return 保存的值，没有时为 -1
     */
    public static int getInt(Context context, String key) {
        return PreferencesUtil.getInt(context, key);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return PreferencesUtil.getInt(context, key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        PreferencesUtil.putInt(context, key, value);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return PreferencesUtil.getLong(context, key, defaultValue);
    }

    public static void putLong(Context context, String key, long value) {
        PreferencesUtil.putLong(context, key, value);
    }

    static String getString(Context context, String key) {
        return PreferencesUtil.getString(context, key);
    }

    static void putString(Context context, String key, String value) {
        PreferencesUtil.putString(context, key, value);
    }
}
