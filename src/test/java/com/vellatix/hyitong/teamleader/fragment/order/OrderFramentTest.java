/*
 * Exercises the main window's orders tab, found at tab index 2, against seeded orders O5001 to
 * O5003. Before each test the tab's fragment is looked up in the activity's fragment manager.
 * page() then switches the inner ViewPager and finds the child fragment by the tag the pager gives
 * it, and tab() takes that page's list. The tests cover newest-first order, search through a
 * result-returning search screen, per-status lists and empty text, load-more on an exhausted list,
 * row navigation extras, and cancelling.
 */
package com.vellatix.hyitong.teamleader.fragment.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.MainActivity;
import com.vellatix.hyitong.teamleader.activity.order.LookLogisticsActivity;
import com.vellatix.hyitong.teamleader.activity.order.MyOrderInfoActivity;
import com.vellatix.hyitong.teamleader.activity.order.OrdersBase;
import com.vellatix.hyitong.teamleader.activity.order.SearchOrderActivity;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** The main window's orders tab: one list per order status, searched, paged, and its row actions. */
public class OrderFramentTest extends OrdersBase {
    /**
     * Set by openOrdersTab before each test; every helper reads the tab through these fields.
     */
    private MainActivity main;
    private OrderFrament orders;

    @Before
    public void openOrdersTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(2);
        // The loop reassigns orders on each poll and keeps the last OrderFrament found; the
        // condition also requires its view, since page() reads from that view.
        await(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments())
                if (f instanceof OrderFrament) orders = (OrderFrament) f;
            return orders != null && orders.getView() != null;
        });
    }

    /** A status tab's page, once shown. */
    private View page(int index) {
        ((ViewPager) orders.getView().findViewById(R.id.server_viewPager)).setCurrentItem(index);
        // A one-element array lets the lambda store the fragment it finds, because a local
        // variable captured by a lambda must be effectively final.
        Fragment[] page = new Fragment[1];
        // The tag is built in the form "android:switcher:<pager id>:<index>", so for index 2 it
        // ends in ":2"; the page counts as shown only once it also has a view.
        await(() -> (page[0] = orders.getChildFragmentManager().findFragmentByTag(
                "android:switcher:" + R.id.server_viewPager + ":" + index)) != null && page[0].getView() != null);
        return page[0].getView();
    }

    private ListView tab(int index) {
        return (ListView) page(index).findViewById(R.id.xListView);
    }

    @Test
    public void allOrdersNewestFirstAndSearchNarrowsThem() {
        ListView list = tab(0);
        // O5003 must be present and listed before O5002. indexOf returns -1 for a missing id, so
        // the first check rules that case out before the order comparison.
        await(() -> orderIds(list).indexOf("O5003") >= 0 && orderIds(list).indexOf("O5003") < orderIds(list).indexOf("O5002"));

        orders.getView().findViewById(R.id.menu_bar_btn).performClick();
        // The search button starts SearchOrderActivity for a result; the request is kept so the
        // result can be handed back below.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SearchOrderActivity.class.getName(), request.intent.getComponent().getClassName());
        SearchOrderActivity search = Robolectric.buildActivity(SearchOrderActivity.class, request.intent).setup().get();
        search.findViewById(R.id.search_btn_menu).performClick();
        // An empty input is refused with a prompt.
        assertEquals("请输入搜索内容", toast());
        ((android.widget.EditText) search.findViewById(R.id.input_search)).setText(" 蓝莓 ");
        // The keyword is entered with spaces on each side, and the single expected match O5002
        // shows that the padding does not stop the search.
        search.findViewById(R.id.search_btn_menu).performClick();
        Intent result = shadowOf(search).getResultIntent();
        // Robolectric does not deliver the result by itself; receiveResult passes it to the main
        // window as if the search screen had returned.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, result);
        await(() -> orderIds(list).equals(Collections.singletonList("O5002")));
    }

    @Test
    public void statusTabsShowOnlyTheirOrdersOrTheirEmptyText() {
        ListView unpaid = tab(1);
        // The unpaid tab holds only O5003.
        await(() -> orderIds(unpaid).equals(Arrays.asList("O5003")));
        View toSend = page(2);
        // The to-send page has no orders and shows its empty text instead.
        await(() -> "没有待发货的订单哟".equals(text(toSend, R.id.nodata_tv)));
    }

    @Test
    public void loadMoreAsksTheNextPageAndKeepsTheRowsWhenItIsEmpty() {
        ListView list = tab(0);
        // At least three rows must be loaded first, so the count taken next includes the seeded
        // orders.
        await(() -> orderIds(list).size() >= 3);
        int shown = orderIds(list).size();
        // The adapter's last view is built and clicked, which the test uses to ask for the next
        // page.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        later();
        await(() -> "没有新的数据啦".equals(toast()));
        // An empty next page leaves the number of rows unchanged.
        assertEquals(shown, orderIds(list).size());
    }

    @Test
    public void aRowOpensTheOrderAndItsLookButtonTheTrack() {
        ListView list = tab(0);
        await(() -> row(list, "O5002") != null);
        row(list, "O5002").performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(MyOrderInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("O5002", detail.getStringExtra("orderID"));
        // The detail screen gets the order id and the "view" jump mode.
        assertEquals("view", detail.getStringExtra("jump"));
        row(list, "O5002").findViewById(R.id.bill_look).performClick();
        Intent track = shadowOf(main).getNextStartedActivity();
        assertEquals(LookLogisticsActivity.class.getName(), track.getComponent().getClassName());
        assertEquals("O5002", track.getStringExtra("orderID"));
    }

    @Test
    public void cancellingAnOrderIsSeenWhenTheListReloads() {
        ListView list = tab(0);
        await(() -> row(list, "O5001") != null);
        // Cancel is offered on O5001 before the click and hidden after the reload.
        View cancel = row(list, "O5001").findViewById(R.id.bill_cancle);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        cancel.performClick();
        await(() -> "取消订单成功".equals(toast()));
        // The row is fetched again inside the condition, because the reload may replace its view.
        await(() -> "已取消".equals(text(row(list, "O5001"), R.id.bill_Type)));
        assertEquals(View.GONE, row(list, "O5001").findViewById(R.id.bill_cancle).getVisibility());
    }
}
