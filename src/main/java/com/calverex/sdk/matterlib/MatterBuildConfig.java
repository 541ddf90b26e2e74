/*
 * Fixed build constants: debug off, release build type, and the library's package name.
 */
package com.calverex.sdk.matterlib;

/** Build-time constants of the library. */
public final class MatterBuildConfig {

  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.calverex.sdk.matterlib";

  public static final String BUILD_TYPE = "release";
}
