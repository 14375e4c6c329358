package com.caldalor.gcs;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean DEBUGABLE = false;
  public static final String APPLICATION_ID = "com.caldalor.gcs";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "yingyong";
  public static final int VERSION_CODE = 102;
  public static final String VERSION_NAME = "V2.9.2";
}
