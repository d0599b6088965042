package com.zalvidor.shentu;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zalvidor.shentu.wywst";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "3.20220630";
  public static final int VERSION_CODE = 3;
}
