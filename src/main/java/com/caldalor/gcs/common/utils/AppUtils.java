/*
 * Stores and reads a first-launch flag in an SD card cache under category app, either app-wide or
 * per caller name. The key is is_first_launch when the name is null, empty or whitespace, and
 * "<name>_is_first_launch" otherwise, so each name keeps its own flag. A flag never written counts
 * as a first launch, so it stays true until setIsFirstLaunch writes false.
 */
package com.caldalor.gcs.common.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.caldalor.gcs.gcsfoudation.cache.implementaions.SdCardCache;
import com.caldalor.gcs.gcsfoudation.utils.StringUtils;

/**
 * 与 App 相关的 工具类.
 */
public final class AppUtils {

  private AppUtils() {}

  private static final String CACHE_CATEGORY_APP = "app";

  /**
   * 是否是第一次启动
   * @param context 上下文
   * @return 是否是第一次启动
   */
  public static boolean isFirstLaunch(@NonNull final Context context) {
    return isFirstLaunch(context, null);
  }

  /**
   * 是否是第一次启动
   * @param context 上下文
   * @return 是否是第一次启动
   */
  public static boolean isFirstLaunch(@NonNull final Context context,
                                      @Nullable final String canonicalName) {
    String value = SdCardCache.getInstance(context, CACHE_CATEGORY_APP)
                               .read(getCacheKeyIsFirstLaunch(canonicalName));
    // A missing entry gives true. A stored "false", or any text other than true ignoring case,
    // gives false.
    return value == null || Boolean.parseBoolean(value);
  }

  /**
   * 是否是第一次启动的 缓存 key.
   */
  private static final String CACHE_KEY_IS_FIRST_LAUNCH = "is_first_launch";
  private static final String CACHE_KEY_FORMAT_IS_FIRST_LAUNCH = "%1$s_is_first_launch";

  private static String getCacheKeyIsFirstLaunch(@Nullable final String canonicalName) {
    // Example: "Home" gives Home_is_first_launch, while "  " falls back to is_first_launch.
    return StringUtils.isNullOrWhiteSpacesOnly(canonicalName) ?
            CACHE_KEY_IS_FIRST_LAUNCH : String.format(CACHE_KEY_FORMAT_IS_FIRST_LAUNCH,
                                                      canonicalName);
  }

  /**
   * 设置是否是第一次启动
   * @param context 上下文
   * @param boolValue 是否是第一次启动
   */
  public static void setIsFirstLaunch(@NonNull final Context context,
                                      final boolean boolValue) {
    setIsFirstLaunch(context, null, boolValue);
  }

  /**
   * 设置是否是第一次启动
   * @param context 上下文
   * @param boolValue 是否是第一次启动
   */
  public static void setIsFirstLaunch(@NonNull final Context context,
                                      @Nullable final String canonicalName,
                                      final boolean boolValue) {
    // Stored as "true" or "false", the form Boolean.parseBoolean reads back in isFirstLaunch.
    SdCardCache.getInstance(context, CACHE_CATEGORY_APP)
                          .write(getCacheKeyIsFirstLaunch(canonicalName), String.valueOf(boolValue));
  }
}
