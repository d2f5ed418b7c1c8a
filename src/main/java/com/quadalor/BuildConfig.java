package com.quadalor;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.skycall.oem";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "App2_sky";
  public static final int VERSION_CODE = 5809;
  public static final String VERSION_NAME = "5.8.9";
}
