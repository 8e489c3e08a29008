/*
 * Shows the member's account balance and total spending, with entries that open
 * OnlineRechargeActivity, MyBillActivity or PutforwardOrTransferaccountsActivity. FinancePresenter
 * loads the account in initData and again in every onResume. onSuccess stores the reply in
 * account, fills the two amount labels and shows or hides two of the entries by certification
 * grade. The PutforwardOrTransferaccountsActivity entry reads the stored account, so it does
 * nothing until a reply has arrived.
 */
package com.vellatix.hyitong.teamleader.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;
import com.vellatix.hyitong.teamleader.model.FinanceAccountModel;

import app.api.WalletView;
import presenter.FinancePresenter;
import app.util2.CommonUtils;
import app.util2.NumberTextUtil;
import app.util2.ToastUtils;

/** 我的钱包**/

public class MyWalletActivity  extends BaseActivity implements OnClickListener,WalletView{

	/**
	 * Entries for OnlineRechargeActivity, MyBillActivity and PutforwardOrTransferaccountsActivity.
	 * The first and last are hidden when the certification grade is 0.
	 */
	private LinearLayout payFromCardLayout,payInfoLayout,payInCardLayout;
	private LinearLayout backLayout;
	private TextView titleText,balanceText,costText;
	//触发器
	private FinancePresenter presenter;
	//账户信息
	private FinanceAccountModel account;
	
	
	@Override
	protected void initFromBundle(Bundle savedInstanceState) {
		backLayout = (LinearLayout) findViewById(R.id.menu_bar_back_wallet);
		titleText = (TextView) findViewById(R.id.title_name);
		payFromCardLayout = (LinearLayout) findViewById(R.id.payfromCard);
		payInfoLayout = (LinearLayout) findViewById(R.id.payInfo);
		payInCardLayout = (LinearLayout) findViewById(R.id.payinCard);
		
		balanceText = (TextView) findViewById(R.id.wt_blance);
		costText = (TextView) findViewById(R.id.wt_cost);
	}

	@Override
	protected void initViews() {
		titleText.setText("我的资产");
	}

	@Override
	protected void initListeners() {
		backLayout.setOnClickListener(this);
		payFromCardLayout.setOnClickListener(this);
		payInfoLayout.setOnClickListener(this);
		payInCardLayout.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		presenter = new FinancePresenter(this);
		presenter.loadFinanceAccount(memberId);
	}

	@Override
	public int getLayoutId() {
		return R.layout.my_wallet_layout;
	}
	
	
	

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the account each time the screen returns to the foreground, using a new
		// presenter bound to this view; the reply overwrites account and the labels.
		presenter = new FinancePresenter(this);
		presenter.loadFinanceAccount(memberId);
	}

	@Override
	public void onClick(View view) {
		 // Used by the first two cases only; the payout case builds its own intent.
		 Intent intent = new Intent();
		 switch (view.getId()) {
		case R.id.menu_bar_back_wallet:
			finish();
			break;
		case R.id.payfromCard:
			if (!CommonUtils.isRapidClick(1.5f)) {
			    intent.setClass(MyWalletActivity.this, OnlineRechargeActivity.class);
			    startActivity(intent);
			}
			break;
		case R.id.payInfo:
			if (!CommonUtils.isRapidClick(1.5f)) {
				intent.setClass(MyWalletActivity.this, MyBillActivity.class);
			    startActivity(intent);
			}
			break;
		case R.id.payinCard:
			if (!CommonUtils.isRapidClick(1.5f)) { 
				// account is null until the first successful reply, so the tap is ignored
				// until onSuccess has run.
				if(account == null){
					break;
				}
				// A negative withdrawable amount stops here. break leaves only the switch and
				// return leaves onClick, which has the same effect because nothing follows the
				// switch.
				if(account.getCanWithdrawAmount() < 0.0){
					showToastMessage("余额不足，无法佣金代付");
					return;
				}
			    // The amount must be above 10 to go on: 10.0 is refused and 10.01 opens the next
			    // screen.
			    if(account.getCanWithdrawAmount() <= 10.0){
			    	ToastUtils.showToast(MyWalletActivity.this, "金额超过10元可佣金代付!");
			    	return ;
			    }
			    
				try{   
					Intent intent1= new Intent();
					intent1.setClass(MyWalletActivity.this, PutforwardOrTransferaccountsActivity.class); 
					// The withdrawable amount is passed under the key CanWithdrawAmount.
					intent1.putExtra("CanWithdrawAmount",account.getCanWithdrawAmount());
				 	startActivity(intent1);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(String jsonString) {
		try {
			// If parsing throws, account keeps its previous value and the labels stay unchanged;
			// the exception is only printed.
			account = JSON.parseObject(jsonString, FinanceAccountModel.class);
			NumberTextUtil.setFormattedNumber(balanceText, account.getBalance(), "");
			NumberTextUtil.setFormattedNumber(costText, account.getSumConsumeMoney(), "");
			// A certification grade of 0 hides both the recharge and payout entries, and any other
			// grade shows them.
			if (account.getCertGrade() == 0) {
				payFromCardLayout.setVisibility(View.GONE);
				payInCardLayout.setVisibility(View.GONE);
			} else {
				payFromCardLayout.setVisibility(View.VISIBLE);
				payInCardLayout.setVisibility(View.VISIBLE); 
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(String jsonString) {
		 // The raw failure text from the presenter is shown as a long toast.
		 ToastUtils.showLongToast(this, jsonString);
	}

}
