/*
 * Collects helpers for the info screens. Most of them turn date strings into display text by
 * parsing with one pattern and formatting with another, always in Locale.CHINA and without
 * throwing. The string-based versions return unparsable text unchanged and turn null into an empty
 * string. The cache, status bar and logging helpers either pass straight through to the shared
 * tool class or read a system dimension.
 */
package com.caldalor.gcs.info.tools;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.jalvirex.framework.network.RequestBean;
import com.caldalor.gcs.common.tools.JalvirexTools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 资讯模块工具：日期显示格式、数据缓存、状态栏高度和请求日志。
 */
public final class InfoTools {

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, because Calendar numbers Sunday as 1; Monday is 2
     * and maps to index 1.
     */
    private static final String[] DAYS_OF_WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private InfoTools() {
    }

    /**
     * 列表中的资讯时间：当天显示 HH:mm，当年显示 MM-dd HH:mm，更早显示 yyyy-MM-dd
     *
     * @param dateStr 时间
     * @param pattern dateStr 的格式
     * @return 无法解析时原样返回
     */
    public static String formatCommonInfoDate(@Nullable String dateStr, String pattern) {
        // Null or empty input skips parsing: null becomes "" and an empty string stays empty.
        Date date = parse(dateStr, pattern);
        return date == null ? (dateStr == null ? "" : dateStr) : formatCommonInfoDate(date);
    }

    /**
     * 同上，时间由 yyyyMMdd 的日期和 HHmmss 的时间两个整数给出
     */
    public static String formatCommonInfoDate(Context context, int auditDate, int auditTime) {
        // %08d and %06d zero-pad each part, so a time of 93000 becomes 093000 and parses as
        // 09:30:00. On failure this version returns "" rather than the input.
        Date date = parse(String.format(Locale.CHINA, "%08d%06d", auditDate, auditTime), "yyyyMMddHHmmss");
        return date == null ? "" : formatCommonInfoDate(date);
    }

    private static String formatCommonInfoDate(Date date) {
        // Compared with the device clock at the moment of the call, so the same item changes form
        // after midnight and again after the new year.
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        String pattern;
        // Year is checked first, because DAY_OF_YEAR alone would match the same calendar day in a
        // different year.
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd";
        } else if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM-dd HH:mm";
        } else {
            pattern = "HH:mm";
        }
        // A new formatter is made on each call because SimpleDateFormat is not thread safe and
        // cannot be shared as a static.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 日期 yyyyMMdd 与时间 HHmmss（可少前导 0）连成的串转为 yyyy-MM-dd HH:mm:ss；格式不符时原样返回
     */
    public static String formatStandardDateStr(@Nullable String dateTimeStr) {
        // At least the 8 date digits are needed, and any non-digit such as a separator returns the
        // input unchanged.
        if (dateTimeStr == null || dateTimeStr.length() < 8 || !TextUtils.isDigitsOnly(dateTimeStr)) {
            return dateTimeStr == null ? "" : dateTimeStr;
        }
        String date = dateTimeStr.substring(0, 8);
        StringBuilder time = new StringBuilder(dateTimeStr.substring(8));
        // Left-pads the time part to six digits, so 93000 becomes 093000 and shows as 09:30:00. An
        // empty time part gives 00:00:00, and digits past the sixth are ignored.
        while (time.length() < 6) {
            time.insert(0, '0');
        }
        return date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8) + " "
                + time.substring(0, 2) + ":" + time.substring(2, 4) + ":" + time.substring(4, 6);
    }

    /**
     * 时间轴上的时间：HH:mm（dateStr 为 yyyy-MM-dd HH:mm:ss）
     */
    public static String formatTimelineInfoDate(@Nullable String dateStr) {
        return reformat(dateStr, "yyyy-MM-dd HH:mm:ss", "HH:mm");
    }

    /**
     * 资讯详情的时间：yyyy-MM-dd HH:mm（dateStr 为 yyyy-MM-dd HH:mm:ss）
     */
    public static String formatInfoDetailDate(@Nullable String dateStr) {
        return reformat(dateStr, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");
    }

    /**
     * 公历日期（yyyy-MM-dd）中的年月：yyyy年MM月
     */
    public static String formatGetYearAndMonth(@Nullable String gregorianDate) {
        return reformat(gregorianDate, "yyyy-MM-dd", "yyyy年MM月");
    }

    /**
     * 公历日期（yyyy-MM-dd）中的日：dd
     */
    public static String formatGetDay(@Nullable String gregorianDate) {
        return reformat(gregorianDate, "yyyy-MM-dd", "dd");
    }

    public static String getDayOfWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return DAYS_OF_WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static int getStatusBarHeightPx(Activity activity) {
        // Reads the platform's own status_bar_height dimension by name, and returns 0 when no such
        // resource is found.
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * Delegates to the shared tool class; the info module adds no key prefix of its own.
     */
    public static String getDataByMsg(Context context, String key) {
        return JalvirexTools.getDataByMsg(context, key);
    }

    public static void putDataByMsg(Context context, String key, String value) {
        JalvirexTools.putDataByMsg(context, key, value);
    }

    public static void printLogForRequestUrl(RequestBean requestBean) {
        JalvirexTools.printLogForRequestUrl(requestBean);
    }

    private static String reformat(@Nullable String dateStr, String fromPattern, String toPattern) {
        Date date = parse(dateStr, fromPattern);
        // Same fallback as formatCommonInfoDate: null gives "" and unparsable text is returned as
        // given.
        return date == null ? (dateStr == null ? "" : dateStr) : new SimpleDateFormat(toPattern, Locale.CHINA).format(date);
    }

    @Nullable
    private static Date parse(@Nullable String dateStr, String pattern) {
        // Both null and "" end here, so the formatter never receives null.
        if (TextUtils.isEmpty(dateStr)) {
            return null;
        }
        try {
            // parse(String) may stop once the pattern is matched, so trailing text after the
            // pattern is ignored rather than causing a failure.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(dateStr);
        } catch (ParseException e) {
            return null;
        }
    }
}
