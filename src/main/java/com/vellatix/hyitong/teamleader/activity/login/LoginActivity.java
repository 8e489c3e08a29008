/*
 * Signs a user in with a phone number and password, or through WeChat or Sina Weibo authorization,
 * then writes the returned account fields to preferences and opens the main screen. Clicks go
 * through onClick. Password login calls the presenter directly. Third-party login asks ShareSDK
 * for the user profile, and its three listener callbacks re-post their results through UIHandler
 * to handleMessage, which builds a UserInfoEntity and hands it to the presenter. Replies are
 * handled in onSuccess for password login and in showThirdPartyLogin for third-party login. Two
 * dialog fields track which flow is running: loadingDialog for password login and authDialog for
 * third-party authorization.
 */
package com.vellatix.hyitong.teamleader.activity.login;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.MainActivity;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;
import com.vellatix.hyitong.teamleader.m7.imkfsdk.ImKefuLauncher;
import com.vellatix.hyitong.teamleader.model.UserInfoEntity;
import com.vellatix.hyitong.teamleader.model.UserModel;
import com.mob.tools.utils.UIHandler;

import app.callback2.MessageCallback;

import app.user.UserPresenter;

import app.util2.ApiConfig;
import app.util2.CommonUtils;
import app.util2.DialogHelper;
import app.util2.OssConfigLoader;
import app.util2.PreferenceUtils;
import app.util2.ShareChannel;
import app.util2.ToastUtils;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;
import com.vellatix.hyitong.teamleader.utils.StringUtil;

/**
 * @description: 用户登录activity
 */
public class LoginActivity extends BaseActivity implements Handler.Callback, View.OnClickListener, PlatformActionListener, MessageCallback {
    private EditText phoneInput;
    private EditText pwdInput;
    private TextView loginButton;
    private TextView forgetPwdView, customerServiceView;
    private RelativeLayout registerLayout;
    private ImageView weixinIcon, sinaIcon;
    private ImageView imageView;
    private UserPresenter presenter;
    /**
     * True only when WeChat is installed and supports the open API; computed once in initViews.
     */
    private boolean wxAvailable;
    private IWXAPI wxApi;
    /**
     * The what-code on every message the three ShareSDK callbacks post; handleMessage branches on
     * arg1 instead: 1 for complete, 2 for error, 3 for cancel.
     */
    private static final int MSG_AUTH = 2;
    /**
     * Created only by loginWithPassword and dismissed by the presenter's reply callbacks.
     */
    private Dialog loadingDialog = null;
    /**
     * Shown when a WeChat or Weibo authorization starts; onError checks whether it is showing to
     * tell a third-party failure from a password one.
     */
    private Dialog authDialog = null;
    /**
     * Profile built in handleMessage from the authorized platform; kept so that a status 2 reply
     * in showThirdPartyLogin can pass it to the binding page.
     */
    private UserInfoEntity thirdPartyUser = null;
    /**
     * Stays -1 until a status 0 third-party reply sets it to 1 (no mobile on the account) or 2
     * (mobile present); routeAfterLogin acts only on 1 or 2.
     */
    private int bindType = -1;
    private String deviceId = "";
    private long lastBackPressTime = 0;//第一次点返回时记录的当前时间
    /**
     * Two tabs whose styling onClick swaps so that exactly one looks selected.
     */
    private TextView qdUserTab, userTab;
    public static LoginActivity instance = null;

    @Override
    protected void initFromBundle(Bundle extras) {
        phoneInput = (EditText) this.findViewById(R.id.login_ET_phone);
        pwdInput = (EditText) this.findViewById(R.id.login_ET_pwd);
        loginButton = (TextView) this.findViewById(R.id.login_btn);
        registerLayout = (RelativeLayout) this.findViewById(R.id.register);
        forgetPwdView = (TextView) this.findViewById(R.id.forget_pwd);
        customerServiceView = (TextView) this.findViewById(R.id.customer_service);
        weixinIcon = (ImageView) this.findViewById(R.id.weixinImg);
        sinaIcon = (ImageView) this.findViewById(R.id.sinaImg);
        qdUserTab = (TextView) this.findViewById(R.id.txt_qd_user);
        userTab = (TextView) this.findViewById(R.id.txt_user);
        // The static instance keeps a reference to this activity so other code can reach it. It is
        // cleared when this activity is destroyed.
        instance = this;
        // Read once here and reused for password login and as the device ID on the third-party
        // entity; the customer-service chat reads it again on its own.
        deviceId = CommonUtils.getDeviceId(this);
    }

    @Override
    protected void initViews() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // Both checks must pass; an installed WeChat whose API is not supported still counts as
        // unavailable.
        wxAvailable = wxApi.isWXAppInstalled() && wxApi.isWXAppSupportAPI();
        OssConfigLoader.loadCachedConfig(1, this);
    }

    /**
     * 绑定监听器
     */
    @Override
    protected void initListeners() {
        loginButton.setOnClickListener(this);
        registerLayout.setOnClickListener(this);
        forgetPwdView.setOnClickListener(this);
        customerServiceView.setOnClickListener(this);
        weixinIcon.setOnClickListener(this);
        sinaIcon.setOnClickListener(this);
        qdUserTab.setOnClickListener(this);
        userTab.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The presenter is given this activity, which implements MessageCallback; the callback
        // methods below are where its replies are handled.
        presenter = new UserPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    private ImKefuLauncher serviceChat;
    String signedInMemberId;

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's ID; IDs not listed fall through and nothing happens.
        switch (view.getId()) {
            case R.id.login_btn:
                loginWithPassword();
                break;
            case R.id.register:
                Intent intent = new Intent(this, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.forget_pwd:
                Intent intentRsetPwd = new Intent(this, FindPasswordActivity.class);
                startActivity(intentRsetPwd);
                break;
            case R.id.customer_service:
                // A new launcher is created on each click, and the chat opens under a fixed guest
                // name with this device's ID.
                serviceChat = new ImKefuLauncher(this);
                serviceChat.startChat("YOUR_KEFU_ACCESS_ID", "临时用户", CommonUtils.getDeviceId(this));
                break;
            case R.id.weixinImg:
                Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
                // The loading dialog appears only when the platform client can be used; otherwise
                // only a toast is shown and no authorization starts.
                if (weixin.isClientValid()) {
                    authDialog = DialogHelper.showLoadingDialog(this, "登录中...");
                    authPlatform(weixin);
                } else {
                    ToastUtils.showToast(this, R.string.WechatError);
                }
                break;
            case R.id.sinaImg:
                Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                if (platform.isClientValid()) {
                    authDialog = DialogHelper.showLoadingDialog(this, "登录中...");
                    authPlatform(platform);
                } else {
                    showToast(R.string.WeboError);
                }
                break;
            // The two tab branches mirror each other: the chosen tab gets the yellow background
            // and white bold 17sp text, the other gets the outline background and regular 16sp
            // coloured text. Only styling changes; no login mode is recorded.
            case R.id.txt_qd_user:
                qdUserTab.setBackgroundResource(R.drawable.yellow_shape_bg);
                qdUserTab.setTextColor(getResources().getColor(R.color.all_white));
                qdUserTab.setTextSize(17);
                qdUserTab.setTypeface(Typeface.DEFAULT_BOLD);
                userTab.setBackgroundResource(R.drawable.login_shape_bg);
                userTab.setTextColor(getResources().getColor(R.color.ffcf00));
                userTab.setTextSize(16);
                userTab.setTypeface(Typeface.DEFAULT);
                break;
            case R.id.txt_user:
                qdUserTab.setBackgroundResource(R.drawable.login_shape_bg);
                qdUserTab.setTextColor(getResources().getColor(R.color.ffcf00));
                qdUserTab.setTextSize(16);
                qdUserTab.setTypeface(Typeface.DEFAULT);
                userTab.setBackgroundResource(R.drawable.yellow_shape_bg);
                userTab.setTextColor(getResources().getColor(R.color.all_white));
                userTab.setTextSize(17);
                userTab.setTypeface(Typeface.DEFAULT_BOLD);
                break;
        }
    }

    /**
     * Removes any stored authorization first, so showUser always goes through a fresh
     * authorization. With this activity set as the listener, the result arrives at onComplete,
     * onError or onCancel. Exceptions are only printed.
     */
    private void authPlatform(Platform plat) {
        try {
            if (plat.isAuthValid()) {
                plat.removeAccount(true);
            }
            plat.setPlatformActionListener(this);
            plat.SSOSetting(false);
            plat.showUser(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * presenter 登录
     */
    private void loginWithPassword() {
        // Both fields are trimmed, so input made only of spaces counts as empty; the account is
        // checked before the password, so at most one toast appears.
        String mobile = phoneInput.getText().toString().trim();
        String password = pwdInput.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showToast(this, "请输入账号");
            return;
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(this, "请输入密码");
            return;
        }
        // Kept in the field so that onSuccess, onError, onRequestError or showBuyerInfoError can
        // dismiss it when the reply comes back.
        loadingDialog = DialogHelper.showLoadingDialog(LoginActivity.this, "登录中...");
        presenter.login(mobile, password, deviceId);
    }

    /**
     * Because lastBackPressTime starts at 0, the first press always shows the toast: the current
     * time in milliseconds is far above 3000. A second press at, say, 2500 ms later finishes the
     * activity, while one at 3500 ms shows the toast again and restarts the window.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //判断用户是否点击了“返回键”
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //与上次点击返回键时刻作差
            if ((System.currentTimeMillis() - lastBackPressTime) > 3000) {
                //大于3000ms则认为是误操作，使用Toast进行提示
                ToastUtils.showToast(this, "您再点一次将退出领队传");
                //并记录下本次点击“返回键”的时刻，以便下次进行判断
                lastBackPressTime = System.currentTimeMillis();
            } else {
                //不大于3000ms则关闭当前页面
                finish();
            }
            // Consuming the back key here stops the default behaviour from finishing the screen on
            // the first press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSuccess(Object info) {
        // loadingDialog is created only in loginWithPassword(). These callbacks assume a password
        // login is in flight whenever they are called.
        loadingDialog.dismiss();
        // The reply is turned into text and parsed as a UserModel; the status string decides the
        // outcome.
        String jsonData = String.valueOf(info);
        Log.i("login", "login response received");
        final UserModel user = JSON.parseObject(jsonData, UserModel.class);
        // Status 0 is success. Unlike the third-party path, ISLOGIN is set to YES directly here,
        // and LoginName and ifShowSwitchMallIndexMenu are stored as well.
        if ("0".equals(user.getStatus())) {
            signedInMemberId = user.getMemberID();
            PreferenceUtils.putString(this, "ISLOGIN", "YES");
            PreferenceUtils.putString(this, "LoginName", user.getLoginName());
            PreferenceUtils.putString(this, "MEMBERID", signedInMemberId);
            PreferenceUtils.putString(this, "LOGIN_TOKEN_LDZ", user.getToken());
            PreferenceUtils.putString(this, "PHONE", user.getMobile());
            PreferenceUtils.putString(this, "MOBILECTRYCODE", user.getMobileCountryCode());
            PreferenceUtils.putString(this, "MerchantType", user.getMerchantType());
            PreferenceUtils.putString(this, "USERTYPE", user.getUserType());
            PreferenceUtils.putString(this, "USER_SLOGAN", user.getSlogan());
            PreferenceUtils.putString(this, "memberFlag", user.getMemberFlag());
            PreferenceUtils.putString(this, "USER_NAME", user.getMemberName());
            // The myStateL key is reset to an empty string on every successful login.
            PreferenceUtils.putString(this, "myStateL", "");
            PreferenceUtils.putString(this, "MemberImgURL", user.getAvatarPic());
            PreferenceUtils.putBoolean(this, "ifShowSwitchMallIndexMenu", user.getIfShowSwitchMallIndexMenu());
            PreferenceUtils.putString(this, "ifMulitAccount", "" + user.isIfMulitAccount());
            PreferenceUtils.putBoolean(this, "IsUpgradeToDistributor", user.IsUpgradeToDistributor());
            // isCanSetSalesPrice is written only for user type 2; for other types any value saved
            // by an earlier login stays as it was.
            if ("2".equals(user.getUserType())) {
                PreferenceUtils.putString(this, "isCanSetSalesPrice", user.getIsCanSetSalesPrice());
            }
            showToastMessage("登录成功");
            CommonUtils.reportBehavior(this, ShareChannel.TWO.getCode(), "");
            // Opening the main screen also finishes this activity, so it comes last, after all
            // preferences are written.
            openMainScreen();
        } else if ("1".equals(user.getStatus())) {
            showToastMessage("用户名密码不正确");
        } else if ("2".equals(user.getStatus())) {
            showToastMessage("用户名不存在");
        } else if ("3".equals(user.getStatus())) {
            showToastMessage(user.getResultMsg());
        }
    }

    /**
     * 错误信息
     *
     * @param t
     */
    @Override
    public void onError(Throwable t) {
        // A showing authDialog means a third-party request is in flight, so that dialog is closed
        // with a generic network message; otherwise the throwable's own message is shown.
        if (authDialog != null && authDialog.isShowing()) {
            authDialog.dismiss();
            ToastUtils.showToast(this, "网络错误");
        } else {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            ToastUtils.showToast(this, t.getMessage());
        }
    }

    @Override
    public void onRequestError(Throwable t) {
        // Closes the dialog without any message to the user.
        loadingDialog.dismiss();
    }

    /**
     * 显示错误提示
     *
     * @param message
     */
    @Override
    public void showBuyerInfoError(String message) {
        loadingDialog.dismiss();
        ToastUtils.showToast(this, message);
    }

    @Override
    public void showMobileChecked(String result) {

    }

    @Override
    public void showVerificationCodeSent(String result) {

    }

    /**
     * 第三方登录 返回数据
     *
     * @param message
     */
    @Override
    public void showThirdPartyLogin(String message) {
        try {
            // An empty reply goes to the same failure path as an unknown status.
            if (message.length() > 0) {
                final UserModel user = JSON.parseObject(message, UserModel.class);
                // Status 0 stores a smaller set of keys than password login and does not set
                // ISLOGIN itself; routeAfterLogin sets it only when a mobile is already bound.
                if ("0".equals(user.getStatus())) {
                    signedInMemberId = user.getMemberID();
                    PreferenceUtils.putString(this, "MEMBERID", signedInMemberId);
                    PreferenceUtils.putString(this, "USERTYPE", user.getUserType());
                    PreferenceUtils.putString(this, "USER_NAME", user.getMemberName());
                    PreferenceUtils.putString(this, "memberFlag", user.getMemberFlag());
                    PreferenceUtils.putString(this, "LOGIN_TOKEN_LDZ", user.getToken());
                    PreferenceUtils.putString(this, "myStateL", "");
                    PreferenceUtils.putString(this, "PHONE", user.getMobile());
                    PreferenceUtils.putString(this, "MOBILECTRYCODE", user.getMobileCountryCode());
                    PreferenceUtils.putString(this, "MerchantType", user.getMerchantType());
                    PreferenceUtils.putString(this, "MemberImgURL", user.getAvatarPic());
                    PreferenceUtils.putString(this, "USER_SLOGAN", user.getSlogan());
                    PreferenceUtils.putString(this, "ifMulitAccount", "" + user.isIfMulitAccount());
                    PreferenceUtils.putBoolean(this, "IsUpgradeToDistributor", user.IsUpgradeToDistributor());
                    if ("2".equals(user.getUserType())) {
                        PreferenceUtils.putString(this, "isCanSetSalesPrice", user.getIsCanSetSalesPrice());
                    }
                    //手机号为空则需要绑定手机号
                    if (StringUtils.isEmpty(user.getMobile())) {
                        bindType = 1;
                    } else {
                        bindType = 2;
                    }
                    PreferenceUtils.getString(this, "MEMBERID", null);
                    PreferenceUtils.getString(this, "USER_NAME", null);
                    String headImg = ApiConfig.getImageBaseUrl(this) + PreferenceUtils.getString(this, "MemberImgURL", null);
                    routeAfterLogin(bindType);
                } else if ("2".equals(user.getStatus())) {
                    signedInMemberId = user.getMemberID();
                    PreferenceUtils.putString(this, "MEMBERID", signedInMemberId);
                    PreferenceUtils.putString(this, "loginBuyerSuccess", "1");
                    //跳入绑定页面
                    Intent intent = new Intent(this, BindingPhoneActivity.class);
                    intent.putExtra("isBindOrUpdateThree", true);
                    intent.putExtra("registerFlag", "2");
                    intent.putExtra("type", "1");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean", thirdPartyUser);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if ("9".equals(user.getStatus())) {
                    showToastMessage("您尚未注册，如需开通，请与您的商家联系！");
                } else if ("3".equals(user.getStatus())) {
                    showToastMessage(user.getResultMsg());
                } else {
                    onThirdPartyLoginFailed();
                }
            } else {
                onThirdPartyLoginFailed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showMessage(String message) {

    }

    /**
     * 1 未绑定手机号；2 已绑定手机号
     *
     * @param type
     */
    public void routeAfterLogin(int type) {
        // Type 1 opens the binding page without finishing this activity, so back returns here.
        // Type 2 marks the user logged in and opens the main screen. Any other value, such as the
        // default -1, does nothing.
        if (type == 1) {// 1未绑定 页面跳转绑定手机号页
            Intent intent = new Intent();
            intent.putExtra("isBindOrUpdateThree", true);
            intent.putExtra("registerFlag", "1");
            intent.putExtra("type", "1");
            intent.setClass(this, BindingPhoneActivity.class);
            startActivity(intent);
        } else if (type == 2) {
            PreferenceUtils.putString(this, "ISLOGIN", "YES");
            openMainScreen();
        }
    }

    /**
     * Finishing removes the login screen from the back stack, so pressing back on the main screen
     * does not return here.
     */
    public void openMainScreen() {
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void showRegistered(String message) {

    }

    @Override
    public void showBuyerInfo(String message) {

    }

    /**
     * Used only by the third-party path, which is why it dismisses authDialog rather than
     * loadingDialog.
     */
    private void onThirdPartyLoginFailed() {
        authDialog.dismiss();
        ToastUtils.showToast(this, "登录失败");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Whenever the screen resumes, a still-showing authorization dialog is closed so it does
        // not stay on screen after the user comes back.
        if (authDialog != null && authDialog.isShowing()) {
            authDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still points to this activity, so destroying an
        // older instance does not wipe a newer one's entry.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
        Message msg = new Message();
        msg.what = MSG_AUTH;
        msg.arg1 = 1;
        msg.arg2 = action;
        msg.obj = plat;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform plat, int action, Throwable t) {
        authDialog.dismiss();
        Log.d("auth", "------------onError----------:" + t.getMessage());
        Message msg = new Message();
        msg.what = MSG_AUTH;
        msg.arg1 = 2;
        msg.arg2 = action;
        msg.obj = t;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onCancel(Platform plat, int action) {
        authDialog.dismiss();
        Message msg = new Message();
        msg.what = MSG_AUTH;
        msg.arg1 = 3;
        msg.arg2 = action;
        msg.obj = plat;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // 授权失败时 obj 是异常而不是平台
        Platform plat = msg.obj instanceof Platform ? (Platform) msg.obj : null;
        String platformName = plat != null ? plat.getName() : null;
        switch (msg.arg1) {
            case 1: {
                // 成功
                PlatformDb db = plat.getDb();
                String userGender = db.getUserGender();
                String head = db.getUserIcon();
                String id = db.getUserId();
                String name = db.getUserName();
                thirdPartyUser = new UserInfoEntity();
                // A missing avatar is stored as an empty string instead of null.
                if (StringUtils.isNotEmpty(head)) {
                    thirdPartyUser.setImage_Url(head);
                } else {
                    thirdPartyUser.setImage_Url("");
                }
                thirdPartyUser.setUserId(id);
                if (StringUtils.isNotEmpty(name)) {
                    // The display name is passed through StringUtil.filterEmoji before it is stored on the
                    // entity, and only when the name is non-empty. An empty name falls back to a
                    // fixed placeholder instead.
                    String userName = StringUtil.filterEmoji(name);
                    thirdPartyUser.setUserName(userName);
                } else {
                    thirdPartyUser.setUserName("没有用户名");
                }
                thirdPartyUser.setUserType(1);
                // Sina Weibo maps to platform type 3 and WeChat to 2; any other name leaves the
                // platform type unset.
                if (StringUtils.equals("SinaWeibo", platformName)) {
                    thirdPartyUser.setPlatType(3);
                } else if (StringUtils.equals("Wechat", platformName)) {
                    thirdPartyUser.setPlatType(2);
                }
                // Gender "m" maps to 0 and "f" to 1; any other value, including null, leaves the
                // gender unset.
                if (StringUtils.equals("m", userGender)) {
                    thirdPartyUser.setUserGender(0);
                } else if (StringUtils.equals("f", userGender)) {
                    thirdPartyUser.setUserGender(1);
                }
                // Mobile, password and promotion member ID are sent as empty strings; the binding
                // page fills in the mobile later if needed.
                thirdPartyUser.setMobile("");
                thirdPartyUser.setPassword("");
                thirdPartyUser.setPromotionMemberID("");
                thirdPartyUser.setRegisterAppType(6);
                thirdPartyUser.setDeviceID(deviceId);
                // The presenter's reply comes back in showThirdPartyLogin, which may pass
                // thirdPartyUser on to the binding page.
                presenter.loginByThirdParty(thirdPartyUser);
            }
            break;
            case 2:
                // 失败
                authDialog.dismiss();
                ToastUtils.showToast(this, "授权失败");

                break;
            case 3:
                // 取消
                authDialog.dismiss();
                // Platform names are turned into Chinese labels for the toast; for example, Wechat
                // gives "您取消了微信登录". An unknown name is shown as it is, and a null name is shown as
                // "null".
                if (StringUtils.equals("SinaWeibo", platformName)) {
                    platformName = "新浪微博";
                } else if (StringUtils.equals("Wechat", platformName)) {
                    platformName = "微信";
                }
                ToastUtils.showToast(this, "您取消了" + platformName + "登录");
                break;
        }

        // Under the Handler.Callback contract, returning false lets the handler's own handling run
        // as well.
        return false;
    }
}
