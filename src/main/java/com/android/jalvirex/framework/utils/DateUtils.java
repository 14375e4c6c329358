/*
 * Formats and parses dates, creating a new SimpleDateFormat on each call and fixing it to
 * Locale.CHINA. Because each call has its own formatter, no formatter instance is shared between
 * threads. Month and weekday names therefore come out the same whatever the device locale is.
 */
package com.android.jalvirex.framework.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化与解析。
 */
public final class DateUtils {

    private DateUtils() {
    }

    /**
     * The current time in the given pattern.
     */
    public static String format(String pattern) {
        return format(new Date(), pattern);
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * timeMillis is milliseconds since the epoch, as System.currentTimeMillis returns.
     */
    public static String format(long timeMillis, String pattern) {
        return format(new Date(timeMillis), pattern);
    }

    /**
     * DateFormat.parse(String) throws ParseException when the start of the text does not match the
     * pattern; extra text after a matching prefix is ignored.
     */
    public static Date parse(String dateStr, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.CHINA).parse(dateStr);
    }

    /**
     * Re-formats a date string from one pattern into another.
     */
    public static String transform(String dateStr, String fromPattern, String toPattern) throws ParseException {
        // Any ParseException from parsing with fromPattern propagates, and no formatting is
        // attempted.
        return format(parse(dateStr, fromPattern), toPattern);
    }
}
