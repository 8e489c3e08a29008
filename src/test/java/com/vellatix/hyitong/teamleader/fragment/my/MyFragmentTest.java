/*
 * Tests the main window's tab 4 under two members. The default member's balance, supplier and
 * invite code are checked before the wallet row is followed. M1004, who has no supplier, goes
 * through the invite-code dialogs until the supplier name shows as pending review. Both tests wait
 * for text to appear before asserting, because the values arrive from requests after the window is
 * set up.
 */
package com.vellatix.hyitong.teamleader.fragment.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.MainActivity;
import com.vellatix.hyitong.teamleader.activity.mine.MineTest;
import com.vellatix.hyitong.teamleader.activity.mine.MyWalletActivity;

import android.app.Dialog;
import android.widget.TextView;

import app.util2.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The main window's mine tab: the member, the supplier, the balance, and the rows leading to the mine screens. */
public class MyFragmentTest extends MineTest {

    @Test
    public void mineTabShowsTheMemberSupplierAndBalanceAndOpensTheWallet() {
        signIn();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(4);
        // Both fields are filled by requests, so the test waits until neither is empty before
        // reading them.
        await(() -> !text(main, R.id.user_amount).isEmpty() && !text(main, R.id.tv_supplier_name).isEmpty());
        assertEquals("邀请码：M1001", text(main, R.id.tv_invite_code));
        assertEquals("海源优选", text(main, R.id.tv_supplier_name));
        assertTrue(Double.parseDouble(text(main, R.id.user_amount)) > 0);
        main.findViewById(R.id.ll_my_wallet).performClick();
        MyWalletActivity wallet = next(main, MyWalletActivity.class);
        // The wallet's balance has to end up equal to the tab's balance text.
        awaitText(wallet, R.id.wt_blance, text(main, R.id.user_amount));
        // spending: the seed's consumption bills of M1001
        assertEquals("219.5", text(wallet, R.id.wt_cost));
    }

    @Test
    public void memberWithoutSupplierJoinsOneByItsInviteCodePendingReview() {
        signInAs("M1004");
        ActivityController<MainActivity> window = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity main = window.get();
        main.selectTab(4);
        // For this member the stored supplierID becomes the four-letter text null, which shows
        // that the tab's data has loaded.
        await(() -> "null".equals(PreferenceUtils.getString(context(), "supplierID", "")));
        assertEquals("", text(main, R.id.tv_supplier_name));
        main.findViewById(R.id.tv_supplier_name).performClick();
        // On the first dialog the cancel button leads on to the dialog where the invite code is
        // typed.
        awaitDialog(R.id.del_per_dia_cancel).findViewById(R.id.del_per_dia_cancel).performClick();
        Dialog code = awaitDialog(R.id.et_dialog_content);
        ((TextView) code.findViewById(R.id.et_dialog_content)).setText("S3003");
        code.findViewById(R.id.del_per_dia_sure).performClick();
        await(() -> ((TextView) awaitDialog(R.id.dialog_content).findViewById(R.id.dialog_content)).getText().toString()
                .startsWith("您已成为“北境果园”的品牌推广店长"));
        // The pending supplier name is only expected after the window has been paused and resumed.
        window.pause().resume();
        awaitText(main, R.id.tv_supplier_name, "北境果园（待审核）");
    }
}
