// Stand-in for com.moor.imkf.utils.MoorUtils (7moor customer-service IM SDK, not served): gives the
// running Application.
package com.moor.imkf.utils;

import android.app.Application;

public class MoorUtils {

    public static Application getApp() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no application yet", e);
        }
    }
}
