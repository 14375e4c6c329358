/*
 * Cleans info text for display, and both helpers turn null into an empty string.
 */
package com.caldalor.gcs.info.utils;

import android.support.annotation.Nullable;

/**
 * 资讯文字处理。
 */
public final class InfoUtil {

    private InfoUtil() {
    }

    /**
     * 去掉空白、制表符和换行，用于单行显示的摘要；null 返回空串
     */
    public static String replaceBlank(@Nullable String str) {
        if (str == null) {
            return "";
        }
        // \s already covers tab, return and newline, so every whitespace character is removed; "a
        // b\n c" becomes "abc".
        return str.replaceAll("\\s*|\t|\r|\n", "");
    }

    /**
     * 把空格换成 HTML 的不换行空格，使 Html.fromHtml 显示时保留正文中的缩进和空格；null 返回空串
     */
    public static String replacekongge(@Nullable String str) {
        if (str == null) {
            return "";
        }
        // A full-width space becomes two &nbsp; because it is about twice as wide as an ASCII
        // space.
        return str.replace(" ", "&nbsp;").replace("\u3000", "&nbsp;&nbsp;");
    }
}
