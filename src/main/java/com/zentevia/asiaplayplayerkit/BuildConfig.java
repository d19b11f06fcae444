package com.zentevia.asiaplayplayerkit;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.zentevia.asiaplayplayerkit";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "zentevia";
  public static final int PLAYER_VERSION_CODE = 50;
  public static final String PLAYER_VERSION_NAME = "3.3.0";
  public static final java.lang.String EXO_VERSION = "2.16.1";
}
