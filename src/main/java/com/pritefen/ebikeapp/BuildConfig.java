package com.pritefen.ebikeapp;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.pritefen.ebikeapp";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1000232;
  public static final String VERSION_NAME = "2.3.4";
  public static final String[] UTSHooksClassArray = {"uts.sdk.modules.dyskEdriverUts.AppHookProxy" };
  public static final String OAK = "YOUR_OAK";
  public static final String UTSVersion = "32333438314433";
}
