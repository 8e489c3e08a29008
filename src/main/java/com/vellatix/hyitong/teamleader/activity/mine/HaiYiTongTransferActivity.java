/*
 * Looks up a member by the account text entered and, if one is found, opens
 * TransferApplicationActivity with that member's details. The confirm click checks that the field
 * is not empty, shows a loading dialog and calls MemberCheckPresenter.checkMember. The reply
 * arrives in onUserFound or onRequestError, and both dismiss the dialog. A status of "0" leads to
 * startTransfer, which puts four user fields into a brace-wrapped string and passes it as the
 * "uInfo" extra.
 */
package com.vellatix.hyitong.teamleader.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;
import com.vellatix.hyitong.teamleader.model.UserModel;

import api.MemberCheckView;

import presenter.MemberCheckPresenter;

import app.util2.DialogHelper;
import app.util2.ToastUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * 转账
 */
public class HaiYiTongTransferActivity extends BaseActivity implements View.OnClickListener, MemberCheckView {

    private LinearLayout backButton;// 顶部返回
    private TextView titleView;// 标题
    private EditText accountEdit;
    private Button confirmButton;
    // Presenter
    private MemberCheckPresenter presenter;

    // 账号
    private String account;
    // 加载显示
    private Dialog loadingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.haiyitong_transfer_layout;
    }

    @Override
    protected void initFromBundle(Bundle savedInstanceState) {
        backButton = (LinearLayout) findViewById(R.id.menu_bar_back);
        titleView = (TextView) findViewById(R.id.title_name);
        accountEdit = (EditText) findViewById(R.id.ET_account_numbe);
        confirmButton = (Button) findViewById(R.id.Btn_confirm);
    }

    @Override
    protected void initViews() {
        titleView.setText("转到领队传账户");
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        presenter = new MemberCheckPresenter(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_bar_back:
                finish();
                break;
            case R.id.Btn_confirm:
                // Not trimmed, so text made only of spaces passes the empty check and is sent as
                // the account.
                account = accountEdit.getText().toString();
                if (StringUtils.isEmpty(account)) {
                    ToastUtils.showToast(HaiYiTongTransferActivity.this, "请输入账号");
                    return;
                }
                // 加载显示
                loadingDialog = DialogHelper.showLoadingDialogWithoutText(this);
                // The dialog opened above is closed in onUserFound or onRequestError.
                presenter.checkMember(account, "1");
                break;
        }
    }

    @Override
    public void onUserFound(String info) {
        // 取消加载显示
        loadingDialog.dismiss();
        // The reply is parsed as a UserModel; only status "0" counts as a found user.
        UserModel userModel = JSON.parseObject(info, UserModel.class);
        if("0".equals(userModel.getStatus())) {
            startTransfer(userModel);
        } else {
            ToastUtils.showToast(HaiYiTongTransferActivity.this, "用户不存在");
        }
    }

    @Override
    public void onRequestError(String info) {
        // 取消加载显示
        loadingDialog.dismiss();
        ToastUtils.showToast(HaiYiTongTransferActivity.this, "网络错误");
    }

    /**
     * 开始转账。
     * @param userModel 接收账户的用户信息。
     */
    private void startTransfer(UserModel userModel) {
        StringBuilder response = new StringBuilder();
        // Getter values are placed between quotes as they are, without escaping, and a null value
        // from a getter is appended as the text null.
        String receiveUserInfo = response.append("{")
                .append("\"MemberID\":\"")
                .append(userModel.getMemberID())
                .append("\",\"AvatarPic\":\"")
                .append(userModel.getAvatarPic())
                .append("\",\"Mobile\":\"")
                .append(userModel.getMobile())
                .append("\",\"MemberNickName\":\"")
                .append(userModel.getMemberNickName())
                .append("\",")
                .append("}")
                .toString();
        Intent intent = new Intent();
        // The receiver's details are handed to TransferApplicationActivity only through this
        // "uInfo" string.
        intent.putExtra("uInfo", receiveUserInfo);
        intent.setClass(HaiYiTongTransferActivity.this, TransferApplicationActivity.class);
        // Started without a request code, so this screen stays open behind it and gets no result
        // back.
        startActivity(intent);
    }
}
