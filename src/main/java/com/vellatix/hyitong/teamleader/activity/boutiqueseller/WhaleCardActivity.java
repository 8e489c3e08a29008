/*
 * Sells or renews a yearly membership card for a shop. It shows the price and validity, lets the
 * user pick WeChat or balance payment in a popup, submits the transaction through
 * PaymentPresenter, and reports the result. Prices and the member ID come from intent extras, or,
 * when mType is "pay", from a supplier lookup answered in onSuccess. All server replies arrive in
 * onSuccess, which branches on the request URL. The WeChat outcome arrives later through a
 * broadcast, while the balance outcome arrives in the transaction reply. Both paths end in
 * onPaySuccess, which sets resultOk for exitPage.
 */
package com.vellatix.hyitong.teamleader.activity.boutiqueseller;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.mine.SettingPasswordActivity;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;
import com.vellatix.hyitong.teamleader.lxbase.PayConstants;
import com.vellatix.hyitong.teamleader.model.BoutiqueSellerInfoModel;
import com.vellatix.hyitong.teamleader.model.ResponseModel;
import com.vellatix.hyitong.teamleader.model.WxPaySignModel;
import com.vellatix.hyitong.teamleader.view.PayPopupWindow;

import http.HttpCallback;

import app.payment.PaymentPresenter;

import app.util2.DialogHelper;
import app.media.DateUtils;
import app.util2.JsonUtils;
import app.util2.MemberInfoLoader;
import app.util2.PreferenceUtils;
import app.util2.ToastUtils;
import app.util2.ScreenUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.wxpay.WxPayDispatcher;

/**
 * Acts as the click listener for its own views and the popup's confirm button, and as the
 * HttpCallback for every PaymentPresenter request.
 */
public class WhaleCardActivity extends BaseActivity implements View.OnClickListener,HttpCallback {
    private LinearLayout backLayout;
    private TextView titleText,payButton,validityText;
    private TextView promotionPriceText;
    private TextView originalPriceText;
    private LinearLayout payLayout;
    private String supplierName;//精品店铺名称
    /**
     * The charged amount is promotionPrice when it is above zero and originalPrice otherwise; for
     * example, a promotion of 0 and an original of 199 charge 199.
     */
    private float originalPrice;
    private float promotionPrice;
    private String validateDate;
    private Dialog loadingDialog;
    private PaymentPresenter paymentPresenter;
    /**
     * Holds a member ID, taken from the "buyerID" extra or from the first supplier list entry, and
     * is sent as orderIDs in the payment request.
     */
    private String orderIds;
    /**
     * Holds the method read from the popup: 0 for none chosen, 2 for WeChat, 6 for balance.
     * onSuccess and buildPayParams read it again later.
     */
    private int payType;
    private PayPopupWindow payPopup;
    private PayBroadcastReceiver payReceiver;
    /**
     * Only onPaySuccess sets this to true; exitPage reads it to decide whether to return
     * RESULT_OK.
     */
    private boolean resultOk = false;
    /**
     * A value of 1, which is also the default, selects the opening messages in onPaySuccess; any
     * other value selects the renewal message.
     */
    private int payFlag;
    private String mType;
    private Dialog passwordDialog;//支付密码
    @Override
    protected void initFromBundle(Bundle saveBundle) {
        backLayout = (LinearLayout) findViewById(R.id.menu_bar_back);
        titleText = (TextView) findViewById(R.id.title_name);
        payButton = (TextView) findViewById(R.id.tv_pay);
        validityText = (TextView) findViewById(R.id.tiem_of_validity);
        payLayout = (LinearLayout) findViewById(R.id.ll_pay);
        promotionPriceText = (TextView) findViewById(R.id.tv_promotion_price);
        originalPriceText = (TextView) findViewById(R.id.tv_original_price);
    }
    @Override
    protected void initViews() {
        titleText.setText("鲸鱼黑卡");
        mType=getIntent().getStringExtra("mType");
        String buttonNanme=getIntent().getStringExtra("buttonNanme");
        payButton.setText(buttonNanme);
        payFlag=getIntent().getIntExtra("payFlag",1);
        // Only callers that don't pass "pay" supply prices and IDs as extras, with 0 and null as
        // defaults; with "pay" these fields stay empty until the supplier lookup replies.
        if (!"pay".equals(mType)){
            this.orderIds=getIntent().getStringExtra("buyerID");
            this.originalPrice=getIntent().getFloatExtra("memberOriginalPrice",0);
            this.promotionPrice=getIntent().getFloatExtra("memberPromotionPrice",0);
            this.validateDate=getIntent().getStringExtra("memberInValidateDate");
            this.supplierName =getIntent().getStringExtra("supplierName");
        }

        // With mType "pay" this first shows zero prices, then runs again once the supplier data
        // arrives.
        refreshPriceInfo();
        // Paired with unregisterReceiver in onDestroy.
        registerPayReceiver();
    }

    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(this);
        payLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        paymentPresenter = new PaymentPresenter(this);
        // The reply stores a PAY_PASSWORD preference flag, which the balance path later checks.
        paymentPresenter.checkHasPayPassword(memberId, "", "");
        if ("pay".equals(mType)){
            paymentPresenter.loadSelectedSuppliers(memberId, "https://mobile.shop.example:446/selectedSupplier/selectSelectedSuppliers","load");
        }

    }

    /**
     * Float concatenation shows a whole price with a trailing ".0", so 199 becomes "(年费￥199.0 ".
     * An empty validateDate falls back to the fixed one-year text.
     */
    private void refreshPriceInfo() {
        promotionPriceText.setText("(年费￥"+promotionPrice+" ");
        originalPriceText.setText("原价￥"+originalPrice);
        originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        if (StringUtils.isEmpty(validateDate)){
        validityText.setText("有效期1年");}
        else {
            validityText.setText("有效期至"+validateDate);
        }
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.menu_bar_back:
                exitPage();
                break;
            case R.id.ppl_confirm_but: //确定支付
                payType = payPopup.getPayType();// 支付方式
                // When no method is chosen, payType is 0 and a toast asks the user to pick one.
                if (payType != 0){
                    if (payType == 2) {//微信支付
                        loadingDialog = DialogHelper.showLoadingDialog(this, "微信支付...");
                        // WeChat payment submits right away; the reply carries the signed
                        // parameters, which are handled in onSuccess.
                        paymentPresenter.submitTransaction(buildPayParams(payType), payType + "","pay");
                    }else if(6 == payType){//余额支付 balance
                        // An empty flag means no payment password is known, so the user is sent to
                        // set one and nothing is charged.
                        if (StringUtils.isEmpty(PreferenceUtils.getString(this, "PAY_PASSWORD", ""))) {
                            Intent settingPwd = new Intent(this, SettingPasswordActivity.class);
                            settingPwd.putExtra("type", "pay");
                            startActivity(settingPwd);// 进入设置支付密码界面
                        } else {
                            // Uses the same amount rule as buildPayParams, so the client-side
                            // balance check compares against the amount that will be charged.
                            float pay;
                            if (promotionPrice<=0){
                                 pay=originalPrice;
                            }else {
                                pay=pay=promotionPrice;
                            }
                            if (payPopup.getBalance() < pay){
                                showToastMessage("余额不足，请选择其他付款方式");
                            }else {
                                // The balance transaction is only submitted after the password
                                // check succeeds in onSuccess.
                                showPasswordDialog();
                            }
                        }
                    }
                }else {
                    ToastUtils.showToast(this,"请选择支付方式");
                }

                break;
            case R.id.ll_pay://确认支付
                float pay;
                if (promotionPrice<=0){
                    pay=originalPrice;
                }else {
                    pay=promotionPrice;
                }
                // The popup is built on the first click and reused afterwards, so the amount it
                // receives is the one computed at that first click.
                if (payPopup == null){
                    payPopup = new PayPopupWindow(this,pay ,
                            ScreenUtils.getScreenWidth(this),ScreenUtils.getScreenHeight(this) - PreferenceUtils.dpToPx(this, 25.0F));
                    payPopup.setConfirmListener(this);
                    payPopup.hide(R.id.ppl_bank_rb);
                }
                payPopup.showAtLocation(getWindow().getDecorView(), Gravity.TOP,0,0);
                break;
        }
    }
    //余额支付密码dialog
    private void showPasswordDialog() {
        // Shows a masked password field; confirming sends the password for server checking, and
        // onSuccess or onFailure closes the dialog when the reply comes back.
        passwordDialog = DialogHelper.showLayoutDialog(this, R.layout.input_password_layout);
        final EditText editPassword = (EditText) passwordDialog.findViewById(R.id.edit_password);
        editPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());// 文本替换成...
        Button cancelButton = (Button) passwordDialog.findViewById(R.id.del_per_dia_cancel);
        passwordDialog.show();
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordDialog.dismiss();

            }
        });
        Button sureButton = (Button) passwordDialog.findViewById(R.id.del_per_dia_save);
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = editPassword.getText().toString();
                // A blank entry sends no request and keeps the dialog open.
                if (StringUtils.isBlank(password)){
                    showToastMessage("密码不能为空");
                    return;
                }
                paymentPresenter.checkPayPassword(memberId, password, "", "");
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only Back leaves the page. The RESULT_OK decision is made before finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitPage();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Finishes with RESULT_OK only after a successful payment; otherwise the caller gets the
     * default result.
     */
    private void exitPage() {
        if (resultOk)
            setResult(RESULT_OK);
        finish();
    }

    /**
     * Builds the transaction body from the current fields; platform is the payType number as a
     * string. If put throws, the exception is printed and the JSON built so far is returned.
     */
    private String buildPayParams(int platform) {
        JSONObject jsonObject =  new JSONObject();
        try {
            jsonObject.put("memberID", memberId);
            if (promotionPrice<=0){
                jsonObject.put("amount",originalPrice);
            }else {
                jsonObject.put("amount",promotionPrice);
            }
            jsonObject.put("orderIDs",orderIds);
            jsonObject.put("couponID","");
            jsonObject.put("rechargeType", "24");
            jsonObject.put("rechargePlatForm", platform+"");
            jsonObject.put("appType", 6);
            jsonObject.put("applicationType","Android");
            jsonObject.put("appName","领队传");
            jsonObject.put("appPackage","com.vellatix.hyitong.teamleader");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }


    @Override
    protected void onStop() {
        super.onStop();
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(String s, String url, String tag) {
        try {
            if (url.equals("https://mobile.service.example:446/rechargeRecord/monetaryTransaction")){//支付交易
                if (payPopup.isShowing()){
                    payPopup.dismiss();
                }
                ResponseModel responseModel = JSON.parseObject(s, ResponseModel.class);

                // Both payment branches require a non-empty recharge record ID.
                String rechargeRecordId = responseModel.getRechargeRecordID();
                if (rechargeRecordId.length() > 0 && payType == 2) {//wechat
                    PreferenceUtils.putString(this,"wechatPayState","2");
                    // A missing signature ends the WeChat attempt with a failure toast and no
                    // dispatch.
                    if (StringUtils.isEmpty(responseModel.getWxPaySign())) {
                        loadingDialog.dismiss();
                        showToastMessage("微信支付失败");
                        return;
                    }
                    WxPaySignModel wxPaySignModel = JSON.parseObject(responseModel.getWxPaySign(), WxPaySignModel.class);
                    // The final outcome is not returned here; it comes back as a
                    // PayConstants.payResultAction broadcast to PayBroadcastReceiver.
                    new WxPayDispatcher(WhaleCardActivity.this, loadingDialog).pay("1", wxPaySignModel);
                }
                if (rechargeRecordId.length() > 0 && payType == 6) {//余额支付
                    ResponseModel responseModel1 = JSON.parseObject(s, ResponseModel.class);
                    // Status "0" is success, "1" and "2" mean insufficient balance, "3" is a
                    // failure and "4" is out of stock. Any other status shows nothing.
                    if ("0".equals(responseModel1.getStatus())) {// 支付成功
                        onPaySuccess();
                    } else if ("1".equals(responseModel1.getStatus())) {
                        ToastUtils.showToast(this,"余额不足");
                    } else if ("2".equals(responseModel1.getStatus())) {
                        ToastUtils.showToast(this,"余额不足");
                    } else if ("3".equals(responseModel1.getStatus())) {
                        ToastUtils.showToast(this,"支付失败");
                    } else if ("4".equals(responseModel1.getStatus())) {
                        ToastUtils.showToast(this,"库存不足");
                    }
                }
                return;
            }

            if (url.equals("https://mobile.shop.example:446/selectedSupplier/selectSelectedSuppliers")){//获取精品店铺信息
                // The header gives validity and prices, and the first list entry gives the member
                // ID and nickname used in the payment and in the success message.
                BoutiqueSellerInfoModel model=JSON.parseObject(s,BoutiqueSellerInfoModel.class);
                this.validateDate = model.getMemberInValidateDate();
                this.originalPrice=model.getMemberOriginalPrice();
                this.promotionPrice=model.getMemberPromotionPrice();
                this.orderIds=model.getList().get(0).getMemberID();
                this.supplierName=model.getList().get(0).getMemberNickName();
                refreshPriceInfo();
                return;
            }
            if (url.equals("https://api.service.example:446/api/Account/ChecklsHasTransactionPassword")){

                try {
                    // Status "1" stores a non-empty marker and "0" clears it. Other values leave
                    // the flag unchanged, and parse errors are ignored.
                    String status=JsonUtils.getJsonString(s,"Status");
                    if (StringUtils.equals("1",status)){
                        PreferenceUtils.putString(this,"PAY_PASSWORD","PAY_PASSWORD");
                    }else if (StringUtils.equals("0",status)){
                        PreferenceUtils.putString(this,"PAY_PASSWORD","");
                    }

                } catch (Exception e) {
                }
                return;
            }
            if (url.equals("https://api.service.example:446/api/Account/CheckIsTransactionPasswordRight")){
                passwordDialog.dismiss();
                try {
                    // Status "0" means the password is correct. The balance transaction is then
                    // submitted with payType still 6, and its reply takes the payType 6 branch
                    // above.
                    if (StringUtils.equals("0",JsonUtils.getJsonString(s,"Status"))){//密码正确
                        resultOk = false;
                        //---余额支付---
                        paymentPresenter.submitTransaction(buildPayParams(payType), payType + "","pay");

                    }else {
                        ToastUtils.showToast(this,"密码错误");
                    }
                } catch (Exception e) {
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(String s, String s1, String ss) {
        ToastUtils.showToast(this, "网络错误");
        if (s1.equals("https://api.service.example:446/api/Account/CheckIsTransactionPasswordRight")){
            passwordDialog.dismiss();
        }
    }
    /**
     * 初始化广播接收, 接收微信支付状态通知.
     */
    public void registerPayReceiver() {
        payReceiver = new PayBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(PayConstants.payResultAction);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(payReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(payReceiver, intentFilter);
        }
    }
    @Override
    protected void onDestroy() {
        unregisterReceiver(payReceiver);
        super.onDestroy();
    }

    /**
     * 支付结果的广播接收
     */
    public class PayBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // payResult 1 is success, -1 an error and -2 an interruption; anything else, including
            // a missing extra read as 0, counts as failure.
            if (intent.getAction().equals(PayConstants.payResultAction)){
                int payResult = intent.getIntExtra("payResult",0);
                resultOk = false;
                if (payResult == 1) {
                    onPaySuccess();
                }else if (payResult == -1) {
                    ToastUtils.showToast(WhaleCardActivity.this, "出现异常,请重新尝试");
                }else if (payResult == -2) {
                    ToastUtils.showToast(WhaleCardActivity.this,"支付中断");
                } else {
                    ToastUtils.showToast(WhaleCardActivity.this, "支付失败");
                }
            }

        }
    }
    /**
     * Builds the message, then marks local preferences and reloads member info. With payFlag 1,
     * mType "pay" or "default" gets the opening message and any other mType gets the message
     * naming supplierName. Any other payFlag shows a validity end one year after validateDate.
     */
    private void onPaySuccess(){
        resultOk = true;
        String message;
        if (1==payFlag){//开通或续费 标识
            if ("pay".equals(mType)||"default".equals(mType)){
                message="开通成功";
                }else {
                message="支付成功，您已成为"+supplierName+"的品牌推广店长，请到“推广-我的品牌店铺”页面推广赚钱吧。";
                }
            }else {
            // validateDate must use the same year-month-day pattern that formats the result, so
            // the new date reads just like the stored one.
            Date date =DateUtils.parseDate(validateDate,"yyyy年MM月dd日");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.YEAR, 1);
            message="您已续费成功，有效期至"+new SimpleDateFormat("yyyy年MM月dd日").format(calendar.getTime());
        }
        PreferenceUtils.putString(this,"addSupplierPassFalg","pass");
        PreferenceUtils.putString(this,"MemberGradeCode","2");
        showPaySuccessDialog(message);
        MemberInfoLoader.loadMemberInfo(memberId,this);
    }
    /**
     * Hides the cancel button and its divider, leaving one confirm button, and blocks
     * outside-touch dismissal. With mType "pay" the confirm button finishes with no result set;
     * otherwise exitPage returns RESULT_OK, because resultOk is already true.
     */
    private void showPaySuccessDialog(String str) {
        final Dialog dialog = DialogHelper.showDeleteLabelDialogForActivity(this,str);
        Button cancle_button = (Button) dialog.findViewById(R.id.del_per_dia_cancel);
        Button sure_button = (Button) dialog.findViewById(R.id.del_per_dia_sure);
        View view = dialog.findViewById(R.id.View2);
        cancle_button.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
        dialog.setCanceledOnTouchOutside(false);
        sure_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if ("pay".equals(mType)){
                    finish();
                }else {
                    exitPage();
                }

            }
        });
        dialog.show();
    }


    @Override
    public int getLayoutId() {
        return R.layout.whalecard_layout;
    }
}
