package com.vellatix.hyitong.teamleader.activity.order;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.AppTest;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.model.OrderListModel;

import app.util2.PreferenceUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Helpers of the order tests: the seeded member signed in, screens started with their callers' extras, rows read as shown. */
public abstract class OrdersBase extends AppTest {

    @Before
    public void signInMember() {
        signIn();
        // LoginActivity keeps the member's avatar too; a sent message shows it.
        PreferenceUtils.putString(context(), "MemberImgURL", "member/M1001.png");
    }

    /** Starts the screen with extras given as name, value pairs. */
    protected static <T extends Activity> T start(Class<T> type, String... extras) {
        Intent intent = new Intent(context(), type);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Lets delayed posts (the list's 500 ms pull delay) run. */
    protected static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** The order rows the list shows, as its adapter draws them. */
    protected static List<View> rows(ListView list) {
        List<View> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++)
            if (adapter.getItem(i) instanceof OrderListModel) rows.add(adapter.getView(i, null, list));
        return rows;
    }

    protected static List<String> orderIds(ListView list) {
        List<String> ids = new ArrayList<>();
        for (View row : rows(list)) ids.add(text(row, R.id.bill_Code));
        return ids;
    }

    protected static View row(ListView list, String orderId) {
        for (View row : rows(list)) if (orderId.equals(text(row, R.id.bill_Code))) return row;
        return null;
    }
}
