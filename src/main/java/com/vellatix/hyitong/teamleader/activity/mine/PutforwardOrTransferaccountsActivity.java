/*
 * Lets the user withdraw commission from a balance passed in by the starting intent, either to a
 * bank card ("bank") or through the "hyitong" route. On start it asks WithdrawAccountPresenter for
 * account info, which sets the daily withdrawal count and the certification grade. A text watcher
 * limits the typed amount to two decimals and shows a flat service fee, while the all button fills
 * in the balance minus that fee. Next runs checkWithdrawAmount, and submit then either opens
 * HaiYiTongTransferActivity or has the presenter check a bank withdrawal, whose callback works out
 * the final amount and opens PresentUnionPayInfoActivity. serviceFee, amountText and isAllAmount
 * are shared between the watcher, the all button and that callback.
 */
package com.vellatix.hyitong.teamleader.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.boutiqueseller.WhaleCardActivity;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;
import com.vellatix.hyitong.teamleader.model.ResponseModel;

import api.WithdrawAccountView;

import presenter.WithdrawAccountPresenter;

import app.util2.DialogHelper;
import app.util2.NumberTextUtil;
import app.util2.PreferenceUtils;
import app.util2.ToastUtils;

import java.math.BigDecimal;

import org.apache.commons.lang3.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银行卡提现
 */
public class PutforwardOrTransferaccountsActivity extends BaseActivity
		implements View.OnClickListener, WithdrawAccountView {

	private LinearLayout backLayout;
	private TextView titleText;
	private EditText amountEdit;
	private LinearLayout unionPayCheckLayout; // 银联
	private LinearLayout haiYiTongCheckLayout; // 海易通
	private ImageView bankCheckBox;
	private ImageView hyitongCheckBox;
	private Button nextButton;
	private Button allButton; // 全部提现
	/**
	 * Either "bank" or "hyitong", set by the two option rows and starting as bank; it picks which
	 * checks checkWithdrawAmount runs and where submit goes.
	 */
	private String payType = "bank";
	/**
	 * Fee for the current amount, set by the watcher or the all button through calcServiceFee and
	 * read again when the bank request is built.
	 */
	private BigDecimal serviceFee; // 服务费
	private double withdrawAmount;
	private TextView withdrawAmountText;
	private TextView hytPromptText;
	private LinearLayout promptLayout;
	private View hytView;
	private LinearLayout hytPromptLayout;
	/**
	 * Gross amount as a string: the typed value, or the whole balance after the all button;
	 * onRealTimeWithdrawalChecked subtracts it from the balance.
	 */
	private String amountText;
	private WithdrawAccountPresenter presenter;
	/**
	 * Read from the CanWithdrawAmount extra in initViews, 0 when the extra is absent.
	 */
	private double canWithdrawAmount;
	private TextView withDrawNumText;
	/**
	 * Computed as 3 minus the server's withDrawNum; it stays 0 until onWithdrawInfo runs, so bank
	 * withdrawals are refused before then.
	 */
	private int dailyWithdrawTimesLeft;
	/**
	 * Certification grade from onWithdrawInfo; while it is 0 the hyitong option greys the Next
	 * button and Next does nothing for that route.
	 */
	private int certGrade = 0;
	private TextView serviceAmountLabel;
	/**
	 * True only from the all button filling the field until afterTextChanged, so a watcher call in
	 * that window keeps the fee and gross amountText the all button set.
	 */
	private boolean isAllAmount = false;

	@Override
	protected void initFromBundle(Bundle bundle) {
		backLayout = findViewById(R.id.menu_bar_back);
		titleText = findViewById(R.id.title_name);
		serviceAmountLabel = findViewById(R.id.mTxtServiceAmount);
		withdrawAmountText = (TextView) findViewById(R.id.TV_Withdraw_Amount);
		amountEdit = (EditText) findViewById(R.id.ET_Amount);
		unionPayCheckLayout = findViewById(R.id.LL_Unionpay_Check);
		hytView = findViewById(R.id.hytview);
		hytPromptLayout = findViewById(R.id.LL_hytPrompt);
		hytPromptText = findViewById(R.id.tv_hytPrompt);
		promptLayout = findViewById(R.id.LL_Prompt);
		withDrawNumText = findViewById(R.id.tv_withDrawNum);
		haiYiTongCheckLayout = findViewById(R.id.LL_HaiYiTong_Check);
		bankCheckBox = findViewById(R.id.checkBox_bank);
		hyitongCheckBox = findViewById(R.id.checkBox_hyitong);
		allButton = findViewById(R.id.btn_all);
		nextButton = findViewById(R.id.Btn_Next);
		amountEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Cuts input to two decimals: for "12.345" the dot is at index 2 and 6-1-2=3
				// digits follow, so the text becomes its first 5 characters, "12.34". Setting the
				// text re-enters this watcher with the shortened value.
				if (s.toString().contains(".")) {
					if ((s.length() - 1 - s.toString().indexOf(".")) > 2) {
						s = s.toString().subSequence(
								0,
								s.toString().indexOf(".")
										+ 3);
						amountEdit.setText(s);
						amountEdit.setSelection(s.length());
					}
				}
				// A lone "." becomes "0." with the cursor placed after the dot.
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					amountEdit.setText(s);
					amountEdit.setSelection(2);
				}
				// A leading zero not followed by a dot stays alone: typing "05" resets the field
				// to "0" and returns before any fee is shown.
				if (s.toString().startsWith("0")
						&& s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2)
							.equals(".")) {
						amountEdit.setText(s.subSequence(0, 1));
						amountEdit.setSelection(1);
						return;
					}
				}
				// An empty field shows the available balance; any other text switches the label to
				// the fee.
				if(s.toString().length() == 0){
					serviceAmountLabel.setText("可用金额：");
					NumberTextUtil.setFormattedNumber(withdrawAmountText,canWithdrawAmount,"");
				} else {
					serviceAmountLabel.setText("服务费：");
					// Skipped while the all button is filling the field, so its gross amountText
					// and fee are not replaced by values from the displayed net amount.
					if(!isAllAmount) {
						BigDecimal amount = new BigDecimal(s.toString());
						// 计算服务费
						serviceFee = calcServiceFee(amount);
						NumberTextUtil.setFormattedNumber(withdrawAmountText,serviceFee.doubleValue(),"");
						amountText = amount.toString();
					}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Clears the all-button flag after every change, so the next edit by the user
				// recomputes the fee.
				isAllAmount = false;
			}
		});

	}

	/**
	 * 计算服务费
	 */
	private BigDecimal calcServiceFee(BigDecimal withdrawAmount) {
		// Returns a flat fee of 3; the amount argument does not change it.
		return new BigDecimal("3");
	}

	@Override
	protected void initViews() {
		this.titleText.setText("佣金代付");
		canWithdrawAmount = getIntent().getDoubleExtra("CanWithdrawAmount", 0);
		// The balance shows in the amount label until the user types.
		NumberTextUtil.setFormattedNumber(withdrawAmountText,canWithdrawAmount,"");
	}

	@Override
	protected void initData() {
		// Built with this activity as its view, so account info and the bank check come back
		// through the WithdrawAccountView methods further down.
		presenter = new WithdrawAccountPresenter(this);
		presenter.loadWithdrawAccountInfo(memberId);
	}

	@Override
	protected void initListeners() {
		this.backLayout.setOnClickListener(this);
		this.unionPayCheckLayout.setOnClickListener(this);
		this.haiYiTongCheckLayout.setOnClickListener(this);
		this.nextButton.setOnClickListener(this);
		this.allButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu_bar_back: {
			finish();
			break;
		}
		case R.id.LL_Unionpay_Check: {
			// The bank option shows the bank prompt and restores the red Next background.
			promptLayout.setVisibility(View.VISIBLE);
			hytPromptLayout.setVisibility(View.GONE);
			hytView.setVisibility(View.VISIBLE);
			nextButton.setBackgroundResource(R.drawable.bg_btn_redfillet);// 下壹步背景色

			this.hyitongCheckBox.setImageResource(R.drawable.not_choose);
			this.bankCheckBox.setImageResource(R.drawable.choose_img);
			payType = "bank";
			break;
		}
		case R.id.LL_HaiYiTong_Check: {
			hytPromptLayout.setVisibility(View.VISIBLE);
			promptLayout.setVisibility(View.GONE);
			hytView.setVisibility(View.GONE);
			// Without certification the button only looks disabled; the actual block is the
			// certGrade test in the Next case.
			if (certGrade == 0) {
				nextButton
						.setBackgroundResource(R.drawable.bg_btn_grayfillet);// 下壹步背景色
			}
			this.hyitongCheckBox.setImageResource(R.drawable.choose_img);
			this.bankCheckBox.setImageResource(R.drawable.not_choose);
			payType = "hyitong";
			break;
		}
		case R.id.btn_all: {
			// 全部提现，用可提现金额减去服务费
			BigDecimal withdrawAmount = new BigDecimal(canWithdrawAmount + "");
			serviceFee = calcServiceFee(withdrawAmount);
			isAllAmount = true;
			amountText = withdrawAmount.toString();
			NumberTextUtil.setFormattedNumber(amountEdit,withdrawAmount.subtract(serviceFee).doubleValue(),"");
			NumberTextUtil.setFormattedNumber(withdrawAmountText,serviceFee.doubleValue(),"");
			amountEdit.setSelection(amountEdit.getText().length());
			break;
		}

		case R.id.Btn_Next: {
			// The bank route always proceeds; hyitong proceeds only when certGrade is nonzero.
			if("bank".equals(payType)||certGrade!=0) {
				checkWithdrawAmount();
			}
			break;
		}
		default:
			break;
		}
	}

	private void checkWithdrawAmount() {
		String amount = amountEdit.getText().toString().trim();
		if (StringUtils.isEmpty(amount)) {
			ToastUtils.showToast(PutforwardOrTransferaccountsActivity.this, "请输入金额");
			return;
		}
		withdrawAmount = Double.valueOf(amount);
		// An amount above the balance is refused before any route-specific check.
		if (withdrawAmount > canWithdrawAmount) {
			ToastUtils.showToast(PutforwardOrTransferaccountsActivity.this, "申请金额不能大于余额");
			return;
		}
		if("bank".equals(payType)) {
			// For bank, the amount plus the fee must exceed 10: 7 plus 3 gives 10 and is refused,
			// while 7.01 passes.
			BigDecimal totalAmount = new BigDecimal(withdrawAmount).add(serviceFee);//总金额
			if (totalAmount.doubleValue() <= 10) {
				ToastUtils.showToast(PutforwardOrTransferaccountsActivity.this,
						"金额超过10元可佣金代付!");
				return;
			}
			// Refused once no withdrawals are left for the day, and also before account info has
			// loaded.
			if(Float.valueOf(dailyWithdrawTimesLeft)<=0){
				ToastUtils.showToast(PutforwardOrTransferaccountsActivity.this,
						"当天佣金代付次数不可超过3次!");
				return ;
			}
		} else {
			// The hyitong route only needs a positive amount.
			if (withdrawAmount <= 0) {
				ToastUtils.showToast(PutforwardOrTransferaccountsActivity.this, "申请金额必须大于0");
				return;
			}
		}
		if (payType.isEmpty()) {
			ToastUtils.showToast(PutforwardOrTransferaccountsActivity.this, "请选择佣金代付方式");
			return;
		}
		submit();
	}

	private void submit() {
		// Stores the entered amount under putAccount before either route starts.
		PreferenceUtils.putString(PutforwardOrTransferaccountsActivity.this, "putAccount", amountEdit.getText().toString().trim());
		if ("bank".equals(payType)) {
			// The result of this check arrives in onRealTimeWithdrawalChecked.
			presenter.checkWithdrawal();
		} else {
			// Hyitong skips the server check and passes the amount and balance as strings to
			// HaiYiTongTransferActivity.
			Intent intent = new Intent();
			intent.putExtra("amount", amountEdit.getText().toString().trim());
			// Passes the available balance.
			intent.putExtra("canWithdrawAmount", String.valueOf(canWithdrawAmount));
			intent.setClass(PutforwardOrTransferaccountsActivity.this,
					HaiYiTongTransferActivity.class);
			startActivity(intent);
		}
	}

	private void showOpenAccountDialog(String openAccountPromptMessage) {
		final Dialog dialog = DialogHelper.showLoadingDialog(this,
				openAccountPromptMessage);
		Button del_perdia = (Button) dialog
				.findViewById(R.id.del_per_dia_cancel);
		Button openAccountButton = (Button) dialog
				.findViewById(R.id.del_per_dia_sure);
		dialog.findViewById(R.id.View2);
		openAccountButton.setText("去开通");
		openAccountButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						PutforwardOrTransferaccountsActivity.this,
						WhaleCardActivity.class);
				intent.putExtra("mType", "pay");
				intent.putExtra("buttonNanme", "去支付");
				intent.putExtra("payFlag", 1);
				startActivityForResult(intent, 201);
				dialog.dismiss();
			}
		});
		del_perdia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@Override
	public int getLayoutId() {
		return R.layout.putforward_transferaccounts_layout;
	}

	@Override
	public void onWithdrawInfo(String result) {
		try {
			JSONObject obj = new JSONObject(result);
			// Both keys must be present; on a JSONException the trace is printed and certGrade and
			// dailyWithdrawTimesLeft keep their previous values.
			int withDrawNum = obj.getInt("withDrawNum");
			certGrade = obj.getInt("certGrade");
			// Only grade 1 shows the authenticated text; any other value, including 0, shows the
			// unauthenticated one.
			if (1 == certGrade) {
				hytPromptText.setText(R.string.authenticated);
			} else {
				hytPromptText.setText(R.string.noauthentication);
			}
			// For withDrawNum 1 this leaves 2, which the prompt below shows.
			dailyWithdrawTimesLeft = 3 - withDrawNum;
			withDrawNumText.setText("1、金额超过10元可佣金代付（今天可佣金代付" + dailyWithdrawTimesLeft
					+ "次）");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRealTimeWithdrawalChecked(String result) {
		try {
			ResponseModel responseModel = JSON.parseObject(result,
					ResponseModel.class);
			// Status "1" shows the server's error message in a dialog and stays here; any other
			// status continues to the union-pay screen.
			if ("1".equals(responseModel.getStatus())) {
				showMessageDialog(responseModel.getErrorMsg());
			} else {
				Intent intent = new Intent();
				BigDecimal amount = new BigDecimal(canWithdrawAmount + "");
				// m is what would remain of the balance. If it is below the fee the whole balance
				// is used instead: a balance of 100 with amountText 98 leaves 2, less than 3, so
				// 97 is sent with fee 3 and amountText becomes "100". With amountText 50, m is 50
				// and 50 is sent as typed. After the all button amountText is the full balance, so
				// m is 0 and the balance minus the fee is sent.
				BigDecimal m = amount.subtract(new BigDecimal(amountText));
				BigDecimal forwardAmount = new BigDecimal(amountText);
				if(m.compareTo(serviceFee)<0) { // 若余额小于服务费
					amountText = amount.toString();
					serviceFee = calcServiceFee(amount);
					forwardAmount = amount.subtract(serviceFee);
				}
				// Sends the net amount, the fee and amountText under canWithdrawAmount, then
				// finishes this screen.
				intent.putExtra("amount", forwardAmount.toString());
				intent.putExtra("serviceAmount", serviceFee.toString());
				intent.putExtra("canWithdrawAmount", amountText);
				intent.setClass(PutforwardOrTransferaccountsActivity.this,
						PresentUnionPayInfoActivity.class);
				startActivity(intent);
				PutforwardOrTransferaccountsActivity.this.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onInfoError(String errorMessage) {

	}

	@Override
	public void onRealTimeWithdrawalCheckFailed(String errorMessage) {

	}

	/**
	 * Builds a one-button dialog from vser_dialog that shows the given message; its OK button only
	 * dismisses it.
	 */
	private void showMessageDialog(String   message) {
		View vser_dialog = View.inflate(this, R.layout.vser_dialog, null);
		TextView vser_note = (TextView) vser_dialog.findViewById(R.id.vser_note);
		vser_note.setText(message);

		TextView vser_button = (TextView) vser_dialog.findViewById(R.id.vser_button);
		vser_button.setText("确定");
		final Dialog dialog = new Dialog(PutforwardOrTransferaccountsActivity.this,
				R.style.common_dialog);
		dialog.setContentView(vser_dialog);
		dialog.show();
		vser_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
}
