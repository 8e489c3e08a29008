package com.vellatix.hyitong.teamleader.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;

import org.apache.commons.lang3.StringUtils;

/**
 * The bank-transfer step of a recharge or a payment for others: shows what is paid ("name"), the
 * amount, and the recharge record number ("rechargeRecordID", with the order or serial number
 * "orderId" when there is one) that the transfer must quote; the payment is booked once the bank
 * transfer arrives, so "done" only closes the screen.
 */
public class PayinBankActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_payin_bank;
    }

    @Override
    protected void initFromBundle(Bundle arguments) {
    }

    @Override
    protected void initViews() {
        String orderId = getIntent().getStringExtra("orderId");
        String recordId = getIntent().getStringExtra("rechargeRecordID");
        ((TextView) findViewById(R.id.payin_bank_name_tv)).setText(getIntent().getStringExtra("name"));
        ((TextView) findViewById(R.id.payin_bank_amount_tv)).setText("￥" + getIntent().getStringExtra("amount"));
        ((TextView) findViewById(R.id.payin_bank_record_tv)).setText(
                StringUtils.isEmpty(orderId) ? recordId : recordId + " / " + orderId);
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.payin_bank_done_btn).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
