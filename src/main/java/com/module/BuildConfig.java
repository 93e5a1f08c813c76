package com.module;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.module";
  public static final String BUILD_TYPE = "release";
  public static final String ACCOUNT_NAME = "SMInfo";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
