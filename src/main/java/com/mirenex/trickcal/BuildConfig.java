package com.mirenex.trickcal;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.bilibili.trickcal";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 13009;
  public static final String VERSION_NAME = "1.3.0";
}
