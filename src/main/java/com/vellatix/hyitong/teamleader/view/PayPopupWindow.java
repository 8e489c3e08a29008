package com.vellatix.hyitong.teamleader.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.lxbase.PayType;
import com.vellatix.hyitong.teamleader.model.FinanceAccountModel;

import account.FinanceApi;
import app.util2.PreferenceUtils;

/**
 * The pay-method sheet: the amount to pay, the member's balance (loaded from the finance
 * account), a choice of WeChat, bank transfer or balance, and the confirm button
 * (R.id.ppl_confirm_but), whose click goes to the confirm listener (the paying screen).
 */
public class PayPopupWindow extends PopupWindow implements FinanceApi.FinanceCallback {

    private final RadioGroup payTypeGroup;
    private final TextView balanceText;
    private final View confirmButton;
    private double balance;

    public PayPopupWindow(Context context, float amount, int width, int height) {
        super(LayoutInflater.from(context).inflate(R.layout.com_pay_popup, null), width, height, true);
        View view = getContentView();
        payTypeGroup = (RadioGroup) view.findViewById(R.id.ppl_pay_type_group);
        balanceText = (TextView) view.findViewById(R.id.ppl_balance_tv);
        confirmButton = view.findViewById(R.id.ppl_confirm_but);
        setAmount(amount);
        view.findViewById(R.id.ppl_close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        new FinanceApi(this).loadFinanceAccount(PreferenceUtils.getString(context, "MEMBERID", ""));
    }

    /** The amount to pay, at the top of the sheet. */
    public void setAmount(float amount) {
        ((TextView) getContentView().findViewById(R.id.ppl_amount_tv)).setText(String.format("￥%.2f", amount));
    }

    /** Hides a pay type (R.id.ppl_*_rb) its caller does not handle; the balance goes with its type. */
    public void hide(int payTypeId) {
        getContentView().findViewById(payTypeId).setVisibility(View.GONE);
        if (payTypeId == R.id.ppl_balance_rb) balanceText.setVisibility(View.GONE);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }

    public void setActivity(View.OnClickListener activity) {
        setConfirmListener(activity);
    }

    /**
     * The chosen pay type's code (PayType), 0 when none is chosen.
     */
    public int getPayType() {
        switch (payTypeGroup.getCheckedRadioButtonId()) {
            case R.id.ppl_wechat_rb:
                return PayType.WECHATPAY.getCode();
            case R.id.ppl_bank_rb:
                return PayType.UNIONPAYCH.getCode();
            case R.id.ppl_balance_rb:
                return PayType.ACCOUNTBALANCE.getCode();
            default:
                return PayType.NONE.getCode();
        }
    }

    public double getBalance() {
        return balance;
    }

    @Override
    public void onFinanceAccount(String json) {
        FinanceAccountModel account = JSON.parseObject(json, FinanceAccountModel.class);
        if (account != null) {
            balance = account.getBalance();
            balanceText.setText(String.format("￥%.2f", balance));
        }
    }

    @Override
    public void onFinanceAccountError(String error) {
        balanceText.setText(error);
        getContentView().findViewById(R.id.ppl_balance_rb).setEnabled(false);
        if (payTypeGroup.getCheckedRadioButtonId() == R.id.ppl_balance_rb) payTypeGroup.clearCheck();
    }
}
