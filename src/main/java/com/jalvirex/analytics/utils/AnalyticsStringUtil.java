package com.jalvirex.analytics.utils;

import java.util.UUID;

/**
 * 统计模块的字符串工具
 */
public final class AnalyticsStringUtil {

    private AnalyticsStringUtil() {
    }

    /**
     * @return 32 位随机 UUID（去掉横线），用作会话 sid
     */
    public static String get32UUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
