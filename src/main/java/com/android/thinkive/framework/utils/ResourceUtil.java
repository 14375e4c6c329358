package com.android.thinkive.framework.utils;

import android.content.Context;

/**
 * 按名称查找资源 id。
 */
public final class ResourceUtil {

    private ResourceUtil() {
    }

    /**
     * The id of the resource with the given type ("drawable", "xml", "color", ...) and name in the
     * application's package, or 0 when there is none.
     */
    public static int getResourceID(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
