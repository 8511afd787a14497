package com.raldarel.spider;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.raldarel.spider";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 40700;
  public static final String VERSION_NAME = "4.7.0.20240828";
}
