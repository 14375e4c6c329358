/*
 * Color strings for quote display, with red and green kept in a SharedPreferences file so they
 * persist. getRed and getGreen read the stored value, falling back to RED or GREEN when none was
 * saved; putRed stores any given string, while putGreen always writes the GREEN constant.
 * isChangeColor reports a flag held by QuotationConfigUtils.
 */
package aqf.constants;

import android.content.SharedPreferences;

import aqf.utils.QuotationConfigUtils;

import com.android.thinkive.framework.CoreApplication;

public class QuotationColorConstants {
    public final static String RED = "#f45834";
    public final static String GREEN = "#24a168";
    public final static String GRAY = "#999999";
    public final static String BLACK = "#000000";
    public final static String BLUE_THEME = "#009be7";

    public final static String RED_THEME = "#d70b17";
    public final static String THEME = "#fa8919";
    public final static String WINDOW_BG = "#f6f6f6";
    public final static String MGRAY = "#999999";

    /**
     * 颜色配置文件名
     */
    private static final String OP_COLOR = "optional_color";

    private static final String OP_COLOR_RED = "optional_color_red";

    private static final String OP_COLOR_GREEN = "optional_color_green";

    public static final String getRed() {
        // Mode 0 is Context.MODE_PRIVATE; the app-wide CoreApplication instance is used, so
        // callers need no context.
        return CoreApplication.getInstance().getSharedPreferences(OP_COLOR, 0).getString(OP_COLOR_RED, RED);
    }

    public static final String getGreen() {
        return CoreApplication.getInstance().getSharedPreferences(OP_COLOR, 0).getString(OP_COLOR_GREEN, GREEN);
    }

    public static final void putRed(String red) {
        SharedPreferences sp = CoreApplication.getInstance().getSharedPreferences(OP_COLOR, 0);
        // commit writes synchronously, blocking the calling thread until done.
        sp.edit().putString(OP_COLOR_RED, red).commit();
    }

    public static final void putGreen() {
        SharedPreferences sp = CoreApplication.getInstance().getSharedPreferences(OP_COLOR, 0);
        sp.edit().putString(OP_COLOR_GREEN, GREEN).commit();
    }

    public static boolean isChangeColor() {
        return QuotationConfigUtils.sPriceChage;
    }
}
