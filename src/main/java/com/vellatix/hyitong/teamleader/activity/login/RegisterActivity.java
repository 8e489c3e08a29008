/*
 * Drives phone-number registration and third-party sign-in from one screen. A code request checks
 * the number against the chosen country's rule and a per-number send limit kept in preferences. It
 * then asks the presenter whether the number is free, and showMobileChecked has the presenter send
 * a code generated on this device. submitRegister checks the typed code against that value and
 * registers, first validating any invitation code through showBuyerInfo; a successful result
 * stores the account in preferences and opens MainActivity. Third-party sign-in runs through
 * ShareSDK listener callbacks, which are posted as messages to handleMessage and then passed to
 * presenter.loginByThirdParty and showThirdPartyLogin.
 */
package com.vellatix.hyitong.teamleader.activity.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.CommonHtmlActivity;
import com.vellatix.hyitong.teamleader.activity.MainActivity;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;
import com.vellatix.hyitong.teamleader.model.ResponseModel;
import com.vellatix.hyitong.teamleader.model.UserInfoEntity;
import com.vellatix.hyitong.teamleader.model.UserItemModel;
import com.vellatix.hyitong.teamleader.model.UserModel;
import com.vellatix.hyitong.teamleader.view.NumberUtils;
import com.mob.tools.utils.UIHandler;

import app.callback2.MessageCallback;

import app.user.UserPresenter;
import app.util2.PreferenceUtils;
import org.apache.commons.lang3.StringUtils;
import com.vellatix.hyitong.teamleader.utils.StringUtil;
import app.util2.ToastUtils;
import app.util2.DialogHelper;


import java.util.HashMap;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity implements Handler.Callback, View.OnClickListener, PlatformActionListener, MessageCallback {
    LinearLayout backLayout;// 返回
    TextView titleText;// 标题
    TextView countryCodeText;// 国家代码
    TextView agreementText;// 协议
    TextView registerButton;// 注册按钮
    private EditText phoneInput;// 手机号
    private EditText codeInput;// 验证码
    private EditText pwdInput;// 密码
    private EditText invitationInput;// 推荐码

    ImageView weixinIcon;// 微信登录
    ImageView sinaIcon;// 新浪微博登录
    TextView getCodeText;// 获取验证码

    private String registerPhone;// 注册的手机号
    /**
     * Generated before each send request and sent with it; submitRegister requires the typed code
     * to equal it, so a new request replaces the code of any earlier one.
     */
    private String randomCode; // 短信验证码
    private String invitationCode;// 邀请码
    /**
     * Sends within the current 10-minute window, stored with the send time in preferences as
     * "count@millis" under the phone number as key.
     */
    private int sendCount;// 发送验证码的次数

    /**
     * Set in initFromBundle and cleared in onDestroy only while it still refers to this instance,
     * so destroying an older instance does not wipe a newer one's reference.
     */
    public static RegisterActivity instance;
    /**
     * Message.what for every third-party auth outcome; arg1 then tells them apart: 1 complete, 2
     * error, 3 cancelled.
     */
    private static final int MSG_AUTH_RESULT = 2;

    private Dialog loginDialog;// 登录中...
    private Dialog registerDialog;// 注册中

    private String phone;
    private String password = "";
    private SmsCountDownTimer countDownTimer;
    /**
     * Number the last successful send went to; submitRegister rejects registration when it is
     * empty or differs from the current phone field, so changing the number after a send forces a
     * new code.
     */
    private String sentPhone;
    /**
     * Sent with the SMS and register calls and stored on success; onActivityResult replaces it
     * with the picked country's "scode".
     */
    private String countryCode = "86";// 电话号码的国家编码
    /**
     * Selects the phone rule used by both requestVerifyCode and submitRegister: "1" uses
     * StringUtil.isMobile, "2" requires exactly 10 characters, anything else at least 7 (a 6-digit
     * entry is refused).
     */
    private String countryCheckType = "1"; // 国家验证参数
    private String deviceId; // 设备号
    /**
     * Derived from countryCheckType in onActivityResult: "1" stays "1", every other value becomes
     * "2"; passed to sendSmsCode.
     */
    private String countryType = "1"; // 国家验证参数
    /**
     * Matched in onActivityResult to recognise the country picker's result.
     */
    private final int countryRequestCode = 10010;// 地区响应码
    /**
     * Built in handleMessage from the platform profile; reused as the "bean" extra when the server
     * asks for phone binding.
     */
    private UserInfoEntity thirdPartyUser;
    private String fallbackCode = "9527";// 兜底验证码
    private UserPresenter presenter;

    /**
     * Reads the device id for the register call; a failure is only logged and leaves deviceId
     * null, which is passed on as is. Also creates the 60-second SMS timer that ticks every
     * second.
     */
    @SuppressLint("MissingPermission")
    @Override
    protected void initData() {
        titleText.setText("注册");

        try {
            TelephonyManager tm = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE); // 取出设备号
            deviceId = tm.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }

        countDownTimer = new SmsCountDownTimer(60000, 1000);
    }

    /**
     * 获取短信验证码的验证
     */
    private void requestVerifyCode() {
        // Validates the typed number and the send limit, then starts the availability check; its
        // callback showMobileChecked triggers the actual send.
        String phone = phoneInput.getText().toString().trim();
        if (phone == null || "".equals(phone)) {
            Toast.makeText(RegisterActivity.this, R.string.phoneInError, Toast.LENGTH_SHORT).show();
            return;
        }
       /** 验证*/
        if ("1".equals(countryCheckType)) {
            if (!StringUtil.isMobile(phone)) {
                Toast.makeText(RegisterActivity.this, R.string.phoneInError1, Toast.LENGTH_SHORT).show();
                return;
            }
        } else if ("2".equals(countryCheckType)) {
            int phoneLen = phone.length();
            if (phoneLen != 10) {
                Toast.makeText(RegisterActivity.this, R.string.phoneInError1, Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            int phoneLen = phone.length();
            if (phoneLen < 7) {
                Toast.makeText(RegisterActivity.this, R.string.phoneInError1, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Send limit: no stored entry, or fewer than two sends, always allows the request; from
        // two sends on it waits until 10 minutes after the last send. Example: stored "2@T" and
        // now is T plus 4 minutes, so 600000 + T is still in the future and the request is
        // refused.
        Boolean result1 = true;
        String phone_code = phoneInput.getText().toString().trim();
        String codeCount_time = PreferenceUtils.getString(RegisterActivity.this, phone_code, "0");
        if ("0".equals(codeCount_time)) {
            result1 = true;
        } else {
            String[] arr = codeCount_time.split("@");
            int codeCount = Integer.parseInt(arr[0]);
            if (codeCount < 2) {
                result1 = true;
            } else {
                long time = Long.parseLong(arr[1]);
                if ((600000 + time) <= System.currentTimeMillis()) {
                    result1 = true;
                } else {
                    result1 = false;
                    showToastMessage("请10分钟后在操作");
                }
            }
        }
        if (result1) { /** 获取短信验证码*/
            // Created before the availability check so showMobileChecked can pass this same value
            // to sendSmsCode.
            randomCode = String.valueOf(NumberUtils.randomCode());
            presenter.checkMobileAvailable(phone_code);
        }
    }

    @Override
    public void onSuccess(Object o) {}

    @Override
    public void showMessage(String s) {}

    /**
     * Generic presenter failure: closes whichever progress dialog is open so the screen is not
     * left blocked.
     */
    @Override
    public void onError(Throwable e) {
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
        }
        if (registerDialog != null) {
            registerDialog.dismiss();
        }
        ToastUtils.showToast(RegisterActivity.this, "网络错误");
    }

    /**
     * Finishes this screen after starting MainActivity so back does not return to registration.
     */
    public void goToMain() {
        Intent intent = new Intent();
        intent.setClass(RegisterActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Availability result: status "1" means the number is free and the stored randomCode is sent;
     * "0" means it is already registered. Other statuses and parse failures show nothing.
     */
    @Override
    public void showMobileChecked(String s) {
        try {
            UserModel userModel = JSON.parseObject(s, UserModel.class);
            String phone = phoneInput.getText().toString().trim();
            if ("1".equals(userModel.getStatus())) {
                presenter.sendSmsCode(countryCode, phone, countryType, randomCode);
            } else if ("0".equals(userModel.getStatus())) {
                showToastMessage("抱歉，此手机号已注册!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Send result: on resultCode "0" it records the number, updates the per-number counter,
     * disables the button and starts the countdown; "1" and "2" only show messages.
     */
    @Override
    public void showVerificationCodeSent(String s) {
        try {
            UserModel userModel = JSON.parseObject(s, UserModel.class);
            if ("0".equals(userModel.getResultCode())) {
                showToastMessage("短信已发送呦!");
                sentPhone = phoneInput.getText().toString().trim();
                // Sends to this number are counted within 10 minutes of the last one.
                String[] lastSend = PreferenceUtils.getString(RegisterActivity.this, sentPhone, "0").split("@");
                // Example: stored "1@T" and this send at T plus 3 minutes gives sendCount 2, saved
                // as "2@now"; the same send at T plus 12 minutes, or with only "0" stored,
                // restarts the count at 1.
                boolean inWindow = lastSend.length == 2 && Long.parseLong(lastSend[1]) + 600000 > System.currentTimeMillis();
                sendCount = inWindow ? Integer.parseInt(lastSend[0]) + 1 : 1;
                // Re-enabled by SmsCountDownTimer.onFinish after 60 seconds.
                getCodeText.setEnabled(false);
                countDownTimer.start(); // 开始执行倒计时
                PreferenceUtils.putString(RegisterActivity.this, sentPhone, sendCount + "@" + System.currentTimeMillis());
            } else if ("1".equals(userModel.resultCode)) {
                Toast.makeText(this, "", Toast.LENGTH_SHORT);
                showToastMessage("抱歉，短信发送失败!请重试!");
            } else if ("2".equals(userModel.resultCode)) {
                showToastMessage("抱歉，手机号码错误！请输入正确的电话号码!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册回调
     */
    @Override
    public void showRegistered(String jsonObject) {
        // Every register call starts from submitRegister, which also creates registerDialog, so
        // the dialog is dismissed here before the result is parsed.
        registerDialog.dismiss();
        try {
            UserItemModel userModel = JSON.parseObject(jsonObject, UserItemModel.class);
            // Status "0" is success; "1" and "2" map to distinct error messages, and a parse
            // failure is reported as a registration error.
            if ("0".equals(userModel.getStatus())) {
                try{
                    // Finishes the login screen if one is open, so the back stack does not lead
                    // back to it after goToMain.
                    if (LoginActivity.instance != null) {
                        LoginActivity.instance.finish();
                    }
                }
                catch (Exception e){

                }
                memberId = userModel.getMemberID();
                // Writes the session keys that mark the user as logged in; isCanSetSalesPrice is
                // stored only for user type "2".
                PreferenceUtils.putString(RegisterActivity.this, "ISLOGIN", "YES"); // 是否登录
                PreferenceUtils.putString(RegisterActivity.this, "LoginName", userModel.getLoginName());
                PreferenceUtils.putString(RegisterActivity.this, "MEMBERID", userModel.getMemberID());
                PreferenceUtils.putString(RegisterActivity.this, "PHONE", userModel.getMobile());
                PreferenceUtils.putString(RegisterActivity.this, "MOBILECTRYCODE", countryCode);
                PreferenceUtils.putString(RegisterActivity.this, "loginBuyerSuccess", "1");
                PreferenceUtils.putString(RegisterActivity.this, "myStateL", "1");
                PreferenceUtils.putString(RegisterActivity.this, "USERTYPE", userModel.getUserType());
                PreferenceUtils.putString(RegisterActivity.this, "USER_NAME", userModel.getMemberName());
                PreferenceUtils.putString(RegisterActivity.this, "ifMulitAccount", "" + userModel.isIfMulitAccount());
                if ("2".equals(userModel.getUserType())) {
                    PreferenceUtils.putString(this, "isCanSetSalesPrice", userModel.getIsCanSetSalesPrice());
                }

                PreferenceUtils.putString(RegisterActivity.this, "MemberImgURL", userModel.getAvatarPic());
                showToast(R.string.registerSuccess);
                goToMain();
            } else if ("1".equals(userModel.getStatus())) {
                showToast(R.string.registerError);
            } else if ("2".equals(userModel.getStatus())) {
                showToast(R.string.phoneCheckError);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast(R.string.registerError);
        }
    }

    /**
     * Dismisses only the registration dialog; loginDialog is left to the third-party callbacks.
     */
    @Override
    public void onRequestError(Throwable e) {
        if (registerDialog != null) {
            registerDialog.dismiss();
        }
        showToastMessage("网络错误");
    }

    /**
     * 提交注册 判断输入框正确性
     */
    private void submitRegister() {
        // Checks run in order and stop at the first failure: phone present and valid for the
        // country rule, a code has been sent, the sent number equals the current number, the typed
        // code equals randomCode, and the trimmed password is 6 to 18 characters.
        phone = phoneInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();
        password = pwdInput.getText().toString().trim();
        invitationCode = invitationInput.getText().toString().trim();
        /** 手机号验证**/
        if (StringUtils.isEmpty(phone)) {
            showToast(R.string.phoneInError);
            return;
        } else {
            if ("1".equals(countryCheckType)) {
                if (!StringUtil.isMobile(phone)) {
                    showToast(R.string.phoneInError1);
                    return;
                }
            } else if ("2".equals(countryCheckType)) {
                int phoneLen = phone.length();
                if (phoneLen != 10) {
                    showToast(R.string.phoneInError1);
                    return;
                }
            } else {
                int phoneLen = phone.length();
                if (phoneLen < 7) {
                    showToast(R.string.phoneInError1);
                    return;
                }
            }
        }

        if (StringUtils.isEmpty(sentPhone)) {
            showToast(R.string.codeError);
            return;
        }

        if (!StringUtils.equals(sentPhone, phone)) {
            showToast(R.string.phoneAndCodeError);
            return;
        }

        if (randomCode == null || code == null || !randomCode.equals(code)) {
            showToast(R.string.codeInError);
            return;
        }

        /** 密码验证**/
        if (StringUtils.isEmpty(password)) {
            showToast(R.string.inPasswordError);
            return;
        } else {
            // Example: "abc12" (5 characters) fails the minimum, a 19-character password fails the
            // maximum, and lengths 6 through 18 pass.
            int num = password.length();// 输入密码的位数
            if (num < 6) {
                showToast(R.string.passwordError);
                return;
            }
            if (password.length() > 18) {
                showToast(R.string.passwordErrorM);
                return;
            }
        }
        // Without an invitation code registration starts at once; otherwise the code is checked
        // first and showBuyerInfo registers only if it is accepted. The dialog opened below covers
        // both paths.
        if (StringUtils.isBlank(invitationCode)) {
            presenter.register(countryCode, phone, password, invitationCode, deviceId);
        } else {
            presenter.loadBuyerInfo(invitationCode);
        }
        registerDialog = DialogHelper.showLoadingDialog(RegisterActivity.this, "注册中...");
    }

    /**
     * Invitation check result: resultCode "0" continues with register using the fields saved by
     * submitRegister; any other code shows the server message and ends the attempt.
     */
    @Override
    public void showBuyerInfo(String jsonObject) {
        try {
            ResponseModel response = JSON.parseObject(jsonObject, ResponseModel.class);
            if ("0".equals(response.getResultCode())) {
                presenter.register(countryCode, phone, password, invitationCode, deviceId);
            } else {
                ToastUtils.showToast(RegisterActivity.this, response.getResultMsg());
                if (registerDialog != null) {
                    registerDialog.dismiss();
                }
            }
        } catch (Exception e) {
            if (registerDialog != null) {
                registerDialog.dismiss();
            }
            showToast(R.string.registerError);
        }
    }

    /**
     * A network failure of the invitation check closes the dialog so the user can submit again.
     */
    @Override
    public void showBuyerInfoError(String s) {
        if (registerDialog != null) {
            registerDialog.dismiss();
        }
        ToastUtils.showToast(RegisterActivity.this, "网络错误");
    }

    /**
     * Drives the get-code button label during the 60-second wait after a send.
     */
    class SmsCountDownTimer extends CountDownTimer {

        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            getCodeText.setText("重新获取");
            getCodeText.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // millisUntilFinished is cut to whole seconds, e.g. 42800 ms shows 42.
            StringBuffer sb = new StringBuffer();
            sb.append("剩余（").append(millisUntilFinished / 1000).append("秒）");
            getCodeText.setText(sb.toString());
        }

    }

    @Override
    protected void initFromBundle(Bundle savedInstanceState) {
        backLayout = (LinearLayout) findViewById(R.id.menu_bar_back);
        titleText = (TextView) findViewById(R.id.title_name);
        countryCodeText = (TextView) findViewById(R.id.country_code);
        agreementText = (TextView) findViewById(R.id.linAgreement);
        registerButton = (TextView) findViewById(R.id.register_btn);
        phoneInput = (EditText) findViewById(R.id.ET_phone);
        codeInput = (EditText) findViewById(R.id.ET_code);
        pwdInput = (EditText) findViewById(R.id.ET_pwd);
        invitationInput = (EditText) findViewById(R.id.ET_invitation_code);
        weixinIcon = (ImageView) findViewById(R.id.weixinImg);
        sinaIcon = (ImageView) findViewById(R.id.sinaImg);
        getCodeText = (TextView) findViewById(R.id.Txt_getCode);
        instance=this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so no tick updates the label of a destroyed screen.
        countDownTimer.cancel();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(this);
        countryCodeText.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        getCodeText.setOnClickListener(this);
        weixinIcon.setOnClickListener(this);
        sinaIcon.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        // The presenter reports every request result back to this activity through its
        // MessageCallback methods.
        presenter = new UserPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent intent = new Intent();
        switch (id) {
            case R.id.menu_bar_back:
                finish();
                break;
            case R.id.country_code:
                intent.setClass(this, SelectCountryActivity.class);
                startActivityForResult(intent, countryRequestCode);
                break;
            case R.id.linAgreement:
                intent.putExtra("webViewUrl", "https://mobile.example/doc/shareAgreement");
                intent.putExtra("title", "领队传");
                intent.setClass(this, CommonHtmlActivity.class);
                startActivity(intent);
                break;
            case R.id.register_btn:/** 注册*/
                InputMethodManager imm = (InputMethodManager) getSystemService(RegisterActivity.this.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                submitRegister();
                break;
            case R.id.Txt_getCode: // 获取验证码
                requestVerifyCode();
                break;
            case R.id.weixinImg:// 微信登录
                Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
                // Third-party sign-in needs the platform's client app installed; the loading
                // dialog stays up until a callback or handleMessage dismisses it.
                if (weixin.isClientValid()) {
                    loginDialog = DialogHelper.showLoadingDialog(RegisterActivity.this, "登录中...");
                    authPlatform(weixin);
                } else {
                    showToast(R.string.WechatError);
                }
                break;
            case R.id.sinaImg: // 新浪微博登录
                Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                if (weibo.isClientValid()) {
                    loginDialog = DialogHelper.showLoadingDialog(RegisterActivity.this, "登录中...");
                    authPlatform(ShareSDK.getPlatform(SinaWeibo.NAME));
                } else {
                    showToast(R.string.WeboError);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Clears any stored authorisation so the user is asked to authorise again, turns SSO off and
     * requests the user profile; the results arrive in onComplete, onError or onCancel.
     */
    private void authPlatform(Platform weibo) {
        try {
            if (weibo.isAuthValid()) {
                weibo.removeAccount(true);
            }
            weibo.setPlatformActionListener(RegisterActivity.this);
            weibo.SSOSetting(false);
            weibo.showUser(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the country picker changes the country; other results keep the
        // current values.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case countryRequestCode:
                    countryCode = data.getStringExtra("scode");
                    countryCheckType = data.getStringExtra("ccode");
                    if ("1".equals(countryCheckType)) {
                        countryType = "1";
                    } else {
                        countryType = "2";
                    }
                    // Strips a leading "00" for display only, e.g. "0044" shows "+44" while
                    // countryCode keeps "0044".
                    String temp = countryCode.startsWith("00") ? countryCode.substring(2) : countryCode;
                    countryCodeText.setText("+" + temp);
                    break;
            }
        }
    }

    /**
     * 第三方登陆授权
     */
    @Override
    public void onCancel(Platform arg0, int arg1) {
        // Each listener outcome is packed into a message with the platform as obj and handed to
        // UIHandler with this activity as callback, so handleMessage processes it.
        loginDialog.dismiss();
        Message msg = new Message();
        msg.what = MSG_AUTH_RESULT;
        msg.arg1 = 3;
        msg.arg2 = arg1;
        msg.obj = arg0;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * Success keeps loginDialog open, because the server login that follows still uses it.
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        Message msg = new Message();
        msg.what = MSG_AUTH_RESULT;
        msg.arg1 = 1;
        msg.arg2 = action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform arg0, int arg1, Throwable arg2) {
        loginDialog.dismiss();
        Message msg = new Message();
        msg.what = MSG_AUTH_RESULT;
        msg.arg1 = 2;
        msg.arg2 = arg1;
        msg.obj = arg0;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * Case 1 turns the platform profile into thirdPartyUser and asks the server to log in; cases 2
     * and 3 close the dialog and report failure or cancellation. Returns false for every message.
     */
    @Override
    public boolean handleMessage(Message msg) {
        Platform platform = (Platform) msg.obj;
        String userName = platform.getName();
        switch (msg.arg1) {
            case 1: {
                PlatformDb userdb = platform.getDb();
                String gender = userdb.getUserGender();
                String image_url = userdb.getUserIcon();
                String userId = userdb.getUserId();
                String newName = userdb.getUserName();
                thirdPartyUser = new UserInfoEntity();
                if (StringUtils.isNotEmpty(image_url)) {
                    thirdPartyUser.setImage_Url(image_url);
                } else {
                    thirdPartyUser.setImage_Url("");
                }
                thirdPartyUser.setUserId(userId);
                if (StringUtils.isNotEmpty(newName)) {
                    String compresName = StringUtil
                            .filterEmoji(newName);
                    thirdPartyUser.setUserName(compresName);
                } else {
                    thirdPartyUser.setUserName("没有用户名");
                }
                thirdPartyUser.setUserType(1);
                // Platform type is 3 for SinaWeibo and 2 for Wechat; gender "m" maps to 0 and "f"
                // to 1, and any other value leaves the field unset on the entity.
                if (StringUtils.equals("SinaWeibo", userName)) {
                    thirdPartyUser.setPlatType(3);
                } else if (StringUtils.equals("Wechat", userName)) {
                    thirdPartyUser.setPlatType(2);
                }
                if (StringUtils.equals("m", gender)) {
                    thirdPartyUser.setUserGender(0);
                } else if (StringUtils.equals("f", gender)) {
                    thirdPartyUser.setUserGender(1);
                }
                thirdPartyUser.setMobile("");
                thirdPartyUser.setPassword("");
                thirdPartyUser.setPromotionMemberID("");
                thirdPartyUser.setRegisterAppType(6);
                presenter.loginByThirdParty(thirdPartyUser);// 验证第三方账户
            }
            break;
            case 2: {
                loginDialog.dismiss();
                showToastMessage("授权失败");
            }
            break;
            case 3: {
                loginDialog.dismiss();
                if (StringUtils.equals("SinaWeibo", userName)) {
                    userName = "新浪微博";
                } else if (StringUtils.equals("Wechat", userName)) {
                    userName = "微信";
                }
                showToastMessage("您取消了" + userName + "登录");
            }
            break;
        }
        return false;
    }

    private String memberId = "";

    /**
     * Third-party login result: status "0" stores the account and routes by whether the server has
     * a mobile number. Status "2" sends the user to bind a phone with thirdPartyUser attached.
     * Anything else, parse failures included, reports login failure.
     */
    @Override
    public void showThirdPartyLogin(String s) {
        try {
            UserModel verifyReturnModel = JSON.parseObject(s, UserModel.class);
            if ("0".equals(verifyReturnModel.getStatus())) {
                PreferenceUtils.putString(RegisterActivity.this, "MEMBERID", verifyReturnModel.getMemberID());
                PreferenceUtils.putString(RegisterActivity.this, "USERTYPE", verifyReturnModel.getUserType());
                PreferenceUtils.putString(RegisterActivity.this, "USER_NAME", verifyReturnModel.getMemberName());
                PreferenceUtils.putString(RegisterActivity.this, "PHONE", verifyReturnModel.getMobile());
                PreferenceUtils.putString(RegisterActivity.this, "myStateL", "1");
                PreferenceUtils.putString(RegisterActivity.this, "MemberImgURL", verifyReturnModel.getAvatarPic());
                PreferenceUtils.putString(RegisterActivity.this, "USER_SLOGAN", verifyReturnModel.getSlogan());
                PreferenceUtils.putString(RegisterActivity.this, "ifMulitAccount", "" + verifyReturnModel.isIfMulitAccount());
                PreferenceUtils.putBoolean(RegisterActivity.this, "IsUpgradeToDistributor", verifyReturnModel.IsUpgradeToDistributor());

                if ("2".equals(verifyReturnModel.getUserType())) {
                    PreferenceUtils.putString(this, "isCanSetSalesPrice", verifyReturnModel.getIsCanSetSalesPrice());
                }

                // An account with no mobile number must bind one (type 1); otherwise the login is
                // complete (type 2).
                if (StringUtils.isEmpty(verifyReturnModel.getMobile())) { // 手机号为空
                    routeAfterRegister(1);
                } else {
                    routeAfterRegister(2);
                }
                loginDialog.dismiss();
            } else if ("2".equals(verifyReturnModel.getStatus())) {
                loginDialog.dismiss();
                PreferenceUtils.putString(RegisterActivity.this, "loginBuyerSuccess", "1");
                Intent intent = new Intent();
                intent.putExtra("isBindOrUpdateThree", true);
                intent.putExtra("registerFlag", "2");
                intent.putExtra("type", "1");
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", thirdPartyUser);
                intent.putExtras(bundle);
                intent.setClass(RegisterActivity.this, BindingPhoneActivity.class);
                startActivity(intent);
            } else {
                loginDialog.dismiss();
                showToastMessage("登录失败");
            }
        } catch (Exception e) {
            if (loginDialog != null) {
                loginDialog.dismiss();
            }
            showToastMessage("登录失败");
        }
    }

    /**
     * 根据type跳转到相应的页面
     */
    public void routeAfterRegister(int type) {
        // Type 1 opens phone binding without passing thirdPartyUser, unlike the status "2" path;
        // type 2 marks the session logged in and opens the main screen. Other values do nothing.
        if (type == 1) {
            Intent intent = new Intent();
            intent.putExtra("isBindOrUpdateThree", true);
            intent.putExtra("registerFlag", "1");
            intent.putExtra("type", "1");
            intent.setClass(RegisterActivity.this, BindingPhoneActivity.class);
            startActivity(intent);
        } else if (type == 2) {
            if (LoginActivity.instance != null) {
                LoginActivity.instance.finish();
            }
            PreferenceUtils.putString(RegisterActivity.this, "ISLOGIN", "YES"); // 是否登录
            goToMain();
        }
    }
}
