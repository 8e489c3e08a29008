/*
 * Runs a password reset by SMS: the user picks a country, requests a code for a phone number, then
 * submits the code with a new password twice. sendCode checks the number with a rule chosen by the
 * selected country and creates the code locally before asking the presenter to send it. The
 * presenter reports back through the MessageCallback methods. A successful send records the number
 * and starts a 60-second countdown on the get-code button. submit accepts the reset only for that
 * same number and code. The country picker returns through onActivityResult and updates three
 * country fields together.
 */
package com.vellatix.hyitong.teamleader.activity.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.model.UserItemModel;
import com.vellatix.hyitong.teamleader.model.UserModel;
import com.vellatix.hyitong.teamleader.view.NumberUtils;

import app.base.BaseAccountPresenter;
import app.callback2.MessageCallback;
import app.user.UserPresenter;
import org.apache.commons.lang3.StringUtils;
import com.vellatix.hyitong.teamleader.utils.StringUtil;
import app.util2.ToastUtils;

/**
 * @描述 phone找回密码
 */
public class FindPwdByPhone extends Fragment implements View.OnClickListener, MessageCallback {

    private View rootView;

    private TextView getCodeText;
    private TextView countryCodeText;
    private LinearLayout submitLayout;
    private EditText phoneInput;
    private EditText codeInput;
    private EditText newPwdInput;
    private EditText confirmPwdInput;
    /**
     * Generated in sendCode and compared with the typed code in submit. It is replaced on every
     * send attempt that passes validation, even if that send later fails.
     */
    private String verifyCode;
    private GetCodeTimer timer;
    private String phoneHintText = "请输入正确手机号！";
    private String fallbackCode = "9527";
    /**
     * Set only after a successful send; submit requires the current field to equal it, so a code
     * cannot be used for a different number.
     */
    private String phone;
    private ProgressDialog progressDialog;
    private BaseAccountPresenter presenter;

    /**
     * Set to "1" when countryCode is "86" and to "2" otherwise; onActivityResult updates it
     * together with countryCode and countryCodeSuffix.
     */
    private String countryType = "1"; //国家化代码
    private String countryCode = "86";
    /**
     * Picks the phone-number rule in sendCode; the country picker's "ccode" extra replaces it.
     */
    private String countryCodeSuffix = "1";

    /**
     * Passed to startActivityForResult and matched in onActivityResult to recognise the country
     * picker's reply.
     */
    private final int requestCode = 10010;

    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.find_pwd_byphone, null);
        initViews();
        bindListeners();
        return rootView;
    }

    private void initViews() {
        presenter = new UserPresenter(this);
        // Counts down 60 seconds in 1-second ticks; it is started only after the SMS reply reports
        // success.
        timer = new GetCodeTimer(60 * 1000, 1 * 1000);
        phoneInput = (EditText) rootView.findViewById(R.id.ET_phone);
        codeInput = (EditText) rootView.findViewById(R.id.ET_code);
        newPwdInput = (EditText) rootView.findViewById(R.id.ET_newPwd01);
        confirmPwdInput = (EditText) rootView.findViewById(R.id.ET_newPwd02);
        getCodeText = (TextView) rootView.findViewById(R.id.Txt_getCode);
        submitLayout = (LinearLayout) rootView.findViewById(R.id.LL_submit);
        countryCodeText = (TextView) rootView.findViewById(R.id.country_code);
    }

    private void bindListeners() {
        getCodeText.setOnClickListener(this);
        submitLayout.setOnClickListener(this);
        countryCodeText.setOnClickListener(this);
    }

    /****
     * 发送验证码
     */
    private void sendCode() {
        String phone = phoneInput.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showToast(getActivity(), "请输入手机号码");
            return;
        }

        // Suffix "1" hands the check to StringUtil.isMobile, "2" needs exactly 10 characters, and
        // any other value needs at least 7. For example, with suffix "3" a 6-digit entry is
        // rejected.
        if ("1".equals(countryCodeSuffix)) {
            if (!StringUtil.isMobile(phone)) {
                ToastUtils.showToast(getActivity(), R.string.phoneInError1);
                return;
            }
        } else if ("2".equals(countryCodeSuffix)) {
            if (phone.length() != 10) {
                ToastUtils.showToast(getActivity(), R.string.phoneInError1);
                return;
            }
        } else {
            if (phone.length() < 7) {
                ToastUtils.showToast(getActivity(), R.string.phoneInError1);
                return;
            }
        }

        // The code is created here and sent with the request, so submit later checks the typed
        // code against this local value rather than one from the server.
        verifyCode = String.valueOf(NumberUtils.randomCode());
        presenter.sendSmsCode(countryCode, phone, countryType, verifyCode);

    }

    public void onError(Throwable throwable) {
        // The null check covers errors that arrive before any submit has created the dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        ToastUtils.showToast(getActivity(), "网络出错");
    }

    /**
     * Handles the reply to retrievePassword. Status "0" reports success and closes the host
     * activity, "2" reports that the account does not exist, and any other status reports failure.
     * Parse errors are only printed. It assumes submit has already shown the dialog.
     */
    public void showMobileChecked(String result) {
        progressDialog.dismiss();
        try {
            UserItemModel model = JSON.parseObject(result, UserItemModel.class);
            if ("0".equals(model.getStatus())) {
                ToastUtils.showToast(getActivity(), "修改成功");
                getActivity().finish();
            } else if ("2".equals(model.getStatus())) {
                ToastUtils.showToast(getActivity(), "抱歉，账号不存在，请注册！");
            } else {
                ToastUtils.showToast(getActivity(), "修改失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showThirdPartyLogin(String result) {
    }

    @Override
    public void showBuyerInfo(String result) {

    }

    @Override
    public void showVerificationCodeSent(String result) {

        try {


            // Only resultCode "0" counts as sent; any other value, or a reply that fails to parse,
            // leaves phone unchanged and the button enabled.
            UserModel model = JSON.parseObject(result, UserModel.class);
            if ("0".equals(model.getResultCode())) {
                ToastUtils.showToast(getActivity(), "短信已发送呦!");

                // Read from the field at reply time, so the recorded number is whatever the field
                // holds when the response arrives.
                phone = phoneInput.getText().toString().trim();

                getCodeText.setEnabled(false);

                timer.start();
            } else {
                ToastUtils.showToast(getActivity(), "抱歉，短信发送失败!请重试！");
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void showRegistered(String result) {

    }

    @Override
    public void showMessage(String result) {
    }


    @Override
    public void onSuccess(Object result) {

    }


    public void showBuyerInfoError(String result) {

    }

    public void onRequestError(Throwable throwable) {

    }

    @Override
    public void onDestroy() {
        // Cancelling stops further ticks from writing to getCodeText after the fragment is
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Shows the remaining seconds on the disabled get-code button and re-enables it when time runs
     * out.
     */
    class GetCodeTimer extends CountDownTimer {

        public GetCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            getCodeText.setText("重新获取");
            getCodeText.setEnabled(true);


        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division rounds down: 45,300 ms left is shown as 45 seconds.
            String timeHint="剩余（" + millisUntilFinished / 1000 + "秒）";
            getCodeText.setText(timeHint);
        }


    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast. A code must have
     * been sent, the trimmed field must equal the number it was sent to, the typed code must equal
     * verifyCode, each password must be 6-18 characters, and the two must match.
     */
    private void submit() {


        String phone = phoneInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();
        String newPwd = newPwdInput.getText().toString().trim();
        String confirmPwd = confirmPwdInput.getText().toString().trim();


        if (this.phone != null && !"".equals(this.phone)) {
            if (phone != null && this.phone.equals(phone)) {
                if (verifyCode != null && code != null && verifyCode.equals(code)) {
                    if (newPwd != null && !newPwd.equals("") && (newPwd.length() >= 6) && (newPwd.length() <= 18)) {
                        if (confirmPwd != null && !confirmPwd.equals("") && (confirmPwd.length() >= 6) && (confirmPwd.length() <= 18)) {
                            if (newPwd.equals(confirmPwd)) {
                                progressDialog = ProgressDialog.show(getActivity(), "", "请稍等");
                                // Passes the typed number with an empty email, the reverse of the
                                // email flow's arguments.
                                presenter.retrievePassword(phone,"", newPwd, confirmPwd);
                            } else {
                                ToastUtils.showToast(getActivity(),
                                        "新密码与确认密码不一致");
                            }
                        } else {
                            ToastUtils.showToast(getActivity(), "请输入6-18位确认密码！");
                        }
                    } else {
                        ToastUtils.showToast(getActivity(), "请输入6-18位新密码！");
                    }
                } else {
                    ToastUtils.showToast(getActivity(), "验证码不正确，请重新输入！");
                }
            } else {
                ToastUtils.showToast(getActivity(), "您的手机号码与获取验证码手机不符，请重新输入!");
            }
        } else {
            ToastUtils.showToast(getActivity(), "请先获取验证码!");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picker results leave all three country fields unchanged.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        if (requestCode == this.requestCode) {
            // Both extras are read without a null check, so the picker is expected to return them
            // on every OK result.
            countryCode = data.getStringExtra("scode");
            countryCodeSuffix = data.getStringExtra("ccode");
            if ("86".equals(countryCode)) {
                countryType = "1";
            } else {
                countryType = "2";
            }
            // A leading "00" is dropped only for display: "0044" is shown as "+44" and "86" as
            // "+86", while countryCode keeps its prefix for sendSmsCode.
            countryCodeText.setText("+" + (countryCode.startsWith("00") ? countryCode.substring(2) : countryCode));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.LL_submit://提交数据
                submit();
                break;
            case R.id.Txt_getCode:

                sendCode();

                break;
            case R.id.country_code:
                // Opens the country picker; its choice comes back through onActivityResult under
                // this.requestCode.
                Intent intent = new Intent();
                intent.setClass(getActivity(), SelectCountryActivity.class);
                startActivityForResult(intent, this.requestCode);
                break;
        }
    }

}
