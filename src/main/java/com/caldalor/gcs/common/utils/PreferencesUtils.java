package com.caldalor.gcs.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;

/**
 * Small string store over the app's default SharedPreferences.
 */
public final class PreferencesUtils {

    private PreferencesUtils() {
    }

    /**
     * @return the stored value, or null when the key was never written
     */
    @Nullable
    public static String getString(Context context, String key) {
        return getPreferences(context).getString(key, null);
    }

    public static void putString(Context context, String key, @Nullable String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    private static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }
}
