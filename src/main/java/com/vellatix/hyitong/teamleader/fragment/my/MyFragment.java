/*
 * Builds the account page of the team-leader app, with the avatar, name, balance, supplier
 * binding, news dot and links to other account screens. initListeners reads the member ID from
 * preferences and asks AccountPresenter for buyer info, system messages and the finance account.
 * The presenter answers through the MyFragmentView callbacks with raw JSON strings, which are
 * parsed with fastjson and written into the views and into shared preferences. Supplier binding
 * runs from the invite-code dialog through checkInviteCode to addSupplier or switchSupplier and
 * ends in onAddSupplierSuccess. An avatar change runs from the photo dialog through TakePhoto
 * cropping to takeSuccess and then UploadAvatarTask, which uploads the file before notifying the
 * presenter.
 */
package com.vellatix.hyitong.teamleader.fragment.my;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.CommonHtmlActivity;
import com.vellatix.hyitong.teamleader.activity.MainActivity;
import com.vellatix.hyitong.teamleader.activity.mine.InvitePartnersActivity;
import com.vellatix.hyitong.teamleader.activity.mine.MyNewsActivity;
import com.vellatix.hyitong.teamleader.activity.mine.MyWalletActivity;
import com.vellatix.hyitong.teamleader.activity.mine.PartnersListActivity;
import com.vellatix.hyitong.teamleader.activity.mine.PersonalInfoActivity;
import com.vellatix.hyitong.teamleader.activity.mine.ProductRebateRateActivity;
import com.vellatix.hyitong.teamleader.activity.mine.SetActivity;
import com.vellatix.hyitong.teamleader.fragment.CropPhotoFragment;
import com.vellatix.hyitong.teamleader.m7.imkfsdk.ImKefuLauncher;
import com.vellatix.hyitong.teamleader.model.BuyerInfoModel;
import com.vellatix.hyitong.teamleader.model.FinanceAccountModel;
import com.vellatix.hyitong.teamleader.model.ResponseModel;
import com.vellatix.hyitong.teamleader.model.SystemMsgModel;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import app.api.MyFragmentView;

import presenter.AccountPresenter;

import app.upload.OssUploader;

import org.apache.commons.lang3.StringUtils;

import app.util2.ApiConfig;
import app.util2.ByteCounterWatcher;
import app.util2.DialogHelper;
import app.util2.NumberTextUtil;
import app.util2.PhotoHelper;
import app.util2.PreferenceUtils;
import app.util2.TakePhotoHelper;
import com.vellatix.hyitong.teamleader.utils.CropPicUtil;
import app.util2.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends CropPhotoFragment so the TakePhoto results arrive in takeSuccess, and implements
 * MyFragmentView so the presenter can push load and supplier results back into this page.
 */
public class MyFragment extends CropPhotoFragment implements
        View.OnClickListener, MyFragmentView {

    private ImageView headImg;
    private LinearLayout myInfoLayout, walletLayout, partnersListLayout, invitePartnersLayout, setupLayout, kfLayout,serviceCenterLayout;
    private TextView userName, userAmount, inviteCodeText, supplierName,sloganText;
    private ImageView newsDot;
    /**
     * memberId comes from the "MEMBERID" preference and is sent with every presenter request;
     * hasNewSystemMsg holds the raw string flag from the last system-message response.
     */
    private String memberId, hasNewSystemMsg;
    private Dialog photoDialog,inviteCodeDialog; // 图片选择Dialog

    private AccountPresenter presenter;
    private ImKefuLauncher imKefuChat;
    private Uri photoUri;
    /**
     * Set once in createView, and used for nearly every Context lookup in this class;
     * showDeleteDialog uses the inherited activity field instead.
     */
    private WeakReference<FragmentActivity> activityRef;

    private DisplayMetrics displayMetrics;
    /**
     * Screen width in pixels, measured in initView and later applied to the first option of the
     * photo dialog so that option spans the screen.
     */
    private int screenWidth;

    private boolean firstLoad = true;
    /**
     * Object path of the most recent avatar upload; onUploadAvatarSuccess saves this path, not the
     * URL it receives, under "MemberImgURL".
     */
    private String avatarPath;
    private ViewGroup.LayoutParams popLayoutParams;
    /**
     * Stays null until onBuyerInfoSuccess parses a response, and loadIfVisible resets it to null;
     * while it is null, taps on the supplier row and supplier name do nothing.
     */
    private BuyerInfoModel buyerInfo;
    private LinearLayout newsLayout,addSupplierLayout,rebateRateLayout;
    private PopupWindow popupWindow;
    private ImageView addSupplierImg;
    /**
     * The trimmed code from the last confirm tap in the invite dialog, reused for the add or
     * switch request and as the fallback supplier name in onAddSupplierSuccess.
     */
    private String inviteCode;
    private  String supplierNameText="";
    /**
     * Supplier binding state: null means no supplier, "add" means pending review and "pass" means
     * approved; it is kept in step with the "addSupplierPassFalg" preference, which onResume reads
     * back.
     */
    private String applyStatus = null;

    /**
     * Factory that attaches an empty arguments Bundle, so getArguments() returns a Bundle rather
     * than null.
     */
    public static MyFragment newInstance() {
        Bundle args = new Bundle();
        MyFragment fragment = new MyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_my_layout, null);
        // The activity is held weakly, and the later callbacks call get() on this reference
        // without a null check.
        activityRef = new WeakReference<FragmentActivity>(getActivity());
        return view;
    }

    @Override
    protected void initView(View view) {
        //获取屏幕宽度
        displayMetrics = new DisplayMetrics();
        // Needs the activityRef that createView has just set; the measured width is only used when
        // the photo dialog is built.
        activityRef.get().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;

        newsDot = (ImageView) view.findViewById(R.id.news_dot);
        headImg = (ImageView) view.findViewById(R.id.img_head);
        userName = (TextView) view.findViewById(R.id.user_name);
        userAmount = (TextView) view.findViewById(R.id.user_amount);
        myInfoLayout = (LinearLayout) view.findViewById(R.id.ll_my_info);
        walletLayout = (LinearLayout) view.findViewById(R.id.ll_my_wallet);
        rebateRateLayout = (LinearLayout) view.findViewById(R.id.ll_rebaterate);
        addSupplierLayout = (LinearLayout) view.findViewById(R.id.ll_my_addsupplier);
        invitePartnersLayout = (LinearLayout) view.findViewById(R.id.ll_invite_partners);
        inviteCodeText = (TextView) view.findViewById(R.id.tv_invite_code);
        sloganText = (TextView) view.findViewById(R.id.txt_slogn);
        partnersListLayout = (LinearLayout) view.findViewById(R.id.ll_invite_partners_list);
        newsLayout = (LinearLayout) view.findViewById(R.id.ll_my_news);
        kfLayout = (LinearLayout) view.findViewById(R.id.ll_kf);
        serviceCenterLayout = (LinearLayout) view.findViewById(R.id.ll_service_center);
        setupLayout = (LinearLayout) view.findViewById(R.id.ll_setup);
        supplierName = (TextView) view.findViewById(R.id.tv_supplier_name);
        addSupplierImg = (ImageView) view.findViewById(R.id.addsupplier_button_img);
    }

    @Override
    protected void initListeners() {
        // Falls back to null when no member ID is stored, and that null is then shown as the
        // invite code and passed to each load.
        memberId = PreferenceUtils.getString(activityRef.get(), "MEMBERID", null);//会员ID
        inviteCodeText.setText("邀请码：" + memberId);

        presenter = new AccountPresenter(this);
        // Starts three separate loads; their results come back in any order through
        // onBuyerInfoSuccess, onSystemMsgSuccess and onFinanceAccountSuccess.
        presenter.loadBuyerInfo(memberId);
        presenter.loadSystemMsg(memberId);
        presenter.loadFinanceAccount(memberId);
    }

    @Override
    protected void initData() {
        // Every clickable view shares this fragment as its listener, so onClick dispatches on the
        // view ID.
        headImg.setOnClickListener(this);
        myInfoLayout.setOnClickListener(this);
        walletLayout.setOnClickListener(this);
        rebateRateLayout.setOnClickListener(this);
        addSupplierLayout.setOnClickListener(this);
        invitePartnersLayout.setOnClickListener(this);
        newsLayout.setOnClickListener(this);
        serviceCenterLayout.setOnClickListener(this);
        setupLayout.setOnClickListener(this);
        supplierName.setOnClickListener(this);
        partnersListLayout.setOnClickListener(this);
        kfLayout.setOnClickListener(this);
        addSupplierImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // One Intent is built per click and is only filled in by the branches that start an
        // activity.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.img_head:
                // The photo dialog is built once and then reused, so photoUri is also chosen only
                // once and every later capture or pick targets the same URI.
                if (photoDialog != null) {
                    if (!photoDialog.isShowing()) {
                        photoDialog.show();
                    }
                } else {
                    showPhotoDialog();
                }

                break;
            case R.id.ll_rebaterate:         // 产品返利比例
                intent.setClass(activityRef.get(), ProductRebateRateActivity.class);
                startActivity(intent);
                break;
            case R.id.addsupplier_button_img:
            case R.id.tv_supplier_name:
                onSupplierClick();
                break;
            case R.id.ll_my_addsupplier:    // 邀请码
                // This row only responds when buyer info has loaded and no supplier is bound; when
                // the state is pending or approved, the tap is ignored.
                if (null != buyerInfo) {
                    if (null == applyStatus) {
                        String tishi = "您还没有领队传的专属商城，请去“鲸品商城”开通会员领取吧。";
                        showSupplierDialog(tishi, 2);       //申请情况
                    }
                }
                break;
            case R.id.ll_my_info:            // 个人信息
                intent.setClass(activityRef.get(), PersonalInfoActivity.class);
                // Requests code 203, but onActivityResult only acts on 204; the profile is
                // refreshed instead by onResume reloading the buyer info.
                startActivityForResult(intent,203);
                break;
            case R.id.ll_my_wallet:          //我的钱包，财务接口
                intent.setClass(activityRef.get(), MyWalletActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_invite_partners:    // 邀请伙伴
                intent.setClass(activityRef.get(), InvitePartnersActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_invite_partners_list:   // 我的伙伴
                intent.setClass(activityRef.get(), PartnersListActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_my_news:            // 我的消息
                // The dot is hidden before navigating, but the next onSystemMsgSuccess can show it
                // again if the server still reports new messages.
                newsDot.setVisibility(View.GONE);
                intent.setClass(activityRef.get(), MyNewsActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_kf:                 //在线客服
                // A new launcher is created on every tap, and the chat is opened with the
                // displayed user name and the member ID.
                imKefuChat = new ImKefuLauncher(activityRef.get());
                String orgCode = "YOUR_KEFU_ACCESS_ID";
                imKefuChat.startChat(orgCode,userName.getText().toString(),memberId);
                break;
            case R.id.ll_service_center:    // 帮助中心
                // CommonHtmlActivity reads the "webViewUrl" and "title" extras to load and label
                // the help page.
                intent.putExtra("webViewUrl", "https://mobile.shop.example/doc/helpCenterParent");
                intent.putExtra("title", "帮助中心");
                intent.setClass(activityRef.get(), CommonHtmlActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_setup:          // 设置
                intent.setClass(activityRef.get(), SetActivity.class);
                startActivityForResult(intent,203);
                break;
        }
    }

    /**
     * With buyer info loaded, an approved binding ("pass") shows an info-only dialog of type 1;
     * both pending ("add") and unbound (null) show type 2, which offers invite-code entry. The two
     * pass messages differ only in a trailing "!", depending on isIfFixedSupplier.
     */
    private void onSupplierClick(){
        if (null != buyerInfo) {
            if ("pass".equals(applyStatus)) {
                String tishi = "";
                if (!buyerInfo.isIfFixedSupplier()){
                    tishi = "您已成为" + supplierName.getText().toString() + "的品牌推广店长";
                }else {
                    tishi = "您已成为" + supplierName.getText().toString() + "的品牌推广店长!";
                }
                showSupplierDialog(tishi, 1);
            } else {           //输入邀请码开通
                String tishi = "您还没有领队传的专属商城，请输入商家邀请码，开通您的专属商城吧。";
                showSupplierDialog(tishi, 2);       //申请情况
            }
        }
    }
    /**
     * 在指定View下方显示商家操作弹窗（删除/切换）
     *
     * @param parent 弹窗锚点View
     */
    private void showPopupMenu(ImageView parent) {
        // Dims the activity window to half alpha while the popup is open, and the dismiss listener
        // restores full alpha. The delete row closes the popup and opens the delete confirmation;
        // the update row closes it and opens the invite dialog with the "switch" flag.
        View contentView = LayoutInflater.from(activityRef.get()).inflate(R.layout.updatesupplier_popwind_layout, null);
        popupWindow = new PopupWindow(contentView,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Focus, a non-null background and outside touch are set together so that a touch outside
        // the popup dismisses it and fires the alpha-restoring dismiss listener.
        popupWindow.setFocusable(true);  //设置为获取焦点，点击外部区域时取消
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        int[] offset = new int[2];
        parent.getLocationInWindow(offset);
        popupWindow.showAsDropDown(parent);

        ColorDrawable cd = new ColorDrawable(0xff000000);
        popupWindow.setBackgroundDrawable(cd);
        setWindowAlpha(activityRef.get(), 0.5f);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(activityRef.get(), 1f);
            }
        });
        popupWindow.showAsDropDown(parent);

        LinearLayout deleteLayout = (LinearLayout) contentView.findViewById(R.id.ll_delet);
        LinearLayout updateLayout = (LinearLayout) contentView.findViewById(R.id.ll_update);

        updateLayout.setOnClickListener(this);

        updateLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                showDeleteDialog();
            }
        });
        // The last listener set on updateLayout replaces the earlier ones, so a tap there opens
        // the switch dialog.
        updateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                showInviteCodeDialog("switch");
            }
        });
    }

    /**
     * Changes the alpha of the whole activity window, not just the popup; FLAG_DIM_BEHIND is added
     * on each call and is not cleared here.
     */
    public void setWindowAlpha(final Activity context, float alphaValue) {
        WindowManager.LayoutParams layoutParams = context.getWindow().getAttributes();
        layoutParams.alpha = alphaValue;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(layoutParams);
    }

    /**
     * On confirm, sends buyerInfo's supplier ID under the key "buyerID" together with the member
     * ID; the outcome arrives in onDeleteSupplierSuccess or onDeleteSupplierFailure.
     */
    private void showDeleteDialog(){
        final Dialog dialog = DialogHelper.showDeleteLabelDialogForActivity(this.activity, "您确定要删除吗？");
        Button sureButton = (Button) dialog.findViewById(R.id.del_per_dia_sure);
        dialog.show();
        sureButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                JSONObject jsonObject = null;
                try {
                    jsonObject= new JSONObject();
                    jsonObject.put("buyerID",buyerInfo.getSupplierID());
                    jsonObject.put("memberID", memberId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
                // The dialog is closed before the request goes out, so a slow or failed delete is
                // reported only by a toast.
                presenter.deleteSupplier(jsonObject.toString());
            }
        });
    }

    /**
     * Reuses the delete-label dialog layout with its buttons relabelled: del_per_dia_sure becomes
     * "取消" and only closes the dialog, while del_per_dia_cancel becomes the invite-code button.
     * Type 1 hides that button and its divider line, leaving a message with a single close button.
     */
    private void showSupplierDialog(String msg, int type) {
        final Dialog dialog = DialogHelper.showDeleteLabelDialogForActivity(activityRef.get(), msg);
        Button newBtn = (Button) dialog.findViewById(R.id.del_per_dia_cancel);//输入邀请码
        Button canleBtn = (Button) dialog.findViewById(R.id.del_per_dia_sure); // 取消
        View isLineView = dialog.findViewById(R.id.View2);
        canleBtn.setText("取消");
        newBtn.setTextColor(0xfffad145);
        if (1 == type) {       //申请状态
            newBtn.setVisibility(View.GONE);
            isLineView.setVisibility(View.GONE);
        } else {        //切换申请状态
            newBtn.setText("输入邀请码");
        }
        canleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        newBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This path always uses the "add" flag; a switch only starts from the popup menu.
                // The new invite dialog is opened before this one is closed.
                showInviteCodeDialog("add");
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The label dialog is built with an empty message, its text hidden and its edit field shown,
     * and the limit 10 is passed to ByteCounterWatcher. An empty code after trimming shows a toast
     * and keeps the dialog open. The dialog also stays open while the code is checked, and
     * onAddSupplierSuccess closes it.
     */
    private void showInviteCodeDialog(final String flag) {          //flag 是否为切换商家 switch
        inviteCodeDialog = DialogHelper.showDeleteLabelDialogForActivity(activityRef.get(), "");
        Button cancelButton = (Button) inviteCodeDialog.findViewById(R.id.del_per_dia_cancel);
        Button confirmButton = (Button) inviteCodeDialog.findViewById(R.id.del_per_dia_sure);
        TextView dialogContent = (TextView) inviteCodeDialog.findViewById(R.id.dialog_content); // 标题
        final EditText editContent = (EditText) inviteCodeDialog.findViewById(R.id.et_dialog_content);
        editContent.addTextChangedListener(new ByteCounterWatcher(editContent, 10));
        dialogContent.setVisibility(View.GONE);
        editContent.setVisibility(View.VISIBLE);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inviteCode = editContent.getText().toString().trim();
                if (StringUtils.isEmpty(inviteCode)) {
                    ToastUtils.showToast(activityRef.get(), "请输入邀请码！");
                } else {
                    // The flag passes through the presenter unchanged and comes back in
                    // onCheckInviteCodeSuccess, where it chooses between add and switch.
                    presenter.checkInviteCode(inviteCode, flag);
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inviteCodeDialog.dismiss();
            }
        });
        inviteCodeDialog.show();
    }

    @Override
    public void onCheckInviteCodeSuccess(String s, String flag) {//checkInviteCode
        try {
            ResponseModel responseModel = JSON.parseObject(s, ResponseModel.class);
            if ("0".equals(responseModel.getResultCode())) {
                if ("add".equals(flag)) {
                    presenter.addSupplier(inviteCode, memberId);
                } else {
                    presenter.switchSupplier(memberId, inviteCode, "switch");
                }

            } else {
                ToastUtils.showToast(activityRef.get(), responseModel.getResultMsg());
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onCheckInviteCodeFailure(String s, String flag) {
        ToastUtils.showToast(activityRef.get(), "网络错误");
    }

    @Override
    public void onDeleteSupplierSuccess(String s) {//deleteSupplier
        try {
            ResponseModel responseModel = JSON.parseObject(s, ResponseModel.class);
            if ("0".equals(responseModel.getResultCode())) {
                presenter.loadFinanceAccount(memberId);
            }
            ToastUtils.showToast(activityRef.get(), responseModel.getResultMsg());
        } catch (Exception e) {

        }
    }

    /**
     * The first option captures with the camera and the second picks from the gallery; both crop
     * through TakePhoto with 800 and 800 and "Proportion" passed to buildCropOptions. The third
     * option is hidden, and a tap on the divider view only closes the dialog.
     */
    private void showPhotoDialog() {
        photoUri = CropPicUtil.getImageUri();
        View root = View.inflate(activityRef.get(), R.layout.picture_select_dialog, null);
        TextView selectGenderMan = (TextView) root.findViewById(R.id.select_Gender_man);
        TextView selectGenderWomen = (TextView) root.findViewById(R.id.select_Gender_women);
        TextView selectGenderMany = (TextView) root.findViewById(R.id.select_Gender_many);
        popLayoutParams = selectGenderMan.getLayoutParams();
        // Only the first option's layout params are widened to the screen width.
        popLayoutParams.width = screenWidth;
        selectGenderMan.setLayoutParams(popLayoutParams);
        selectGenderMany.setVisibility(View.GONE);

        View lineView = root.findViewById(R.id.select_Gender_V);

        photoDialog = new Dialog(activityRef.get(), R.style.common_dialog);
        photoDialog.setContentView(root);
        photoDialog.show();

        selectGenderMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TakePhotoHelper.initTakePhoto(getTakePhoto())
                        .onPickFromCaptureWithCrop(photoUri, TakePhotoHelper.buildCropOptions(800, 800, "Proportion"));
                photoDialog.dismiss();
            }
        });

        selectGenderWomen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TakePhotoHelper.initTakePhoto(getTakePhoto())
                        .onPickFromGalleryWithCrop(photoUri, TakePhotoHelper.buildCropOptions(800, 800, "Proportion"));
                photoDialog.dismiss();
            }
        });

        lineView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoDialog.dismiss();
            }
        });
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        for (TImage image : result.getImages()) {
            PreferenceUtils.putString(activityRef.get(), "localHeadImgPath", image.getOriginalPath());
            String fileName = UUID.randomUUID().toString() + ".png";
            avatarPath = "SharePic/BuyerPhoto/Avatar/" + fileName;
            // Starts the file upload to the full object path
            // "SharePic/BuyerPhoto/Avatar/<uuid>.png". The presenter is told only the bare file
            // name, and only after the file upload has succeeded.
            UploadAvatarTask uploadTask = new UploadAvatarTask();
            uploadTask.fileName = fileName;
            uploadTask.execute(new String[]{image.getOriginalPath(), avatarPath});
        }
    }

    @Override
    public void onAddSupplierSuccess(String s, String flag) {//addSupplier
        inviteCodeDialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(s);
            String resultCode = jsonObject.getString("resultCode");
            // This local String hides the supplierName TextView field inside this method.
            String supplierName = jsonObject.optString("supplierName");
            if (StringUtils.isEmpty(supplierName)){
                supplierName = inviteCode;
            }
            if ("0".equals(resultCode)) {
                String tishi = "您已成为“"+supplierName+"”"   +   "的品牌推广店长，请到“推广-我的品牌店铺”页面推广赚钱吧。";
                showSupplierDialog(tishi, 1);
                if ("switch".equals(flag)) {
                    presenter.loadFinanceAccount(memberId);
                } else {
                    presenter.loadFinanceAccount(memberId);
                }
            } else {
                ToastUtils.showToast(activityRef.get(), "操作失败");
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onDeleteSupplierFailure(String s) {
        ToastUtils.showToast(activityRef.get(), "网络错误");
    }

    @Override
    public void onAddSupplierFailure(String s, String flag) {//addSupplier

        ToastUtils.showToast(activityRef.get(), "网络错误");
    }

    @Override
    public void onBuyerInfoFailure(String s) {
    }

    @Override
    public void onUploadAvatarSuccess(String avatarUrl) {//上传头像
        // The avatarUrl argument is ignored; the object path built in takeSuccess is what gets
        // saved.
        ToastUtils.showToast(activityRef.get(), "头像上传成功");
        PreferenceUtils.putString(activityRef.get(), "MemberImgURL", avatarPath);
    }

    @Override
    public void onUploadAvatarFailure(String s) {
        ToastUtils.showToast(activityRef.get(), "头像上传失败   ");
    }

    @Override
    public void onBuyerInfoSuccess(String s) {
        try {
            if (!StringUtils.equals("0", s)) {
                buyerInfo = JSON.parseObject(s, BuyerInfoModel.class);
                String headImgUrl = ApiConfig.getImageBaseUrl(activityRef.get()) + buyerInfo.getAvatarPic();

                PreferenceUtils.putBoolean(activityRef.get(), "ifShowSwitchMallIndexMenu", buyerInfo.getIfShowSwitchMallIndexMenu());
                PreferenceUtils.putString(activityRef.get(), "MemberGradeCode", buyerInfo.getMemberGradeCode() + "");
                PreferenceUtils.putString(activityRef.get(), "isIfSpecialSupplyMember", buyerInfo.isIfSpecialSupplyMember() + "");
                PreferenceUtils.putString(activityRef.get(), "supplierID", buyerInfo.getSupplierID() + "");
                PreferenceUtils.putString(activityRef.get(), "supplierSlogan", buyerInfo.getSupplierSlogan() + "");
                PreferenceUtils.putString(activityRef.get(), "supplierAvatarPic", ApiConfig.getImageBaseUrl(activityRef.get()) + buyerInfo.getSupplierAvatarPic());
                PreferenceUtils.putString(activityRef.get(), "ifEditBuyer", buyerInfo.isIfEditBuyer() + "");
                PreferenceUtils.putString(activityRef.get(), "ifCanPayLeaguer", buyerInfo.isIfCanPayLeaguer() + "");
                PreferenceUtils.putString(activityRef.get(), "ifMulitAccount", buyerInfo.isIfMulitAccount() + "");
                PreferenceUtils.putString(activityRef.get(), "ifShowRebateRate", buyerInfo.getIfShowRebateRate() + "");// 产品返利

                // The activity link list is stored as a JSON string so other screens can parse it
                // again from preferences.
                PreferenceUtils.putString(activityRef.get(), "listActivityLinkUrlModel", JSON.toJSONString(buyerInfo.getDistributorActivities()));//活动页面

                sloganText.setText(buyerInfo.getSlogan() + "");
                if (buyerInfo.getIfShowRebateRate()){
                    rebateRateLayout.setVisibility(View.VISIBLE);
                }else {
                    rebateRateLayout.setVisibility(View.GONE);
                }
                if (StringUtils.isNotEmpty(headImgUrl)) {
                    PhotoHelper.loadImage(activityRef.get(), 300, 300, headImg, R.drawable.moren, headImgUrl);
                }
                if (!StringUtils.isEmpty(buyerInfo.getSupplierID())) {
                    supplierNameText = buyerInfo.getSupplierName();
                    PreferenceUtils.putString(activityRef.get(),"supplierName",supplierNameText);
                    if (2 == buyerInfo.getApplySupplierStatus()) {     //申请状态为成功
                        applyStatus = "pass";
                        PreferenceUtils.putString(activityRef.get(), "addSupplierPassFalg", "pass");
                        addSupplierImg.setImageResource(R.drawable.mitoshuoming);
                    } else {//申请状态为待审核
                        applyStatus = "add";
                        PreferenceUtils.putString(activityRef.get(), "addSupplierPassFalg", "add");
                        addSupplierImg.setImageResource(R.drawable.mitoshuoming);
                        // In the pending case the shown name gets a "（待审核）" suffix, but the plain
                        // name is stored under "supplierName".
                        supplierNameText = supplierNameText + "（待审核）";
                    }
                    setSupplierName(supplierNameText);
                }else {
                    applyStatus = null;
                    // Clearing the state writes null, so onResume reads applyStatus back as null
                    // (or as the stored value, if PreferenceUtils treats null differently).
                    PreferenceUtils.putString(activityRef.get(), "addSupplierPassFalg", null);
                    addSupplierImg.setImageResource(R.mipmap.addsupplier_button_img);
                    setSupplierName("");
                }
            }
        } catch (Exception e) {
            // Any parse or view error is only logged, and the views keep their previous contents.
            Log.i("MyFragment", "" + e);
        }
    }
    /**
     * The "" + prefix makes a null name show as the text "null".
     */
    private void setSupplierName(String supplierNameText){
        supplierName.setText(""+supplierNameText);
    }

    @Override
    public void onSystemMsgFailure(String errorMsg) {

    }

    @Override
    public void onSystemMsgSuccess(String s) {
        try {
            SystemMsgModel systemMsgModel = JSON.parseObject(s, SystemMsgModel.class);
            hasNewSystemMsg = systemMsgModel.getIsHasNewSystemMsg();
            if ("true".equals(hasNewSystemMsg)) {
                newsDot.setVisibility(View.VISIBLE);
            } else {
                newsDot.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onFinanceAccountFailure(String errorMsg) {

    }

    @Override
    public void onFinanceAccountSuccess(String s) {

        try {
            FinanceAccountModel systemMsgModel = JSON.parseObject(s, FinanceAccountModel.class);
            NumberTextUtil.setFormattedNumber(userAmount, systemMsgModel.getBalance(), "");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void loadIfVisible() {
        super.loadIfVisible();
        try {
            if (activityRef != null) {
                refreshUserName();
                if (presenter != null) {
                    buyerInfo = null;
                    memberId = PreferenceUtils.getString(activityRef.get(), "MEMBERID", null);//会员ID
                    presenter.loadBuyerInfo(memberId);
                    presenter.loadSystemMsg(memberId);
                    presenter.loadFinanceAccount(memberId);
                }
            }
            if (!loadPending) {
                String sloganInfo = PreferenceUtils.getString(activityRef.get(), "USER_SLOGAN", null);
                sloganText.setText(sloganInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {

            refreshUserName();

            applyStatus = PreferenceUtils.getString(activityRef.get(), "addSupplierPassFalg", null);

            String tempHeadImgPath = PreferenceUtils.getString(activityRef.get(), "localHeadImgPath", null);
            if (!StringUtils.isEmpty(tempHeadImgPath)){
                PhotoHelper.showThumbnail(headImg, tempHeadImgPath);
            }
            // Clearing the key here limits the local thumbnail to the first resume after a crop.
            PreferenceUtils.putString(activityRef.get(), "localHeadImgPath", "");
            presenter.loadBuyerInfo(memberId);
            if (!loadPending) {
                String sloganInfo = PreferenceUtils.getString(activityRef.get(), "USER_SLOGAN", null);
                sloganText.setText(sloganInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * USER_NAME is preferred; if it is stored as empty, LoginName is used. Both default to "用户名"
     * when absent. For example, USER_NAME "" and LoginName "abc" shows "abc".
     */
    private void refreshUserName(){
        String loginName = PreferenceUtils.getString(activityRef.get(), "LoginName", "用户名");
        String userNameStr = PreferenceUtils.getString(activityRef.get(), "USER_NAME", "用户名");
        if (StringUtils.isEmpty(userNameStr)) {
            userName.setText(loginName);
        }else {
            userName.setText(userNameStr);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 204:
                // 跳转到首页
                ((MainActivity) activityRef.get()).selectTab(0);
                break;
        }
    }

    /**
     * An inner, non-static task, so it reads the fragment's presenter and memberId. fileName must
     * be set before execute, and the String array holds the local path and then the object path.
     */
    public class UploadAvatarTask extends AsyncTask{

        private String fileName;
        private boolean uploaded;

        @Override
        protected void onPostExecute(Object o) {
            // uploaded is written by doInBackground and read here on the main thread after the
            // background work has finished.
            if (uploaded) {
                // Only the bare UUID file name is sent, with "5" as given; the presenter's answer
                // arrives in onUploadAvatarSuccess or onUploadAvatarFailure.
                presenter.uploadPhoto(memberId, "5", fileName);
            } else {
                // Calls the fragment's failure callback directly, so a failed upload shows the
                // same toast as a failed presenter request.
                onUploadAvatarFailure(null);
            }
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            // The returned value is always null and is unused; only the uploaded flag carries the
            // outcome.
            return uploadAvatar((String[])objects);
        }

        // 压缩图片并上传，params[0] 为本地路径，params[1] 为上传路径
        protected Bitmap uploadAvatar(String... params) {
            Bitmap bitmap = null;

            try {
                String filePath = params[0];
                // The compressed copy is uploaded, not the original file. Any exception from
                // compressing or uploading leaves uploaded false, which sends onPostExecute down
                // the failure branch.
                String compressedPath = PhotoHelper.compressImage(filePath);
                OssUploader.uploadFile(params[1], compressedPath, activityRef.get());
                uploaded = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

    }
}
