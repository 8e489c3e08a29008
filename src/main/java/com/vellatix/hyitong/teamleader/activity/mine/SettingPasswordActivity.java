/*
 * Lets a member either set or change a login or payment password, depending on the "type" intent
 * extra. initData asks PasswordPresenter whether that password already exists. The matching status
 * callback stores the answer in hasPassword and switches the title, the old-password row and, in
 * payment mode, the forgot-password button. submit validates the fields locally and hands them to
 * the presenter. Its result callbacks either sign the member out after a change or return
 * RESULT_OK after a payment password is set. type is read in initViews and is then read by both
 * initData and submit.
 */
package com.vellatix.hyitong.teamleader.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.MainActivity;
import com.vellatix.hyitong.teamleader.activity.login.LoginActivity;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;
import com.vellatix.hyitong.teamleader.model.ResponseModel;

import app.api.SettingPasswordView;

import presenter.PasswordPresenter;

import app.util2.PreferenceUtils;
import app.util2.ToastUtils;

/**
 * 密码管理
 */
public class SettingPasswordActivity extends BaseActivity implements View.OnClickListener, SettingPasswordView {

    private LinearLayout backLayout;
    private Button forgetPayPasswordButton, submitButton;
    private LinearLayout oldPasswordLayout;
    private EditText oldPasswordInput, newPasswordInput, confirmPasswordInput;
    private TextView titleText;
    private PasswordPresenter presenter;

    /**
     * Intent extra "type". Only the exact value "login" selects login-password mode; anything
     * else, including a missing extra (null), selects payment-password mode.
     */
    private String type;
    /**
     * Set by the status callbacks and read by submit to decide whether the old password is
     * required. It stays false until a status reply arrives, so a submit before then skips the
     * old-password check.
     */
    private boolean hasPassword = false;

    @Override
    public int getLayoutId() {
        return R.layout.setting_password_layout;
    }

    @Override
    protected void initFromBundle(Bundle savedInstanceState) {
        backLayout = (LinearLayout) findViewById(R.id.menu_bar_back);
        titleText = (TextView) findViewById(R.id.title_name);
        oldPasswordLayout = (LinearLayout) findViewById(R.id.LL_oldPwd);
        submitButton = (Button) findViewById(R.id.password_bottom);
        forgetPayPasswordButton = (Button) findViewById(R.id.forget_pay_password);
        oldPasswordInput = (EditText) findViewById(R.id.ET_oldPwd);
        newPasswordInput = (EditText) findViewById(R.id.ET_newPwd01);
        confirmPasswordInput = (EditText) findViewById(R.id.ET_newPwd02);
    }

    @Override
    protected void initViews() {
        // A missing extra leaves type null, which the equals checks below treat as payment mode.
        type = getIntent().getStringExtra("type");
    }

    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        forgetPayPasswordButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The presenter is given this activity as its SettingPasswordView, so its replies come
        // back through the on... callbacks below.
        presenter = new PasswordPresenter(this);
        if ("login".equals(type)) {
            //检查登录密码状态
            presenter.checkHasLoginPassword(memberId);
        } else {
            //检查支付密码状态
            presenter.checkHasPayPassword(memberId);
        }
    }

    /** 登录密码状态回调  */
    @Override
    public void onLoginPasswordStatus(String result) {
        // Status "0" means no login password exists yet, so the page becomes a set form and hides
        // the old-password row. Any other status, including a null one, means a password exists
        // and makes the old password required. A parse failure, or a null parsed model failing on
        // getStatus, is reported through onLoginNetworkError.
        try {
            ResponseModel responseModel = JSON.parseObject(result, ResponseModel.class);
            if ("0".equals(responseModel.getStatus())) {
                hasPassword = false;
                titleText.setText("设置登录密码");
                oldPasswordLayout.setVisibility(View.GONE);
            } else {
                hasPassword = true;
                oldPasswordLayout.setVisibility(View.VISIBLE);
                // Only the has-password branch writes lsHasPassword; the no-password branch leaves
                // the stored flag as it was.
                PreferenceUtils.putBoolean(this, "lsHasPassword", true);
                titleText.setText("修改登录密码");
            }
        } catch (Exception e) {
            onLoginNetworkError(result);
        }
    }

    /** 支付密码状态回调 */
    @Override
    public void onPayPasswordStatus(String result) {
        try {
            ResponseModel responseModel = JSON.parseObject(result, ResponseModel.class);
            // Same rule as the login check, except that the forgot-pay-password button is shown
            // only when a payment password already exists.
            if ("0".equals(responseModel.getStatus())) {
                hasPassword = false;
                titleText.setText("设置支付密码");
                oldPasswordLayout.setVisibility(View.GONE);
                forgetPayPasswordButton.setVisibility(View.GONE);
            } else {
                hasPassword = true;
                oldPasswordLayout.setVisibility(View.VISIBLE);
                forgetPayPasswordButton.setVisibility(View.VISIBLE);
                titleText.setText("修改支付密码");
            }
        } catch (Exception e) {
            onPayNetworkError(result);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_bar_back:
                this.finish();
                break;
            case R.id.password_bottom:
                submit();
                break;
            case R.id.forget_pay_password:
                // Opens the payment-password recovery screen without finishing this one, so Back
                // returns here.
                Intent intent1 = new Intent();
                intent1.setClass(this, FindPaymentPasswordActivity.class);
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure with a toast. The order is:
     * old password (only when hasPassword is true), empty new password, length below 6, length
     * above 18, empty confirmation, then a mismatch. For example, "12345" stops at the length
     * check, while "123456" confirmed as "1234567" reaches the mismatch toast. When no password
     * exists yet, oldPassword stays "", so the presenter receives an empty old password for a
     * first-time set.
     */
    private void submit() {
        String oldPassword = "", newPassword = newPasswordInput.getText().toString()
                , ensurePassword = confirmPasswordInput.getText().toString();
        if (hasPassword) {
            oldPassword = oldPasswordInput.getText().toString();
            if (TextUtils.isEmpty(oldPassword)) {
                ToastUtils.showToast(this, R.string.nowPasswordError);
                return;
            }
        }

        if (TextUtils.isEmpty(newPassword)) {
            ToastUtils.showToast(this, R.string.newPasswordError);
            return;
        }
        // The length bounds are inclusive, so 6 to 18 characters pass; 6 and 18 are both accepted.
        if (newPassword.length() < 6) {
            ToastUtils.showToast(this, R.string.passwordError);
            return;
        }
        if (newPassword.length() > 18) {
            ToastUtils.showToast(this, R.string.passwordErrorM);
            return;
        }

        if (TextUtils.isEmpty(ensurePassword)) {
            ToastUtils.showToast(this, R.string.okPasswordError);
            return;
        }

        if (!newPassword.equals(ensurePassword)) {
            ToastUtils.showToast(this, R.string.equalsNewPasswordError);
            return;
        }

        // ensurePassword is sent as the new password; after the equals check above it is identical
        // to newPassword.
        if ("login".equals(type)) {
            //修改登录密码
            presenter.changeLoginPassword(memberId, oldPassword, ensurePassword);
        } else {
            //修改支付密码
            presenter.changePayPassword(memberId, oldPassword, ensurePassword);
        }
    }

    /**
     * Status "0" means success and forces a fresh login. "1" means the old password was wrong and
     * "2" is a generic failure. Any other status shows nothing, and a parse failure shows the
     * failure toast.
     */
    @Override
    public void onModifyPasswordResult(String result) {
        try {
            ResponseModel responseModel = JSON.parseObject(result, ResponseModel.class);
            if ("0".equals(responseModel.getStatus())) {
                ToastUtils.showToast(this, "修改成功,请重新登陆");
                //清空数据，重新登录
                clearLoginData();
            } else if ("1".equals(responseModel.getStatus())) {
                ToastUtils.showToast(this, "原密码输入错误");
            } else if ("2".equals(responseModel.getStatus())) {
                ToastUtils.showToast(this, "修改失败");
            }
        } catch (Exception e) {
            ToastUtils.showToast(this, "修改失败");
        }
    }

    //清空登录信息并跳转到登录页
    private void clearLoginData() {
        // Overwrites each listed session key with an empty or signed-out value and sets ISLOGIN to
        // "NO". It then opens LoginActivity and finishes both MainActivity.instance and this
        // activity, so neither stays on the back stack. Any exception is swallowed, including a
        // null MainActivity.instance, and the steps after the failing call are then skipped.
        try {
            PreferenceUtils.putString(SettingPasswordActivity.this, "aliyunLoseTime", "");
            PreferenceUtils.putString(SettingPasswordActivity.this, "aliyunToken", "");
            PreferenceUtils.putBoolean(SettingPasswordActivity.this, "lsHasPassword", false);
            PreferenceUtils.putString(SettingPasswordActivity.this, "MEMBERID", "");
            PreferenceUtils.putString(SettingPasswordActivity.this, "PHONE", "");
            PreferenceUtils.putString(SettingPasswordActivity.this, "MOBILECTRYCODE", "");

            PreferenceUtils.putString(SettingPasswordActivity.this, "USERTYPE", "");
            PreferenceUtils.putString(SettingPasswordActivity.this, "rongyunToken", "");
            PreferenceUtils.putString(SettingPasswordActivity.this, "buyerState", "");
            PreferenceUtils.putString(SettingPasswordActivity.this, "loginBuyerSuccess", "");

            PreferenceUtils.putString(SettingPasswordActivity.this, "MemberImgURL", "");
            PreferenceUtils.putString(SettingPasswordActivity.this, "rongyunToken", "");
            PreferenceUtils.putString(SettingPasswordActivity.this, "PAY_PASSWORD", "");
            PreferenceUtils.putString(SettingPasswordActivity.this, "EMAIL", "");
            PreferenceUtils.putString(SettingPasswordActivity.this, "ISLOGIN", "NO");
            PreferenceUtils.putString(SettingPasswordActivity.this, "LoginName", "");
            PreferenceUtils.putString(SettingPasswordActivity.this, "MerchantType", "");
            PreferenceUtils.putString(SettingPasswordActivity.this, "supplierSlogan", "");
            PreferenceUtils.putString(SettingPasswordActivity.this, "supplierAvatarPic", "");
            PreferenceUtils.putString(SettingPasswordActivity.this, "USER_SLOGAN", "");
            PreferenceUtils.putString(SettingPasswordActivity.this, "USER_NAME", "");
            PreferenceUtils.putString(SettingPasswordActivity.this, "myStateL", "");
            PreferenceUtils.putBoolean(SettingPasswordActivity.this, "IsUpgradeToDistributor", false);
            PreferenceUtils.putString(SettingPasswordActivity.this, "isCanSetSalesPrice", "false");
            PreferenceUtils.putString(SettingPasswordActivity.this, "MemberGradeCode", "");
            PreferenceUtils.putString(SettingPasswordActivity.this, "isIfSpecialSupplyMember", "");
            PreferenceUtils.putString(SettingPasswordActivity.this, "supplierID", "");
            // This key is written as null rather than an empty string, unlike its neighbours.
            PreferenceUtils.putString(SettingPasswordActivity.this, "addSupplierPassFalg", null);
            PreferenceUtils.putString(SettingPasswordActivity.this, "ifEditBuyer", "");
            PreferenceUtils.putString(SettingPasswordActivity.this, "ifCanPayLeaguer", "");
            PreferenceUtils.putString(SettingPasswordActivity.this, "memberFlag", "");
            PreferenceUtils.putString(SettingPasswordActivity.this, "supplierName", "");

            PreferenceUtils.putString(SettingPasswordActivity.this, "ifMulitAccount", "");
            PreferenceUtils.putString(SettingPasswordActivity.this, "listActivityLinkUrlModel", "");
            PreferenceUtils.putString(SettingPasswordActivity.this, "switchAccount", "");
            PreferenceUtils.putString(SettingPasswordActivity.this, "ISCHECKBOXWITHDRAW", "");
            Intent intent = new Intent();
            intent.setClass(SettingPasswordActivity.this, LoginActivity.class);
            startActivity(intent);
            MainActivity.instance.finish();
            finish();
        } catch (Exception e) {
        }
    }

    /**
     * On status "0", the PAY_PASSWORD preference is set to a non-empty marker, which
     * TransferApplicationActivity reads to decide that a payment password exists. The screen then
     * returns RESULT_OK with the extra flag=false and closes. Any other status, or a parse
     * failure, only shows a toast and stays open.
     */
    @Override
    public void onSetPayPasswordResult(String result) {
        try {
            ResponseModel responseModel = JSON.parseObject(result, ResponseModel.class);
            if ("0".equals(responseModel.getStatus())) {
                PreferenceUtils.putString(this, "PAY_PASSWORD", "PAY_PASSWORD");
                ToastUtils.showToast(this, "设置成功！");
                Intent intent = new Intent(); intent.putExtra("flag", false);
                setResult(RESULT_OK, intent); finish();
            } else {
                ToastUtils.showToast(this, "设置失败");
            }
        } catch (Exception e) {
            ToastUtils.showToast(this, "设置失败");
        }
    }

    /////////////////////////////////Presenter回调//////////////////////////////////////////
    /** 设置登录密码失败回调 */
    @Override
    public void onSetLoginPasswordFailed(String result) {
        // The failure and network-error callbacks ignore the raw reply and show a fixed toast.
        ToastUtils.showToast(this, "设置失败");
    }

    /** 设置支付密码失败回调 */
    @Override
    public void onSetPayPasswordFailed(String result) {
        ToastUtils.showToast(this, "设置失败");
    }

    /** 登录密码网络错误回调 */
    @Override
    public void onLoginNetworkError(String result) {
        ToastUtils.showToast(this, "网络错误");
    }

    /** 支付密码网络错误回调 */
    @Override
    public void onPayNetworkError(String result) {
        ToastUtils.showToast(this, "网络错误");
    }
}
