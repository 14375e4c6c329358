package com.android.jalvirex.framework.utils;

import android.content.Context;
import android.webkit.CookieManager;

/**
 * 框架的通用工具。
 */
public final class CommonUtil {

    /**
     * Version of this framework build, shown by the hidden version tap in BaseActivity.
     */
    public static final String FRAMEWORK_VERSION_NAME = "1.0.0";

    private CommonUtil() {
    }

    public static String getJalvirexFrameworkVersionName() {
        return FRAMEWORK_VERSION_NAME;
    }

    /**
     * The cookies the web views hold for the url, or null when there are none.
     */
    public static String getWebviewCookies(Context context, String url) {
        return CookieManager.getInstance().getCookie(url);
    }
}
