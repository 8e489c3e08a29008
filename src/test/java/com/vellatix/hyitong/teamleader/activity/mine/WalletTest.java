/*
 * Drives the wallet screens under Robolectric and checks every money move against the balance read
 * back from the server. The balance helper opens a new wallet screen on each call, so each read
 * reflects the operations before it. Withdrawal, transfer and remittance compare the balance
 * before and after, within 0.001. Recharge checks that the balance stays unchanged. Pay-password
 * dialogs are filled through payPassword, and saved cards are read through accounts, which waits
 * until the list has loaded or shows its no-data text.
 */
package com.vellatix.hyitong.teamleader.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.PayinBankActivity;
import com.vellatix.hyitong.teamleader.model.BillModel;

import app.util2.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The wallet: balance and spending, bills, withdrawal, transfer, recharge and remittance, all against the server's state. */
public class WalletTest extends MineTest {

    /**
     * Waits until the balance text is filled, so readers do not parse an empty string.
     */
    private static MyWalletActivity wallet() {
        final MyWalletActivity wallet = start(MyWalletActivity.class, null);
        await(() -> !text(wallet, R.id.wt_blance).isEmpty());
        return wallet;
    }

    /**
     * Opens a new wallet screen each time, so the value follows the server's state after earlier
     * steps.
     */
    private static double balance() {
        return Double.parseDouble(text(wallet(), R.id.wt_blance));
    }

    /** Types the payment password into the dialog the screen shows, and confirms. */
    private static void payPassword(String password) {
        // Waits for the dialog with edit_password each time, so a second call works after a
        // refused first try.
        Dialog dialog = awaitDialog(R.id.edit_password);
        ((TextView) dialog.findViewById(R.id.edit_password)).setText(password);
        dialog.findViewById(R.id.del_per_dia_save).performClick();
    }

    @Test
    public void billsListTheMembersPaymentsNewestFirstAndPagingEnds() {
        signIn();
        final MyBillActivity bills = next(wallet(), MyBillActivity.class, R.id.payInfo);
        final ListView list = bills.findViewById(R.id.xListView);
        // Waits for the O5001 bill, so the order checks run on the loaded list.
        await(() -> list.getAdapter() != null && names(list).contains("订单O5001消费"));
        List<String> names = names(list);
        // Newest first puts the commission settlement before the O5001 payment, and that before
        // the recharge.
        assertTrue(names.indexOf("佣金结算") < names.indexOf("订单O5001消费"));
        assertTrue(names.indexOf("订单O5001消费") < names.indexOf("账户充值"));
        bills.onLoadMore();
        // Advances the main looper by 600 ms, so work the load posted with a delay runs before the
        // toast is checked.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        awaitToast("没有新的数据啦");
    }

    /**
     * Collects bill titles in adapter order and skips items that are not BillModel.
     */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i) instanceof BillModel) names.add(((BillModel) list.getAdapter().getItem(i)).getPayRecordName());
        return names;
    }

    /** Opens the screen the wallet's row leads to. */
    private static <T extends android.app.Activity> T next(MyWalletActivity wallet, Class<T> type, int row) {
        calmClick(wallet, row);
        return next(wallet, type);
    }

    @Test
    public void withdrawalToABankCardLowersTheBalanceOnlyWithTheRightPassword() {
        signIn();
        double before = balance();
        final PutforwardOrTransferaccountsActivity amount = next(wallet(), PutforwardOrTransferaccountsActivity.class, R.id.payinCard);
        // Waits until tv_withDrawNum shows its 次 count, which means the screen's data has arrived.
        await(() -> text(amount, R.id.tv_withDrawNum).contains("次"));
        // (int) before + 1 always exceeds the balance: a balance of 250.75 gives 251.
        type(amount, R.id.ET_Amount, String.valueOf((int) before + 1));
        click(amount, R.id.Btn_Next);
        assertEquals("申请金额不能大于余额", ShadowToast.getTextOfLatestToast());
        type(amount, R.id.ET_Amount, "100");
        click(amount, R.id.Btn_Next);
        final PresentUnionPayInfoActivity card = next(amount, PresentUnionPayInfoActivity.class);
        assertEquals("100", text(card, R.id.withDrawalsMoney));
        // Waits until PAY_PASSWORD holds its marker before the form is submitted.
        await(() -> "PAY_PASSWORD".equals(PreferenceUtils.getString(context(), "PAY_PASSWORD", "")));
        calmClick(card, R.id.cardName);
        ListView banks = awaitDialog(R.id.dialog_listview_LV).findViewById(R.id.dialog_listview_LV);
        // Picks position 1, which the next line expects to be 工商银行.
        banks.performItemClick(null, 1, 1);
        assertEquals("工商银行", text(card, R.id.cardName));
        type(card, R.id.accountName, "林晓");
        type(card, R.id.cardAccount, "6222 0200 0011 2233");
        ((CheckBox) card.findViewById(R.id.withdraw_checkBox)).setChecked(true);
        calmClick(card, R.id.submitBtn);
        // A wrong password is refused with a toast, and then the right one is typed into the
        // dialog shown again.
        payPassword("000000");
        awaitToast("密码错误");
        payPassword("654321");
        WithdrawlsSuccessActivity done = next(card, WithdrawlsSuccessActivity.class);
        assertEquals("预计24小时以内到账", text(done, R.id.time));
        // The balance must drop by exactly the 100 requested.
        assertEquals(before - 100, balance(), 0.001);
    }

    @Test
    public void transferToAnotherMemberMovesTheAmountBetweenBalances() {
        signInAs("M1002");
        // Reads the receiver's balance as M1002 first, then signs back in as the sender.
        double receiverBefore = balance();
        signIn();
        double before = balance();
        final PutforwardOrTransferaccountsActivity amount = next(wallet(), PutforwardOrTransferaccountsActivity.class, R.id.payinCard);
        await(() -> text(amount, R.id.tv_withDrawNum).contains("次"));
        click(amount, R.id.LL_HaiYiTong_Check);
        type(amount, R.id.ET_Amount, "50");
        click(amount, R.id.Btn_Next);
        HaiYiTongTransferActivity account = next(amount, HaiYiTongTransferActivity.class);
        type(account, R.id.ET_account_numbe, "13700000000");
        click(account, R.id.Btn_confirm);
        awaitToast("用户不存在");
        // This number resolves to the member named 二号店, which the next screen shows.
        type(account, R.id.ET_account_numbe, "13900139000");
        click(account, R.id.Btn_confirm);
        final TransferApplicationActivity apply = next(account, TransferApplicationActivity.class);
        assertEquals("二号店", text(apply, R.id.user_name));
        assertEquals("50", text(apply, R.id.ET_transfer_amount));
        // Waits for the available amount and the stored pay-password marker before editing the
        // amount.
        await(() -> !text(apply, R.id.tAvailable_amount).isEmpty()
                && "PAY_PASSWORD".equals(PreferenceUtils.getString(context(), "PAY_PASSWORD", "")));
        // An emptied amount is refused at once.
        type(apply, R.id.ET_transfer_amount, "");
        click(apply, R.id.LL_submit);
        assertEquals("请输入正确的转账金额", ShadowToast.getTextOfLatestToast());
        type(apply, R.id.ET_transfer_amount, "50");
        click(apply, R.id.LL_submit);
        // 111111 is refused and the dialog is filled again with 654321.
        payPassword("111111");
        payPassword("654321");
        WithdrawlsSuccessActivity done = next(apply, WithdrawlsSuccessActivity.class);
        assertEquals("转账成功", text(done, R.id.tv_success));
        assertEquals(before - 50, balance(), 0.001);
        signInAs("M1002");
        // The receiver gains exactly the 50 the sender lost.
        assertEquals(receiverBefore + 50, balance(), 0.001);
    }

    @Test
    public void bankRechargeIsRecordedUnpaidAndLeavesTheBalance() {
        signIn();
        double before = balance();
        OnlineRechargeActivity ways = next(wallet(), OnlineRechargeActivity.class, R.id.payfromCard);
        click(ways, R.id.payin_bank);
        InLinePayActivity pay = next(ways, InLinePayActivity.class);
        calmClick(pay, R.id.inLine_Pay);
        assertEquals("充值金额不能为空", ShadowToast.getTextOfLatestToast());
        // A comma as the decimal mark is refused as a bad format.
        type(pay, R.id.inLine_Num, "12,5");
        calmClick(pay, R.id.inLine_Pay);
        assertEquals("您输入的格式有误", ShadowToast.getTextOfLatestToast());
        type(pay, R.id.inLine_Num, "50");
        calmClick(pay, R.id.inLine_Pay);
        Intent started = awaitStarted(pay);
        // The server's recharge record ID starts with R.
        assertTrue(started.getStringExtra("rechargeRecordID").startsWith("R"));
        // Starts the bank screen with the intent the pay screen produced, so it shows that
        // recharge.
        PayinBankActivity bank = start(PayinBankActivity.class, started);
        assertEquals("￥50", text(bank, R.id.payin_bank_amount_tv));
        // The recharge stays unpaid, so the balance must not change.
        assertEquals(before, balance(), 0.001);
    }

    @Test
    public void internationalRemittanceTakesAmountAndFeeUnlessTheBalanceIsShort() {
        signIn();
        double before = balance();
        InternationalremittanceActivity form = start(InternationalremittanceActivity.class, null);
        click(form, R.id.Btn_Submit);
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        // The whole part of the balance plus the fee exceeds the balance: with 250.75, 250 + 15 is
        // more than 250.75.
        type(form, R.id.ET_Amount, String.valueOf((int) before));
        int[] edits = {R.id.Jwsh_name, R.id.ET_Swifcode, R.id.ET_CorrespondentBank_name, R.id.ET_CorrespondentBank_address,
                R.id.ET_Account_numbers, R.id.ET_Account_name, R.id.ET_Phone, R.id.ET_Contact_info};
        // Appending each field's resource ID gives every field a distinct value.
        for (int id : edits) type(form, id, "Pacific Trading " + id);
        // Picks position 1 in both the region and the collection-account dialogs.
        for (int row : new int[]{R.id.LL_Select_NationalRegion, R.id.LL_Select_Collectionaccount}) {
            click(form, row);
            ((ListView) awaitDialog(R.id.dialog_listview_LV).findViewById(R.id.dialog_listview_LV)).performItemClick(null, 1, 1);
        }
        click(form, R.id.Btn_Submit);
        awaitToast("账户余额不足");
        type(form, R.id.ET_Amount, "100");
        click(form, R.id.Btn_Submit);
        awaitToast("提交成功，交易正在处理中");
        // 100 plus a fee of 15 gives the 115 taken.
        assertEquals(before - 115, balance(), 0.001);
    }

    /** The saved pay accounts GetAccountActivity lists, once loaded. */
    private static List<com.vellatix.hyitong.teamleader.model.AccountModel> accounts(final GetAccountActivity saved) {
        final ListView list = saved.findViewById(R.id.listview);
        final List<com.vellatix.hyitong.teamleader.model.AccountModel> found = new ArrayList<>();
        // Done once the adapter is set, even if empty, or once the no-data text shows; each pass
        // rebuilds found.
        await(() -> {
            found.clear();
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
                found.add((com.vellatix.hyitong.teamleader.model.AccountModel) list.getAdapter().getItem(i));
            return list.getAdapter() != null || "暂无历史账户".equals(text(saved, R.id.nodata_tv));
        });
        return found;
    }

    @Test
    public void savedCardFillsTheWithdrawalFormAndADeletedOneIsGone() {
        signIn();
        // Starts the withdrawal form directly: 97 plus a fee of 3 equals the 100 that can be
        // withdrawn.
        PresentUnionPayInfoActivity card = start(PresentUnionPayInfoActivity.class, new Intent()
                .putExtra("amount", "97").putExtra("serviceAmount", "3").putExtra("canWithdrawAmount", "100"));
        click(card, R.id.infoImg);
        Intent pick = awaitStarted(card);
        // Starts the picker with the intent the form tried to start, so its result can be handed
        // back.
        GetAccountActivity saved = start(GetAccountActivity.class, pick);
        ListView list = saved.findViewById(R.id.listview);
        int seeded = -1;
        List<com.vellatix.hyitong.teamleader.model.AccountModel> shown = accounts(saved);
        // Finds the seeded card's position, which may be anywhere in the list.
        for (int i = 0; i < shown.size(); i++) if ("6217000010001234567".equals(shown.get(i).getCardNumber())) seeded = i;
        assertTrue(seeded >= 0);
        list.performItemClick(null, seeded, seeded);
        org.robolectric.shadows.ShadowActivity result = org.robolectric.Shadows.shadowOf(saved);
        // Passes the picker's result code and intent back to the form as if the picker had
        // finished.
        org.robolectric.Shadows.shadowOf(card).receiveResult(pick, result.getResultCode(), result.getResultIntent());
        assertEquals("6217000010001234567", text(card, R.id.cardAccount));
        assertEquals("中国银行", text(card, R.id.cardName));
        GetAccountActivity again = start(GetAccountActivity.class, pick);
        accounts(again);
        ((ListView) again.findViewById(R.id.listview)).getAdapter().getView(seeded, null, list).findViewById(R.id.item_right).performClick();
        // The count must fall by exactly one from the first reading.
        await(() -> accounts(again).size() == shown.size() - 1);
        // A further fresh picker must no longer list the deleted card.
        for (com.vellatix.hyitong.teamleader.model.AccountModel left : accounts(start(GetAccountActivity.class, pick)))
            assertTrue(!"6217000010001234567".equals(left.getCardNumber()));
    }
}
