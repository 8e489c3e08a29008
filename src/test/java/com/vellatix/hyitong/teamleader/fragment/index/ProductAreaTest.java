package com.vellatix.hyitong.teamleader.fragment.index;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vellatix.hyitong.teamleader.AppTest;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.MainActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;

/** Helpers of the product, search and warehouse screens' tests: starting screens as the app does, reading their lists. */
public abstract class ProductAreaTest extends AppTest {

    /** Starts the screen an intent names, as the app started it. */
    @SuppressWarnings("unchecked")
    protected static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static Activity open(Class<? extends Activity> type, Intent intent) throws Exception {
        return open(intent.setClass(context(), type));
    }

    /** The signed-in main window, on its home tab. */
    protected static MainActivity home() {
        signIn();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Clicks a view of the home tab and opens the screen it starts. */
    protected static Activity openFromHome(int viewId) throws Exception {
        MainActivity main = home();
        main.findViewById(viewId).performClick();
        return open(awaitStarted(main));
    }

    /** From here on, article searches fail as they do offline. */
    protected static void failArticleSearches() {
        OkHttpUtils.initClient(OkHttpUtils.getOkHttpClient().newBuilder().addInterceptor(chain -> {
            if (chain.request().url().encodedPath().endsWith("searchEmployeeNotes")) throw new IOException("offline");
            return chain.proceed(chain.request());
        }).build());
    }

    /** The activity's fragment of the given type. */
    protected static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments())
            if (type.isInstance(fragment)) return type.cast(fragment);
        throw new AssertionError("no " + type.getSimpleName());
    }

    protected static View fragmentView(Activity activity, Class<? extends Fragment> type) {
        return fragment(activity, type).getView();
    }

    protected static ListView list(View root) {
        return (ListView) root.findViewById(R.id.public_LV);
    }

    protected static ListView list(Activity screen) {
        return list(screen.getWindow().getDecorView());
    }

    /** A property of each item the list shows (read from its model). */
    protected static List<String> items(ListView list, String key) {
        List<String> values = new ArrayList<>();
        Adapter adapter = list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++)
            values.add(((JSONObject) JSON.toJSON(adapter.getItem(i))).getString(key));
        return values;
    }

    /** Awaits the list showing exactly these values of the property, in this order. */
    protected static void assertItems(final ListView list, final String key, String... expected) {
        final List<String> wanted = Arrays.asList(expected);
        try {
            await(() -> wanted.equals(items(list, key)));
        } catch (AssertionError e) {
            assertEquals(wanted, items(list, key));
            throw e;
        }
    }

    /** Awaits a flag of the screen's own (set again when its request is answered). */
    protected static void awaitFlag(final Object screen, String name) throws Exception {
        final java.lang.reflect.Field flag = screen.getClass().getDeclaredField(name);
        flag.setAccessible(true);
        await(() -> flag.getBoolean(screen));
    }

    /** Clicks the view of the list's row that shows the item at the position. */
    protected static void clickInRow(ListView list, int position, int viewId) {
        Adapter adapter = list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        View row = adapter.getView(position, null, list);
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
    }
}
