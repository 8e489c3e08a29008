/*
 * Builds the push service permission name by appending the app's package name to a fixed prefix
 * string.
 */
package com.vellatix.hyitong.teamleader;

public final class PushConfig {
  /**
   * requires permission: <uses-permission
   * android:name="getui.permission.GetuiService.com.vellatix.hyitong.teamleader" />
   */
  public static final class PushPermissions {
    public static final String GETUI_PERMISSION = "getui.permission.GetuiService."
        + AppConstants.PACKAGE_NAME;
  }
}
