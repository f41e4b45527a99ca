package com.welrofen.system.seafoodcitycanada;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.welrofen.system.seafoodcitycanada";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.7.2";
  public static final int VERSION_CODE = 120;
}
