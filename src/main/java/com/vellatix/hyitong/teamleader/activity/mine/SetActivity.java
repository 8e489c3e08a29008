/*
 * Shows the settings screen and routes each row to its page: phone update, password, personal info
 * and about. Changing the phone needs a non-blank stored PHONE; otherwise a prompt offers to open
 * BindingPhoneActivity. Clearing the cache and switching account each ask for confirmation first,
 * and switching overwrites the stored login and profile preferences, opens LoginActivity and
 * finishes both MainActivity and this screen. Leaving by the back row or the back key sets
 * RESULT_OK for the caller.
 */
package com.vellatix.hyitong.teamleader.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.MainActivity;
import com.vellatix.hyitong.teamleader.activity.login.BindingPhoneActivity;
import com.vellatix.hyitong.teamleader.activity.login.LoginActivity;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;
import com.vellatix.hyitong.teamleader.lxbase.NetworkMonitor;

import app.util2.ActivityUtils;
import app.util2.DialogHelper;
import app.util2.PreferenceUtils;

import org.apache.commons.lang3.StringUtils;

public class SetActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout backLayout;
    private TextView titleText;
    private LinearLayout updatePhoneLayout;
    private LinearLayout setPwdLayout;
    private LinearLayout infoLayout;
    private LinearLayout clearCacheLayout;
    /**
     * Shows the cache size; it is filled in initViews and read again after a confirmed clear.
     */
    private TextView cacheSizeText;
    private LinearLayout aboutAppLayout;
    private Button switchAccountButton;

    @Override
    protected void initFromBundle(Bundle bundle) {
        backLayout = (LinearLayout) findViewById(R.id.menu_bar_back);
        titleText = (TextView) findViewById(R.id.title_name);
        updatePhoneLayout = (LinearLayout) findViewById(R.id.LL_upadate_phone);
        setPwdLayout = (LinearLayout) findViewById(R.id.LL_setting_pwd);
        infoLayout = (LinearLayout) findViewById(R.id.LL_info);
        clearCacheLayout = (LinearLayout) findViewById(R.id.LL_clear_cache);
        cacheSizeText = (TextView) findViewById(R.id.tv_cache);
        aboutAppLayout = (LinearLayout) findViewById(R.id.LL_about_app);
        switchAccountButton = (Button) findViewById(R.id.Btn_switch_account);
    }
    @Override
    protected void initViews() {
        this.titleText.setText("设置");
        try {
            // The size from ActivityUtils is turned into text by string concatenation; if reading
            // it throws, the trace is printed and the label keeps its layout text.
            this.cacheSizeText.setText("" + ActivityUtils.getCacheSize(SetActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        this.backLayout.setOnClickListener(this);
        this.updatePhoneLayout.setOnClickListener(this);
        this.setPwdLayout.setOnClickListener(this);
        this.infoLayout.setOnClickListener(this);
        this.clearCacheLayout.setOnClickListener(this);
        this.aboutAppLayout.setOnClickListener(this);
        this.switchAccountButton.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.setting_layout;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sets RESULT_OK and finishes like the back row; the call still falls through
        // to super for this key and every other key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        // One Intent serves every branch; each branch that navigates sets only its target class,
        // so those pages get no extras.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.menu_bar_back: {
                setResult(RESULT_OK);
                this.finish();
                break;
            }
            case R.id.LL_upadate_phone: {
                String mobile = PreferenceUtils.getString(this,"PHONE",null);
                // The null check covers a missing PHONE key, and isBlank also rejects the empty
                // string that clearLoginData writes after switching account.
                if(mobile==null||StringUtils.isBlank(mobile)){
                    showUnbindPhoneDialog("您尚未绑定手机号!");
                }else{
                    intent.setClass(this, UpadatePhoneActivity.class);
                    startActivity(intent);
                }
                break;
            }
            case R.id.LL_setting_pwd: {
                intent.setClass(this, PasswordActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.LL_info: {
                intent.setClass(this, PersonalInfoActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.LL_clear_cache: {
                this.confirmClearCache();
                break;
            }
            case R.id.LL_about_app: {
                intent.setClass(this, AboutHYiTongActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.Btn_switch_account: {
                this.confirmSwitchAccount();
                break;
            }
        }
    }
    /**
     * Builds the no-phone prompt from DialogHelper's send-order dialog, relabels its heading and
     * two buttons, and lets a touch outside the dialog close it.
     */
    private void showUnbindPhoneDialog(String message) {
        final Dialog dialog = DialogHelper.showSendOrderDialog(this,message);
        Button cancelButton= (Button)  dialog.findViewById(R.id.del_per_dia_cancel);
        TextView mSubTtle= (TextView)dialog.findViewById(R.id.dialog_content);
        mSubTtle.setText("温馨提示");
        cancelButton.setText("取消");
        Button sureButton = (Button)dialog.findViewById(R.id.del_per_dia_save);
        sureButton.setText("去绑定");
        dialog.setCanceledOnTouchOutside(true);
        // show is called only when the helper has not already shown the dialog.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        cancelButton
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 去绑定手机
                Intent intent = new Intent();
                // Opens BindingPhoneActivity with three fixed extras and request code 201, then
                // dismisses the prompt.
                intent.putExtra("isBindOrUpdateThree", true);
                intent.putExtra("registerFlag", "1");
                intent.putExtra("type", "2");
                intent.setClass(SetActivity.this, BindingPhoneActivity.class);
                startActivityForResult(intent,201);
                dialog.dismiss();
            }
        });
    }
    /**
     * Asks before clearing the cache; confirming clears it and then re-reads the size for the
     * label.
     */
    private void confirmClearCache() {
        final Dialog dialog = DialogHelper.showDeleteLabelDialogForActivity(SetActivity.this, "您确定要清除缓存吗？");
        Button sureButton = (Button) dialog.findViewById(R.id.del_per_dia_sure);
        dialog.show();
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the clear; the size is then read again so the label
                // reflects what remains, and a failed read leaves the old value shown.
                dialog.dismiss();
                ActivityUtils.clearCache(SetActivity.this);
                try {
                    SetActivity.this.cacheSizeText.setText(""
                            + ActivityUtils.getCacheSize(SetActivity.this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Uses the same confirm dialog as cache clearing; confirming dismisses it and then runs
     * clearLoginData.
     */
    private void confirmSwitchAccount() {
        final Dialog dialog = DialogHelper.showDeleteLabelDialogForActivity(SetActivity.this, "确定切换账号吗？");
        Button sureButton = (Button) dialog.findViewById(R.id.del_per_dia_sure);
        dialog.show();
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                clearLoginData();
            }
        });
    }
    /**
     * Logs out locally by overwriting stored login, profile and supplier preferences rather than
     * removing them. Everything runs inside one try with an empty catch, so if a step throws, the
     * steps after it are skipped and nothing is reported.
     */
    private void clearLoginData(){
        try {
            PreferenceUtils.putString(SetActivity.this, "aliyunLoseTime", "");
            PreferenceUtils.putString(SetActivity.this, "aliyunToken", "");
            PreferenceUtils.putBoolean(this, "lsHasPassword", false);
            PreferenceUtils.putString(SetActivity.this, "MEMBERID", "");// 会员ID
            // 清空手机号
            PreferenceUtils.putString(SetActivity.this, "PHONE", "");
            PreferenceUtils.putString(SetActivity.this, "MOBILECTRYCODE",
                    "");

            PreferenceUtils.putString(SetActivity.this, "USERTYPE", "");
            PreferenceUtils.putString(SetActivity.this, "rongyunToken",
                    "");

            PreferenceUtils.putString(SetActivity.this, "buyerState",
                    "");
            PreferenceUtils.putString(SetActivity.this,
                    "loginBuyerSuccess", "");
            PreferenceUtils.putString(SetActivity.this,
                    "MemberImgURL", "");
            PreferenceUtils.putString(SetActivity.this,
                    "rongyunToken", "");
            PreferenceUtils.putString(SetActivity.this, "PAY_PASSWORD",
                    "");// 支付密码
            PreferenceUtils.putString(SetActivity.this, "EMAIL", "");
            // ISLOGIN is set to "NO" rather than to an empty string.
            PreferenceUtils.putString(SetActivity.this, "ISLOGIN",
                    "NO"); // 登录状态
            PreferenceUtils.putString(SetActivity.this, "LoginName",
                    "");
            // 清除供应商信息
            PreferenceUtils.putString(SetActivity.this, "MerchantType",
                    "");
            PreferenceUtils.putString(SetActivity.this,
                    "supplierSlogan", "");// 供应商宣言
            PreferenceUtils.putString(SetActivity.this,
                    "supplierAvatarPic", ""); // 供应商头像
            PreferenceUtils.putString(SetActivity.this, "USER_SLOGAN",
                    ""); // 用户宣言
            PreferenceUtils.putString(SetActivity.this, "USER_NAME",
                    ""); // 用户名

            PreferenceUtils.putString(SetActivity.this, "myStateL",
                    "");
            PreferenceUtils.putBoolean(SetActivity.this,
                    "IsUpgradeToDistributor", false);
            // Written as the string "false", not through putBoolean like IsUpgradeToDistributor.
            PreferenceUtils.putString(SetActivity.this,
                    "isCanSetSalesPrice", "false");
            PreferenceUtils.putString(SetActivity.this,
                    "MemberGradeCode", "");
            PreferenceUtils.putString(SetActivity.this,
                    "isIfSpecialSupplyMember", "");// 是否有特供

            PreferenceUtils.putString(SetActivity.this, "supplierID",
                    "");// 供应商
            // The only key here written as null rather than an empty string.
            PreferenceUtils.putString(SetActivity.this,
                    "addSupplierPassFalg", null);

            PreferenceUtils.putString(SetActivity.this, "ifEditBuyer",
                    "");
            PreferenceUtils.putString(SetActivity.this,
                    "ifCanPayLeaguer", "");

            PreferenceUtils.putString(SetActivity.this, "memberFlag",
                    "");
            PreferenceUtils.putString(SetActivity.this, "supplierName",
                    "");
            PreferenceUtils.putString(SetActivity.this,
                    "ifMulitAccount", "");
            PreferenceUtils.putString(SetActivity.this,
                    "listActivityLinkUrlModel", "");
            PreferenceUtils.putString(SetActivity.this, "switchAccount",
                    "");

            PreferenceUtils.putString(SetActivity.this,
                    "ISCHECKBOXWITHDRAW", "");
            PreferenceUtils.putString(SetActivity.this,
                    "LOGIN_TOKEN_LDZ", "");

            // Navigation runs only after every preference write above has returned.
            Intent intent = new Intent();
            intent.setClass(SetActivity.this, LoginActivity.class);
            startActivity(intent);
            // Clears NetworkMonitor's shared instance, finishes the main screen through its static
            // instance field, and then closes this screen.
            NetworkMonitor.clearInstance();
            MainActivity.instance.finish();
            SetActivity.this.finish();
        } catch (Exception e) {
        }
    }
}
