/*
 * Keeps one static application Context for code that has none of its own. init must run before
 * getContext, which throws otherwise, and the class cannot be instantiated.
 */
package com.jalvirex.analytics.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;

/**
 * AnalyticsUtils类
 */
public final class AnalyticsUtils {

    @SuppressLint("StaticFieldLeak")
    private static Context context;

    private AnalyticsUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 初始化utils
     *
     * @param context 上下文
     */
    public static void init(@NonNull Context context) {
        // Storing the application context, not the one passed in, keeps this static field from
        // holding an Activity alive.
        AnalyticsUtils.context = context.getApplicationContext();
    }

    /**
     * 获取ApplicationContext
     *
     * @return ApplicationContext
     */
    public static Context getContext() {
        if (context != null) {
            return context;
        }
        throw new NullPointerException("u should init first");
    }
}
