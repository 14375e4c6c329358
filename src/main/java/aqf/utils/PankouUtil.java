/*
 * Formats quote prices, volumes and times as display strings, returning "--" for negative values.
 */
package aqf.utils;

import android.graphics.Bitmap;

public class PankouUtil {


    public static int getPriceColor(double price, double yesterdayprice) {
        return HqColorUtil.getPriceColor(price, yesterdayprice);
    }


    public static String getVolume(double amount, String defShow) {
        return getVolume(amount, defShow, true);


    }


    /**
     * Zero returns defShow unchanged, a positive amount goes to NumberUtils.formatToChineseCount,
     * and any negative amount yields "--" whatever defShow is.
     */
    public static String getVolume(double amount, String defShow, boolean delLastZero) {
        if (amount < 0) {
            defShow = "--";
        } else if (amount != 0) {
            defShow = NumberUtils.formatToChineseCount(amount, delLastZero);
        }
        return defShow;
    }


    public static String getPrice(double price, int type) {
        return price < 0 ? "--" : price == 0 ? "0" : NumberUtils.format(String.valueOf(price), type);
    }


    /**
     * A positive integer string is taken as minutes for DateUtils; a non-numeric 8-character
     * string keeps its first five characters, e.g. "09:30:00" gives "09:30". A null time throws
     * NullPointerException from the catch.
     */
    public static String getTime(String time) {
        try {
            int t = Integer.parseInt(time);
            if (t > 0)
                return DateUtils.getTimeByMinute(t);
            return "--";
        } catch (NumberFormatException e) {
            if (time.length() == 8) {
                return time.substring(0, 5);
            } else {
                return "--";
            }
        }
    }


    /**
     * Drops the bitmap only when both amount and price are negative.
     */
    public static Bitmap getBitmapByPriceAndVolue(double amount, double price, Bitmap b) {
        return amount < 0 && price < 0 ? null : b;
    }
}
