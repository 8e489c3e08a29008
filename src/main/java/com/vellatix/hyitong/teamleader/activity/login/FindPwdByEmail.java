/*
 * Runs a password reset by email: the user requests a code for an address, then submits that code
 * with a new password twice. onClick sends taps to sendCode or submit, and both hand work to a
 * UserPresenter that reports back through the MessageCallback methods here. A successful send
 * stores the code from the server reply and the address, then locks the get-code button behind a
 * 60-second countdown. submit only calls retrievePassword after those stored values pass every
 * local check, and showMobileChecked then reads the outcome.
 */
package com.vellatix.hyitong.teamleader.activity.login;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.model.ItemEmailModle;
import com.vellatix.hyitong.teamleader.model.UserItemModel;

import app.base.BaseAccountPresenter;
import app.callback2.MessageCallback;
import app.user.UserPresenter;
import app.util2.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @描述 email找回密码
 */

public class FindPwdByEmail extends Fragment implements View.OnClickListener, MessageCallback {

    private View rootView;
    private TextView getCodeText;
    private LinearLayout submitLayout;
    private EditText emailInput;
    private EditText codeInput;
    private EditText newPwdInput;
    private EditText confirmPwdInput;
    /**
     * Set from the server reply in showVerificationCodeSent and compared exactly with the typed
     * code in submit; it stays null until a send succeeds, so submit rejects any code before then.
     */
    private String verifyCode;
    private GetCodeTimer timer;
    private String fallbackCode = "9527";
    /**
     * The trimmed address captured when a send succeeds; submit targets this value, not the
     * current field, so editing the field afterwards does not change the account being reset.
     */
    private String email;

    /**
     * Created only in submit, so it is null until the first submit.
     */
    private ProgressDialog progressDialog;
    private BaseAccountPresenter presenter;

    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.find_pwd_byemail, null);
        initViews();

        bindListeners();
        return rootView;
    }

    private void initViews() {
        presenter = new UserPresenter(this);
        // Counts down 60 seconds in 1-second ticks; it is started only after a successful send.
        timer = new GetCodeTimer(60 * 1000, 1 * 1000);
        emailInput = (EditText) rootView.findViewById(R.id.ET_email);
        codeInput = (EditText) rootView.findViewById(R.id.ET_code);
        newPwdInput = (EditText) rootView.findViewById(R.id.ET_newPwd01);
        confirmPwdInput = (EditText) rootView.findViewById(R.id.ET_newPwd02);
        getCodeText = (TextView) rootView.findViewById(R.id.Txt_getCode);
        submitLayout = (LinearLayout) rootView.findViewById(R.id.LL_submit);


    }

    private void bindListeners() {
        getCodeText.setOnClickListener(this);
        submitLayout.setOnClickListener(this);

    }


    public boolean isEmailValid(String email) {
        boolean isValid = false;
        String expression = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)" +
                "|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        CharSequence inputStr = email;
        Pattern pattern = Pattern.compile(expression);
        Matcher matcher = pattern.matcher(inputStr);
        if (matcher.matches()) {
            isValid = true;
        }
        return isValid;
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
     * It assumes submit has shown the dialog.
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

    //发送验证码
    @Override
    public void showVerificationCodeSent(String result) {
        try {

            // Status "0" stores the code and address, disables the button and starts the
            // countdown. "1" reports a send failure, and any other status is shown as a missing
            // mailbox.
            ItemEmailModle model = JSON.parseObject(result, ItemEmailModle.class);
            if ("0".equals(model.getStatus())) {
                ToastUtils.showToast(getActivity(), "发送成功");

                verifyCode = model.getVerifyCode();

                // Read from the field at reply time, so the stored address is whatever the field
                // holds when the response arrives.
                email = emailInput.getText().toString().trim();

                getCodeText.setEnabled(false);
                getCodeText.setBackgroundResource(R.drawable.pwd_background);

                timer.start();
            } else if ("1".equals(model.getStatus())) {
                ToastUtils.showToast(getActivity(), "发送失败");
            } else {
                ToastUtils.showToast(getActivity(), "邮箱不存在");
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
     * been sent (email set), the typed code must equal verifyCode, each password must be 6-18
     * characters after trimming, and the two must match. Only then is the dialog shown and
     * retrievePassword called with an empty phone and the stored email.
     */
    private void submit() {


        String code = codeInput.getText().toString().trim();
        String newPwd = newPwdInput.getText().toString().trim();
        String confirmPwd = confirmPwdInput.getText().toString().trim();


        if (email != null && !"".equals(email)) {
            if (verifyCode != null && code != null && (verifyCode.equals(code))) {
                if (newPwd != null && !newPwd.equals("") && (newPwd.length() >= 6) && (newPwd.length() <= 18)) {
                    if (confirmPwd != null && !confirmPwd.equals("") && (confirmPwd.length() >= 6) && (confirmPwd.length() <= 18)) {
                        if (newPwd.equals(confirmPwd)) {
                            progressDialog = ProgressDialog.show(getActivity(), "", "请稍等");
                            presenter.retrievePassword("",email, newPwd, confirmPwd);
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
            ToastUtils.showToast(getActivity(), "请先获取验证码!");
        }
    }

    /**
     * 邮箱
     */
    private void sendCode() {

        // Unlike submit, the address is not trimmed here, so leading or trailing spaces make the
        // pattern fail.
        String email = emailInput.getText().toString();
        if (!TextUtils.isEmpty(email)) {
            if (isEmailValid(email)) {
                presenter.sendMailVerifyCode(email);
            } else {
                ToastUtils.showToast(getActivity(), "邮箱格式不正确");
            }
        } else {
            ToastUtils.showToast(getActivity(), "请输入邮箱");
        }

    }


    @Override
    public void onClick(View v) {
        // Only the two views wired in bindListeners send clicks here.
        switch (v.getId()) {

            case R.id.LL_submit://提交数据
                submit();
                break;
            case R.id.Txt_getCode:

                sendCode();

                break;
        }
    }

}
