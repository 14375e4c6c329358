package com.jalvirex.analytics;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.jalvirex.analytics";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    // Fields from default config.
    public static final String BUILD_TIME = "2018-01-27T155023";
    public static final long BUILD_TIME_LONG = 1517039423372L;
    public static final String FRAMWORK_VERSION = "2.1.2";
}
