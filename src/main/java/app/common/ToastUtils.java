package app.common;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.widget.TextViewCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.moor.imkf.utils.MoorUtils;

import java.lang.ref.WeakReference;

/**
 * 文件名: ToastUtils
 */
public final class ToastUtils {

    /**
     * Sentinel value: while messageColor equals it, no tint is applied to the toast background.
     */
    private static final int DEFAULT_COLOR = 0xFEFFFFFF;

    private static WeakReference<View> cachedView;
    private static int cachedLayoutId = -1;

    private static Toast toast;
    private static int gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
    private static int xOffset = 0;
    /**
     * This is 64 dp in pixels, rounded. At density 2.0 it is 64 * 2 + 0.5 = 128.5, cast to 128.
     */
    private static int yOffset = (int) (64 * MoorUtils.getApp().getResources().getDisplayMetrics().density + 0.5);
    private static int messageColor = DEFAULT_COLOR;
    /**
     * -1 means no background resource, and applyStyle then falls back to the tint, if one is set.
     */
    private static int backgroundResource = -1;
    private static int textColor = DEFAULT_COLOR;

    /**
     * Toasts may be requested from any thread. Creation and show always run on the main looper.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ToastUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Set the location at which the notification should appear on the screen.
     *
     * @param gravity   gravity
     * @param xOffset   The horizontal offset of Toast The increasing direction is right.
     * @param yOffset   The vertical offset of Toast The increasing direction is down.
     */
    public static void setGravity(final int gravity, final int xOffset, final int yOffset) {
        // These setters change static state that is read when a later toast runs, so they affect
        // every following toast.
        ToastUtils.gravity = gravity;
        ToastUtils.xOffset = xOffset;
        ToastUtils.yOffset = yOffset;
    }

    /**
     * Set the background color of Toast.
     *
     * @param messageColor The background color.
     */
    public static void setMessageColor(@ColorInt final int messageColor) {
        ToastUtils.messageColor = messageColor;
    }

    /**
     * Set the background resource of Toast.
     *
     * @param backgroundResource The background resource.
     */
    public static void setBackgroundResource(@DrawableRes final int backgroundResource) {
        ToastUtils.backgroundResource = backgroundResource;
    }

    /**
     * Set the color of text.
     *
     * @param textColor The color of text.
     */
    public static void setTextColor(@ColorInt final int textColor) {
        ToastUtils.textColor = textColor;
    }

    /**
     * Show the toast for a short period of time.
     *
     * @param message The message.
     */
    public static void showShort(@NonNull final CharSequence message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    /**
     * Show the toast for a short period of time.
     *
     * @param resId The resource id for message.
     */
    public static void showShort(@StringRes final int resId) {
        showResource(resId, Toast.LENGTH_SHORT);
    }

    /**
     * Show the toast for a short period of time.
     *
     * @param resId The resource id for message.
     * @param args  The args.
     */
    public static void showShort(@StringRes final int resId, final Object... args) {
        showFormatted(resId, Toast.LENGTH_SHORT, args);
    }

    /**
     * Show the toast for a short period of time.
     *
     * @param format The format.
     * @param args   The args.
     */
    public static void showShort(final String format, final Object... args) {
        showFormatted(format, Toast.LENGTH_SHORT, args);
    }

    /**
     * Show the toast for a long period of time.
     *
     * @param message The message.
     */
    public static void showLong(@NonNull final CharSequence message) {
        showToast(message, Toast.LENGTH_LONG);
    }

    /**
     * Show the toast for a long period of time.
     *
     * @param resId The resource id for message.
     */
    public static void showLong(@StringRes final int resId) {
        showResource(resId, Toast.LENGTH_LONG);
    }

    /**
     * Show the toast for a long period of time.
     *
     * @param resId The resource id for message.
     * @param args  The args.
     */
    public static void showLong(@StringRes final int resId, final Object... args) {
        showFormatted(resId, Toast.LENGTH_LONG, args);
    }

    /**
     * Show the toast for a long period of time.
     *
     * @param format The format.
     * @param args   The args.
     */
    public static void showLong(final String format, final Object... args) {
        showFormatted(format, Toast.LENGTH_LONG, args);
    }

    /**
     * Show custom toast for a short period of time.
     *
     * @param layoutId The layout id.
     * @return custom toast view
     */
    public static View showViewShort(@LayoutRes final int layoutId) {
        // When called on the main thread, the posted show runs after this returns, so the caller
        // can still fill in the returned view.
        View view = inflateView(layoutId);
        showView(view, Toast.LENGTH_SHORT);
        return view;
    }

    /**
     * Show custom toast for a long period of time.
     *
     * @param layoutId The layout id.
     * @return custom toast view
     */
    public static View showViewLong(@LayoutRes final int layoutId) {
        View view = inflateView(layoutId);
        showView(view, Toast.LENGTH_LONG);
        return view;
    }

    /**
     * Cancel the toast.
     */
    public static void cancel() {
        if (toast != null) {
            toast.cancel();
            // Cleared so that a later cancel does nothing.
            toast = null;
        }
    }

    private static void showResource(@StringRes final int resId, final int duration) {
        // getText(...).toString() drops any styled spans in the string resource.
        showToast(MoorUtils.getApp().getResources().getText(resId).toString(), duration);
    }

    private static void showFormatted(@StringRes final int resId, final int duration, final Object... args) {
        // Formatting uses the default locale.
        showToast(String.format(MoorUtils.getApp().getResources().getString(resId), args), duration);
    }

    private static void showFormatted(final String format, final int duration, final Object... args) {
        showToast(String.format(format, args), duration);
    }

    private static void showToast(final CharSequence message, final int duration) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Cancelling first keeps at most one toast from this class on screen.
                cancel();
                toast = Toast.makeText(MoorUtils.getApp(), message, duration);
                TextView tvMessage = toast.getView().findViewById(android.R.id.message);
                int originalColor = tvMessage.getCurrentTextColor();
                //Get rid of original text appearance.
                TextViewCompat.setTextAppearance(tvMessage, android.R.style.TextAppearance);
                // The text color is set after the appearance reset, which would otherwise override
                // it.
                tvMessage.setTextColor(textColor != DEFAULT_COLOR ? textColor : originalColor);
                applyStyle();
                toast.show();
            }
        });
    }

    private static void showView(final View view, final int duration) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                cancel();
                toast = new Toast(MoorUtils.getApp());
                toast.setView(view);
                toast.setDuration(duration);
                applyStyle();
                toast.show();
            }
        });
    }

    private static void applyStyle() {
        View view = toast.getView();
        // A background resource takes precedence. The tint is used only when no resource is set.
        if (backgroundResource != -1) {
            view.setBackgroundResource(backgroundResource);
        } else if (messageColor != DEFAULT_COLOR) {
            // SRC_IN keeps the shape of the existing background and recolours it.
            view.getBackground().setColorFilter(new PorterDuffColorFilter(messageColor, PorterDuff.Mode.SRC_IN));
        }
        toast.setGravity(gravity, xOffset, yOffset);
    }

    private static View inflateView(@LayoutRes final int layoutId) {
        View view;
        // Reuses the last inflated view for the same layout while it is still reachable. The weak
        // reference lets the view be collected once nothing else holds it.
        if (cachedLayoutId == layoutId && cachedView != null && (view = cachedView.get()) != null) {
            return view;
        }
        LayoutInflater inflate = (LayoutInflater) MoorUtils.getApp().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflate.inflate(layoutId, null);
        cachedView = new WeakReference<>(view);
        cachedLayoutId = layoutId;
        return view;
    }
}
