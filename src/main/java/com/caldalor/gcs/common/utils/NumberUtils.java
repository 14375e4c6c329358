/*
 * Static helpers for zero-padded integers, near-zero double checks, and two-decimal or
 * truncated-integer rendering of numeric strings.
 */
package com.caldalor.gcs.common.utils;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.text.DecimalFormat;
import java.util.Locale;

public class NumberUtils {
    public NumberUtils() {

    }

    @NonNull
    public static String format(int num, int len) {
        String fmt;
        // len is the minimum total width, sign included: format(7, 3) gives "007" and format(-7,
        // 3) gives "-07". A len of 0 or less means no padding.
        if (len > 0) {
            // 使用"0"补齐
            fmt = "%0" + len + "d";
        } else {
            fmt = "%d";
        }

        return String.format(Locale.CHINA, fmt, num);
    }

    public static boolean isDoubleZero(double dou) {
        boolean match = false;
        // Both bounds are exclusive, so exactly 0.00001 is not treated as zero.
        if (dou < 0.00001 && dou > -0.00001) {
            match = true;
        }
        return match;
    }

    public static String formatDouble2(String num) {
        double _num = 0;
        // Null, empty or unparsable input becomes 0 and renders as "0.00".
        if (!TextUtils.isEmpty(num)) {
            try {
                _num = Double.parseDouble(num);
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }
        }
        return formatDouble2(_num);
    }

    public static String formatDouble2(Double num) {
        DecimalFormat df = new DecimalFormat("##0.00");
        return df.format(num);
    }

    /**
     * 格式化double字串为整数字串
     *
     * @param num double字串，为空或无法解析时按0处理。
     * @return 截去小数部分后的整数字串。
     */
    public static String formatDouble0(String num) {
        int _num = 0;
        if (!TextUtils.isEmpty(num)) {
            try {
                // The cast truncates toward zero and saturates: "-3.9" gives "-3", "1e10" gives
                // "2147483647" and "NaN" gives "0".
                _num = (int)Double.parseDouble(num);
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }
        }
        return String.valueOf(_num);
    }
}
