/*
 * Returns fixed build facts: the package name, a release build with debug off, version code 33 and
 * version name 1.0.8.
 */
package com.dorsalix.gel.Tools;

public final class BuildInfo {
  public static String getPackageName() {
    return "com.dorsalix.gel";
  }

  public static boolean isDebug() {
    return false;
  }

  public static String getBuildType() {
    return "release";
  }

  public static int getVersionCode() {
    return 33;
  }

  public static String getVersionName() {
    return "1.0.8";
  }
}
