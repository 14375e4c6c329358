/*
 * Null-safe string helpers, chiefly a comparator that places null or blank strings after all
 * non-blank strings in both ascending and descending order.
 */
package com.caldalor.gcs.gcsfoudation.utils;

import android.support.annotation.Nullable;

/**
 * 描述：字符串的一些统一操作
 */

public final class StringUtils {

    private StringUtils() {
    }

    public static int compare(@Nullable String source, @Nullable String destination, boolean isAccend) {

        int result;
        // Blank handling comes before the direction check, so blanks sort last both ways:
        // compare("a", " ", false) returns -1, while compare("b", "a", true) is positive and
        // compare("b", "a", false) is negative.
        if (isNullOrWhiteSpacesOnly(source) && isNullOrWhiteSpacesOnly(destination)) {
            result = 0;
        } else if (isNullOrWhiteSpacesOnly(destination)) {
            result = -1;
        } else if (isNullOrWhiteSpacesOnly(source)) {
            result = 1;
        } else {
            if (isAccend) {
                result = source.compareTo(destination);
            } else {
                result = destination.compareTo(source);
            }
        }
        return result;

    }

    /**
     * 返回真,如果字符串为Null,卡空或只包含空字符("","")
     */
    public static boolean isNullOrWhiteSpacesOnly(@Nullable String str) {
        // trim() strips leading and trailing characters up to U+0020, so " \t" counts as blank.
        return (str == null || (str.trim()).length() == 0);
    }

    public static boolean isNull(@Nullable String string) {
        return string == null;
    }

    public static boolean isNullOrEmpty(@Nullable String string) {
        // Unlike isNullOrWhiteSpacesOnly, " " returns false here.
        return string == null || string.length() == 0;
    }
}
