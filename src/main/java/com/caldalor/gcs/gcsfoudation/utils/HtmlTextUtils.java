/*
 * Converts HTML text into a styled Spanned, picking the flag-taking Html.fromHtml on API 24 and
 * later and the older form below that; null input gives null.
 */
package com.caldalor.gcs.gcsfoudation.utils;

import android.os.Build;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;

public final class HtmlTextUtils {

    private HtmlTextUtils() {
    }

    /**
     * 根据不同版本，使用对应的 fromHtml 方法
     * @param source HTML 格式文本
     * @return {@link Spanned}
     */
    @SuppressWarnings("deprecation")
    @Nullable
    public static Spanned fromHtml(@Nullable String source) {
        Spanned result;
        if (source == null) {
            result = null;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Compact mode separates block-level elements with single line breaks.
            result = Html.fromHtml(source, Html.FROM_HTML_MODE_COMPACT);
        } else {
            result = Html.fromHtml(source);
        }
        return result;
    }
}
