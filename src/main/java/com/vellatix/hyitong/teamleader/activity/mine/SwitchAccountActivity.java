/*
 * Lets a signed-in user switch to another of the member accounts passed in the launching Intent,
 * or sign out. Tapping a row asks for confirmation; the presenter then runs the switch and reports
 * back through the AccountCallback methods. On success, the list selection and the account
 * preferences are rewritten, and a second request fetches client info whose callback stores
 * supplier and grade values and then opens MainActivity. Signing out resets the stored account
 * preferences, opens LoginActivity and finishes the tracked activities. The loading dialog shown
 * before a switch is dismissed only in onSuccessMessage.
 */
package com.vellatix.hyitong.teamleader.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.MainActivity;
import com.vellatix.hyitong.teamleader.activity.login.LoginActivity;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;
import com.vellatix.hyitong.teamleader.ActivityStack;
import com.vellatix.hyitong.teamleader.model.AccountModel;
import com.vellatix.hyitong.teamleader.model.BuyerInfoModel;
import com.vellatix.hyitong.teamleader.model.MemberInfoModel;
import com.vellatix.hyitong.teamleader.model.MemberResultModel;
import com.vellatix.hyitong.teamleader.utils.CommonUtil;
import app.util2.ApiConfig;
import app.util2.DialogHelper;
import app.util2.PreferenceUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import adapter.MemberAdapter;

import presenter.PayAccountPresenter;

import app.api.AccountCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import okhttp3.Call;

/**
 * 切换账号
 */
public class SwitchAccountActivity extends BaseActivity implements View.OnClickListener, AccountCallback {
    @Override
    public int getLayoutId() {
        return R.layout.switch_member_layout;
    }

    /**
     * Binds the views and creates the presenter and device ID; initData and initListeners
     * dereference these fields, so they must be set before either runs.
     */
    @Override
    protected void initFromBundle(Bundle savedInstanceState) {
        menuBack = (LinearLayout) findViewById(R.id.menu_bar_back);// 返回
        titleView = (TextView) findViewById(R.id.title_name);// 标题
        listView = (ListView) findViewById(R.id.list_view_switch_member);
        switchButton = (Button) findViewById(R.id.Btn_switch_account);
        // The presenter is handed this activity, which implements AccountCallback.
        accountSwitcher = new PayAccountPresenter(this);
        // The device ID is sent along with every switch request made from the confirmation dialog.
        deviceId = CommonUtil.getDeviceId(this);
    }

    @Override
    protected void initData() {
        titleView.setText("账号管理");
        // The listMembers extra is a JSON array of MemberResultModel. The parsed list is the same
        // object given to the adapter, and onSuccessMessage later changes its items in place to
        // move the selection.
        memberList = JSON.parseArray(getIntent().getStringExtra("listMembers"), MemberResultModel.class);
        memberAdapter = new MemberAdapter(this, memberList);
        listView.setAdapter(memberAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MemberResultModel departure = (MemberResultModel) memberAdapter.getItem(position);
                // A tap on the row whose member ID equals memberId does nothing; any other row
                // opens the confirmation. For example, tapping B while memberId is A prompts for
                // B.
                if (!StringUtils.equals(departure.getMemberID(), memberId)) {
                    // 切换账号
                    showSwitchConfirm(departure);
                }
            }
        });
    }

    /**
     * 显示切换确认框
     */
    private void showSwitchConfirm(final MemberResultModel member) {
        // DialogHelper builds the dialog with the confirm button inside it. Only that button gets
        // a listener here, so the switch starts only on confirm.
        final Dialog dialog = DialogHelper.showDeleteLabelDialogForActivity(this, "确定切换到“" + member.getMemberNickName() + "”吗？");
        Button delperdia_sure = (Button) dialog.findViewById(R.id.del_per_dia_sure);
        dialog.show();
        delperdia_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The loading dialog is kept in a field so onSuccessMessage can dismiss it when
                // the result comes back.
                loadingDialog = DialogHelper.showLoadingDialogWithoutText(SwitchAccountActivity.this);
                accountSwitcher.switchAccount(member.getMemberID(), deviceId);
            }

        });
    }

    @Override
    protected void initListeners() {
        // Both views route to onClick(View), which dispatches on the view ID.
        menuBack.setOnClickListener(this);// 触发返回事件
        switchButton.setOnClickListener(this); // 触发退出按钮
    }

    @Override
    protected void initViews() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is the value of KeyEvent.KEYCODE_BACK. The hardware back key returns RESULT_OK just
        // like the menu back button, so the launching activity gets the same result either way.
        if (keyCode == 4) {
            // 将关闭activity的消息返回给启动的activity
            setResult(RESULT_OK);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();

        switch (v.getId()) {

            case R.id.Btn_switch_account:

                // The button on this screen signs out rather than switching; switching only starts
                // from a list row.
                showLogoutConfirm();

                break;
            case R.id.menu_bar_back:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    /**
     * 显示退出确认框
     */
    private void showLogoutConfirm() {
        // Same dialog helper as the switch confirmation; the sign-out happens only when its
        // confirm button is pressed.
        final Dialog dialog = DialogHelper.showDeleteLabelDialogForActivity(this, "确定退出账号吗？");
        Button delperdia_sure = (Button) dialog.findViewById(R.id.del_per_dia_sure);
        dialog.show();
        delperdia_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                logout();
            }

        });
    }

    // 退出登录
    private void logout() {
        // Resets the stored account values so the next session starts with no member ID, token,
        // pay password or supplier state. ISLOGIN is set to NO rather than emptied, and the
        // boolean keys are set to false.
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
            // isCanSetSalesPrice is stored as the text "false" rather than emptied.
            PreferenceUtils.putString(this, "isCanSetSalesPrice", "false");
            PreferenceUtils.putString(this, "MemberGradeCode", "");
            PreferenceUtils.putString(this, "isIfSpecialSupplyMember", "");
            PreferenceUtils.putString(this, "supplierID", "");
            // addSupplierPassFalg is set to null, the same value loadClientInfo writes for a
            // member with no supplier ID.
            PreferenceUtils.putString(this, "addSupplierPassFalg", null);
            PreferenceUtils.putString(this, "ifEditBuyer", "");
            PreferenceUtils.putString(this, "ifCanPayLeaguer", "");
            PreferenceUtils.putString(this, "memberFlag", "");
            PreferenceUtils.putString(this, "supplierName", "");
            PreferenceUtils.putString(this, "ifMulitAccount", "");
            PreferenceUtils.putString(this, "listActivityLinkUrlModel", "");// 移动端获取购买者活动链接
            PreferenceUtils.putString(this, "switchAccount", "");

        /*
         * 清空提现密码保存按钮是否选中标志。
         */
            PreferenceUtils.putString(this, "ISCHECKBOXWITHDRAW", "");
            PreferenceUtils.putString(this, "LOGIN_TOKEN_LDZ", "");

            // Starts the login screen, then finishes the activities tracked by ActivityStack,
            // MainActivity's static instance and this screen, so the signed-out account's screens
            // are closed behind it.
            Intent in = new Intent();
            in.setClass(this, LoginActivity.class);
            startActivity(in);
            ActivityStack.finishAll(); //清空栈
            MainActivity.instance.finish();
            finish();

        } catch (Exception e) {
        }

    }


    private LinearLayout menuBack; // 返回
    private TextView titleView; // 标题
    private ListView listView;
    private Button switchButton;
    /**
     * The same list the adapter displays. onSuccessMessage sets selectFlag on each item and passes
     * the list back through setData.
     */
    private List<MemberResultModel> memberList = new ArrayList<MemberResultModel>();
    MemberAdapter memberAdapter = null;
    /**
     * Performs the switch request; results come back through the AccountCallback methods of this
     * class.
     */
    private PayAccountPresenter accountSwitcher;
    private String deviceId;
    /**
     * Set when a switch is confirmed, dismissed when onSuccessMessage runs.
     */
    private Dialog loadingDialog;

    /**
     * 切换账号结果
     *
     * @param obj
     */
    @Override
    public void onSuccessMessage(String obj) {
        // Status "0" marks a successful switch. Any other status, or a body that parses to null,
        // shows the failure toast; an empty body shows neither toast.
        loadingDialog.dismiss();
        if (StringUtils.isNotEmpty(obj)) {
            MemberInfoModel memberInfoModel = JSON.parseObject(obj, MemberInfoModel.class);
            if(memberInfoModel != null && "0".equals(memberInfoModel.getStatus())) {
                // Leaves exactly the returned member selected. For example, with items A, B, C and
                // a returned ID of B, the flags become false, true, false.
                for (MemberResultModel member : memberList) {
                    if(StringUtils.equals(memberInfoModel.getMemberID(), member.getMemberID())){
                       member.setSelectFlag(true);
                    }else {
                       member.setSelectFlag(false);
                    }
                }
                memberAdapter.setData(memberList);
                showToastMessage("切换成功");
                String memberID = memberInfoModel.getMemberID();
                // The client info request is asynchronous; MainActivity is started from its
                // callback once the supplier and grade preferences have been written.
                loadClientInfo(memberID);
                // These keys describe the newly active member and replace the values left by the
                // previous account; supplier and grade keys are left to the loadClientInfo
                // callback.
                PreferenceUtils.putString(this, "ISLOGIN", "YES");
                PreferenceUtils.putString(this, "LoginName", memberInfoModel.getLoginName());
                PreferenceUtils.putString(this, "MEMBERID",memberID);
                PreferenceUtils.putString(this, "PHONE", memberInfoModel.getMobile());
                PreferenceUtils.putString(this, "MOBILECTRYCODE", memberInfoModel.getMobileCountryCode());
                PreferenceUtils.putString(this, "MerchantType", memberInfoModel.getMerchantType());
                PreferenceUtils.putString(this, "USERTYPE", memberInfoModel.getUserType());
                PreferenceUtils.putString(this, "USER_SLOGAN", memberInfoModel.getSlogan());
                PreferenceUtils.putString(this, "memberFlag", memberInfoModel.getMemberFlag());
                PreferenceUtils.putString(this, "USER_NAME", memberInfoModel.getMemberName());
                // myStateL is reset to empty, as in logout, so no state from the previous account
                // carries over.
                PreferenceUtils.putString(this, "myStateL", "");

                //头像URL
                PreferenceUtils.putString(this, "MemberImgURL", memberInfoModel.getAvatarPic());
                // Stored as a boolean, matching the putBoolean used for this key in logout.
                PreferenceUtils.putBoolean(this, "IsUpgradeToDistributor", memberInfoModel.isUpgradeToDistributor());

                //保存登录token
                PreferenceUtils.putString(this, "LOGIN_TOKEN_LDZ", memberInfoModel.getToken());
            } else {
                showToastMessage("切换失败");
            }
        }
    }

    /**
     * Left empty; on this screen, only onSuccessMessage reacts to results.
     */
    @Override
    public void onAccountsLoaded(String obj) {

    }

    @Override
    public void onNetworkError(String obj) {

    }

    public void onLogoutSuccess(String obj) {
    }

    @Override
    public void onAccountDeleted(String errorCode, AccountModel accountModel) {

    }

    @Override
    public void onFailureMessage(String string) {

    }

    @Override
    public void onOperationFailed(String string) {

    }

    public void onLogoutFailure(String string) {

    }

    /**
     * Both the error path and the response path of loadClientInfo end here. This screen is
     * finished after MainActivity is started.
     */
    private void startMainActivity() {
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Resets exactly the keys that the loadClientInfo callback writes, so a failed or empty lookup
     * leaves no supplier or grade data from the previous account.
     */
    private void clearClientInfo() {
        PreferenceUtils.putString(this, "MemberGradeCode", "");
        PreferenceUtils.putString(this, "isIfSpecialSupplyMember", "");
        PreferenceUtils.putString(this, "supplierID", "");
        PreferenceUtils.putString(this, "supplierSlogan", "");
        PreferenceUtils.putString(this, "supplierAvatarPic", "");
        PreferenceUtils.putString(this, "ifEditBuyer", "");
        PreferenceUtils.putString(this, "ifCanPayLeaguer", "");
        PreferenceUtils.putString(this, "ifMulitAccount", "");
        PreferenceUtils.putString(this, "listActivityLinkUrlModel", "");
        PreferenceUtils.putString(this, "supplierName", "");
        PreferenceUtils.putString(this, "addSupplierPassFalg", null);
    }

    /**
     * 获取客户信息
     *
     * @param memberId
     */
    public void loadClientInfo(String memberId) {
        /* set the parameters */
        JSONObject o = null;
        try {
            // The condition object holds appType 6 and the member ID, and is sent as the condition
            // parameter in JSON form.
            o = new JSONObject();
            o.put("appType", 6);
            o.put("memberID", memberId);
        } catch (Exception e) {
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("condition", o.toString());
        String ts = CommonUtil.getTimestamp();
        // The signature is computed over the condition map and the timestamp, so ts, sign and
        // condition go out together and condition carries the same JSON text that was signed.
        String sign = CommonUtil.createIntnetSign(params, ts);
        OkHttpUtils.get().url("https://api.example:446/member/getClientInfo")
                .addParams("ts", ts).addParams("sign", sign)
                .addParams("condition", o.toString()).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call arg0, Exception arg1, int arg2) {
                        // A network error is handled like an empty result: the client keys are
                        // cleared and MainActivity still opens.
                        clearClientInfo();
                        startMainActivity();
                    }

                    @Override
                    public void onResponse(String arg0, int arg1) {
                        String result = arg0;
                        try {
                            // A body that is exactly "0" means no client info, and the previous
                            // account's values are cleared; any other body is parsed as a
                            // BuyerInfoModel.
                            if (!StringUtils.equals("0", result)) {
                                BuyerInfoModel buyer = JSON.parseObject(result, BuyerInfoModel.class);
                                // Appending "" turns each value into a string, so an object value
                                // that is null is stored as the text "null".
                                PreferenceUtils.putString(SwitchAccountActivity.this, "MemberGradeCode", buyer.getMemberGradeCode() + "");
                                PreferenceUtils.putString(SwitchAccountActivity.this, "isIfSpecialSupplyMember", buyer.isIfSpecialSupplyMember() + "");
                                PreferenceUtils.putString(SwitchAccountActivity.this, "supplierID", buyer.getSupplierID() + "");
                                PreferenceUtils.putString(SwitchAccountActivity.this, "supplierSlogan", buyer.getSupplierSlogan() + "");
                                // The avatar path from the response is prefixed with the image
                                // base URL, so the stored value is a full address.
                                PreferenceUtils.putString(SwitchAccountActivity.this, "supplierAvatarPic", ApiConfig.getImageBaseUrl(SwitchAccountActivity.this) + buyer.getSupplierAvatarPic());
                                PreferenceUtils.putString(SwitchAccountActivity.this, "ifEditBuyer", buyer.isIfEditBuyer() + "");
                                PreferenceUtils.putString(SwitchAccountActivity.this, "ifCanPayLeaguer", buyer.isIfCanPayLeaguer() + "");
                                PreferenceUtils.putString(SwitchAccountActivity.this, "ifMulitAccount", buyer.isIfMulitAccount() + "");

                    /*
                     * 移动端获取购买者活动链接
                     */
                                PreferenceUtils.putString(SwitchAccountActivity.this, "listActivityLinkUrlModel", JSON.toJSONString(buyer.getDistributorActivities()));

                                //判断是否有供应商ID,为空就是未签约供应商,不为空就签约了供应商

                                if (!StringUtils.isEmpty(buyer.getSupplierID())) {

                                    // A non-empty supplier ID stores the supplier name and a flag:
                                    // status 2 gives "pass" and any other status gives "add". An
                                    // empty or null ID stores null instead.
                                    PreferenceUtils.putString(SwitchAccountActivity.this, "supplierName", buyer.getSupplierName());
                                    //判断是否审核通过
                                    if (2 == buyer.getApplySupplierStatus()) {

                                        PreferenceUtils.putString(SwitchAccountActivity.this, "addSupplierPassFalg", "pass");
                                    } else {
                                        //当供应商状态不为2的情况下,都为添加供应商状态
                                        PreferenceUtils.putString(SwitchAccountActivity.this, "addSupplierPassFalg", "add");
                                    }
                                } else {

                                    //未加供应商状态
                                    PreferenceUtils.putString(SwitchAccountActivity.this, "addSupplierPassFalg", null);

                                }
                            } else {
                                clearClientInfo();
                            }
                        } catch (Exception e) {
                            // A parse failure or a failure while writing also clears the client
                            // keys, so no partial mix of old and new values is left.
                            clearClientInfo();
                        }
                        // Reached after every branch, including after an exception, so
                        // MainActivity always opens once a response arrives.
                        startMainActivity();
                    }

                });
    }

}
