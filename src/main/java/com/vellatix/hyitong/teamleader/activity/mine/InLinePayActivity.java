/*
 * Collects a recharge amount, checks it, and sends it as a JSON recharge request through
 * TransactionPresenter. The server reply arrives in onSuccess, which routes on the platform code
 * taken from the launching Intent: "1" starts a RequestSigner with this activity as its callback,
 * "2" parses the returned sign into a WxPaySignModel and hands it to WxPayDispatcher along with
 * the loading dialog, and "4" opens PayinBankActivity for a bank transfer. The progressDialog
 * field is shared by submit, the lifecycle hooks and every reply callback.
 */
package com.vellatix.hyitong.teamleader.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.PayinBankActivity;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;
import com.vellatix.hyitong.teamleader.model.ResponseModel;
import com.vellatix.hyitong.teamleader.model.WxPaySignModel;

import api.TransactionView;
import presenter.TransactionPresenter;
import app.util2.CommonUtils;
import app.util2.DialogHelper;
import app.util2.PreferenceUtils;
import app.util2.ToastUtils;
import com.vellatix.hyitong.teamleader.utils.StringUtil;
import app.wxpay.WxPayDispatcher;

import pay.RequestSigner;

import org.apache.commons.lang3.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class InLinePayActivity extends BaseActivity implements  View.OnClickListener, TransactionView, RequestSigner.SignCallback {

	private LinearLayout backBar;
	private TextView titleView;
	private Button payButton;
	private EditText amountEdit;

	private TransactionPresenter presenter;
	private String rechargePlatform;
	private String amount;
	/**
	 * Holds this activity as the RequestSigner.SignCallback; it is null until initViews assigns
	 * it.
	 */
	private RequestSigner.SignCallback rechargeCallback;
	private Dialog progressDialog;

	@Override
	protected void initFromBundle(Bundle bundle) {
		backBar = (LinearLayout) findViewById(R.id.menu_bar_back);
		titleView = (TextView) findViewById(R.id.title_name);
		payButton = (Button) findViewById(R.id.inLine_Pay);
		amountEdit = (EditText) findViewById(R.id.inLine_Num);
		CommonUtils.limitDecimalInput(amountEdit);
	}

	@Override
	protected void initViews() {
		rechargeCallback = this;
		// Platform code from the launching Intent; when the extra is absent it stays null and
		// submit refuses to send.
		rechargePlatform = getIntent().getStringExtra("RechargePlatForm");
		String title = getIntent().getStringExtra("TitleText");
		titleView.setText(title);
	}

	@Override
	protected void initListeners() {
		backBar.setOnClickListener(this);
		payButton.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		presenter = new TransactionPresenter(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.menu_bar_back:
				this.finish();
				break;
			case R.id.inLine_Pay:
				submit();
				break;
		}
	}

	private void submit() {
		// A second tap inside the isRapidClick(2.0F) window returns here, so one tap sends at most
		// one recharge request.
		if (CommonUtils.isRapidClick(2.0F)) return;
		// Kept in a field because buildRechargeParams, the signer and the bank-transfer Intent in
		// onSuccess all read it later.
		amount = amountEdit.getText().toString().trim();
		if (StringUtils.isEmpty(amount)) {
			showToastMessage("充值金额不能为空");
			return;
		}
		if (!StringUtil.isNumericFloat(amount)) {
			showToastMessage("您输入的格式有误");
			return;
		}
		if (StringUtils.isBlank(rechargePlatform)) {
			showToastMessage("请返回到上一界面选择支付类型");
			return;
		}

		// Only platform "2" opens a loading dialog; for "1" and "4" progressDialog stays null
		// unless an earlier "2" submit set it.
		if (StringUtils.equals("2", rechargePlatform)) {
			progressDialog = DialogHelper.showLoadingDialog(this, "微信支付...");
		}

		presenter.submit(buildRechargeParams());
	}

	private String buildRechargeParams() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("memberID", memberId);
			jsonObject.put("amount", amount);
			// Order ids and coupon are sent empty and rechargeType is fixed at "1" for this
			// screen; if a put throws, the keys already added are still sent.
			jsonObject.put("orderIDs", "");
			jsonObject.put("couponID", "");
			jsonObject.put("rechargeType", "1");
			jsonObject.put("rechargePlatForm", rechargePlatform);
			jsonObject.put("appType", 6);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	@Override
	public void onPaySuccess() {
		this.setResult(RESULT_OK);
		this.finish();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Leaving the screen dismisses any open dialog; the activity stays alive so onResume can
		// check the payment state when the user returns.
		if (progressDialog!=null && progressDialog.isShowing())
			progressDialog.dismiss();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// StringUtils.equals is null-safe, so a missing preference simply fails the match;
		// resetting to "0" stops a later resume from finishing the screen again.
		if (StringUtils.equals("wechatPaySuccess", PreferenceUtils.getString(this, "wechatPayState", null))) {
			PreferenceUtils.putString(this, "wechatPayState", "0");
			this.finish();
		}
		if (progressDialog!=null && progressDialog.isShowing())
			progressDialog.dismiss();
	}

	@Override
	public void onSuccess(String result) {
		try {
			ResponseModel responseModel = JSON.parseObject(result, ResponseModel.class);
			String rechargeId = responseModel.getRechargeRecordID();
			// A zero-length rechargeId matches no branch, so nothing happens and no message shows;
			// a null rechargeId throws and ends in the catch below.
			if(rechargeId.length() > 0 && StringUtils.equals(rechargePlatform, "1")) {
				new RequestSigner(amount, this, "充值", rechargeId, rechargeCallback).start();
			} else if (rechargeId.length()>0 && StringUtils.equals(rechargePlatform, "2")) {
				// A blank sign means no payment can be started, so the loading dialog is closed
				// and a payment-failed message shown.
				if (StringUtils.isBlank(responseModel.getWxPaySign())) {
					progressDialog.dismiss();
					showToastMessage("微信支付失败");
					return;
				}
				WxPaySignModel wxPaySignModel = JSON.parseObject(responseModel.getWxPaySign(), WxPaySignModel.class);
				// The dispatcher receives the same dialog, so it can be closed there, in onStop or
				// in onResume.
				WxPayDispatcher wxPayDispatcher = new WxPayDispatcher(this, progressDialog);
				wxPayDispatcher.pay("1", wxPaySignModel);
			} else if (rechargeId.length()>0 && StringUtils.equals(rechargePlatform, "4")) { // 银行转账
				Intent intent = new Intent();
				intent.putExtra("payType", "1");
				intent.putExtra("rechargeRecordID", rechargeId);
				intent.putExtra("supplierFlag","");
				intent.putExtra("orderId","");
				intent.putExtra("amount",amount);
				intent.putExtra("name","充值支付");
				intent.putExtra("flag","1");
				intent.putExtra("type","");
				intent.setClass(this, PayinBankActivity.class);
				startActivity(intent);
				// Finishing after starting the bank screen keeps back navigation from returning to
				// this form.
				this.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (progressDialog!=null && progressDialog.isShowing())
				progressDialog.dismiss();
			showToastMessage("充值失败");
		}
	}

	@Override
	public void onFailure(String errorMsg) {
		if (progressDialog!=null && progressDialog.isShowing())
			progressDialog.dismiss();
		ToastUtils.showToast(this, "网络错误");
	}

	@Override
	public int getLayoutId() {
		return R.layout.inline_pay_layout;
	}
}
