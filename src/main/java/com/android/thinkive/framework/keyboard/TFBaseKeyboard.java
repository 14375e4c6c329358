/*
 * Holds the colours and delete-icon resource name for drawing keyboards in static fields. Because
 * those fields are static, one setTheme call on any instance changes them for every reader. The
 * static block fills in the light palette before any instance exists.
 */
package com.android.thinkive.framework.keyboard;

/**
 * 自绘键盘的主题：颜色与删除键图标名。THEME_LIGHT 与 THEME_NIGHT 两种，setTheme 对所有键盘生效。
 */
public class TFBaseKeyboard {

    public static final short THEME_LIGHT = 1;
    public static final short THEME_NIGHT = 2;

    protected static final String RES_NAME_DELETE = "btn_keyboard_ios_delete";

    protected static int sColorKeyboardBg;
    protected static int sColorDefaultFont;
    protected static int sColorKeyDefaultBg;
    protected static int sColorFuncKeyDefaultBg;
    protected static int sColorFuncKeySelectedBg;
    protected static String sResNameDelete = RES_NAME_DELETE;

    private static short sTheme = THEME_LIGHT;

    static {
        applyTheme(THEME_LIGHT);
    }

    public TFBaseKeyboard() {
    }

    public void setTheme(short theme) {
        applyTheme(theme);
    }

    public static short getTheme() {
        return sTheme;
    }

    private static void applyTheme(short theme) {
        sTheme = theme;
        // Only THEME_NIGHT selects the dark palette; any other value gets the light colours, while
        // sTheme still records the value given.
        if (theme == THEME_NIGHT) {
            sColorKeyboardBg = 0xFF1F2126;
            sColorDefaultFont = 0xFFE6E6E6;
            sColorKeyDefaultBg = 0xFF3A3D44;
            sColorFuncKeyDefaultBg = 0xFF2C2F35;
            sColorFuncKeySelectedBg = 0xFF4A4E57;
        } else {
            sColorKeyboardBg = 0xFFD2D5DC;
            sColorDefaultFont = 0xFF000000;
            sColorKeyDefaultBg = 0xFFFFFFFF;
            sColorFuncKeyDefaultBg = 0xFFAAB2BB;
            sColorFuncKeySelectedBg = 0xFF979DA5;
        }
        // The delete icon name is the same for both themes.
        sResNameDelete = RES_NAME_DELETE;
    }
}
