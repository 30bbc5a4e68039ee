package com.base.qrcodeimpl;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.base.qrcodeimpl";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "paid_taptap";
  public static final int VERSION_CODE = 106;
  public static final String VERSION_NAME = "1.0.6";
  public static final String SDK_TYPE = "13";
  @Deprecated
  public static final String APPLICATION_ID = "com.base.qrcodeimpl";
}
