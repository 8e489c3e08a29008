/*
 * Opens a client's orders with a title and a member ID. The test then finds the first pager page
 * through FragmentPagerAdapter's "android:switcher:<pager id>:<position>" tag and waits until that
 * page's list holds only O5003. The one-element array lets the lambda keep the fragment it found.
 */
package com.vellatix.hyitong.teamleader.activity.order;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.vellatix.hyitong.teamleader.R;

import java.util.Collections;

import org.junit.Test;

/** The client's orders, opened from the client's card with its title and member. */
public class OrderActivityTest extends OrdersBase {

    @Test
    public void clientsOrdersOpenUnderTheCallersTitle() {
        OrderActivity activity = start(OrderActivity.class, "title", "客户订单", "clientMemberID", "M1004");
        assertEquals("客户订单", text(activity, R.id.title_name));
        Fragment[] all = new Fragment[1];
        await(() -> (all[0] = activity.getSupportFragmentManager().findFragmentByTag(
                "android:switcher:" + R.id.server_viewPager + ":0")) != null && all[0].getView() != null);
        ListView list = (ListView) all[0].getView().findViewById(R.id.xListView);
        await(() -> orderIds(list).equals(Collections.singletonList("O5003")));
    }
}
