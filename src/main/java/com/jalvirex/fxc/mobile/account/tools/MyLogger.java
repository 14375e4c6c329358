/*
 * Logs under one fixed tag, or under the caller's tag for the two-argument e; debug output stays
 * off until setDebug(true).
 */
package com.jalvirex.fxc.mobile.account.tools;

import android.util.Log;

/**
 * 开户模块日志开关：setDebug(false) 时 d 不输出，e 总是输出
 */
public final class MyLogger {

    private static final String TAG = "OpenAccount";
    private static boolean sDebug = false;

    private MyLogger() {
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void d(String msg) {
        if (sDebug) {
            // String.valueOf logs a null message as the text null.
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
