/*
 * Splits a server address into host and port after stripScheme removes any scheme and path, and
 * formats byte counts with two decimals.
 */
package com.android.thinkive.framework.utils;

import java.text.DecimalFormat;

/**
 * 地址与大小的格式化。
 */
public final class FormatUtil {

    private FormatUtil() {
    }

    /**
     * The host of an address such as "127.0.0.1:9101", "socket://127.0.0.1:9101" or
     * "http://127.0.0.1:9101/servlet/json".
     */
    public static String formatUrlToHost(String url) {
        String rest = stripScheme(url);
        int colon = rest.lastIndexOf(':');
        return colon >= 0 ? rest.substring(0, colon) : rest;
    }

    /**
     * The port of such an address; 80 when it names none.
     */
    public static int formatUrlToPort(String url) {
        String rest = stripScheme(url);
        int colon = rest.lastIndexOf(':');
        if (colon < 0) {
            return 80;
        }
        // A port that is not a number throws NumberFormatException.
        return Integer.parseInt(rest.substring(colon + 1).trim());
    }

    private static String stripScheme(String url) {
        String rest = url.trim();
        int scheme = rest.indexOf("://");
        if (scheme >= 0) {
            rest = rest.substring(scheme + 3);
        }
        int slash = rest.indexOf('/');
        if (slash >= 0) {
            rest = rest.substring(0, slash);
        }
        return rest;
    }

    /**
     * A byte count as text, e.g. 1536 gives "1.50KB".
     */
    public static String getSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < 1024) {
            // Counts under 1024 are printed without decimals, e.g. 512 gives "512B".
            return size + "B";
        } else if (size < 1024L * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        // Everything from 1 GB upward stays in GB, e.g. 2048 GB prints "2048.00GB".
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }
}
