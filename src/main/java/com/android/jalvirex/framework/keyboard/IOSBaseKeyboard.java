/*
 * Supplies keyboard styling: colour ints and drawable resource names, cached in protected static
 * fields that subclasses read. The fields are filled at class load by calling the static getters,
 * and setTheme stores a theme code and calls the getters again to refresh most of them. Because
 * all this state is static, a theme set through any instance applies to every instance.
 */
package com.android.jalvirex.framework.keyboard;

public class IOSBaseKeyboard {

    /**
     * Theme codes passed to setTheme and kept in sTheme.
     */
    public static final short THEME_LIGHT = 1;
    public static final short THEME_NIGHT = 2;

    public static final long DELETE_DELAY = 80;

    /**
     * 延时 100ms 移除 View
     */
    public static final int REMOVE_VIEW_DELAY = 100;

    public static final int WHAT_REMOVE_VIEW = 1001;

    protected static final String DRAWABLE = "drawable";
    protected static final String RES_NAME_IOS_DELETE = "btn_keyboard_ios_delete";
    protected static final String RES_NAME_IOS_SHIFT_UPPER_CASE = "btn_keyboard_ios_shift_upper_case";
    protected static final String RES_NAME_IOS_SHIFT_LOWER_CASE = "btn_keyboard_ios_shift_lower_case";
    protected static final String RES_NAME_IOS_SHIFT_FUN = "btn_keyboard_ios_shift_fun";
    protected static final String RES_NAME_IOS_SHIFT_FULL_KEYBOARD = "btn_keyboard_ios_shift_full_keyboard";

    /**
     * Static initialisers run in textual order at class load, and each getter reads only a literal
     * or a constant, so these fields never see an unset value.
     */
    protected static int sIOSColorKeyboardBg = getIOSColorKeyboardBg();
    protected static int sIOSColorDefaultFont = getIOSColorDefaultFont();
    protected static int sIOSColorSelectedFont = getIOSColorSelectedFont();
    protected static int sIOSColorCMBFont = getIOSColorCMBFont();
    protected static int sIOSColorCMBBg = getIOSColorCMBBg();

    protected static int sIOSColorKeyDefaultBg = getIOSColorKeyDefaultBg();
    protected static int sIOSColorKeySelectedBg = getIOSColorKeySelectedBg();
    protected static int sIOSColorFuncKeyDefaultBg = getIOSColorFuncKeyDefaultBg();
    protected static int sIOSColorFuncKeySelectedBg = getIOSColorFuncKeySelectedBg();

    /**
     * The RES_NAME_ strings are compile-time constants, so they already hold their values when
     * these initialisers call the getters.
     */
    protected static String sIOSResNameDelete = getIOSResNameDelete();
    protected static String sIOSResNameShiftUpperCase = getIOSResNameShiftUpperCase();
    protected static String sIOSResNameShiftLowerCase = getIOSResNameShiftLowerCase();
    protected static String sIOSResNameShiftFun = getIOSResNameShiftFun();
    protected static String sIOSResNameShiftFullKeyboard = getIOSResNameShiftFullKeyboard();

    /**
     * Starts at THEME_LIGHT; only setTheme changes it.
     */
    private static short sTheme = THEME_LIGHT;

    /**
     * The preview background names are returned directly, not cached in a field, so setTheme does
     * not refresh them.
     */
    public static String getResKeyPreviewBg() {
        return "bg_key_preview_light";
    }

    public static String getResKeyPreviewBgR() {
        return "bg_key_preview_light_r";
    }

    public static String getResKeyPreviewBgL() {
        return "bg_key_preview_light_l";
    }

    public static String getIOSResNameShiftFullKeyboard() {

        return RES_NAME_IOS_SHIFT_FULL_KEYBOARD;
    }

    /**
     * 设置键盘 Light/Night 模式
     */
    public void setTheme(short theme) {
        sTheme = theme;
        sIOSColorKeyboardBg = getIOSColorKeyboardBg();
        sIOSColorCMBFont = getIOSColorCMBFont();
        sIOSColorCMBBg = getIOSColorCMBBg();
        sIOSColorDefaultFont = getIOSColorDefaultFont();
        sIOSColorSelectedFont = getIOSColorSelectedFont();
        sIOSColorKeyDefaultBg = getIOSColorKeyDefaultBg();
        sIOSColorKeySelectedBg = getIOSColorKeySelectedBg();
        sIOSColorFuncKeyDefaultBg = getIOSColorFuncKeyDefaultBg();
        sIOSColorFuncKeySelectedBg = getIOSColorFuncKeySelectedBg();
        sIOSResNameDelete = getIOSResNameDelete();
        sIOSResNameShiftUpperCase = getIOSResNameShiftUpperCase();
        sIOSResNameShiftLowerCase = getIOSResNameShiftLowerCase();
        sIOSResNameShiftFun = getIOSResNameShiftFun();
    }

    /**
     * Returns a fixed literal; getIOSColorKeySelectedBg returns the same value, so a pressed
     * letter key takes on the keyboard background colour.
     */
    public static int getIOSColorKeyboardBg() {
        return 0xFFD2D5DC;
    }

    public static int getIOSColorCMBFont() {
        return 0xFF9B9B9B;
    }

    public static int getIOSColorCMBBg() {
        return 0xFFFFFFFF;
    }

    public static int getIOSColorDefaultFont() {
        return 0xFF000000;
    }

    /**
     * Equals the default font colour, so pressing a key leaves its text colour unchanged.
     */
    public static int getIOSColorSelectedFont() {
        return 0xFF000000;
    }

    public static int getIOSColorKeyDefaultBg() {
        return 0xFFFFFFFF;
    }

    public static int getIOSColorKeySelectedBg() {
        return 0xFFD2D5DC;
    }

    /**
     * Function keys use their own default and pressed pair, separate from the letter key colours
     * above.
     */
    public static int getIOSColorFuncKeyDefaultBg() {
        return 0xFFAAB2BB;
    }

    public static int getIOSColorFuncKeySelectedBg() {
        return 0xFF979DA5;
    }

    /**
     * Each resource-name getter returns its RES_NAME_ constant unchanged.
     */
    public static String getIOSResNameDelete() {

        return RES_NAME_IOS_DELETE;
    }

    public static String getIOSResNameShiftUpperCase() {
        return RES_NAME_IOS_SHIFT_UPPER_CASE;
    }

    public static String getIOSResNameShiftLowerCase() {
        return RES_NAME_IOS_SHIFT_LOWER_CASE;
    }

    public static String getIOSResNameShiftFun() {

        return RES_NAME_IOS_SHIFT_FUN;
    }

}
