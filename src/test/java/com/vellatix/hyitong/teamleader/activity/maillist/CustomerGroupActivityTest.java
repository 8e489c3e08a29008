/*
 * Checks the group list's order count, spending and commission for the group 老客户, and that tapping
 * it starts CustomerGroupInfoActivity with the id G1. It then opens G1 directly and checks its
 * only member's masked phone and spending.
 */
package com.vellatix.hyitong.teamleader.activity.maillist;

import static org.junit.Assert.assertEquals;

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
        // Waits until 老客户 is listed; row 0 is that group.
        names(list, R.id.group_name, "老客户");
        View old = row(list, 0);
        assertEquals("订单数：2", text(old, R.id.group_order_number));
        assertEquals("消费金额：￥321.5", text(old, R.id.group_consumption_amount));
        assertEquals("分销提成 ￥25.8", text(old, R.id.group_shouyi_money));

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
        // The returned string is one name followed by a comma, so G1 holds exactly this member.
        assertEquals("陈静,", names(list, R.id.user_name, "陈静"));
        // The phone is shown with its middle four digits masked.
        assertEquals("136****6000", text(row(list, 0), R.id.user_phone));
        assertEquals("321.5", text(row(list, 0), R.id.user_consumption_amount));
    }
}
