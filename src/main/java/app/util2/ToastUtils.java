/*
 * Thin wrappers over Toast.makeText that show a message at once: the two-argument form uses
 * LENGTH_SHORT, showLongToast uses LENGTH_LONG, and the resource-id form resolves the text through
 * the context first.
 */
package app.util2;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示信息工具类
 */
public class ToastUtils {

    public static void showToast(Context context, String message) {
        showToast(context, message, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }

    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    public static void showLongToast(Context context, String message) {
        showToast(context, message, Toast.LENGTH_LONG);
    }
}
