/*
 * Mutable static defaults for the log folder, the file name prefix and the size limit per file.
 */
package com.android.jalvirex.framework.log;

/**
 * 日志配置
 *
 */
public final class LogConfig {

    private LogConfig() {
    }

    public static String sFolderPath = "/sdcard/LOGS/";
    public static String sFileNamePrefix = "LOG";
    /**
     * 1048576 bytes is 1 MiB.
     */
    public static int sMaxFileSizeInBytes = 1048576;
}
