/*
 * Tests that start the two order-detail activities with an order ID, wait for the bill fields and
 * message lists to fill, then post messages by typing into the input and clicking send. The
 * private helpers comments and send work on any activity: send fills R.id.mes_talk and clicks
 * R.id.Btn_sendmessage, and comments reads back each list row's comment. A message counts as
 * stored only when a second instance of the same activity, started for the same order, shows it
 * too.
 */
package com.vellatix.hyitong.teamleader.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.model.LeaeMessageModel;

import app.util2.PreferenceUtils;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The order's details with its messages: the one thread of MyOrderInfoActivity, the two of DistributorOrderInfoActivity. */
public class OrderInfoTest extends OrdersBase {

    /**
     * Reads whatever adapter the list holds now and returns each row's comment in adapter order. A
     * list with no adapter yet gives an empty list, so the helper can sit inside an await
     * condition before data arrives. Each item is cast to LeaeMessageModel.
     */
    private static List<String> comments(Activity activity, int listId) {
        List<String> comments = new ArrayList<>();
        ListAdapter adapter = ((ListView) activity.findViewById(listId)).getAdapter();
        // The adapter null check is part of the loop condition, so nothing is dereferenced before
        // the adapter is set.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++)
            comments.add(((LeaeMessageModel) adapter.getItem(i)).getComment());
        return comments;
    }

    /**
     * The click goes through the activity's own send listener, so its checks, such as the
     * empty-message toast, run as they do in use.
     */
    private static void send(Activity activity, String comment) {
        ((EditText) activity.findViewById(R.id.mes_talk)).setText(comment);
        activity.findViewById(R.id.Btn_sendmessage).performClick();
    }

    @Test
    public void myOrderInfoShowsTheOrderAndKeepsALeftMessage() {
        // The "jump" extra is "view" here and "message" in the scroll test; both tests use the
        // seeded order O5001.
        MyOrderInfoActivity info = start(MyOrderInfoActivity.class, "orderID", "O5001", "jump", "view");
        // Both conditions are awaited together, so the assertions below run only after the bill
        // and the message list are filled.
        await(() -> "O5001".equals(text(info, R.id.bill_Code)) && comments(info, R.id.mes_lv).contains("请尽快发货，谢谢"));
        assertEquals("海源优选", text(info, R.id.bill_Buyer));
        assertEquals("共1件商品      合计：", text(info, R.id.bill_totalnum));
        assertEquals("￥168.0", text(info, R.id.bill_totalprice));

        // An empty message is refused with a toast; the next send checks that a non-empty one
        // reaches the list.
        send(info, "");
        assertEquals("留言信息不能为空", toast());
        send(info, "请确认收货地址");
        await(() -> comments(info, R.id.mes_lv).contains("请确认收货地址"));

        // A fresh instance reloads the messages, so finding the new comment here shows it was kept
        // and not only appended to the first screen's list.
        MyOrderInfoActivity again = start(MyOrderInfoActivity.class, "orderID", "O5001", "jump", "view");
        await(() -> comments(again, R.id.mes_lv).contains("请确认收货地址"));
    }

    @Test
    public void myOrderInfoOpenedForItsMessagesScrollsWithoutAFault() {
        // Standard error is redirected into a buffer while the screen starts and loads, and
        // restored in finally even if an await fails, so later tests print normally. A
        // NullPointerException printed as a logged trace, not thrown, still fails the test, and
        // the captured output becomes the failure message.
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream err = System.err;
        System.setErr(new PrintStream(printed, true));
        try {
            MyOrderInfoActivity info = start(MyOrderInfoActivity.class, "orderID", "O5001", "jump", "message");
            await(() -> comments(info, R.id.mes_lv).contains("请尽快发货，谢谢"));
            later();
        } finally {
            System.setErr(err);
        }
        assertFalse(printed.toString(), printed.toString().contains("NullPointerException"));
    }

    @Test
    public void distributorOrderInfoKeepsItsTwoThreadsApart() {
        DistributorOrderInfoActivity info = start(DistributorOrderInfoActivity.class, "orderID", "O5002");
        // Both the buyers' list view and its adapter are awaited before sending, so comments()
        // below reads a populated list.
        await(() -> "O5002".equals(text(info, R.id.bill_Code)) && info.findViewById(R.id.mes_buyers_lv) != null
                && ((ListView) info.findViewById(R.id.mes_buyers_lv)).getAdapter() != null);
        assertEquals("陆运", text(info, R.id.bill_channel));
        // Sent before rel_buyer is clicked, this message is expected only in the mes_buyers_lv
        // thread.
        send(info, "供应商请尽快发货");
        await(() -> comments(info, R.id.mes_buyers_lv).contains("供应商请尽快发货"));
        // Clicking rel_buyer switches sending to the other thread, which is shown in mes_lv.
        info.findViewById(R.id.rel_buyer).performClick();
        // a member without an avatar (none saved at sign-in) sends too
        PreferenceUtils.putString(context(), "MemberImgURL", null);
        send(info, "买家您好，已催发货");
        await(() -> comments(info, R.id.mes_lv).contains("买家您好，已催发货"));

        // In the reopened screen each message must sit in its own list; the two assertFalse checks
        // catch a message that leaks into the other thread.
        DistributorOrderInfoActivity again = start(DistributorOrderInfoActivity.class, "orderID", "O5002");
        await(() -> comments(again, R.id.mes_lv).contains("买家您好，已催发货")
                && comments(again, R.id.mes_buyers_lv).contains("供应商请尽快发货"));
        assertFalse(comments(again, R.id.mes_lv).contains("供应商请尽快发货"));
        assertFalse(comments(again, R.id.mes_buyers_lv).contains("买家您好，已催发货"));
    }
}
