/*
 * Looks up the platform's status_bar_height dimension by name and returns it in pixels, or 0 when
 * the platform has no such resource.
 */
package com.android.thinkive.framework.utils;

import android.content.Context;

/**
 * 状态栏尺寸。
 */
public final class StatusBarUtil {

    private StatusBarUtil() {
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
