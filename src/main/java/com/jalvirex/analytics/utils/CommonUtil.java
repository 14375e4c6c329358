package com.jalvirex.analytics.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 通用工具
 */
public final class CommonUtil {

    private CommonUtil() {
    }

    /**
     * @return 应用在清单中的名称（label）
     */
    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        PackageManager pm = context.getPackageManager();
        CharSequence label = info.loadLabel(pm);
        return label == null ? "" : label.toString();
    }
}
