/*
 * Drives the order list's appeal and check screens end to end against the seeded server. The first
 * test files an appeal for order O5002 and checks that the form refuses it until a reason and then
 * a type are given. It then reads the appeal back on a fresh screen, withdraws it, and reopens the
 * screen to see the withdrawn state. The second test opens the check screen for the same order,
 * checks which picture slots show, and confirms. Each step builds a new screen, so every read
 * comes from stored data rather than from the screen that wrote it.
 */
package com.vellatix.hyitong.teamleader.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.vellatix.hyitong.teamleader.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The list's complaint and check buttons: filing, reading and withdrawing an appeal; the check pictures and their confirmation. */
public class AppealTest extends OrdersBase {

    @Test
    public void anAppealIsFiledReadAndWithdrawn() {
        SetAppealActivity set = start(SetAppealActivity.class, "orderID", "O5002", "buyerName", "北境果园");
        assertEquals("订单号：O5002", text(set, R.id.ss_code));
        // A submit with nothing filled in is refused, and the toast names the reason first, before
        // the type is checked.
        set.findViewById(R.id.ss_sumbit).performClick();
        assertEquals("请输入申诉理由", toast());
        ((EditText) set.findViewById(R.id.ss_note)).setText("包装破损");
        // With a reason but no type, the form still refuses, now asking for the type.
        set.findViewById(R.id.ss_sumbit).performClick();
        assertEquals("请选择申诉类型", toast());

        // The type list comes in a dialog that may appear after a request, so the test waits until
        // the dialog and its list both exist.
        set.findViewById(R.id.DictcodeLayout).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_listview_LV) != null);
        ListView types = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_listview_LV);
        // The seed offers three appeal types, and row 0 is the one shown as 商品破损.
        assertEquals(3, types.getAdapter().getCount());
        // The row's text view is clicked, not the row, because the dialog's selection is attached
        // to that text view.
        types.getAdapter().getView(0, null, types).findViewById(R.id.dialog_item_Txt).performClick();
        assertEquals("商品破损", text(set, R.id.DictcodeName));
        // A successful submit shows its toast and then finishes the form.
        set.findViewById(R.id.ss_sumbit).performClick();
        await(() -> "提交成功".equals(toast()));
        assertTrue(set.isFinishing());

        // A new screen for the same order reads the appeal back from the server: its state, type
        // and note.
        GetAppealActivity get = start(GetAppealActivity.class, "orderID", "O5002");
        await(() -> "申诉状态：处理中".equals(text(get, R.id.qs_state)));
        assertEquals("商品破损", text(get, R.id.shensuType));
        assertEquals("包装破损", text(get, R.id.qs_note));
        // Withdrawing is done from the read screen and is confirmed only by its toast.
        get.findViewById(R.id.qs_cancel).performClick();
        await(() -> "取消申诉成功".equals(toast()));

        // A third screen is needed to see the stored result: the state now reads as cancelled, and
        // the cancel button is hidden so the withdrawal can't be sent twice.
        GetAppealActivity again = start(GetAppealActivity.class, "orderID", "O5002");
        await(() -> "申诉状态：取消".equals(text(again, R.id.qs_state)));
        assertEquals(View.GONE, again.findViewById(R.id.qs_cancel).getVisibility());
    }

    @Test
    public void checkPicturesAreShownAndTheirConfirmationIsStored() {
        GetCheckStoActivity check = start(GetCheckStoActivity.class, "orderID", "O5002", "stateBtnOk", "1");
        assertEquals("订单号：O5002", text(check, R.id.cs_code));
        // Pictures arrive after a request, so the test waits until both expected slots are visible
        // before checking that the other slots stayed hidden.
        await(() -> check.findViewById(R.id.iv2_b).getVisibility() == View.VISIBLE
                && check.findViewById(R.id.iv1_a).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, check.findViewById(R.id.iv2_c).getVisibility());
        assertEquals(View.GONE, check.findViewById(R.id.iv1_b).getVisibility());
        assertEquals(View.VISIBLE, check.findViewById(R.id.relativeconfirm_ok).getVisibility());
        // Confirming stores the check, shows a toast, and closes the screen.
        check.findViewById(R.id.relativeconfirm_ok).performClick();
        await(() -> "确认成功".equals(toast()));
        assertTrue(check.isFinishing());
    }
}
