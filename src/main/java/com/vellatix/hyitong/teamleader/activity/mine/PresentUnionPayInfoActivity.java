/*
 * Collects bank card details for a commission payout, checks them, confirms the pay password and
 * submits the request through WithdrawPresenter, whose results come back through the WithdrawView
 * callbacks below. The payout amount and service fee arrive as Intent extras, and initData fetches
 * the bank list and whether a pay password exists. A picked saved account returns through
 * onActivityResult under request code 201, and an edited remark under 203. submit builds
 * requestJson and showPayPasswordDialog asks for the password. onTransactionPasswordChecked then
 * sends requestJson, and onWithdrawalSubmitted opens the success screen; the submitting flag
 * blocks a second password check until a callback resets it.
 */
package com.vellatix.hyitong.teamleader.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;
import com.vellatix.hyitong.teamleader.model.AccountModel;
import com.vellatix.hyitong.teamleader.model.BankInfoModel;
import com.vellatix.hyitong.teamleader.model.ResponseModel;

import app.adapter2.BankListAdapter;
import api.WithdrawView;
import presenter.WithdrawPresenter;
import app.util2.ByteLimitWatcher;
import app.util2.CommonUtils;
import app.util2.DialogHelper;
import app.util2.JsonUtils;
import app.util2.PreferenceUtils;
import app.util2.ToastUtils;

import java.math.BigDecimal;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 提现页面
 */

public class PresentUnionPayInfoActivity extends BaseActivity implements
		View.OnClickListener, WithdrawView {
	private LinearLayout backLayout;
	private TextView titleText;
	private EditText accountNameEdit;
	private EditText cardNumberEdit;
	private TextView bankNameText;
	private TextView withdrawMoneyText;
	private TextView balanceText;
	private ImageView infoImage;
	private Button submitButton;
	/**
	 * Filled by onBankList; until it is set, taps on the bank name do nothing.
	 */
	private List<BankInfoModel> bankList;
	private Dialog bankDialog;
	private WithdrawPresenter presenter;
	private Dialog passwordDialog;
	/**
	 * Built by submit just before the password dialog opens, and sent unchanged by
	 * onTransactionPasswordChecked once the password is accepted.
	 */
	private String requestJson;
	private LinearLayout commentLayout;
	private TextView commentsText;
	// 备注信息
	private String comments = "";
	/**
	 * Id of the saved account picked on the account screen; it is put into the request only if the
	 * picked details were left unedited.
	 */
	private String maid = "";
	/**
	 * Shown as the payout amount and added to serviceAmount for the over-10 check, while the
	 * amount actually sent is canWithdrawAmount, which submit copies into amount.
	 */
	private String totalAmount = "";
	private String serviceAmount;
	private String canWithdrawAmount = "";
	private String amount;

	private TextView serviceAmountText;
	private AccountModel account = null;

	/*协议*/
	private TextView agreementText;

	private CheckBox withdrawCheckBox;
	/**
	 * Preference flag that onWithdrawalSubmitted sets to "1" after a successful payout, so the
	 * agreement box starts ticked on later visits.
	 */
	String checkBoxStatus = "";
	@Override
	public int getLayoutId() {
		return R.layout.present_unionpay_layout;
	}

	@Override
	protected void initFromBundle(Bundle bundle) {
		commentLayout = (LinearLayout) findViewById(R.id.lin_common);
		commentsText = (TextView) findViewById(R.id.txt_comments);
		backLayout = (LinearLayout) findViewById(R.id.menu_bar_back);
		titleText = (TextView) findViewById(R.id.title_name);
		accountNameEdit = (EditText) findViewById(R.id.accountName);
		cardNumberEdit = (EditText) findViewById(R.id.cardAccount);
		bankNameText = (TextView) findViewById(R.id.cardName);
		withdrawMoneyText = (TextView) findViewById(R.id.withDrawalsMoney);
		balanceText = (TextView) findViewById(R.id.mybalance);
		infoImage = (ImageView) findViewById(R.id.infoImg);
		submitButton = (Button) findViewById(R.id.submitBtn);
		accountNameEdit.addTextChangedListener(new ByteLimitWatcher(
				accountNameEdit, 40));
		serviceAmountText = (TextView) findViewById(R.id.mTxtServiceAmount);

		agreementText = (TextView) findViewById(R.id.txt_agreement);

		withdrawCheckBox = (CheckBox) findViewById(R.id.withdraw_checkBox);

	}

	@Override
	protected void initViews() {
		titleText.setText("佣金代付");
		// onHasTransactionPassword stores a fixed marker string under this key, or an empty string
		// when the server reports none set, so this is used as a yes or no flag.
		payPassword = PreferenceUtils.getString(this, "PAY_PASSWORD", "");
		Intent intent = getIntent();
		totalAmount = intent.getStringExtra("amount");
		canWithdrawAmount = intent.getStringExtra("canWithdrawAmount");
		serviceAmount = intent.getStringExtra("serviceAmount");
		serviceAmountText.setText("（服务费" + serviceAmount + "元）");
		withdrawMoneyText.setText(totalAmount);

		 checkBoxStatus = PreferenceUtils.getString(this, "ISCHECKBOXWITHDRAW", "");

		if (StringUtils.equals("1",checkBoxStatus)){
			withdrawCheckBox.setChecked(true);
		}

	}

	@Override
	protected void initListeners() {
		backLayout.setOnClickListener(this);
		bankNameText.setOnClickListener(this);
		infoImage.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		commentLayout.setOnClickListener(this);

		agreementText.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		presenter = new WithdrawPresenter(this);
		presenter.loadBankList();
		// The server is asked only when no marker is stored locally, and its answer is cached by
		// onHasTransactionPassword for submit to read.
		if (payPassword == null || StringUtils.isEmpty(payPassword)) {
			presenter.checkHasPayPassword(memberId);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled account picker or remark editor leaves the form as it was.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case 201:
			// The saved account comes back as JSON; its fields prefill the form and are kept in
			// account so submit can tell whether the user edited them.
			String info = data.getStringExtra("info");
			if (StringUtils.isNotEmpty(info)) {
				account = JSON.parseObject(info, AccountModel.class);
				maid = account.getMaid();
				accountNameEdit.setText(account.getCardHolder());
				cardNumberEdit.setText(account.getCardNumber());
				bankNameText.setText(account.getBankName());
			}
			break;
		case 203:
			// The edited remark replaces the old one and is passed back to the editor on its next
			// opening.
			comments = data.getExtras().getString("text");
			commentsText.setText(comments);
			break;
		}
	}


	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.menu_bar_back:
			// 返回
			finish();
			break;
		case R.id.infoImg:
			intent.setClass(this, GetAccountActivity.class);
			startActivityForResult(intent, 201);
			break;
		case R.id.cardName:
			if (bankList != null) {
				// Taps that CommonUtils.isRapidClick flags as repeated are ignored, here and for
				// the submit button.
				if (!CommonUtils.isRapidClick(2)) {
					showBankListDialog();
				}

			}
			break;
		case R.id.submitBtn:
			// 提交
			if (!CommonUtils.isRapidClick(2)) {
				submit();
			}

			break;
		case R.id.lin_common:
			intent.setClass(PresentUnionPayInfoActivity.this, EditSloganActivity.class);
			// The editor gets type "1" and the current remark, and its result returns under
			// request code 203.
			intent.putExtra("type", "1");
			intent.putExtra("text", comments);
			startActivityForResult(intent, 203);

			break;

		case R.id.txt_agreement:
			showWithdrawAgreement();
			break;
		default:
			break;
		}
	}


	private void showWithdrawAgreement(){
		Dialog mAgreementDialog = DialogHelper.showLayoutDialog(PresentUnionPayInfoActivity.this, R.layout.withdraw_agreement_dialog);
		Button viewButton = (Button) mAgreementDialog.findViewById(R.id.del_per_dia_sure);

		mAgreementDialog.show();

	}



	private void submit() {
		String holderName, cardNumber, bankName;
		holderName = accountNameEdit.getText().toString().trim();
		// Spaces are stripped so a formatted number compares equal to the saved account's number
		// and is counted correctly by the 10-digit check.
		cardNumber = cardNumberEdit.getText().toString().replace(" ", "");
		bankName = bankNameText.getText().toString().trim();
		amount = canWithdrawAmount;
		// 为了区分，如果界面带出信息后，被修改了则不保存
		boolean changedBackInfo = true;
		// The flag stays true when no account was picked; if any of the three fields differs from
		// the picked account it turns false and maid is left out of the request.
		if (account != null && !holderName.equals(account.getCardHolder())) {
			changedBackInfo = false;
		}
		if (account != null && !cardNumber.equals(account.getCardNumber())) {
			changedBackInfo = false;
		}
		if (account != null && !bankName.equals(account.getBankName())) {
			changedBackInfo = false;
		}

		// Both extras must be numeric strings, since the BigDecimal constructor throws otherwise.
		// Example: amount 8.00 plus fee 2.00 gives 10.0 and is rejected, while 9.50 plus 1.00
		// gives 10.5 and passes.
		BigDecimal total = new BigDecimal(totalAmount);
		BigDecimal fee = new BigDecimal(serviceAmount);
		double totalWithFee = total.add(fee).doubleValue();
		if (totalWithFee <= 10) {
			ToastUtils.showToast(PresentUnionPayInfoActivity.this, "金额超过10元可佣金代付!");
			return;
		}

		if (StringUtils.isEmpty(holderName)) {
			ToastUtils.showToast(this, "请输入持卡人");
			return;
		}
		if (StringUtils.isEmpty(cardNumber)) {
			ToastUtils.showToast(this, "请输入卡号");
			return;
		}

		// Counted after spaces are removed, so "6222 0200" counts as 8 digits and is rejected.
		if (cardNumber.length()<10){
			ToastUtils.showToast(this, "卡号最少10位数");
			return;
		}
		if (StringUtils.isEmpty(bankName)) {
			ToastUtils.showToast(this, "请选择银行");
			return;
		}

		if (!withdrawCheckBox.isChecked()){
			ToastUtils.showToast(this, "抱歉，您为勾选协议");
			return;
		}

		// Read again because onHasTransactionPassword may have updated it after initViews. With no
		// marker the user is sent to set a password, and the form needs another tap afterwards.
		payPassword = PreferenceUtils.getString(this, "PAY_PASSWORD", null);
		if (StringUtils.isEmpty(payPassword)) {
			Intent intent = new Intent(this, SettingPasswordActivity.class);
			intent.putExtra("type", "pay");
			startActivityForResult(intent, 202);
		} else {
			cardNumber = CommonUtils.removeSpaces(cardNumber);
			AccountModel model = new AccountModel();
			model.setMemberId(memberId);
			model.setAmount(amount);
			model.setType("1");
			if (changedBackInfo) {
				model.setMaid(maid);
			}
			model.setCardHolder(holderName);
			model.setCardNumber(cardNumber);
			model.setBankName(bankName);
			model.setComments(comments);
			model.setAppType(3);
			requestJson = JSON.toJSONString(model);
			showPayPasswordDialog();
		}
	}

	/**
	 * Starts true and is set false when a password check is sent, so further taps on confirm send
	 * nothing until a callback sets it back to true.
	 */
	private boolean submitting = true;

	private void showPayPasswordDialog() {
		passwordDialog = DialogHelper.showLayoutDialog(this,
				R.layout.input_password_layout);
		final EditText passwordText = (EditText) passwordDialog
				.findViewById(R.id.edit_password);
		passwordText
				.setTransformationMethod(PasswordTransformationMethod.getInstance());

		Button cancelButton = (Button) passwordDialog
				.findViewById(R.id.del_per_dia_cancel);

		passwordDialog.show();
		cancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				passwordDialog.dismiss();
			}
		});
		Button sureButton = (Button) passwordDialog
				.findViewById(R.id.del_per_dia_save);

		sureButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				String password = passwordText.getText().toString();
				// Empty input is refused locally without touching the submitting flag.
				if (StringUtils.isEmpty(password)) {
					showToastMessage("密码不能为空");
					return;
				}
				if (submitting) {
					submitting = false;
					presenter.checkPayPassword(memberId, password);
				}
			}
		});
	}

	private void showBankListDialog() {
		View view = View.inflate(this, R.layout.bank_list_layout, null);
		ListView listView = (ListView) view
				.findViewById(R.id.dialog_listview_LV);
		final BankListAdapter adapter = new BankListAdapter(this, bankList);
		listView.setAdapter(adapter);

		bankDialog = new Dialog(this, R.style.common_dialog);
		bankDialog.setContentView(view);
		bankDialog.setCanceledOnTouchOutside(true);
		bankDialog.show();
		ViewGroup.LayoutParams p = view.getLayoutParams();

		// More than 10 banks caps the dialog at 451dp so the list scrolls inside it instead of
		// growing with the list.
		if (bankList.size() > 10) {
			p.height = PreferenceUtils.dpToPx(this, 451);
			view.setLayoutParams(p);
		}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only the bank name is taken from the pick; if it differs from the picked
				// account's bank, submit leaves maid out.
				BankInfoModel model = (BankInfoModel) adapter.getItem(position);
				bankNameText.setText(model.getBankName());
				bankDialog.dismiss();
			}
		});

	}

	@Override
	public void onBankList(String result) {
		try {
			// A parse failure leaves bankList as it was, so the bank dialog stays unavailable if
			// it was never set.
			bankList = JSON.parseArray(result, BankInfoModel.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBankListError(String error) {

	}

	private String payPassword;

	@Override
	public void onHasTransactionPassword(String result) {

		try {
			// Status "1" means a pay password exists and "0" means none; any other value or a
			// parse error leaves the stored marker unchanged.
			String s = JsonUtils.getJsonString(result, "Status");
			if (StringUtils.equals("1", s)) {
				PreferenceUtils.putString(this, "PAY_PASSWORD", "PAY_PASSWORD");
			} else if (StringUtils.equals("0", s)) { //未设置支付密码
				PreferenceUtils.putString(this, "PAY_PASSWORD", "");
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onHasTransactionPasswordError(String error) {
	}

	@Override
	public void onTransactionPasswordChecked(String result) {
		try {
			String status = JsonUtils.getJsonString(result, "Status");
			// Status "0" means the password matched, and only then is requestJson sent; every
			// other outcome, including a parse error, resets submitting so the user can retry.
			if (StringUtils.equals("0", status)) {
				presenter.submit(requestJson);
			} else {
				submitting = true;
				ToastUtils.showToast(this, "密码错误");
			}
		} catch (Exception e) {
			submitting = true;
			ToastUtils.showToast(this, "密码错误");
		}
	}

	@Override
	public void onTransactionPasswordCheckError(String error) {
		submitting = true;
		ToastUtils.showToast(this, "密码错误");
	}

	@Override
	public void onWithdrawalSubmitted(String result) {
		try {
			submitting = true;
			// The password dialog closes whether or not the server accepts the payout.
			passwordDialog.dismiss();
			ResponseModel model = JSON.parseObject(result, ResponseModel.class);
			// Result code "0" is success: the agreement tick is remembered, the success screen
			// opens with type "bank", and this screen closes; otherwise the server's message is
			// shown.
			if ("0".equals(model.getResultCode())) {
				PreferenceUtils.putString(this, "ISCHECKBOXWITHDRAW", "1");
				Intent intent = new Intent();
				intent.putExtra("type", "bank");
				intent.setClass(this, WithdrawlsSuccessActivity.class);
				startActivity(intent);
				finish();
			} else {
				ToastUtils.showToast(this, "" + model.getResultMsg());
			}
		} catch (Exception e) {
			ToastUtils.showToast(this, "佣金代付失败");
		}
	}

	@Override
	public void onWithdrawalSubmitError(String error) {
		// A network failure also re-enables the confirm button and closes the dialog, so the user
		// must submit again.
		submitting = true;
		passwordDialog.dismiss();
		ToastUtils.showToast(this, "网络错误");
	}
}
