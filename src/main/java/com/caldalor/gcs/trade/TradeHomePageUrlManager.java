/*
 * Keeps a single process-wide trade home page URL, built from a prefix followed by a fixed
 * relative path. The prefix is read from an SD-card cache only when the singleton is first
 * created, and it falls back to www when the cached value is blank. save trims a new prefix,
 * updates the prefix and the derived URL in memory, and writes the prefix back to the cache. The
 * comparison helpers trim their argument and ignore case.
 */
package com.caldalor.gcs.trade;

import android.content.Context;
import android.support.annotation.NonNull;

import com.caldalor.gcs.gcsfoudation.cache.implementaions.SdCardCache;
import com.caldalor.gcs.gcsfoudation.utils.StringUtils;

/**
 * 交易首页的链接管理者，保证交易链接的前缀只会加载一次
 */

public final class TradeHomePageUrlManager {
    private static final String DEFAULT_PREFIX = "www";
    private static final String RELATIVE_URL = "/m_tf/trade/index.html";

    private static final String CACHE_CATEGORY = "trade_home_page_url";
    private static final String CACHE_KEY_PREFIX = "prefix";

    private final SdCardCache mSdCardCache;
    private final Context mApplicationContext;
    private String mCurrentPrefix;
    private String mCurrentUrl;

    private static TradeHomePageUrlManager sSingleton;

    private TradeHomePageUrlManager(@NonNull final Context context) {
        // Keeping the application context means the singleton does not keep an activity alive.
        mApplicationContext = context.getApplicationContext();
        mSdCardCache = SdCardCache.getInstance(mApplicationContext, CACHE_CATEGORY);
        mCurrentPrefix = mSdCardCache.read(CACHE_KEY_PREFIX);
        if (StringUtils.isNullOrWhiteSpacesOnly(mCurrentPrefix)) {
            mCurrentPrefix = DEFAULT_PREFIX;
        }
        // Example: the prefix www gives www/m_tf/trade/index.html.
        mCurrentUrl = getUrl(mCurrentPrefix);
    }

    /**
     * 根据前缀拼接交易首页Url
     */
    @NonNull
    public String getUrl(@NonNull final String prefix) {
        return prefix.trim().concat(RELATIVE_URL);
    }

    public static TradeHomePageUrlManager getInstance(@NonNull final Context context) {
        // Locking on the class makes concurrent first calls create only one instance. The context
        // matters only on that first call, and later calls ignore it.
        synchronized (TradeHomePageUrlManager.class) {
            if (sSingleton == null) {
                sSingleton = new TradeHomePageUrlManager(context);
            }
            return sSingleton;
        }
    }

    /**
     * 获取当前前缀
     */
    @NonNull
    public String getCurrentPrefix() {
        return mCurrentPrefix;
    }

    /**
     * 获取当前Url
     */
    @NonNull
    public String getCurrentUrl() {
        return mCurrentUrl;
    }

    /**
     * 判断前缀是否更改了
     */
    public boolean isPrefixChanged(@NonNull final String newPrefix) {
        // Example: with www stored, the argument " WWW " trims and matches without regard to case,
        // so this returns false.
        return !mCurrentPrefix.equalsIgnoreCase(newPrefix.trim());
    }

    /**
     * 前缀是否是默认情况
     */
    public boolean isPrefixDefault(@NonNull final String prefix) {
        return DEFAULT_PREFIX.equalsIgnoreCase(prefix.trim());
    }

    /**
     * 保存前缀到SdCard
     */
    public void save(@NonNull final String newPrefix) {
        // Trimming first keeps surrounding spaces out of the cached prefix, the URL and later
        // comparisons.
        mCurrentPrefix = newPrefix.trim();
        mCurrentUrl = getUrl(mCurrentPrefix);
        mSdCardCache.write(CACHE_KEY_PREFIX, mCurrentPrefix);
    }

    /**
     * 获取默认的前缀值
     */
    @NonNull
    public String getDefaultPrefix() {
        return DEFAULT_PREFIX;
    }
}
