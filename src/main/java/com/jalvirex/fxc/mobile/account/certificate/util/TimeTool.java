/*
 * The same nine static date helpers as DateHelper, with matching behavior: split-based parsing in
 * getDayOfWeek and the String dateAdd, SimpleDateFormat parsing elsewhere, and a relative-time
 * description in dateFormatTool. Nothing is shared between calls, since each builds its own
 * calendar and formatter in the default time zone and locale. Split-based methods throw on
 * malformed text; formatter-based ones log and return null, false or 0.
 */
package com.jalvirex.fxc.mobile.account.certificate.util;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class TimeTool {

    /**
     * Only the part before the first space of the third "-" piece is read as the day; the result
     * runs from 1 (Sunday) to 7 (Saturday).
     */
    public static int getDayOfWeek(String strDate) {
        Integer nYear = Integer.valueOf(strDate.split("-")[0]).intValue();
        Integer nMonth = Integer.valueOf(strDate.split("-")[1]).intValue();
        Integer nDay = Integer.valueOf(strDate.split("-")[2].split(" ")[0]).intValue();

        // Month minus one because GregorianCalendar months are zero-based.
        GregorianCalendar glcDatetime = new GregorianCalendar(nYear, nMonth - 1, nDay);

        return glcDatetime.get(Calendar.DAY_OF_WEEK);
    }

    @SuppressWarnings("deprecation")
    public static String dateAdd(Date date, int field, int amount, boolean hasTime) {
        String strFormat = hasTime ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
        // Date.getYear() is relative to 1900; getDate() is the day of the month
        GregorianCalendar glcDatetime = new GregorianCalendar(date.getYear() + 1900, date.getMonth(), date.getDate(),
                date.getHours(), date.getMinutes(), date.getSeconds());

        // field is a Calendar constant such as Calendar.MONTH; overflow carries into larger fields
        // and negative amounts go backwards. Seconds are the finest unit kept.
        glcDatetime.add(field, amount);

        SimpleDateFormat sdf = new SimpleDateFormat(strFormat);
        return sdf.format(glcDatetime.getTime());
    }

    /**
     * With hasTime the text must be exactly "yyyy-MM-dd HH:mm:ss"; any parse exception reaches the
     * caller.
     */
    public static String dateAdd(String strDate, int field, int amount, boolean hasTime) {
        String strFormat = hasTime ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
        Integer nYear = Integer.valueOf(strDate.split("-")[0]).intValue();
        Integer nMonth = Integer.valueOf(strDate.split("-")[1]).intValue();
        Integer nDay = Integer.valueOf(strDate.split("-")[2].split(" ")[0]).intValue();
        Integer nHour = 0;
        Integer nMinute = 0;
        Integer nSecond = 0;

        if (hasTime) {
            nHour = Integer.valueOf(strDate.split(" ")[1].split(":")[0]).intValue();
            // Splitting the whole string on ":" works because the date has no colons; the seconds
            // piece is the rest of the string, so a suffix such as ".0" throws.
            nMinute = Integer.valueOf(strDate.split(":")[1]).intValue();
            nSecond = Integer.valueOf(strDate.split(":")[2]).intValue();
        }

        // Without hasTime the calendar is at midnight and the output omits the time, so only
        // whole-day effects show.
        GregorianCalendar glcDatetime = hasTime ? new GregorianCalendar(nYear, nMonth - 1, nDay, nHour, nMinute, nSecond)
                : new GregorianCalendar(nYear, nMonth - 1, nDay);

        glcDatetime.add(field, amount);

        SimpleDateFormat sdf = new SimpleDateFormat(strFormat);
        return sdf.format(glcDatetime.getTime());
    }


    // Describes the time relative to now; anything older than a week is returned unchanged
    public static String dateFormatTool(String str) {
        SimpleDateFormat df = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        String time = null;
        Date curDate = new Date(System.currentTimeMillis());
        // Reparsing the formatted current time truncates it to seconds, matching the precision of
        // the parsed input.
        String cur_Date = df.format(curDate);
        try {
            Date d1 = df.parse(str);
            Date d2 = df.parse(cur_Date);
            // Absolute value: a time ahead of now is described the same way as one behind it.
            long diff = Math.abs(d2.getTime() - d1.getTime()) / 1000;
            final long second = 0;
            final long minute = 60;
            final long hour = minute * 60;
            final long day = 24 * hour;
            final long week = 7 * day;

            // Zero seconds gives the just-now text; the branches below floor the count, e.g. 150
            // seconds gives 2 minutes and 7199 seconds 1 hour.
            if (diff == second) {
                time = "刚刚";
            }
            else if (diff > second && diff < minute) {
                time = Long.toString(diff) + "秒前";
            }
            else if (diff >= minute && diff < hour) {
                time = Long.toString(diff / minute) + "分钟前";
            }
            else if (diff >= hour && diff < day) {
                time = Long.toString(diff / hour) + "小时前";
            }
            else if (diff >= day && diff <= week) {
                time = Long.toString(diff / day) + "天前";
            }
            else if (diff > week) {
                // Beyond 604800 seconds the input is returned as given, not reformatted.
                time = str;
            }
        } catch (Exception e) {
            // Unparsable input lands here and null is returned.
            Log.e("TimeTool.dateFormatTool", e.getMessage());

        }

        return time;
    }

    @SuppressWarnings("deprecation")
    public static String getStatetime(int i) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        String yesterday = null;
        try {

            Calendar c = Calendar.getInstance();
            // i = 1 gives the current time one day earlier; i = 0 gives now.
            c.add(Calendar.DAY_OF_MONTH, -i);
            Date monday = c.getTime();
            yesterday = sdf.format(monday).trim();
        } catch (Exception e) {
            Log.e("TimeTool.getStatetime", e.getMessage());
        }
        return yesterday;
    }


    @SuppressWarnings("deprecation")
    public static String getDatetime(String str, int i) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        String yesterday = null;
        try {

            Calendar c = Calendar.getInstance();
            // Shifts the parsed str by i days backwards; parse failure leaves the result null.
            c.setTime(sdf.parse(str));
            c.add(Calendar.DAY_OF_MONTH, -i);
            Date monday = c.getTime();
            yesterday = sdf.format(monday).trim();
        } catch (Exception e) {
            Log.e("TimeTool.getStatetime", e.getMessage());
        }
        return yesterday;
    }

    public static String getDate(String str) {
        final SimpleDateFormat df4 = new SimpleDateFormat("yyyy-MM-dd");

        String cur_Date4 = null;

        final Date curDate4 = new Date(System.currentTimeMillis());
        // Prefixes today's date to str without checking it.
        cur_Date4 = df4.format(curDate4) + " " + str;
        return cur_Date4;
    }

    /**
     * True only for a strictly earlier beginDate; equal, later or unparsable dates give false,
     * each logged at error level.
     */
    public static boolean dateCompare(String beginDate, String endDate) {

        boolean flag = false;

        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Calendar c1 = Calendar.getInstance();

        Calendar c2 = Calendar.getInstance();

        try {
            c1.setTime(fmt.parse(beginDate));
            c2.setTime(fmt.parse(endDate));
        } catch (ParseException e) {
            Log.e("比较日期出错", e.getMessage());
            return flag;
        }
        int result = c1.compareTo(c2);

        if (result == 0) {
            Log.e("c1相等c2", "-------");
        } else if (result < 0) {
            flag = true;
            Log.e("c1小于c2", "-------");

        } else {
            Log.e("c1大于c2", "-------");
        }

        return flag;
    }

    public static int compareDate(String beginDate, String endDate) {

        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Calendar c1 = Calendar.getInstance();

        Calendar c2 = Calendar.getInstance();

        try {
            c1.setTime(fmt.parse(beginDate));
            c2.setTime(fmt.parse(endDate));
        } catch (ParseException e) {
            Log.e("比较日期出错", e.getMessage());
            // Unparsable input returns 0, indistinguishable from equal dates.
            return 0;
        }
        int result = c1.compareTo(c2);

        return result;
    }
}
