/*
 * Keeps the H5 resource version as the larger of two values. One is an integer from the
 * application meta-data entry h5VersionCode, fixed when the class loads. The other is a number
 * stored as decimal text in an SD card cache under category version, key h5. setVersionCode writes
 * the cached value and getVersionCode reads it back, so a cached version only takes effect when it
 * is higher than the bundled one.
 */
package com.caldalor.gcs.common.tools;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.thinkive.framework.CoreApplication;
import com.android.thinkive.framework.utils.AppUtil;
import com.caldalor.gcs.gcsfoudation.cache.implementaions.SdCardCache;

/**
 * app 应用程序版本信息 辅助类
 */

public final class TfgcsVersionHelper {

    private TfgcsVersionHelper() {
    }

    /**
     * 本地设置的版本号
     */
    private static final int DEFAULT_VERSION_CODE = AppUtil.getApplicationMetaDataInt(
            CoreApplication.getInstance(),
            "h5VersionCode");

    /**
     * 缓存 文件目录
     */
    private static final String CACHE_CATEGORY_VERSION = "version";
    /**
     * 缓存 版本号
     */
    private static final String CACHE_KEY_H5_VERSION_CODE = "h5";

    /**
     * 取最大版本号（本地 和 缓存的版本号 之间取最大值)
     *
     * @param context 上下文
     * @return 最大版本号
     */
    public static int getVersionCode(@NonNull final Context context) {
        String h5VersionCodeStr = SdCardCache.getInstance(context,
                                                          CACHE_CATEGORY_VERSION)
                                             .read(CACHE_KEY_H5_VERSION_CODE);

        // A missing cache entry becomes -1, so the bundled value wins. Example: bundled 5 with
        // cached "7" gives 7; with cached "3" it gives 5.
        int h5VersionCode =
                h5VersionCodeStr == null ? -1 : Integer.parseInt(h5VersionCodeStr);

        return Math.max(DEFAULT_VERSION_CODE, h5VersionCode);
    }

    public static void setVersionCode(@NonNull final Context context,
                                      final int versionCode) {

        // The number is stored as its decimal text, the form Integer.parseInt reads back in
        // getVersionCode.
        SdCardCache.getInstance(context,
                                CACHE_CATEGORY_VERSION)
                   .write(CACHE_KEY_H5_VERSION_CODE,
                          String.valueOf(versionCode));

    }

}
