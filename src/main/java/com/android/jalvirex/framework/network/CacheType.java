package com.android.jalvirex.framework.network;

/**
 * 数据缓存的类型
 *
 */
public enum CacheType {

    /**
     * 内存命中，不更新网络数据
     */
    MEMORY_HIT_SKIP,

    /**
     * 内存命中，更新网络数据
     */
    MEMORY_HIT_UPDATE,

    /**
     * 文件命中，不更新网络数据
     */
    DISK_HIT_SKIP,

    /**
     * 文件命中，更新网络数据
     */
    DISK_HIT_UPDATE,
}
