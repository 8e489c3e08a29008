/*
 * Drives the customer-group screens under Robolectric: the groups list shows each group's order
 * count, spending and commission, and a row click opens the member screen for that group. The
 * member screen lists each member with a masked phone and their spending. The last test checks the
 * result the member screen sets on Back: it stays RESULT_OK once an add screen returned OK, even
 * after later edit and add screens come back cancelled. Each test starts its activity with the
 * inherited start and reads rows through row, text and names.
 */
package com.vellatix.hyitong.teamleader.activity.maillist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.vellatix.hyitong.teamleader.R;

import org.junit.Test;

/** The client groups with their members' figures, and a group's members. */
public class CustomerGroupActivityTest extends ClientsTest {

    @Test
    public void showsEachGroupsFiguresAndOpensAGroup() {
        CustomerGroupActivity screen = start(CustomerGroupActivity.class, new Intent());
        ListView list = screen.findViewById(R.id.public_LV);
        // Used here only for its check that a group_name row reads 老客户; the returned text is
        // ignored, unlike in the member test.
        names(list, R.id.group_name, "老客户");
        View old = row(list, 0);
        assertEquals("订单数：2", text(old, R.id.group_order_number));
        assertEquals("消费金额：￥321.5", text(old, R.id.group_consumption_amount));
        assertEquals("分销提成 ￥25.8", text(old, R.id.group_shouyi_money));

        // The first row must start CustomerGroupInfoActivity with the group's ID, G1, under the
        // customerGroupID extra.
        old.performClick();
        Intent group = awaitStarted(screen);
        assertEquals(CustomerGroupInfoActivity.class.getName(), group.getComponent().getClassName());
        assertEquals("G1", group.getStringExtra("customerGroupID"));
    }

    @Test
    public void aGroupShowsItsMembersWithTheirFigures() {
        CustomerGroupInfoActivity screen = start(CustomerGroupInfoActivity.class,
                new Intent().putExtra("customerGroupID", "G1").putExtra("customerGroupName", "老客户"));
        ListView list = screen.findViewById(R.id.public_LV);
        // The expected text shows that names joins each matching row's name with a trailing comma,
        // so G1 lists exactly this one member.
        assertEquals("陈静,", names(list, R.id.user_name, "陈静"));
        // The phone is expected masked, with the middle four digits shown as asterisks.
        assertEquals("136****6000", text(row(list, 0), R.id.user_phone));
        assertEquals("321.5", text(row(list, 0), R.id.user_consumption_amount));
    }

    /** A client added here is reported to the groups list on Back, though the add and edit screens were opened and left since. */
    @Test
    public void anAddStaysReportedAfterLaterScreensAreLeftUnsaved() {
        CustomerGroupInfoActivity screen = start(CustomerGroupInfoActivity.class,
                new Intent().putExtra("customerGroupID", "G1").putExtra("customerGroupName", "老客户"));
        ListView list = screen.findViewById(R.id.public_LV);
        names(list, R.id.user_name, "陈静");
        screen.findViewById(R.id.submit_add_customer).performClick();
        // The add screen is answered RESULT_OK with no data; this is the change that must still be
        // reported on Back.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, null);
        row(list, 0).performClick();
        // The edit screen from the first row and a second add screen both come back cancelled, and
        // neither may reset the earlier OK.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        screen.findViewById(R.id.submit_add_customer).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        screen.findViewById(R.id.menu_bar_back).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
