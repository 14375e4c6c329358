/*
 * formatConversationTime parses the text with the strict parser below and compares calendar fields
 * of that time with the current time, both in the device's default time zone. The yesterday test
 * comes first and uses a copy of now moved back one day. Only after that are same-year times split
 * into today and other days.
 */
package com.jalvirex.im.push.code.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 会话时间的显示格式：当天显示 HH:mm，昨天显示“昨天”，今年内显示 MM-dd，更早显示 yyyy-MM-dd。
 * 服务端时间为 yyyy-MM-dd HH:mm:ss 或 yyyyMMddHHmmss；无法解析时原样返回。
 */
public final class FormatUtils {

    private static final String[] SERVER_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyyMMddHHmmss"};

    private FormatUtils() {
    }

    public static String formatConversationTime(String serverTime) {
        // Null or empty input gives an empty string, never null.
        if (TextUtils.isEmpty(serverTime)) {
            return "";
        }
        Date date = parse(serverTime);
        if (date == null) {
            // Text that fits neither pattern is returned as it came.
            return serverTime;
        }
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTime(date);
        // add keeps year and day in step, so on the first day of a year, yesterday is the last day
        // of the previous year, which a same-year day-of-year check would miss.
        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (yesterday.get(Calendar.YEAR) == time.get(Calendar.YEAR)
                && yesterday.get(Calendar.DAY_OF_YEAR) == time.get(Calendar.DAY_OF_YEAR)) {
            return "昨天";
        }
        if (now.get(Calendar.YEAR) == time.get(Calendar.YEAR)) {
            // Only 0 is tested, so any other same-year time, including one three days in the
            // future, shows MM-dd.
            int dayDiff = now.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR);
            if (dayDiff == 0) {
                return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
            }
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    private static Date parse(String text) {
        for (String pattern : SERVER_PATTERNS) {
            // Quote characters are stripped before comparing lengths; neither pattern has any, so
            // the lengths compared are 19 and 14.
            if (pattern.replace("'", "").length() != text.length()) {
                continue;
            }
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
            // Strict parsing rejects values such as month 13 instead of rolling them forward, so
            // such text falls through and is returned unformatted.
            format.setLenient(false);
            try {
                return format.parse(text);
            } catch (ParseException ignored) {
                // 试下一种格式
            }
        }
        return null;
    }
}
