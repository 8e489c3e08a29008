package com.vellatix.hyitong.teamleader.activity.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.AppTest;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Helpers of the "mine" tests: screens started as their callers start them, clicks, texts, toasts and dialogs. */
public abstract class MineTest extends AppTest {

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent == null ? new Intent(context(), type) : intent.setClass(context(), type)).setup().get();
    }

    /** Starts the screen the given one opened last, with the intent it put. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = awaitStarted(from);
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    protected static void awaitText(final Activity activity, final int id, final String expected) {
        try {
            await(() -> expected.equals(text(activity, id)));
        } catch (AssertionError e) {
            throw new AssertionError("\"" + expected + "\" awaited, shown: " + text(activity, id));
        }
    }

    protected static void awaitToast(final String expected) {
        try {
            await(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("toast \"" + expected + "\" awaited, last shown: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** The dialog shown last, once it shows a view with the given id. */
    protected static Dialog awaitDialog(final int id) {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    protected static void signInAs(String memberId) {
        signIn();
        app.util2.PreferenceUtils.putString(context(), "MEMBERID", memberId);
    }

    /** A click on a control that ignores taps within two seconds of the last one (CommonUtils.isRapidClick): the user waits. */
    protected static void calmClick(Activity activity, int id) {
        final long end = System.currentTimeMillis() + 2100;
        await(() -> System.currentTimeMillis() > end);
        click(activity, id);
    }
}
