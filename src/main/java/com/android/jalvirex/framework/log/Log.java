/*
 * Mirrors each log call to logcat and to a file written by FileLogStrategy on a dedicated
 * "FileLog" HandlerThread. The file side is built on the first log call from the LogConfig folder,
 * file-name prefix and size limit read at that moment. Each level has a two-argument form that
 * forwards a null throwable to the three-argument form.
 */
package com.android.jalvirex.framework.log;

import android.os.HandlerThread;

/**
 * 日志：写入 android.util.Log，同时经 FileLogStrategy 写入 LogConfig 指定目录下的日志文件。
 * 文件日志在第一次写日志时启动，之后修改 LogConfig 不再生效。
 */
public final class Log {

    private static FileLogStrategy sFileLogStrategy;

    private Log() {
    }

    /**
     * synchronized so that concurrent first calls start only one HandlerThread and one strategy.
     * The LogConfig values are read only here, so later changes to them are ignored.
     */
    private static synchronized FileLogStrategy getFileLogStrategy() {
        if (sFileLogStrategy == null) {
            HandlerThread thread = new HandlerThread("FileLog");
            thread.start();
            sFileLogStrategy = new FileLogStrategy(new FileLogHandler(thread.getLooper(),
                    LogConfig.sFolderPath, LogConfig.sFileNamePrefix, LogConfig.sMaxFileSizeInBytes));
        }
        return sFileLogStrategy;
    }

    private static void toFile(int level, String tag, String msg, Throwable t) {
        // The file gets an empty string for a null message, while logcat gets "null" through
        // String.valueOf. A throwable's stack trace is appended after a newline.
        String message = msg == null ? "" : msg;
        if (t != null) {
            message = message + '\n' + android.util.Log.getStackTraceString(t);
        }
        // A null tag is written to the file as an empty string.
        getFileLogStrategy().log(level, tag == null ? "" : tag, message);
    }

    public static void v(String tag, String msg) {
        v(tag, msg, null);
    }

    public static void v(String tag, String msg, Throwable t) {
        android.util.Log.v(tag, String.valueOf(msg), t);
        toFile(android.util.Log.VERBOSE, tag, msg, t);
    }

    public static void d(String tag, String msg) {
        d(tag, msg, null);
    }

    public static void d(String tag, String msg, Throwable t) {
        android.util.Log.d(tag, String.valueOf(msg), t);
        toFile(android.util.Log.DEBUG, tag, msg, t);
    }

    public static void i(String tag, String msg) {
        i(tag, msg, null);
    }

    public static void i(String tag, String msg, Throwable t) {
        android.util.Log.i(tag, String.valueOf(msg), t);
        toFile(android.util.Log.INFO, tag, msg, t);
    }

    public static void w(String tag, String msg) {
        w(tag, msg, null);
    }

    public static void w(String tag, String msg, Throwable t) {
        android.util.Log.w(tag, String.valueOf(msg), t);
        toFile(android.util.Log.WARN, tag, msg, t);
    }

    public static void e(String tag, String msg) {
        e(tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable t) {
        android.util.Log.e(tag, String.valueOf(msg), t);
        toFile(android.util.Log.ERROR, tag, msg, t);
    }
}
