/*
 * Provides a common startup and lifecycle skeleton for the app's screens. When enabled is true,
 * onCreate first loads the stored user type and member id. It then registers the activity with
 * ActivityStack, sets a translucent status bar, inflates the subclass layout and binds views. Next
 * it calls initFromBundle, initViews, initData and initListeners in that order. Finally it
 * registers a receiver that shows pushed messages in a dialog. Each onResume sends a signed
 * login-token check to the server, and onDestroy removes the activity from the stack and
 * unregisters the receiver.
 */
package com.vellatix.hyitong.teamleader.base.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.ActivityStack;
import com.vellatix.hyitong.teamleader.activity.MainActivity;
import com.vellatix.hyitong.teamleader.activity.login.LoginActivity;
import com.vellatix.hyitong.teamleader.model.ResponseModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import app.util2.CommonUtils;
import app.util2.DialogHelper;
import app.util2.PreferenceUtils;
import app.util2.VideoUploadManager;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;

import org.apache.commons.lang3.StringUtils;

import okhttp3.Call;

import pub.devrel.easypermissions.EasyPermissions;

import qiu.niorgai.StatusBarCompat;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Read from preferences in onCreate only when enabled is true; it stays null otherwise or when
     * nothing is stored.
     */
    protected String userType;
    /**
     * Also re-read by checkLoginToken on every resume, so it can change after onCreate.
     */
    protected String memberId;
    //需要检查的权限
    protected String[] permissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Shared by both toast helpers, so a new message replaces the text of the visible toast
     * instead of queuing another one.
     */
    private Toast toast = null;
    /**
     * A subclass must set this to false before onCreate runs, for example in a field initializer,
     * to skip all setup below; the window feature and super.onCreate still run.
     */
    protected boolean enabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is set, so this comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        if(enabled) {
            userType = PreferenceUtils.getString(this, "USERTYPE", null);
            memberId = PreferenceUtils.getString(this, "MEMBERID", null);
            // Pairs with ActivityStack.finishActivity in onDestroy.
            ActivityStack.pushActivity(this);
            StatusBarCompat.translucentStatusBar(this);
            setContentView(getLayoutId());
            ButterKnife.bind(this);
            // Receives savedInstanceState, which is null on a first launch; it is not the
            // launching intent's extras.
            initFromBundle(savedInstanceState);
            initViews();
            initData();
            initListeners();
            // Registered only when enabled, so onDestroy's unregister would throw for a disabled
            // activity; the try there swallows that.
            registerMessageReceiver();

            // On Android 6.0 and later, credentials are refreshed only if all three listed
            // permissions are already granted; nothing here requests them. Below that level,
            // permissions are granted at install time, so the refresh always runs.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (EasyPermissions.hasPermissions(this, permissions)) {
                    VideoUploadManager.getInstance(this).refreshCredentials();
                }
            }else{
                VideoUploadManager.getInstance(this).refreshCredentials();
            }
        }
    }

    /**
     * 检测登录token
     */
    private void checkLoginToken(){
        // Re-reading picks up a login or logout done in another screen since this activity was
        // created.
        memberId = PreferenceUtils.getString(this, "MEMBERID", null);
        // A null or empty member id means no one is logged in, so no request is sent.
        if(StringUtils.isEmpty(memberId)){
            return;
        }

        // The LinkedHashMap keeps the insertion order memberID, deviceID, appType, token for
        // signParams. The same values are sent again as query parameters below, so the map and the
        // parameter list must stay in step.
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("memberID",memberId);
        String deviceID = CommonUtils.getDeviceId(this);
        linkedHashMap.put("deviceID",deviceID);
        linkedHashMap.put("appType","6");
        // May be null if no token was ever stored.
        String token = PreferenceUtils.getString(this,"LOGIN_TOKEN_LDZ",null);
        linkedHashMap.put("token", token);
        String dateStamp = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(linkedHashMap, dateStamp);

        // Asynchronous GET; network failures reach onError, which does nothing.
        OkHttpUtils
                .get().url("https://mobile.service.example:446/login/checkLoginToken")
                .addParams("ts", dateStamp)
                .addParams("sign", sign)
                .addParams("memberID", memberId)
                .addParams("deviceID", deviceID)
                .addParams("appType","6")
                .addParams("token", token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        parseResponse(response, id);
                    }

                    public void parseResponse(String response, int id) {
                        // Parse failures are caught and printed, so a malformed body cannot crash
                        // the activity.
                        try {
                            ResponseModel myResultModel = JSON.parseObject(response, ResponseModel.class);
                            if (null != myResultModel) {
                                String resultCode = myResultModel.getResultCode();
                                //返回码目前不做处理
                                "0".equals(resultCode);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
            });
    }

    /**
     * 退出登录
     */
    private void logout() {
        // Overwrites the stored session fields with empty strings, false or null and sets ISLOGIN
        // to "NO". It then opens LoginActivity and finishes both MainActivity and this activity,
        // so neither stays behind the login screen. Any exception is swallowed.
        try {
            PreferenceUtils.putString(this, "aliyunLoseTime", "");
            PreferenceUtils.putString(this, "aliyunToken", "");
            PreferenceUtils.putBoolean(this, "lsHasPassword", false);
            PreferenceUtils.putString(this, "MEMBERID", "");
            PreferenceUtils.putString(this, "PHONE", "");
            PreferenceUtils.putString(this, "MOBILECTRYCODE", "");
            PreferenceUtils.putString(this, "USERTYPE", "");
            PreferenceUtils.putString(this, "rongyunToken", "");
            PreferenceUtils.putString(this, "buyerState", "");
            PreferenceUtils.putString(this, "loginBuyerSuccess", "");
            PreferenceUtils.putString(this, "MemberImgURL", "");
            PreferenceUtils.putString(this, "rongyunToken", "");
            PreferenceUtils.putString(this, "PAY_PASSWORD", "");
            PreferenceUtils.putString(this, "EMAIL", "");
            PreferenceUtils.putString(this, "ISLOGIN", "NO");
            PreferenceUtils.putString(this, "LoginName", "");
            PreferenceUtils.putString(this, "MerchantType", "");
            PreferenceUtils.putString(this, "supplierSlogan", "");
            PreferenceUtils.putString(this, "supplierAvatarPic", "");
            PreferenceUtils.putString(this, "USER_SLOGAN", "");
            PreferenceUtils.putString(this, "USER_NAME", "");
            PreferenceUtils.putString(this, "myStateL", "");
            PreferenceUtils.putBoolean(this, "IsUpgradeToDistributor", false);
            PreferenceUtils.putString(this, "isCanSetSalesPrice", "false");
            PreferenceUtils.putString(this, "MemberGradeCode", "");
            PreferenceUtils.putString(this, "isIfSpecialSupplyMember", "");
            PreferenceUtils.putString(this, "supplierID", "");
            PreferenceUtils.putString(this, "addSupplierPassFalg", null);
            PreferenceUtils.putString(this, "ifEditBuyer", "");
            PreferenceUtils.putString(this, "ifCanPayLeaguer", "");
            PreferenceUtils.putString(this, "memberFlag", "");
            PreferenceUtils.putString(this, "supplierName", "");
            PreferenceUtils.putString(this, "ifMulitAccount", "");
            PreferenceUtils.putString(this, "listActivityLinkUrlModel", "");
            PreferenceUtils.putString(this, "switchAccount", "");
            PreferenceUtils.putString(this,  "ISCHECKBOXWITHDRAW", "");
            PreferenceUtils.putString(this,  "LOGIN_TOKEN_LDZ", "");
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
            MainActivity.finishInstance();
            finish();
        } catch (Exception e) {
        }
    }

    public void registerMessageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.GTTransmitMessage.msg");
        // On API 33 and later the receiver is registered as not exported, so other apps cannot
        // deliver this action to it. Older versions use the plain overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(messageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(messageReceiver, filter);
        }
    }
    /**
     * Every activity instance registers its own copy, so with three activities alive, one
     * broadcast opens a dialog in each of the three.
     */
    public BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals("com.GTTransmitMessage.msg")) {
                String messageBody = intent.getStringExtra("msg");
                // Falls back to type 0 when the sender omits the extra.
                int messageType = intent.getIntExtra("type", 0);
                DialogHelper.showMessage(BaseActivity.this, messageType, messageBody);
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including a return from another screen, so each return sends a
        // fresh token check.
        checkLoginToken();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Removes this instance by weak reference. An exception from either call, such as
            // unregistering a receiver that was never registered, is ignored.
            ActivityStack.finishActivity(new WeakReference<Activity>(this));
            unregisterReceiver(messageReceiver);
        } catch (Exception e) {
        }
    }

    protected void showToast(int resId) {
        // The first call creates the Toast; later calls reuse it, changing its text and showing it
        // again.
        if (null == toast) {
            toast = Toast.makeText(this, resId, Toast.LENGTH_SHORT);
        } else {
            toast.setText(resId);
        }
        toast.show();
    }

    protected void showToastMessage(String msg) {
        if (null == toast) {
            toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    /**
     * Resource id passed to setContentView during onCreate.
     */
    public abstract int getLayoutId();

    /**
     * Called with savedInstanceState before initViews.
     */
    protected abstract void initFromBundle(Bundle arguments);

    protected abstract void initViews();

    protected abstract void initListeners();

    protected abstract void initData();
}
