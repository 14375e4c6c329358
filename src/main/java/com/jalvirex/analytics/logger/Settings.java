package com.jalvirex.analytics.logger;

/**
 * Printer 的输出设置：日志级别。
 */
public final class Settings {

    private LogLevel logLevel = LogLevel.FULL;

    public LogLevel getLogLevel() {
        return logLevel;
    }

    public Settings logLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
        return this;
    }
}
