/*
 * Lets the member transfer an amount to another member, who is passed in as JSON in the "uInfo"
 * extra. initData loads the withdrawable balance into availableAmountText. If no payment-password
 * marker is stored, it also asks the server whether one exists and caches the answer in
 * preferences. Submitting compares the typed amount with the displayed balance, then either opens
 * SettingPasswordActivity in pay mode or shows a password dialog. A server-verified password
 * starts the transfer request, and a successful reply opens the success screen. Both dialogs are
 * kept in fields because later callbacks dismiss them, so those callbacks depend on the dialog
 * having been created earlier in that flow.
 */
package com.vellatix.hyitong.teamleader.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;
import com.vellatix.hyitong.teamleader.model.FinanceAccountModel;
import com.vellatix.hyitong.teamleader.model.ResponseModel;
import com.vellatix.hyitong.teamleader.model.UserModel;

import app.api.TransferView;

import presenter.TransferPresenter;

import app.util2.ApiConfig;
import app.util2.CommonUtils;
import app.util2.DialogHelper;
import app.util2.PreferenceUtils;
import app.util2.ToastUtils;

import org.apache.commons.lang3.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 转账申请
 */

public class TransferApplicationActivity extends BaseActivity implements View.OnClickListener, TransferView {
    private LinearLayout backLayout, submitLayout;
    private TextView titleText, availableAmountText, userNameText, userPhoneText;
    private EditText amountInput;
    /**
     * Transfer recipient parsed from uInfo; its member id goes into the request body.
     */
    private UserModel targetUser;
    private ImageView userAvatar;
    /**
     * amount and availableAmount are captured on submit and reused by buildTransferJson after the
     * asynchronous password check. payPassword holds the PAY_PASSWORD preference value, which the
     * shown code sets to either a marker string or "".
     */
    private String amount, availableAmount, payPassword;

    private TransferPresenter presenter;
    private Dialog passwordDialog, loadingDialog;
    @Override
    public int getLayoutId() {
        return R.layout.transfer_application_layout;
    }

    @Override
    protected void initFromBundle(Bundle savedInstanceState) {
        backLayout = (LinearLayout) this.findViewById(R.id.menu_bar_back);
        titleText = (TextView) this.findViewById(R.id.title_name);
        userAvatar = (ImageView) this.findViewById(R.id.user_img);
        userNameText = (TextView) this.findViewById(R.id.user_name);
        userPhoneText = (TextView) this.findViewById(R.id.user_phone);
        amountInput = (EditText) this.findViewById(R.id.ET_transfer_amount);
        availableAmountText = (TextView) this.findViewById(R.id.tAvailable_amount);
        submitLayout = (LinearLayout) this.findViewById(R.id.LL_submit);

        CommonUtils.limitDecimalInput(amountInput);
    }

    @Override
    protected void initViews() {
        titleText.setText("转账申请");
        // Requires uInfo to hold a UserModel JSON object, because targetUser is dereferenced
        // immediately on the next lines.
        targetUser = JSON.parseObject(this.getIntent().getStringExtra("uInfo"), UserModel.class);
        //头像
        Glide.with(this).load(ApiConfig.getImageBaseUrl(this) + targetUser.getAvatarPic()).into(userAvatar);
        if (StringUtils.isEmpty(targetUser.getMemberNickName())) {
            userNameText.setText("暂无名称");
        }else{
            userNameText.setText(targetUser.getMemberNickName());
        }

        userPhoneText.setText(targetUser.getMobile());
        // Prefills the amount field with the stored putAccount value and places the cursor at its
        // end; a missing key leaves the field empty.
        String userMobile = PreferenceUtils.getString(this, "putAccount", "");
        amountInput.setText(userMobile);
        amountInput.setSelection(userMobile.length());
        payPassword = PreferenceUtils.getString(this, "PAY_PASSWORD", "");
    }

    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(this);
        submitLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        presenter = new TransferPresenter(this);
        //加载可提现金额
        presenter.loadFinanceAccountInfo(memberId);
        // The remote check runs only when no marker is cached. onHasPayPasswordChecked writes the
        // answer back to PAY_PASSWORD for the submit handler to read.
        if (StringUtils.isEmpty(payPassword)){
            presenter.checkHasPayPassword(memberId);//检查支付密码状态
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_bar_back://返回
                this.finish();
                break;
            case R.id.LL_submit://提交
                // Both values are trimmed strings. availableAmount is read from the label that
                // onAvailableAmountLoaded fills, so before that reply it is whatever text the
                // layout shows.
                amount = amountInput.getText().toString().trim();//转账金额
                availableAmount = availableAmountText.getText().toString().trim();//可用金额
                try {
                    // Float parsing turns an empty or non-numeric amount, or label, into the error
                    // toast below. An amount equal to the balance passes: 100 against 100 goes on,
                    // while 100.5 against 100 is rejected and the balance is shown.
                    if(Float.valueOf(amount) > Float.valueOf(availableAmount)){
                        showToastMessage("可用金额为" + availableAmount);
                        return;
                    }
                } catch (NumberFormatException e) {
                    showToastMessage("请输入正确的转账金额");
                    return;
                }
                //本地存储的支付密码
                payPassword = PreferenceUtils.getString(this, "PAY_PASSWORD", null);
                if (payPassword == null || StringUtils.isEmpty(payPassword)) {
                    Intent intent = new Intent(this, SettingPasswordActivity.class);
                    intent.putExtra("type", "pay");
                    startActivityForResult(intent, 202);
                } else {
                    //验证支付密码
                    showPayPasswordDialog();
                }
                break;
        }
    }

    //校验支付密码
    private void showPayPasswordDialog() {
        // Confirm only sends the typed password for server verification and does not close the
        // dialog. onPasswordVerified or onPasswordVerifyFailed closes it; an empty entry shows a
        // toast and keeps it open.
        passwordDialog = DialogHelper.showLayoutDialog(this, R.layout.input_password_layout);
        final EditText passwordInput = (EditText) passwordDialog.findViewById(R.id.edit_password);
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        Button cancelButton = (Button) passwordDialog.findViewById(R.id.del_per_dia_cancel);
        passwordDialog.show();
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                passwordDialog.dismiss();
            }
        });

        Button confirm = (Button) passwordDialog.findViewById(R.id.del_per_dia_save);
        confirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String password = passwordInput.getText().toString();
                if (StringUtils.isEmpty(password)) {
                    showToastMessage("密码不能为空");
                } else {//向服务器校验输入的支付密码
                    presenter.checkPayPassword(memberId, password);
                }
            }
        });
    }

    @Override
    public void onAvailableAmountFailed(String result) {
    }

    @Override
    public void onAvailableAmountLoaded(String result) {
        try {
            FinanceAccountModel financeAccountModel = JSON.parseObject(result, FinanceAccountModel.class);
            // The balance is shown as text with every ".00" removed, so 250.00 becomes 250. This
            // label text is what the submit handler later parses as the limit.
            availableAmountText.setText(("" + financeAccountModel.getCanWithdrawAmount()).replace(".00", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHasPayPasswordChecked(String result) {
        try{
            ResponseModel responseModel = JSON.parseObject(result, ResponseModel.class);
            // Only status "1" counts as having a payment password. Every other status clears the
            // marker, so the next submit opens the set-password screen.
            if("1".equals(responseModel.getStatus())){
                PreferenceUtils.putString(this, "PAY_PASSWORD", "PAY_PASSWORD");//支付密码
            }else{
                PreferenceUtils.putString(this, "PAY_PASSWORD", "");//支付密码
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onPasswordVerified(String result) {
        try {
            ResponseModel responseModel = JSON.parseObject(result, ResponseModel.class);
            // Only status "0" proceeds; other statuses leave the password dialog open with no
            // message.
            if ("0".equals(responseModel.getStatus())) {
                //密码验证成功 发起转账请求
                passwordDialog.dismiss();
                loadingDialog = DialogHelper.showLoadingDialogWithoutText(this);
                presenter.submit(buildTransferJson());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The body carries memberId, the recipient's id, a fixed AccountType "1" and the amount string
     * captured at submit time. A JSONException leaves out the remaining fields.
     */
    private String buildTransferJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("MemberID", memberId);
            jsonObject.put("TargetMemberID", targetUser.getMemberID());
            jsonObject.put("AccountType", "1");
            jsonObject.put("Amount", amount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public void onPasswordVerifyFailed(String result) {
        passwordDialog.dismiss();
    }

    @Override
    public void onTransferResult(String result) {
        // loadingDialog is created in onPasswordVerified, so this callback assumes the transfer
        // started there. Status "0" opens the success screen with type "haiyitong" and closes this
        // one; any other status shows the server's ErrorMsg.
        loadingDialog.dismiss();
        ResponseModel responseModel = JSON.parseObject(result, ResponseModel.class);
        if ("0".equals(responseModel.getStatus())) {
            Intent intent = new Intent();
            intent.putExtra("type", "haiyitong");
            intent.setClass(this, WithdrawlsSuccessActivity.class);
            this.startActivity(intent);
            this.finish();
        }else{
            ToastUtils.showToast(this, "" + responseModel.getErrorMsg());
        }
    }

    @Override
    public void onTransferFailed(String result) {
        loadingDialog.dismiss();
        ToastUtils.showToast(this, "操作失败");
    }

    @Override
    public void onHasPayPasswordCheckFailed(String result) {

    }
}
