/*
 * Helps request runtime permissions. requestPermissions2 removes permissions already granted, then
 * either passes the rest to an optional PermissionRequest for a rationale step or asks the system
 * directly. It reports at once when nothing is missing. The request code and callback sit in
 * static fields, so only the latest request is remembered. The Activity must forward its result to
 * onRequestPermissionsResult, which checks the permissions again and calls onAllGranted or
 * onPartialDenied.
 */
package app.common;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public final class PermissionUtils {

    /**
     * Static, so a second request replaces the first one's callback before the first answer
     * arrives.
     */
    private static PermissionCallback callback;

    /**
     * -1 means no request yet. Results are ignored until requestPermissions2 stores a code.
     */
    private static int requestCode = -1;

    @TargetApi(Build.VERSION_CODES.M)
    public static void requestPermissions3(final Context context, final int requestCode,
                                           final String[] permissions,
                                           final PermissionCallback callback) {
        // Same as requestPermissions2 with no rationale step, so missing permissions always go
        // straight to the system dialog.
        requestPermissions2(context, requestCode, permissions, callback, null);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void requestPermissions2(final Context context, final int requestCode,
                                           final String[] permissions,
                                           final PermissionCallback callback,
                                           PermissionRequest request) {

        // Checked first because the system dialog, the rationale query and the rationale handler
        // all cast the context to Activity.
        if (!(context instanceof Activity)){
            throw new RuntimeException("Context must be an Activity");
        }

        PermissionUtils.requestCode=requestCode;
        PermissionUtils.callback=callback;

        String[] ungranted = filterUngranted(context, permissions);
        if (ungranted.length > 0) {
            // 1. 已经授权了一些权限，还缺少一些权限
            // 2. 拒绝过一次
            // 3. 选中了 don't ask again check box
            if (shouldShowRationale(context, ungranted) && request != null) {
                request.prepare(context, requestCode, ungranted);
            } else {
                ((Activity) context).requestPermissions(ungranted, requestCode);
            }
        } else {
            // Nothing is missing, so success is reported directly and no system result will
            // follow.
            if (callback != null) {
                callback.onAllGranted();
            }
        }
    }

    public static void onRequestPermissionsResult(Activity context, int requestCode,
                                                  String[] permissions,
                                                  int[] grantResults) {
        if (PermissionUtils.requestCode != -1 && requestCode == PermissionUtils.requestCode && callback != null) {
            // The outcome comes from the live permission state, not the result array. For example,
            // with two permissions where one was denied, onPartialDenied receives an array holding
            // that one.
            String[] ungranted = filterUngranted(context, permissions);
            if (ungranted.length > 0) {
                callback.onPartialDenied(ungranted);
            } else {
                callback.onAllGranted();
            }
        }
    }

    /**
     * 筛选出未授权的权限
     *
     * @param context     context
     * @param permissions permissions
     * @return 未授权的权限数组
     */
    private static String[] filterUngranted(final Context context, final String[] permissions) {
        List<String> ungranted = new ArrayList<>();

        for (String permission : permissions) {
            // Only PERMISSION_DENIED counts as missing. An empty input gives an empty array.
            if (ContextCompat.checkSelfPermission(context, permission)== PackageManager.PERMISSION_DENIED) {
                ungranted.add(permission);
            }
        }

        return ungranted.toArray(new String[ungranted.size()]);
    }

    /**
     * Returns true when every permission is granted. An empty list returns false.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        return permissions.length > 0 && filterUngranted(context, permissions).length == 0;
    }

    /**
     * 判断是否需要向用户解释权限用途，Android 6.0 以下始终返回 false
     *
     * @param context     context
     * @param permissions permissions
     * @return true if should  Show Rationale
     */
    private static boolean shouldShowRationale(final Context context, final String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        for (String permission : permissions) {
            // Stops at the first permission that needs a rationale.
            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rationale hook. prepare stores the context, request code and missing permissions and then
     * calls the subclass's onAllGranted. The subclass can later call requestPermissions4 to open
     * the system dialog with those stored values.
     */
    public static abstract class PermissionRequest {
        private Context context;
        private int requestCode;
        private String[] permissions;

        void prepare(final Context context, final int requestCode, final String[] permissions) {
            this.context = context;
            this.requestCode = requestCode;
            this.permissions = permissions;
            onAllGranted();
        }


        /**
         * Valid only after prepare has run, since context and permissions are still null before
         * then.
         */
        @TargetApi(Build.VERSION_CODES.M)
        public void requestPermissions4() {
            ((Activity) context).requestPermissions(permissions, requestCode);
        }

        protected abstract void onAllGranted();
    }

    public interface PermissionCallback {
        void onAllGranted();

        void onPartialDenied(String[] deniedPermissionArray);
    }
}
