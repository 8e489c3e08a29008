/*
 * Extends MineTest for its start, click, text and awaitStarted helpers, and walks one
 * pay-for-members flow from the member list to the bank-transfer screen. listIn finds the member
 * list anywhere under the root view. latestPopup reads the application's most recent popup window,
 * used for both the currency chooser and the payment popup.
 */
package com.vellatix.hyitong.teamleader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.mine.MineTest;

import org.junit.Test;

/** The leader pays for group members: amounts in a currency at its rate, a pay record, then the bank-transfer step (unpaid). */
public class PayForAnotherTest extends MineTest {

    /**
     * Depth-first search: returns the view itself if it is a ListView, otherwise the first
     * ListView found among its descendants, or null when there is none.
     */
    static ListView listIn(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void paidForMembersBecomeAPayRecordPayableByBankTransfer() {
        signIn();
        final PayForAnotherActivity pay = start(PayForAnotherActivity.class, null);
        // Waits until the list exists and holds at least two rows, since rows 0 and 1 are both
        // edited.
        await(() -> listIn(pay.findViewById(R.id.root)) != null && listIn(pay.findViewById(R.id.root)).getAdapter().getCount() >= 2);
        ListView list = listIn(pay.findViewById(R.id.root));
        // Rows are taken from the adapter and not from the list's children, so edits go to views
        // the adapter created.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("静静", text(first, R.id.ipfo_name_tv));
        click(pay, R.id.apfa_confirm_but);
        // Confirming with no amounts entered is refused with a toast.
        assertEquals("请选择代付成员", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // a pasted amount keeps two decimals
        ((android.widget.TextView) first.findViewById(R.id.ipfo_amount_et)).setText("1.2");
        ((android.widget.EditText) first.findViewById(R.id.ipfo_amount_et)).getText().append("34");
        // Appending "34" to "1.2" leaves "1.23": the field keeps at most two decimals and drops
        // the extra digit.
        assertEquals("1.23", text(first, R.id.ipfo_amount_et));
        ((android.widget.TextView) first.findViewById(R.id.ipfo_amount_et)).setText("100");
        // With only the first member's amount set to 100, one person counts, and the summary shows
        // the converted value 92.
        assertEquals("1", text(pay, R.id.apfa_total_person_tv));
        assertTrue(text(pay, R.id.list_text_tv), text(pay, R.id.list_text_tv).contains("折合人民币92元"));
        View second = list.getAdapter().getView(1, null, list);
        second.findViewById(R.id.ipfo_unit_stv).performClick();
        ((ListView) latestPopup().getContentView()).performItemClick(null, 1, 0);
        ((android.widget.TextView) second.findViewById(R.id.ipfo_amount_et)).setText("40");
        assertTrue(text(pay, R.id.list_text_tv), text(pay, R.id.list_text_tv).contains("100港币"));
        click(pay, R.id.apfa_confirm_but);
        await(() -> latestPopup() != null && latestPopup().isShowing());
        View popup = latestPopup().getContentView();
        // The payment popup shows the total with two decimals; the bank screen below shows the
        // same amount as 376.0.
        assertEquals("￥376.00", text(popup, R.id.ppl_amount_tv));
        // The balance option is hidden in this popup, so the bank option is chosen.
        assertEquals(View.GONE, popup.findViewById(R.id.ppl_balance_rb).getVisibility());
        ((RadioButton) popup.findViewById(R.id.ppl_bank_rb)).setChecked(true);
        popup.findViewById(R.id.ppl_confirm_but).performClick();
        Intent bank = awaitStarted(pay);
        assertEquals(PayinBankActivity.class.getName(), bank.getComponent().getClassName());
        // Builds the bank screen from the intent the payment popup fired, carrying the amount and
        // name shown there.
        PayinBankActivity transfer = start(PayinBankActivity.class, bank);
        assertEquals("代付充值", text(transfer, R.id.payin_bank_name_tv));
        assertEquals("￥376.0", text(transfer, R.id.payin_bank_amount_tv));
    }

    static PopupWindow latestPopup() {
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
