package com.vellatix.hyitong.teamleader.activity.maillist;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.AppTest;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Base of the clients area's tests: a signed-in member, and the lists, rows and dialogs the screens show. */
public abstract class ClientsTest extends AppTest {

    @Before
    public void signInMember() {
        signIn();
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(context(), screen)).setup().get();
    }

    /** Rows the list's adapter holds, headers and footers left out. */
    protected static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    protected static View row(ListView list, int position) {
        return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The name shown in each row of the list, awaited until the list holds the given name (or any, for null). */
    protected static String names(final ListView list, final int nameId, final String expected) {
        final StringBuilder names = new StringBuilder();
        await(() -> {
            names.setLength(0);
            for (int i = 0; i < rows(list); i++) names.append(text(row(list, i), nameId)).append(',');
            return expected == null ? names.length() > 0 : names.toString().contains(expected);
        });
        return names.toString();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static void awaitFinished(final Activity activity) {
        await(activity::isFinishing);
    }

    protected static Intent result(Activity activity) {
        awaitFinished(activity);
        return shadowOf(activity).getResultIntent();
    }
}
