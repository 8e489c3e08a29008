/*
 * Screen for resetting the payment password with an SMS code sent to the phone bound to the
 * account. The phone field is filled from the stored "PHONE" preference and locked. The dialing
 * code comes from "MOBILECTRYCODE" or from the country picker. Without a bound phone, a dialog
 * offers to open the binding screen and re-reads the phone when that screen returns. Requesting a
 * code validates the number, generates a random code on the device and sends both through
 * SmsPresenter; a successful send records the phone and starts a 60-second countdown. Submit calls
 * retrievePayPassword only after the phone, code and both passwords pass the checks against those
 * records.
 */
package com.vellatix.hyitong.teamleader.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.login.BindingPhoneActivity;
import com.vellatix.hyitong.teamleader.activity.login.SelectCountryActivity;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;
import com.vellatix.hyitong.teamleader.model.ResponseModel;
import com.vellatix.hyitong.teamleader.view.NumberUtils;

import api.SmsView;

import presenter.SmsPresenter;

import app.util2.DialogHelper;
import app.util2.PreferenceUtils;
import app.util2.ToastUtils;

import org.apache.commons.lang3.StringUtils;
import com.vellatix.hyitong.teamleader.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回支付密码
 */
public class FindPaymentPasswordActivity extends BaseActivity implements View.OnClickListener, SmsView {

    // 顶部返回
    private LinearLayout backButton;
    // 标题
    private TextView titleView;
    // 手机号码
    private EditText phoneEdit;
    // 验证码
    private EditText codeEdit;
    // 新密码
    private EditText newPwdEdit;
    // 确认密码
    private EditText confirmPwdEdit;
    // 获取验证码
    private TextView getCodeView;
    // 确认修改
    private LinearLayout submitLayout;
    // 倒计时
    private CodeCountDownTimer countDownTimer;
    // 手机号，生成的验证码
    private String tempPhone, verifyCode = "";

    // Presenter
    private SmsPresenter presenter;

    // 国家代码
    private String countryCode = "86";
    private TextView countryCodeView;// 国家区号
    /**
     * Chooses how sendVerifyCode validates the number: "1" requires StringUtil.isMobile, "2"
     * exactly 10 characters, and any other value at least 7. It starts as "1" and changes only
     * through the "ccode" extra from the country picker, independently of mobileCountryType.
     */
    private String countryType = "1";
    /**
     * inputPhone holds the trimmed number from the latest code request; onSendSuccess copies it
     * into sentPhone only when the send succeeds.
     */
    private String registeredPhone = "",inputPhone;
    // 已发送短信的手机号
    private String sentPhone;
    // 加载显示
    private Dialog loadingDialog;

    // 已绑定手机
    private String boundPhone;
    // 国内为1，海外为2
    private String mobileCountryType = "1";

    @Override
    public int getLayoutId() {
        return R.layout.find_payment_pwd_layout;
    }

    @Override
    protected void initFromBundle(Bundle savedInstanceState) {
        backButton = (LinearLayout) findViewById(R.id.menu_bar_back);
        titleView = (TextView) findViewById(R.id.title_name);

        phoneEdit = (EditText) findViewById(R.id.ET_phone);
        codeEdit = (EditText) findViewById(R.id.ET_code);
        newPwdEdit = (EditText) findViewById(R.id.ET_newPwd01);
        confirmPwdEdit = (EditText) findViewById(R.id.ET_newPwd02);
        getCodeView = (TextView) findViewById(R.id.Txt_getCode);
        submitLayout = (LinearLayout) findViewById(R.id.LL_submit);
        countryCodeView = (TextView) findViewById(R.id.country_code);

        // 禁止修改手机号
        phoneEdit.setFocusable(false);
        // 不显示光标
        phoneEdit.setCursorVisible(false);
        // With focus also blocked in touch mode the user cannot type into the field, so its text
        // only changes when this class sets it from preferences.
        phoneEdit.setFocusableInTouchMode(false);
    }

    /**
     * Creates the 60000 ms countdown with 1000 ms ticks once; onSendSuccess restarts the same
     * instance after each successful send.
     */
    @Override
    protected void initViews() {
        titleView.setText("找回支付密码");
        // 实例化倒计时
        countDownTimer = new CodeCountDownTimer(60000, 1000);
        // 获取绑定的手机
        boundPhone = PreferenceUtils.getString(this, "PHONE", null);
        // Grey text shows the field as read-only.
        phoneEdit.setTextColor(0xffafafaf);
        // The dialing code is read only when a bound phone exists; "86" maps to mobileCountryType
        // "1" and any other value to "2", which buildSmsCodeJson sends as countryType.
        if (boundPhone != null && StringUtils.isNotEmpty(boundPhone)) {
            phoneEdit.setText(boundPhone);
            // 国家区号
            countryCode = PreferenceUtils.getString(this, "MOBILECTRYCODE", null);
            if ("86".equals(countryCode)) {
                mobileCountryType = "1";
            } else {
                mobileCountryType = "2";
            }
            countryCodeView.setText("+" + countryCode);
        } else {
            // The same prompt appears again if the user taps submit while still unbound.
            showDialog("您尚未绑定手机号，将无法找回支付密码，赶紧去绑定吧！");
        }
    }

    /**
     * Builds the prompt from DialogHelper's send-order dialog: content is passed to DialogHelper,
     * the dialog_content view is then given a fixed heading, and the two buttons are relabelled as
     * cancel and bind.
     */
    private void showDialog(String content){
        // 初始化对话框
        final Dialog dialog = DialogHelper.showSendOrderDialog(this, content);
        // 取消
        final Button cancelButton = (Button) dialog.findViewById(R.id.del_per_dia_cancel);
        ((TextView) dialog.findViewById(R.id.dialog_content)).setText("温馨提示");
        cancelButton.setText("取消");
        final Button saveButton = (Button) dialog.findViewById(R.id.del_per_dia_save);
        saveButton.setText("去绑定");
        // 点击dialog之外的地方可关闭dialog
        dialog.setCanceledOnTouchOutside(true);
        // Shows the dialog only if DialogHelper has not already shown it.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        // 取消
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });
        // 确定
        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Request code 202 brings the result back to onActivityResult, which re-reads the
                // bound phone from preferences; the three extras are passed to
                // BindingPhoneActivity as they are.
                Intent intent = new Intent();
                intent.putExtra("isBindOrUpdateThree", true);
                intent.putExtra("registerFlag", "1");
                intent.putExtra("type", "2");
                intent.setClass(FindPaymentPasswordActivity.this, BindingPhoneActivity.class);
                startActivityForResult(intent, 202);

                dialog.dismiss();
            }
        });
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(this);
        getCodeView.setOnClickListener(this);
        submitLayout.setOnClickListener(this);
        countryCodeView.setOnClickListener(this);
    }

    /**
     * The presenter is given this activity as its SmsView, and the send and retrieve callbacks
     * below are the methods of that interface.
     */
    @Override
    protected void initData() {
        presenter = new SmsPresenter(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are dropped here, so data is read only for RESULT_OK.
        if (RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            // Country picker result: "scode" is the dialing code used in the SMS request, and
            // "ccode" is the validation type used by sendVerifyCode.
            case 201:
                // 国家代码
                countryCode = data.getStringExtra("scode");
                // 国家类型
                countryType = data.getStringExtra("ccode");
                if ("86".equals(countryCode)) {
                    mobileCountryType = "1";
                } else {
                    mobileCountryType = "2";
                }
                // A leading "00" is dropped only for display: "00852" shows as "+852", while
                // countryCode keeps "00852" for the SMS request.
                countryCodeView.setText("+" + (countryCode.startsWith("00") ? countryCode.substring(2) : countryCode));
                break;
            // Returning from the binding screen; the fields change only if a phone is now stored
            // in preferences.
            case 202:
                // 获取绑定的手机
                boundPhone = PreferenceUtils.getString(this, "PHONE", null);
                if (boundPhone != null && StringUtils.isNotEmpty(boundPhone)) {
                    phoneEdit.setText(boundPhone);
                    // 国家区号
                    countryCode = PreferenceUtils.getString(this, "MOBILECTRYCODE", null);
                    if ("86".equals(countryCode)) {
                        mobileCountryType = "1";
                    } else {
                        mobileCountryType = "2";
                    }
                    countryCodeView.setText("+" + countryCode);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_bar_back:
                finish();
                break;
            case R.id.country_code:
                Intent intent = new Intent();
                intent.setClass(this, SelectCountryActivity.class);
                // Request code 201 is handled in onActivityResult.
                startActivityForResult(intent, 201);
                break;
            case R.id.Txt_getCode:
                sendVerifyCode();
                break;
            case R.id.LL_submit:
                // Only submit is guarded by the bound phone; the code button relies on the phone
                // field already holding a number.
                if (boundPhone != null && StringUtils.isNotEmpty(boundPhone)) {
                    submit();
                } else {
                    showDialog("您尚未绑定手机号，将无法找回支付密码，赶紧去绑定吧！");
                }
                break;
            default:
                break;
        }
    }

    private void submit(){
        // 手机号
        String mobile = phoneEdit.getText().toString().trim();
        // 验证码
        String code = codeEdit.getText().toString().trim();
        // 新密码
        String password = newPwdEdit.getText().toString().trim();
        // 确认密码
        String confirmPassword = confirmPwdEdit.getText().toString().trim();
        // Checks run in order and stop at the first failure with a toast. A code must have been
        // sent, and the shown phone must equal the phone it went to. The entered code must equal
        // the generated one. Both passwords must be 6 to 18 characters after trimming, and they
        // must match.
        if (sentPhone == null || "".equals(sentPhone)) {
            ToastUtils.showToast(FindPaymentPasswordActivity.this, "请先获取验证码!");
            return;
        }
        // mobile is never null after toString().trim(), so this compares the field with sentPhone.
        // After a rebind to a new number, the old sentPhone fails this check until a new code is
        // sent.
        if (null == mobile || !(sentPhone).equals(mobile)) {
            ToastUtils.showToast(FindPaymentPasswordActivity.this, "您的手机号码与获取验证码手机不符，请重新输入!");
            return;
        }
        // verifyCode is replaced on every code request, so only the code from the latest request
        // passes, even if an earlier SMS arrived.
        if (verifyCode == null || "".equals(verifyCode) || code == null || !verifyCode.equals(code)) {
            ToastUtils.showToast(FindPaymentPasswordActivity.this, "验证码不正确，请重新输入！");
            return;
        }
        // Length is counted after trimming, so " 12345 " counts as 5 characters and is rejected.
        if (password == null || "".equals(password) || password.length() < 6 || password.length() > 18) {
            ToastUtils.showToast(FindPaymentPasswordActivity.this, "请输入6-18位新密码！");
            return;
        }
        if (confirmPassword == null || "".equals(confirmPassword) || confirmPassword.length() < 6 || confirmPassword.length() > 18) {
            ToastUtils.showToast(FindPaymentPasswordActivity.this, "请输入6-18位确认密码！");
            return;
        }
        if (!password.equals(confirmPassword)) {
            ToastUtils.showToast(FindPaymentPasswordActivity.this, "新密码与确认密码不一致");
            return;
        }
        // 填充JSON数据
        JSONObject params = new JSONObject();
        try {
            // Only the phone and new password are sent; the code was already checked on the device
            // above.
            params.put("Phone", mobile);
            params.put("Password", password);
        } catch (JSONException e) {
            // A JSONException is only printed, and the request still goes out with whatever fields
            // were put before it.
            e.printStackTrace();
        }
        String json = params.toString();
        // 加载显示
        loadingDialog = DialogHelper.showLoadingDialog(this, "请稍等...");
        // The loading dialog stored above is dismissed by onRetrieveSuccess or onRetrieveFailure.
        presenter.retrievePayPassword(json);
    }

    /**
     * 获取验证码
     */
    private void sendVerifyCode() {

        // Kept in a field so onSendSuccess can record which number the code went to.
        inputPhone = phoneEdit.getText().toString().trim();
        // 检查输入
        if (StringUtils.isEmpty(inputPhone)) {
            ToastUtils.showToast(FindPaymentPasswordActivity.this, "请输入手机号");
            return;
        }
        // 判断手机号是否有效
        if ("1".equals(countryType)) {
            // A 9-character number passes the last branch (at least 7) but fails the "2" branch,
            // which needs exactly 10.
            if (!StringUtil.isMobile(inputPhone)) {
                ToastUtils.showToast(this, R.string.phoneInError1);
                return;
            }
        } else if ("2".equals(countryType)) {
            if (inputPhone.length() != 10) {
                ToastUtils.showToast(this, R.string.phoneInError1);
                return;
            }
        } else {
            if (inputPhone.length() < 7) {
                ToastUtils.showToast(this, R.string.phoneInError1);
                return;
            }
        }
        // 判断手机号是否有注册
        if (inputPhone.equals(registeredPhone)) {
            ToastUtils.showToast(FindPaymentPasswordActivity.this, "手机号已存在！");
            return;
        }

        // 生成验证码
        verifyCode = String.valueOf(NumberUtils.randomCode());
        // 请求验证码
        presenter.sendSmsCode(buildSmsCodeJson());
    }

    @Override
    public void onSendSuccess(ResponseModel model) {
        try {

            // Result "0" records the number, disables the button and starts the countdown. "1" and
            // "2" show their own errors, and any other code does nothing. verifyCode stays as
            // generated in every case.
            if ("0".equals(model.getResultCode())) {
                showToastMessage("短信已发送呦!");
                // Set only on success, so submit stays blocked until at least one send has gone
                // through.
                sentPhone = inputPhone;
                getCodeView.setEnabled(false);
                countDownTimer.start();
            } else if ("1".equals(model.getResultCode())) {
                showToastMessage("抱歉，短信发送失败!请重试！");
            } else if ("2".equals(model.getResultCode())) {
                showToastMessage("抱歉，手机号码错误！请输入正确的电话号码！");
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onRetrieveSuccess(ResponseModel model) {
        // 取消加载显示
        loadingDialog.dismiss();
        try {
            // This reply is read through getStatus, while the send reply uses getResultCode; "0"
            // closes the screen.
            if ("0".equals(model.getStatus())) {
                ToastUtils.showToast(FindPaymentPasswordActivity.this, "修改成功");
                finish();
            } else {
                ToastUtils.showToast(FindPaymentPasswordActivity.this, "修改失败");
            }
        } catch (Exception e) {

        }
    }

    /**
     * Only closes the loading dialog; no message is shown.
     */
    @Override
    public void onRetrieveFailure(String info) {
        // 取消加载显示
        loadingDialog.dismiss();
    }

    /**
     * A failed send leaves the button enabled and sentPhone as it was.
     */
    @Override
    public void onSendFailure(String info) {

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks that would otherwise keep updating getCodeView after the
        // activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 构建短信验证码请求参数
     */
    private String buildSmsCodeJson() {
        JSONObject js = new JSONObject();
        try {
            // smsType goes as a number. mobile joins the dialing code directly to the number, so
            // "86" and "13800000000" give "8613800000000". contents carries the code generated on
            // the device.
            js.put("smsType", 2);
            // 电话号码
            js.put("mobile", countryCode + inputPhone);
            // 海外类型
            js.put("countryType", mobileCountryType);
            // 验证码
            js.put("contents", verifyCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return js.toString();
    }

    /**
     * 验证码计时器
     */
    class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // At the end of the 60 s the label changes and the button is enabled for another
            // request.
            getCodeView.setText("重新获取");
            getCodeView.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds, truncated: 45800 ms gives 45.
            String content = "剩余（" + (millisUntilFinished / 1000) + "秒）";
            getCodeView.setText(content);
        }
    }
}
