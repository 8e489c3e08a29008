/*
 * Shows the appeal filed for one order and lets the user cancel it while it is still open.
 * initViews reads the order ID from the intent, initData requests the appeal info through
 * SettingsBridge, and the cancel button sends a second request. Both requests report back to
 * onRequestSuccess and onRequestFailure with the URL they used, which tells the two replies apart.
 * Each request shows a loading dialog, and either callback dismisses it.
 */
package com.vellatix.hyitong.teamleader.activity.order;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;
import com.vellatix.hyitong.teamleader.model.AppealInfoModel;
import com.vellatix.hyitong.teamleader.model.ResponseModel;

import app.bridge.order.SettingsBridge;

import app.order.callback.OrderActionCallback;

import app.media.DateUtils;
import app.util2.DialogHelper;
import app.util2.ToastUtils;

public class GetAppealActivity extends BaseActivity implements View.OnClickListener, OrderActionCallback
{

    private SettingsBridge appealPresenter;

    /**
     * Both URLs are passed to the bridge with each request and compared against in
     * onRequestSuccess to tell which request replied.
     */
    private String appealInfoUrl = "https://net.shop.example:446/api/Order/GetOrderAppealInfo";
    private String cancelAppealUrl = "https://net.shop.example:446/api/Order/CancelAppeal";

    private TextView titleName;
    private TextView qsCode;
    private TextView shopName;
    private TextView appealState;
    private TextView appealTime;
    private TextView appealNote;
    private TextView appealResponse;
    private TextView appealType;
    private TextView cancelButton;

    private LinearLayout backLayout;
    private String orderId;

    private Dialog loadingDialog;

    @Override
    protected void initFromBundle(Bundle bundle)
    {
        backLayout = (LinearLayout)findViewById(R.id.menu_bar_back);
        titleName = (TextView)findViewById(R.id.title_name);
        qsCode = (TextView)findViewById(R.id.qs_code);
        shopName = (TextView)findViewById(R.id.qs_buyer);
        appealState = (TextView)findViewById(R.id.qs_state);
        appealTime = (TextView)findViewById(R.id.qs_time);
        appealNote = (TextView) findViewById(R.id.qs_note);
        appealResponse = (TextView) findViewById(R.id.qs_response);
        appealType = (TextView) findViewById(R.id.shensuType);
        cancelButton = (TextView)findViewById(R.id.qs_cancel);

    }

    @Override
    protected void initViews()
    {
        titleName.setText("查看申诉");
        orderId = getIntent().getStringExtra("orderID");
        qsCode.setText("订单号：" + orderId);
    }

    @Override
    protected void initListeners()
    {
        cancelButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
    }

    @Override
    protected void initData()
    {
        appealPresenter = new SettingsBridge(this);
        appealPresenter.loadAppealInfo(orderId,appealInfoUrl);

        // The dialog is stored in loadingDialog, and cancelAppeal later replaces it with a new
        // one.
        loadingDialog = DialogHelper.showLoadingDialogWithoutText(this);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.view_question;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.qs_cancel:
                cancelAppeal();
                break;
            case R.id.menu_bar_back:
                finish();
                break;
            default:
                break;

        }
    }
    /**
     * Sends the cancel-appeal request and shows a loading dialog.
     */
    private  void cancelAppeal(){
        appealPresenter.cancelAppeal(orderId,cancelAppealUrl);
        loadingDialog = DialogHelper.showLoadingDialogWithoutText(this);
    }

    @Override
    public void onRequestSuccess(String result, String url)
    {
        // Dismisses whichever loading dialog was shown last.
        loadingDialog.dismiss();


        // Any URL that doesn't contain the info URL is treated as the cancel reply.
        if (url.contains(appealInfoUrl)){
            showAppealInfo(result);
        }else{
            ResponseModel responseModel = JSON.parseObject(result, ResponseModel.class);
            // Status "0" means the cancel succeeded, and the screen closes; any other status keeps
            // it open with a failure toast.
            if ("0".equals(responseModel.getStatus())){
                ToastUtils.showToast(this,"取消申诉成功");
                finish();
            }else{
                ToastUtils.showToast(this,"操作失败");
            }
        }
    }

    private void showAppealInfo(String result){
        AppealInfoModel infoModel = JSON.parseObject(result, AppealInfoModel.class);
        shopName.setText("店铺："+infoModel.getBuyerName());

        // The cancel button is hidden when the status is cancelled or completed, and shown for any
        // other status name, null included.
        if ("取消".equals(infoModel.getAppealStatusName())
                || "处理完成".equals(infoModel.getAppealStatusName())){
            cancelButton.setVisibility(View.GONE);
        }else{
            cancelButton.setVisibility(View.VISIBLE);
        }
        appealState.setText("申诉状态："+infoModel.getAppealStatusName());
        appealNote.setText(infoModel.getAppealComments()+"");
        appealResponse.setText(infoModel.getAppealResponse()+"");
        appealType.setText(infoModel.getAppealTypeName()+"");
        // Takes the 13 characters at indexes 6 to 18 of the appeal date as epoch milliseconds; a
        // shorter string or any non-digit there throws, with no catch in this method.
        appealTime.setText("申诉日期：" + DateUtils.formatDate(Long.parseLong(
                infoModel.getAppealDate().subSequence(6,19).toString()),"yyyy.MM.dd HH:mm:ss"));
    }

    @Override
    public void onRequestFailure(String error, String url)
    {
        loadingDialog.dismiss();
        ToastUtils.showToast(this,"网络错误");
    }
}
