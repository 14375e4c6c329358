/*
 * Reads and writes single values in one private SharedPreferences file used across the app. Each
 * call looks the file up by name through the given context. Each write goes through apply(), which
 * updates the in-memory copy at once and writes to disk in the background, so a get right after a
 * put sees the new value.
 */
package com.android.jalvirex.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用级偏好设置（SharedPreferences）的读写。
 */
public final class PreferencesUtil {

    /**
     * All values live under this file name; changing it leaves earlier stored values unreachable.
     */
    public static final String PREFERENCES_NAME = "thinkive_preferences";

    private PreferencesUtil() {
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        // Returns null when the key is unset.
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    /**
     * -1 when the key is unset.
     */
    public static int getInt(Context context, String key) {
        // A stored -1 cannot be told apart from an unset key; use the overload with a default to
        // distinguish them.
        return getInt(context, key, -1);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        // SharedPreferences throws ClassCastException when the key holds a value of another type.
        return getPreferences(context).getInt(key, defaultValue);
    }

    public static void putLong(Context context, String key, long value) {
        getPreferences(context).edit().putLong(key, value).apply();
    }

    /**
     * -1 when the key is unset.
     */
    public static long getLong(Context context, String key) {
        return getLong(context, key, -1L);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return getPreferences(context).getLong(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        // An unset key reads as false.
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    public static void remove(Context context, String key) {
        // Removing a key that is not present leaves the file unchanged.
        getPreferences(context).edit().remove(key).apply();
    }
}
