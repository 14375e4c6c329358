/*
 * Two values choosing whether log output is shown or turned off.
 */
package com.jalvirex.analytics.logger;

public enum LogLevel {

    /**
     * 展示日志
     */
    FULL,

    /**
     * 关闭日志
     */
    NONE
}
