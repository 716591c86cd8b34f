package com.prirolia.system;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.prirolia.system";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "VanhiSystem";
  public static final int VERSION_CODE = 10060;
  public static final String VERSION_NAME = "1.2.38";
}
