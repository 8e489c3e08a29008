/*
 * Runs a partner-invitation screen with two panels in one layout: an invitation panel and an
 * invite-code input panel. isEqualOK records which panel shows, and handleBack, used by both the
 * back bar and the hardware back key, leaves the input panel before it closes the screen. From the
 * input panel, a typed code is sent to BuyerPresenter.loadBuyerInfo; a "0" result opens a confirm
 * dialog whose confirm button opens the share menu, and a chosen menu item reaches shareInvite,
 * which builds the invitation link and passes it to ShareDispatcher.
 */
package com.vellatix.hyitong.teamleader.activity.mine;

import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;
import com.vellatix.hyitong.teamleader.model.ShareTitleModel;

import app.adapter.ShareTitleAdapter;
import app.api.PartnersView;
import presenter.BuyerPresenter;
import app.util2.DialogHelper;
import app.util2.ShareDispatcher;
import app.util2.ShareMenuBuilder;
import app.util2.ToastUtils;

import org.apache.commons.lang3.StringUtils;

import org.json.JSONObject;

public class InvitePartnersActivity extends BaseActivity implements  View.OnClickListener, PartnersView {

    private LinearLayout backLayout,invitationLayout;
    private ImageView shareImage,shareCodeImage,shareButton;
    private EditText inviteCodeEdit;
    private RelativeLayout inputLayout;
    /**
     * True while the invite-code input panel is shown instead of the invitation panel.
     */
    private boolean isEqualOK = false;

    private String shareTitle,shareUrl;
    private Dialog shareDialog;
    private ShareTitleAdapter shareAdapter;

    private Dialog pendingDialog;

    private BuyerPresenter presenter;

    @Override
    protected void initFromBundle(Bundle bundle) {
        backLayout = (LinearLayout)findViewById(R.id.menu_bar_back);
        invitationLayout = (LinearLayout)findViewById(R.id.immediate_invitation_bg);
        inputLayout = (RelativeLayout)findViewById(R.id.input_memerid_share_bg);
        shareImage = (ImageView)findViewById(R.id.image_share);
        shareCodeImage = (ImageView)findViewById(R.id.image_code_share);
        shareButton = (ImageView)findViewById(R.id.btn_share);
        inviteCodeEdit = (EditText)findViewById(R.id.tilt_text);
    }

    @Override
    protected void initViews() {
        inviteCodeEdit.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);   //下划线
    }

    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        shareImage.setOnClickListener(this);
        shareCodeImage.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        presenter = new BuyerPresenter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_bar_back:
                handleBack();
                break;
            case R.id.image_share:
                // The "invitationcode" flag makes ShareMenuBuilder build this dialog's share
                // items.
                shareTitle = "邀请您加入";
                shareUrl = "https://net.shop.example/";
                showShareDialog("invitationcode");
                break;
            case R.id.image_code_share:
                // Swaps to the input panel and sets isEqualOK so back returns to the invitation
                // panel.
                invitationLayout.setVisibility(View.GONE);
                inputLayout.setVisibility(View.VISIBLE);
                isEqualOK = true;
                break;
            case R.id.btn_share:
                String id = inviteCodeEdit.getText().toString().trim();
                // An empty code is rejected here; anything else goes to the server lookup with
                // request code -100.
                if (StringUtils.isEmpty(id)){
                    ToastUtils.showToast(this, "请输入邀请码！");
                } else {
                    presenter.loadBuyerInfo(id, -100);
                }
                break;
        }
    }

    // 输入邀请码界面时先返回邀请界面，否则关闭页面
    private void handleBack() {
        if(isEqualOK){
            inputLayout.setVisibility(View.GONE);
            invitationLayout.setVisibility(View.VISIBLE);
            isEqualOK = false;
        }else {
            this.finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            // Consuming the back key always keeps the system default from closing the screen,
            // leaving the choice to handleBack.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showShareDialog(String shareFlag){
        shareDialog = DialogHelper.showShareDialog(this, R.layout.commen_share_layout);
        GridView gridview = (GridView)shareDialog.findViewById(R.id.gridview);
        // The adapter's items depend on shareFlag, so the two callers can show different share
        // menus.
        shareAdapter = new ShareTitleAdapter(this, ShareMenuBuilder.buildShareTitles(shareFlag));
        gridview.setAdapter(shareAdapter);
        shareDialog.show();
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //  点击item 回调
                ShareTitleModel model = (ShareTitleModel) shareAdapter.getItem(position);
                // The tapped item's title type is passed as the share type.
                shareInvite(model.getTitleType());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    public void shareInvite(String type){
        // The link reads the code field at share time, so editing it after the lookup changes the
        // buyerID sent; it is built from memberId and that text.
        String shareStr = "https://mobile.shop.example/account/applyJpjPartner?memberID="+memberId+"&buyerID=" + inviteCodeEdit.getText().toString().trim();
        ShareDispatcher.share(this, "InvitePartners", "", "邀请您加入", "", shareStr, "", type);
        if(shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(String result, int requestCode) {
        try {
            JSONObject jo = new JSONObject(result);
            // getString throws when resultCode is missing, and the catch then shows an error
            // message.
            String code = jo.getString("resultCode");
            String name = jo.optString("memberNickName");
            String message = jo.optString("resultMsg");
            if("0".equals(code)) {
                // With no nickname returned, the typed code is shown in the message.
                if (StringUtils.isEmpty(name)) {
                    name = inviteCodeEdit.getText().toString().trim();
                }
                showResultDialog("鲸品商家“"+name+"”已为您的伙伴准备好了专属商城，立即邀请吧");
            } else {
                // For a non-"0" code the server's message is shown as is, which may be empty.
                ToastUtils.showToast(this,message);
            }

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(this,"网络错误！");
        }
    }

    @Override
    public void onFailure(String errorMsg, int requestCode) {
        ToastUtils.showToast(this,"网络错误！");
    }

    private void showResultDialog(String content){
        // The helper's delete-label dialog is reused and its buttons relabelled as confirm and
        // cancel.
        final Dialog deleteDialog = DialogHelper.showDeleteLabelDialogForActivity(this, content);
        Button cancelButton = (Button) deleteDialog.findViewById(R.id.del_per_dia_cancel);
        Button sure = (Button) deleteDialog.findViewById(R.id.del_per_dia_sure);
        View viewLine = (View) deleteDialog.findViewById(R.id.View2);
        sure.setText("确定");
        cancelButton.setText("取消");
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismiss();
                shareTitle = "邀请您加入";
                shareUrl = "https://net.shop.example/";
                // Confirm closes this dialog first, then opens the share menu with the "comm"
                // flag.
                showShareDialog("comm");
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.invite_partners_layout;
    }

}
