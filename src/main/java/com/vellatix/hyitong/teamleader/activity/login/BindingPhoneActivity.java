/*
 * Binds a phone number to the current account, for example after a third-party login. The user can
 * pick a country, whose result sets the country code and the phone validation rule. sendSmsCode
 * checks the number, makes a random code locally and asks the presenter whether the number is
 * free. showMobileChecked then has that code sent, and showVerificationCodeSent starts a 60 second
 * resend countdown. submitBinding compares the typed phone and code with the sent ones and checks
 * the password, then binds directly or first verifies an invitation code in showBuyerInfo;
 * showRegistered stores the outcome and closes the screen.
 */
package com.vellatix.hyitong.teamleader.activity.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.MainActivity;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;
import com.vellatix.hyitong.teamleader.model.ResponseModel;
import com.vellatix.hyitong.teamleader.model.UserModel;
import com.vellatix.hyitong.teamleader.view.FloatingButton;
import com.vellatix.hyitong.teamleader.view.NumberUtils;
import com.vellatix.hyitong.teamleader.m7.imkfsdk.ImKefuLauncher;

import app.callback2.MessageCallback;

import app.util2.DialogHelper;
import com.vellatix.hyitong.teamleader.utils.StringUtil;
import app.util2.PreferenceUtils;
import app.util2.ToastUtils;

import org.apache.commons.lang3.StringUtils;

import app.user.UserPresenter;

import json.JsonParser;

/**
 * 绑定手机号
 */
public class BindingPhoneActivity extends BaseActivity implements View.OnClickListener, MessageCallback {
    // 顶部菜单栏返回按钮
    private LinearLayout backLayout;
    // 顶部菜单栏标题
    private TextView titleText;
    // 菜单栏提交按钮
    private Button commonButton;
    // 根布局
    private RelativeLayout container;

    // 获取服务密码－验证码
    private String verifyCode;
    // 获取服务密码-手机号
    private String sentPhone;
    // 获取验证码倒计时
    private SmsCountDownTimer countDownTimer;

    private String defaultCode = "9527";

    // 渠道邀请码图标
    private View placeholderView;

    private String registerFlag;

    // 国际手机标识
    private String countryType = "1";// 1：大陆手机号、2：国外手机号
    // 国家名称
    private TextView countryCodeText;
    // 国家代码
    private String countryCode = "86";
    /**
     * Validation rule from the country picker's "ccode" result: "1" uses StringUtil.isMobile, "2"
     * needs exactly 10 characters, and any other value needs at least 7.
     */
    private String countryCheckType = "1";
    // 选择国家
    private final int REQUEST_SELECT_COUNTRY = 10010;
    // 手机号
    private EditText phoneEdit;
    // 验证码
    private EditText codeEdit;
    // 密码
    private EditText passwordEdit;
    //邀请码
    private EditText invitationEdit;
    // 渠道邀请码区域
    private LinearLayout invitationLayout;
    // 提交
    private LinearLayout submitLayout;

    // 获取验证码－图标
    private TextView getCodeText;
    //手机号注册逻辑
    private UserPresenter presenter;
    // 输入－手机号
    private String phoneNumber;
    // 输入－密码
    private String passwordInput;
    //输入授权码
    private String invitationCode;
    /**
     * Kept as a field because showBuyerInfo calls bindMobile later with the number captured at
     * submit time.
     */
    private String phoneInput;
    /**
     * Name passed to the customer-service chat, filled only on the third-party path.
     */
    private String userName;
    /**
     * Created only at the end of submitBinding. The error and buyer-info callbacks check it for
     * null, while showRegistered dismisses it directly and so relies on a submit having run first.
     */
    private Dialog loadingDialog;
    /**
     * Value "1" together with isBindingThirdParty enables the chat button, the logout on close and
     * opening the main screen after a successful bind.
     */
    private String loginType;
    //绑定手机号从第三方登陆过来
    private boolean isBindingThirdParty = false;
    private ImKefuLauncher kefuClient = null;


    @Override
    protected void initFromBundle(Bundle bundle) {

        // 顶部菜单栏返回按钮
        backLayout = (LinearLayout) findViewById(R.id.menu_bar_back);
        // 顶部菜单栏标题
        titleText = (TextView) findViewById(R.id.title_name);
        // 菜单栏提交按钮
        commonButton = (Button) findViewById(R.id.menu_bar_common);
        commonButton.setVisibility(View.GONE);
        // 国家名称
        countryCodeText = (TextView) findViewById(R.id.country_code);
        // 手机号
        phoneEdit = (EditText) findViewById(R.id.ET_phone);
        // 验证码
        codeEdit = (EditText) findViewById(R.id.ET_code);
        // 密码
        passwordEdit = (EditText) findViewById(R.id.ET_newPwd);
        //渠道邀请码
        invitationLayout = (LinearLayout) findViewById(R.id.ll_invitation_code);
        //邀请码
        invitationEdit = (EditText) findViewById(R.id.ET_invitation_code);
        // 提交
        submitLayout = (LinearLayout) findViewById(R.id.LL_submit);
        // 获取验证码图标
        getCodeText = (TextView) findViewById(R.id.Txt_getCode);

        container = (RelativeLayout) findViewById(R.id.container);
    }

    @Override
    protected void initViews() {
        // 顶部菜单栏标题
        titleText.setText("绑定手机号码");

        // 60 seconds in one-second ticks; it is started only once the SMS is reported sent.
        countDownTimer = new SmsCountDownTimer(60 * 1000, 1000);
        loginType = getIntent().getStringExtra("type");
        registerFlag = getIntent().getStringExtra("registerFlag");
        isBindingThirdParty = getIntent().getBooleanExtra("isBindOrUpdateThree",false);
        invitationLayout.setVisibility(View.VISIBLE);
        // This third-party login case is the only one that sets userName and adds the chat button.
        if (isBindingThirdParty&&"1".equals(loginType)){
            loadUserName();
            initKefu();
        }
    }

    private void initKefu() {
        //启动im客户参数
        kefuClient = new ImKefuLauncher(this);
        FloatingButton.show(this, container, "kefu", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The chat opens with the stored userName and memberId.
                kefuClient.startChat("YOUR_KEFU_ACCESS_ID", userName, memberId);
            }
        });
    }

    /**
     * USER_NAME wins unless it is stored as an empty string. A missing key returns the non-empty
     * default text, which is then used as is.
     */
    private void loadUserName() {
        String loginName = PreferenceUtils.getString(this,"LoginName","用户名");
        String storedUserName = PreferenceUtils.getString(this,"USER_NAME","用户名");
        if(StringUtils.isEmpty(storedUserName)){
            userName = loginName;
        }else{
            userName = storedUserName;
        }
    }

    @Override
    protected void initListeners() {
        // 顶部菜单栏返回按钮
        backLayout.setOnClickListener(this);
        // 菜单栏提交按钮
        commonButton.setOnClickListener(this);
        // 国家名称
        countryCodeText.setOnClickListener(this);
        // 提交
        submitLayout.setOnClickListener(this);
        // 获取服务密码－验证码
        getCodeText.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        presenter = new UserPresenter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 顶部菜单栏返回按钮
            case R.id.menu_bar_back:
                closeBinding();
                break;

            // 菜单栏提交按钮
            case R.id.menu_bar_common:
                break;

            // The chosen country comes back in onActivityResult under REQUEST_SELECT_COUNTRY.
            case R.id.country_code:
                Intent intent = new Intent();
                intent.setClass(BindingPhoneActivity.this, SelectCountryActivity.class);
                startActivityForResult(intent, REQUEST_SELECT_COUNTRY);
                break;

            // 提交
            case R.id.LL_submit:
                submitBinding();
                break;
            //获取验证码
            case R.id.Txt_getCode:
                //发送短信
                sendSmsCode();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Goes through closeBinding so the back key applies the same logout rule as the back
        // button.
        closeBinding();
        super.onBackPressed();
    }

    public void closeBinding(){
        // Leaving a third-party binding before it succeeds writes ISLOGIN as "NO", so the unbound
        // login is not kept.
        if (isBindingThirdParty&&"1".equals(loginType)){
            //如果微信登陆的没有绑定手机号，那么logout掉本地登陆信息
            PreferenceUtils.putString(this, "ISLOGIN", "NO");
        }
        finish();
    }



    private void sendSmsCode(){
        // Stored in a field because showMobileChecked sends the code to it and showRegistered
        // saves it.
        phoneNumber = phoneEdit.getText().toString().trim();
        if (StringUtils.isBlank(phoneNumber)){
            ToastUtils.showToast(this,"请输入手机号码");
            return;
        }
        if ("1".equals(countryCheckType)) {
            boolean phoneReturn =StringUtil.isMobile(phoneNumber);
            if (!phoneReturn) {
                ToastUtils.showToast(this,R.string.phoneInError1);
                return;
            }
        } else if ("2".equals(countryCheckType)) {
            if (phoneNumber.length() != 10) {
                ToastUtils.showToast(this,R.string.phoneInError1);
                return;
            }
        }else {
            if (phoneNumber.length() < 7) {
                ToastUtils.showToast(this,R.string.phoneInError1);
                return;
            }
        }

        // The code is made here, before the availability check, and replaces any earlier one. It
        // is passed on when the SMS is sent and later compared with the typed code in
        // submitBinding.
        verifyCode = String.valueOf(NumberUtils.randomCode());
        // The answer arrives in showMobileChecked.
        presenter.checkMobileAvailable(phoneNumber);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled country pick keeps the previous country settings.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        /**
         * 选择国家
         **/
        if (requestCode == REQUEST_SELECT_COUNTRY) {
            countryCode = data.getStringExtra("scode");
            countryCheckType = data.getStringExtra("ccode");
            // Only code "86" counts as a mainland number (type "1"); every other code is type "2".
            if ("86".equals(countryCode)) {
                countryType = "1";
            } else {
                countryType = "2";
            }
            // A leading "00" is dropped for display: "0044" shows "+44", "86" shows "+86".
            countryCodeText.setText("+" + (countryCode.startsWith("00") ? countryCode.substring(2) : countryCode));
        }
    }

    @Override
    public void onRequestError(Throwable throwable) {

    }

    @Override
    public void onError(Throwable throwable) {
        if(loadingDialog!=null){
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(Object object) {

    }

    @Override
    public void showMobileChecked(String object) {
        // Status "0" means the number is already registered and "1" that it is free; other
        // statuses do nothing, and a parse failure shows the send-failed toast.
        try {
            ResponseModel responseModel = JSON.parseObject(object, ResponseModel.class);
            if ("0".equals(responseModel.getStatus())){
                showToastMessage("该手机号已注册，请直接登录或联系客服！");
            }else if("1".equals(responseModel.getStatus())) {
                presenter.sendSmsCode(countryCode,phoneNumber,countryType,verifyCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToastMessage("抱歉，短信发送失败!请重试！");
        }
    }

    @Override
    public void showMessage(String object) {

    }

    @Override
    public void showThirdPartyLogin(String object) {

    }

    @Override
    public void showVerificationCodeSent(String object) {

        UserModel model = new JsonParser().parse(object, UserModel.class);
        // 当发送验证码成功后，提供界面反馈
        if ("0".equals(model.getResultCode())) {
            ToastUtils.showToast(BindingPhoneActivity.this, "短信已发送呦!");
            // The number is read from the edit box again at the moment success arrives;
            // submitBinding requires the typed number to match it. The button stays disabled until
            // the timer's onFinish.
            sentPhone = phoneEdit.getText().toString().trim();
            getCodeText.setEnabled(false);
            countDownTimer.start();
        } else {
            ToastUtils.showToast(BindingPhoneActivity.this, "抱歉，短信发送失败!请重试！");
        }
    }

    @Override
    public void showRegistered(String object) {
        // Assumes submitBinding already created the dialog.
        loadingDialog.dismiss();
        // 绑定手机号的回调结果
        try {
            ResponseModel responseModel = JSON.parseObject(object, ResponseModel.class);
            // Status "0" is success: the phone, country code and a has-password flag are saved
            // before leaving.
            if ("0".equals(responseModel.getStatus())) {
                PreferenceUtils.putBoolean(this,"lsHasPassword",true);
                PreferenceUtils.putString(this, "PHONE", phoneNumber);
                PreferenceUtils.putString(this, "MOBILECTRYCODE", countryCode);
                showToastMessage("恭喜您，已成功绑定手机号！下次可用手机号登录哟");

                if (isBindingThirdParty&&"1".equals(loginType)){
                    // The third-party path marks the user logged in and opens the main screen;
                    // otherwise the caller gets RESULT_OK.
                    PreferenceUtils.putString(this, "ISLOGIN", "YES");
                    openMainScreen();
                }else{
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }else if ("1".equals(responseModel.getStatus())){
                showToastMessage("抱歉，绑定失败，请重试！");
            }else if ("2".equals(responseModel.getStatus())){
                showToastMessage("抱歉，此手机号已注册！");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Starts the main screen and finishes the LoginActivity and RegisterActivity instances if
     * their static references are set, then this activity, so those screens leave the back stack.
     */
    public void openMainScreen() {
        final Intent intent1 = new Intent();
        intent1.setClass(BindingPhoneActivity.this, MainActivity.class);
        startActivity(intent1);
        if (LoginActivity.instance != null) {
            LoginActivity.instance.finish();
        }
        if (RegisterActivity.instance != null) {
            RegisterActivity.instance.finish();
        }
        finish();
    }

    /**
     * 提交信息
     **/
    private void submitBinding() {
        // 手机号
        phoneInput = phoneEdit.getText().toString().trim();
        // 验证码
        String codeInput = codeEdit.getText().toString().trim();
        // 密码
        passwordInput = passwordEdit.getText().toString().trim();

        invitationCode = invitationEdit.getText().toString().trim();

        // 判断是否已发送短信
        if (sentPhone == null || "".equals(sentPhone)) {
         ToastUtils.showToast(this,"请先获取验证码!");
            return;
        }
        // 判断手机号码是否合法
        if (phoneInput == null || !sentPhone.equals(phoneInput)) {
            ToastUtils.showToast(this,"您的手机号码与获取验证码手机不符，请重新输入!");
            return;
        }
        // 判断验证码是否合法
        if (verifyCode == null || codeInput == null
                || !verifyCode.equals(codeInput)) {
            ToastUtils.showToast(this,"验证码不正确，请重新输入！");
            return;
        }
        // 校验密码
        if (passwordInput == null || passwordInput.equals("") || passwordInput.length() < 6 || passwordInput.length() > 18) {
            ToastUtils.showToast(this,"请输入6-18位密码！");
            return;
        }
        // With no invitation code the bind request goes out at once; otherwise the code is checked
        // first and showBuyerInfo sends the bind when its resultCode is "0".
        if (StringUtils.isEmpty(invitationCode)){
            presenter.bindMobile(memberId,phoneInput,passwordInput,countryCode,invitationCode);
        }else{
            // 填写了邀请码
            presenter.loadBuyerInfo(invitationCode);
        }
        // The dialog is shown after the request is sent; the callbacks dismiss it.
        loadingDialog = DialogHelper.showLoadingDialogWithoutText(this);
    }










    /**
     * 获取验证码倒计时
     */
    class SmsCountDownTimer extends CountDownTimer {
        /**
         * Resend countdown; onTick shows whole seconds left by integer division, so 59500 ms shows
         * 59, and onFinish enables the button again.
         */
        public SmsCountDownTimer(final long millisInFuture,
                                 final long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            getCodeText.setText("重新获取");
            getCodeText.setEnabled(true);
        }

        @Override
        public void onTick(final long millisUntilFinished) {
            String showRes;
            showRes = "剩余（" + millisUntilFinished / 1000 + "秒）";
            getCodeText.setText(showRes);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching this screen's views after it is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_uodatephone_layout;
    }

    @Override
    public void showBuyerInfo(String object) {
        try {
            ResponseModel responseModel = JSON.parseObject(object, ResponseModel.class);
            // This response is judged by resultCode, unlike the status field used in the other
            // callbacks.
            if("0".equals(responseModel.getResultCode())){
                presenter.bindMobile(memberId,phoneInput,passwordInput,countryCode,invitationCode);
            }else{
                ToastUtils.showToast(this,responseModel.getResultMsg());
                if(loadingDialog!=null){
                    loadingDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(this,"抱歉，绑定失败，请重试！");
            if(loadingDialog!=null){
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void showBuyerInfoError(String object) {
        ToastUtils.showToast(this,"网络错误");
        if(loadingDialog!=null){
            loadingDialog.dismiss();
        }
    }
}
