/*
 * Changes the member's phone number using a verification code generated on the device. Tapping
 * get-code validates the new number, rejects the current one, creates verifyCode and asks
 * MobilePresenter whether the number is free. A free number triggers an SMS carrying that code,
 * and a successful send records sentPhone and starts a 60-second countdown on the button. submit
 * repeats the number checks and requires the number to equal sentPhone and the typed code to equal
 * verifyCode before requesting the change. The country picker (request 201) updates countryCode,
 * countryType and countryCodeType, which both validations and the SMS body use.
 */
package com.vellatix.hyitong.teamleader.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.login.SelectCountryActivity;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;
import com.vellatix.hyitong.teamleader.model.ResponseModel;
import com.vellatix.hyitong.teamleader.view.NumberUtils;

import app.api.UpdatePhoneView;

import presenter.MobilePresenter;

import app.util2.PreferenceUtils;
import app.util2.ToastUtils;
import com.vellatix.hyitong.teamleader.utils.StringUtil;

import org.apache.commons.lang3.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更换手机号
 */

public class UpadatePhoneActivity extends BaseActivity implements View.OnClickListener, UpdatePhoneView {
    private LinearLayout submitLayout, backLayout;
    private EditText phoneInput, codeInput;
    private TextView getCodeButton, oldPhoneText, titleText, countryCodeText;
    /**
     * newPhone is the number last checked by checkNewPhone and used in the SMS body. verifyCode is
     * regenerated on each get-code request, so a code from an earlier SMS stops matching.
     */
    private String newPhone, verifyCode = "";

    private CodeCountDownTimer countDownTimer;
    private MobilePresenter presenter;

    //万能验证码
    private String masterCode = "9527";
    /**
     * countryType is "1" for code "86" and "2" otherwise. countryCodeType selects the
     * number-format rule and is changed only by the country picker, so it starts as "1".
     */
    private String countryType = "1", countryCode = "86", countryCodeType = "1";
    private String currentPhone = "";//当前的手机号
    /**
     * Set only after a successful SMS send; submit requires the entered number to match it.
     */
    private String sentPhone;//已发送的短信验证码手机号
    private String userMemberId;

    @Override
    public int getLayoutId() {
        return R.layout.upadate_phone_layout;
    }

    @Override
    protected void initFromBundle(Bundle savedInstanceState) {
        backLayout = (LinearLayout) this.findViewById(R.id.menu_bar_back);
        titleText = (TextView) this.findViewById(R.id.title_name);
        oldPhoneText = (TextView) this.findViewById(R.id.old_phone);
        phoneInput = (EditText) this.findViewById(R.id.update_ET_phone);
        codeInput = (EditText) this.findViewById(R.id.update_ET_code);
        submitLayout = (LinearLayout) this.findViewById(R.id.LL_submit);
        getCodeButton = (TextView) this.findViewById(R.id.update_Txt_getCode);
        countryCodeText = (TextView) findViewById(R.id.country_code);
    }

    @Override
    protected void initViews() {
        countDownTimer = new CodeCountDownTimer(60000, 1000);
        titleText.setText("更换手机号");
        // Reads the signed-in member's id, phone and country code from preferences. A missing
        // phone shows as "null" in the label, and a missing country code makes countryType "2".
        userMemberId = PreferenceUtils.getString(this, "MEMBERID", null);
        currentPhone = PreferenceUtils.getString(this, "PHONE", null);
        countryCode = PreferenceUtils.getString(this, "MOBILECTRYCODE", null);
        countryType = "86".equals(countryCode) ? "1" : "2";
        oldPhoneText.setText("当前手机号为：" + currentPhone);
        countryCodeText.setText("+" +countryCode);
    }

    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(this);
        submitLayout.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        countryCodeText.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        presenter = new MobilePresenter(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, so data is read only for OK results.
        if (RESULT_OK != resultCode) return;
        switch (requestCode) {
            case 201://选择国家返回
                countryCode = data.getStringExtra("scode");
                countryCodeType = data.getStringExtra("ccode");
                countryType = "86".equals(countryCode) ? "1" : "2";
                // Every "00" substring is removed from the displayed text only; a picked "0044"
                // shows as +44, while countryCode keeps the raw value.
                countryCodeText.setText("+" + countryCode.replace("00", ""));
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_bar_back://返回
                this.finish();
                break;
            case R.id.LL_submit://提交
                submit();
                break;
            case R.id.country_code://国家选择
                Intent intent = new Intent();
                intent.setClass(UpadatePhoneActivity.this, SelectCountryActivity.class);
                startActivityForResult(intent, 201);
                break;
            case R.id.update_Txt_getCode://获取验证码
                checkNewPhone();
                break;
        }
    }

    /**
     * Checks run in order: a non-empty number, then the format for countryCodeType. Type "1" uses
     * StringUtil.isMobile, "2" needs exactly 10 characters, and others need at least 7. Next come
     * an SMS already sent, a number equal to sentPhone, and a typed code equal to verifyCode. The
     * local newPhone shadows the field, so editing the number after sending fails the sentPhone
     * match.
     */
    private void submit() {
        String newPhone = phoneInput.getText().toString().trim(), code = codeInput.getText().toString().trim();
        if (StringUtils.isEmpty(newPhone)) {
            ToastUtils.showToast(this, "请输入手机号");
            return;
        }

        if ("1".equals(countryCodeType)) {
            if (!StringUtil.isMobile(newPhone)) {
                ToastUtils.showToast(this, R.string.phoneInError1);
                return;
            }
        } else if ("2".equals(countryCodeType)) {
            if (newPhone.length() != 10) {
                ToastUtils.showToast(this, R.string.phoneInError1);
                return;
            }
        } else {
            if (newPhone.length() < 7) {
                ToastUtils.showToast(this, R.string.phoneInError1);
                return;
            }
        }

        if (StringUtils.isEmpty(sentPhone)) {
            ToastUtils.showToast(this, R.string.codeError);
            return;
        }

        if (!sentPhone.equals(newPhone)) {
            ToastUtils.showToast(this, R.string.phoneAndCodeError);
            return;
        }

        // The code is compared on the device. The server is asked only to change the number, using
        // the member id from preferences and the current countryCode.
        if (StringUtils.isEmpty(verifyCode) || StringUtils.isEmpty(code) || !verifyCode.equals(code)) {
            ToastUtils.showToast(this, R.string.codeInError);
            return;
        }
        presenter.changeMobile(userMemberId, newPhone, countryCode);
    }

    //校验新手机号并请求发送验证码
    private void checkNewPhone() {
        newPhone = phoneInput.getText().toString().trim();
        if (StringUtils.isEmpty(newPhone)) {
            ToastUtils.showToast(this, "请输入手机号");
            return;
        }

        if ("1".equals(countryCodeType)) {
            if (!StringUtil.isMobile(newPhone)) {
                ToastUtils.showToast(this, R.string.phoneInError1);
                return;
            }
        } else if ("2".equals(countryCodeType)) {
            if (newPhone.length() != 10) {
                ToastUtils.showToast(this, R.string.phoneInError1);
                return;
            }
        } else {
            if (newPhone.length() < 7) {
                ToastUtils.showToast(this, R.string.phoneInError1);
                return;
            }
        }

        // Re-entering the current number stops here, so no code is generated and no request is
        // made.
        if (newPhone.equals(currentPhone)) {
            ToastUtils.showToast(this, "手机号已存在！");
        } else {
            // A fresh code is created before the availability check, so it is ready when
            // onPhoneExistsCheck builds the SMS body.
            verifyCode = String.valueOf(NumberUtils.randomCode());
            presenter.checkMobileAvailable(newPhone);
        }
    }

    /**
     * 更新手机号回调
     */
    @Override
    public void onUpdatePhoneResult(ResponseModel responseModel) {
        // Status "0" saves sentPhone as the new PHONE preference and closes the screen. "1" and
        // "2" only show a message; other statuses and exceptions are silent.
        try {
            if ("0".equals(responseModel.getStatus())) {
                PreferenceUtils.putString(this, "PHONE", sentPhone);//手机号
                ToastUtils.showToast(this, "恭喜您，已成功更换手机号！下次可用手机号登录哟");
                finish();
            } else if ("1".equals(responseModel.getStatus())) {
                ToastUtils.showToast(this, "更换失败！");
            } else if ("2".equals(responseModel.getStatus())) {
                ToastUtils.showToast(this, "抱歉，此手机号已注册！");
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onChangeMobileFailed(String result) {

    }

    @Override
    public void onMobileCheckFailed(String result) {

    }

    @Override
    public void onSmsSendFailed(String result) {

    }

    /**
     * 手机号是否存在回调
     */
    @Override
    public void onPhoneExistsCheck(ResponseModel responseModel) {
        try {
            // Here "0" means the number is already registered and "1" means it is free, which
            // triggers the SMS. Other statuses do nothing.
            if ("0".equals(responseModel.getStatus())) {
                ToastUtils.showToast(this, "抱歉，此手机号已注册！");
            } else if ("1".equals(responseModel.getStatus())){//验证码短信
                presenter.sendSmsCode(buildSmsCodeJson());
            }
        } catch (Exception e) {
        }
    }

    //请求参数
    private String buildSmsCodeJson() {
        // mobile is the country code followed directly by the number, so "86" and "1234567890"
        // give "861234567890". contents carries verifyCode.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("smsType", 1);
            jsonObject.put("mobile", countryCode + newPhone);
            jsonObject.put("countryType", countryType);
            jsonObject.put("contents", verifyCode);//验证码
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 短信发送结果回调
     */
    @Override
    public void onSmsSent(ResponseModel responseModel) {
        // Uses getResultCode, unlike the Status-based callbacks. Only on "0" is sentPhone bound to
        // newPhone and the button disabled until the countdown ends; other codes leave the button
        // usable for a retry.
        try {
            if ("0".equals(responseModel.getResultCode())) {
                showToastMessage("短信已发送呦!");
                sentPhone = newPhone;
                getCodeButton.setEnabled(false);//获取短信验证码
                countDownTimer.start();
            } else if ("1".equals(responseModel.getResultCode())) {
                showToastMessage("抱歉，短信发送失败!请重试！");
            } else if ("2".equals(responseModel.getResultCode())) {
                showToastMessage("抱歉，手机号码错误！请输入正确的电话号码！");
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops ticks from updating the button after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    //短信倒计时
    class CodeCountDownTimer extends CountDownTimer {
        /**
         * An inner class so that its callbacks can reach getCodeButton; initViews creates it with
         * 60000 ms in total and 1000 ms ticks.
         */
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Re-enables the button so a new code, and a new verifyCode, can be requested.
            getCodeButton.setText("重新获取");
            getCodeButton.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Whole seconds remaining via integer division, so 59400 ms shows as 59.
            String timeStr = "剩余（" + (millisUntilFinished / 1000) + "秒）";
            getCodeButton.setText(timeStr);
        }
    }
}
