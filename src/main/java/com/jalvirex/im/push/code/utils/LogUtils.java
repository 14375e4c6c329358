/*
 * Level gate in front of android.util.Log: a message is written only when the current level is at
 * or below its own, so the default ERROR level lets e through and drops d until init or
 * setLogLevel lowers it.
 */
package com.jalvirex.im.push.code.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * 推送模块日志。级别取 android.util.Log 的常量，低于当前级别的日志不输出；
 * init 时可调试的应用（debuggable）输出全部级别，否则只输出 ERROR。
 */
public final class LogUtils {

    private static int sLogLevel = Log.ERROR;

    private LogUtils() {
    }

    public static void init(Context context) {
        // FLAG_DEBUGGABLE is read from the app's own ApplicationInfo, so it follows how the app
        // was built.
        boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        sLogLevel = debuggable ? Log.VERBOSE : Log.ERROR;
    }

    public static int getLogLevel() {
        return sLogLevel;
    }

    public static void setLogLevel(int logLevel) {
        sLogLevel = logLevel;
    }

    public static void d(String tag, String msg) {
        if (sLogLevel <= Log.DEBUG) {
            // String.valueOf turns a null msg into the text null, so the call is still logged.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (sLogLevel <= Log.ERROR) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
