/*
 * Mobile carriers, each paired with a Chinese description; UN_KNOW's description marks an
 * undefined carrier.
 */
package com.jalvirex.analytics.utils;

public enum  NetWorkAgent {

    CHINA_MOBILE("中国移动"),
    CHINA_UNICOM("中国联通"),
    CHINA_TELECOM("中国电信"),
    CHINA_RAILCOM("中国铁通"),
    UN_KNOW("未定义的");

    private String description;

    NetWorkAgent(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
