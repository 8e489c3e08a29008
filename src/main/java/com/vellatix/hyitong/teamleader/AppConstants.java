package com.vellatix.hyitong.teamleader;

/**
 * PACKAGE_NAME also forms the push permission name in PushConfig, so the two must stay in step.
 */
public final class AppConstants {
  /** Whether the build type is debug */
  public static final boolean DEBUG = false;

  /** App Package name */
  public static final String PACKAGE_NAME = "com.vellatix.hyitong.teamleader";

  /** Build Type of the app, note that this value is set to String value */
  public static final String BUILD_TYPE = "release";

  /** Flavor used to build this apk */
  public static final String FLAVOR = "";

  /** App Version Code */
  public static final int VERSION_CODE = 5;

  /** App Version name */
  public static final String VERSION_NAME = "1.1.5";
}
