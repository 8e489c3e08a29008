/*
 * Screen measurement helpers. getScreenSize keeps one static Point that only grows, while the
 * width and height getters read the current display metrics on every call. getStatusBarHeight
 * measures once, from the visible frame of an Activity or from a system dimension resource, and
 * caches the result statically.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Field;

public class ScreenUtils {

    private static int statusBarHeight;
    /**
     * One shared Point is returned by reference, so callers all see later updates to it.
     */
    private static final Point screenSize = new Point();

    /**
     * 获取手机屏幕大小
     */
    public static Point getScreenSize(Activity activity) {

        // A null activity gets the last known size, which is (0,0) if nothing has been measured
        // yet.
        if (activity == null) {
            return screenSize;
        }
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            Display display = wm.getDefaultDisplay();
            if (display != null) {
                display.getMetrics(metrics);
                int w = metrics.widthPixels;
                int h = metrics.heightPixels;
                // Both dimensions are replaced when either one is larger. For example, a stored
                // (1080,1920) becomes (1920,1080) after rotation.
                if (w * h > 0 && (w > screenSize.x || h > screenSize.y)) {
                    screenSize.set(w, h);
                }
            }
        }
        return screenSize;
    }

    /**
     * 屏幕宽度(像素)
     */
    public static int getScreenWidth(Context context) {
        // Reads the current configuration, so unlike getScreenSize this follows rotation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度(像素)
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {

        // Cached once positive. The top of the visible frame equals the status bar height while
        // the bar is shown; context must be an Activity for the cast.
        if (statusBarHeight <= 0) {
            Rect frame = new Rect();
            ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            statusBarHeight = frame.top;
        }

        // Falls back to reflection on the system dimen resource; if that fails, the error is
        // printed and 0 is returned.
        if (statusBarHeight <= 0 ) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = context.getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }
}
