/*
 * Shows the member's selected suppliers as cards and lets the user become or stop being a brand
 * promotion manager for one, set a default mall, or pay for the membership these actions need.
 * initData starts the supplier-list request, and onSuccess parses it into membership fields and
 * buyerIDs. It then hands the list to showSellerList, which binds one card or a banner of cards
 * through bindSellerItem. Binding a card calls applySellerInfo, which makes that card's seller the
 * target of the add button, the more-menu and the confirm dialog. Each successful change reloads
 * member info, which re-runs checkAddSupplierStatus, and reloads the list.
 */
package com.vellatix.hyitong.teamleader.activity.boutiqueseller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.payment.PaymentPresenter;
import app.util2.ApiConfig;
import app.util2.CommonUtils;
import app.util2.DialogHelper;
import app.util2.MemberInfoLoader;
import app.util2.PhotoHelper;
import app.util2.PreferenceUtils;
import app.util2.ToastUtils;

import com.bumptech.glide.Glide;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.businesscard.ShopPreviewAcitivty;
import com.vellatix.hyitong.teamleader.activity.loadImg.BrowsePicAndVideoActivity;
import com.vellatix.hyitong.teamleader.activity.prodistribution.CommodityDistributionActivity;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;
import com.vellatix.hyitong.teamleader.model.BoutiqueSellerInfoModel;
import com.vellatix.hyitong.teamleader.model.PicUrlModel;
import com.vellatix.hyitong.teamleader.model.ResponseModel;
import com.vellatix.hyitong.teamleader.view.CircleImageView;
import com.vellatix.hyitong.teamleader.view.FilletImageView;
import com.vellatix.hyitong.teamleader.view.viewpagerhelper.BannerViewPager;
import com.zhengsr.viewpagerlib.indicator.ZoomIndicator;

import http.HttpCallback;

import banner.BannerConfig;

import pager.PageBindListener;

import transformer.ArcPageTransformer;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Receives every presenter response through HttpCallback and the member-info completion through
 * MemberInfoCallback; clicks on the back, more and add views all go through the single onClick
 * switch.
 */
public class BoutiqueSellerActivity extends BaseActivity implements View.OnClickListener, HttpCallback, MemberInfoLoader.MemberInfoCallback {
    private LinearLayout moreDateLayout;
    private LinearLayout oneDateLayout;

    private BannerViewPager loop;
    private ZoomIndicator zoomIndicator;
    private ImageView menu_bar_back_btn;

    private ImageButton iv_more;
    private LinearLayout defaultMallLayout;
    private LinearLayout boutiqueSellerLayout;
    private LinearLayout distributionCommissionLayout;

    private Dialog loadingDialog;
    private PopupWindow popupWindow;

    private LinearLayout ll_add_Supplier;
    private TextView tvAddSupplierName;
    private TextView tv_effective_time;

    /**
     * Seller cards from the last list response; each load replaces the list rather than merging,
     * and showSellerList reorders it in place.
     */
    private List<BoutiqueSellerInfoModel.ListInfo> sellerList = new ArrayList<>();
    private List<PicUrlModel> picUrls = new ArrayList<>();
    /**
     * Sellers the member already promotes; isSelectBuyer tests buyerId against these IDs, and a
     * null or empty list means none is selected.
     */
    private List<BoutiqueSellerInfoModel.BuyerIDs> buyerIDs = new ArrayList<>();
    /**
     * Member ID and nickname of the seller most recently passed to applySellerInfo; every payment,
     * default-mall and add/cancel request targets this seller.
     */
    private String buyerId;
    private String supplierName;
    /**
     * Starts true and is reset from stored preferences by checkAddSupplierStatus once member info
     * loads; while false the add button does nothing and the default-mall entry stays hidden.
     */
    private boolean canAddSupplier=true;
    private BoutiqueSellerInfoModel memberInfoBean;

    private BannerConfig  mAdapter = null;
    private boolean isIfWhaleBlackCardMember = false;
    private String memberValidDate;
    private PaymentPresenter presenter;
    private float memberPromotionPrice;
    private float memberOriginalPrice;
    private String isIfSpecialSupplyMember;
    private String payLeaguerFlag;
    /**
     * Whether the target seller is already the default; set from the first card after sorting,
     * then overwritten by each applySellerInfo call.
     */
    private boolean isDefaultMall=false;

    @Override
    public int getLayoutId() {
        return R.layout.boutique_seller_layout;
    }

    /**
     * Only looks up views, so the layout from getLayoutId must contain all these IDs.
     */
    @Override
    protected void initFromBundle(Bundle savedInstanceState) {
        loop =findViewById(R.id.loop_viewpager_arc);
        zoomIndicator =findViewById(R.id.bottom_zoom_arc);
        menu_bar_back_btn = (ImageView) findViewById(R.id.menu_bar_back_btn);
        iv_more = (ImageButton) findViewById(R.id.iv_more);
        ll_add_Supplier= (LinearLayout) findViewById(R.id.ll_add_Supplier);
        tvAddSupplierName = (TextView) findViewById(R.id.tv_add_Supplier_name);
        tv_effective_time = (TextView) findViewById(R.id.tv_effective_time);
        moreDateLayout= (LinearLayout) findViewById(R.id.ll_more_date);
        oneDateLayout= (LinearLayout) findViewById(R.id.ll_one_date);

    }

    /**
     * The listener is registered before the load starts, so the completion reaches
     * onMemberInfoLoaded and sets the add-button state.
     */
    @Override
    protected void initViews() {
        MemberInfoLoader.setListener(this);
        MemberInfoLoader.loadMemberInfo(memberId, this);

    }

    /**
     * A missing preference reads as an empty string and therefore disables adding. Example:
     * special-supply "" with pay flag "true" gives the red, enabled button; special-supply "true"
     * disables it whatever the pay flag is.
     */
    private  void checkAddSupplierStatus(){
        isIfSpecialSupplyMember = PreferenceUtils.getString(this, "isIfSpecialSupplyMember", "");
        payLeaguerFlag = PreferenceUtils.getString(this, "ifCanPayLeaguer", "");
        if (!"true".equals(isIfSpecialSupplyMember) && "true".equals(payLeaguerFlag)) {
            canAddSupplier = true;
            ll_add_Supplier.setBackgroundResource(R.drawable.bg_btn_redfillet);
        }else {
            canAddSupplier = false;
            ll_add_Supplier.setBackgroundResource(R.drawable.bg_btn_grayfillet);
        }

    }

    @Override
    protected void initListeners() {
        menu_bar_back_btn.setOnClickListener(this);
        iv_more.setOnClickListener(this);
        ll_add_Supplier.setOnClickListener(this);
    }

    /**
     * The loading dialog shown here is dismissed by the first onSuccess or onFailure; later
     * refreshes run without showing it again.
     */
    @Override
    protected void initData() {
        presenter=new PaymentPresenter(this);
        loadingDialog= DialogHelper.showLoadingDialogWithoutText(BoutiqueSellerActivity.this);
        presenter.loadSelectedSuppliers(memberId, "https://mobile.hyitong.com:446/selectedSupplier/selectSelectedSuppliers", "load");


    }

    /**
     * Results other than RESULT_OK are ignored. 201 returns from the payment page opened by the
     * add button, and this screen then closes with RESULT_OK for its own caller; 202 returns from
     * the membership page opened by the default-mall dialog, and only the list is reloaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case 201:
                setResult(RESULT_OK);
                BoutiqueSellerActivity.this.finish();
                break;
            case 202:
                presenter.loadSelectedSuppliers(memberId, "https://mobile.hyitong.com:446/selectedSupplier/selectSelectedSuppliers", "refresh");
                break;


        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.menu_bar_back_btn:
                this.finish();
                break;
            case R.id.iv_more:
                // Taps inside the rapid-click window are dropped so the popup is not opened twice.
                if(CommonUtils.isRapidClick(1.0f)){
                    break;
                }
                showMoreMenu(iv_more);
                break;
            // When adding is allowed there are three cases: a non-member goes to payment with
            // payFlag 1; a member already promoting this seller goes to renewal with payFlag 2;
            // otherwise a confirm dialog adds the seller with payFlag 1, its text also becoming
            // the result toast prefix.
            case R.id.ll_add_Supplier:
                if (canAddSupplier==true) {
                    if (isIfWhaleBlackCardMember==false) {
                        startWhaleCardPayment("去支付",1,201,"seller");
                    }else {
                        if (isSelectBuyer()) {
                            startWhaleCardPayment("去续费",2,201,"seller");
                        }else {
                            String s="添加“"+supplierName+"”商家";
                            showConfirmDialog("是否"+s,1,s);
                        }
                    }
                }
                break;
        }
    }

    /**
     * A new popup and new entry views are built on every open, so the visibility and click
     * handlers below always reflect the current target seller and flags.
     */
    private void showMoreMenu(ImageButton ibtn_more) {
        View view = LayoutInflater.from(this).inflate(R.layout.setting_boutiqueseller_popwind_layout, null);
        defaultMallLayout = (LinearLayout) view.findViewById(R.id.ll_default_mall);
        boutiqueSellerLayout = (LinearLayout) view.findViewById(R.id.ll_boutique_seller);
        distributionCommissionLayout = (LinearLayout) view.findViewById(R.id.ll_distribution_commission);
        // -2 is WRAP_CONTENT, so the popup sizes itself to its content.
        popupWindow = new PopupWindow(view, -2, -2);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        int[] location = new int[2];
        ibtn_more.getLocationInWindow(location);
        popupWindow.showAsDropDown(ibtn_more);
        ColorDrawable dw = new ColorDrawable(Color.BLACK);
        popupWindow.setBackgroundDrawable(dw);
        // Dims the whole activity window to half alpha while the popup is up; the dismiss listener
        // restores full alpha, so closing the popup by any path, including an outside touch,
        // undoes the dimming.
        setWindowAlpha(this, 0.5f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(BoutiqueSellerActivity.this, 1);
            }
        });
        popupWindow.showAsDropDown(ibtn_more);
        // Setting a default mall is offered only when adding suppliers is allowed and the target
        // seller is not already the default.
        if (canAddSupplier&&isDefaultMall==false) {
            defaultMallLayout.setVisibility(View.VISIBLE);
        }else {
            defaultMallLayout.setVisibility(View.GONE);
        }

        defaultMallLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

                // A member must already promote the seller before making it default. A non-member
                // is offered the membership payment instead, through the "open_membership" action.
                if (isIfWhaleBlackCardMember==true&&!isSelectBuyer()){
                    ToastUtils.showToast(BoutiqueSellerActivity.this,"抱歉，请先成为"+supplierName+"的品牌推广店长，再进行设置！");
                    return;
                }

                String tip="是否设置“" + supplierName + "”为默认商家";
                String method="默认";
                if (isIfWhaleBlackCardMember==false) {
                    tip="抱歉，鲸品会员才可以设置默认商城，是否开通?";
                    method="open_membership";
                }
                showConfirmDialog(tip,0,method);

            }
        });

        boutiqueSellerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                openSellerPage(0);

            }
        });
        distributionCommissionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                openSellerPage(1);

            }
        });

    }

    /**
     * Passes prices, validity date and target seller to WhaleCardActivity with payFlag and the
     * button label; callers pair 1 with the pay label and 2 with the renew label. mType is
     * "seller" from the add button and "default" from the default-mall path, and requestCode
     * selects the branch taken in onActivityResult.
     */
    private void startWhaleCardPayment(String payment, int payFlag,int requestCode,String mType) {

        Intent intent = new Intent(this, WhaleCardActivity.class);
        intent.putExtra("memberOriginalPrice", memberOriginalPrice);
        intent.putExtra("memberPromotionPrice", memberPromotionPrice);
        intent.putExtra("memberInValidateDate",memberValidDate);
        intent.putExtra("supplierName", supplierName);
        intent.putExtra("buyerID", buyerId);
        intent.putExtra("buttonNanme",payment);
        intent.putExtra("payFlag",payFlag);
        intent.putExtra("mType",mType);
        startActivityForResult(intent, requestCode);
    }


    /**
     * Writes the alpha into the given activity's window attributes with FLAG_DIM_BEHIND added;
     * called with 0.5 when the popup opens and 1 when it closes.
     */
    public void setWindowAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    /**
     * 0 opens the shop preview for buyerId, adding the special-supply parameter when the stored
     * flag is "true"; 1 opens commodity distribution for the same buyer with empty search words.
     * Any other value opens nothing.
     */
    private void openSellerPage(int i) {
        for (BoutiqueSellerInfoModel.BuyerIDs buyer : buyerIDs) {
            if (buyerId.equals(buyer.getBuyerID())) {
                break;
            }
        }
        if (0==i) {
            String url = "https://mobile.hyitong.com/mall/mallIndex?memberID=" + buyerId;
            if ("true".equals(isIfSpecialSupplyMember)) {
                url="https://mobile.hyitong.com/mall/mallIndex?memberID=" + buyerId + "&ifSpecialSupplyMember=1";
            }

            Intent intent = new Intent();
            intent.putExtra("webViewUrl", url);
            intent.putExtra("title", "预览店铺");
            intent.putExtra("isIfWhaleBlackCardFlag", false);
            intent.putExtra("userName", supplierName);
            intent.setClass(BoutiqueSellerActivity.this, ShopPreviewAcitivty.class);
            BoutiqueSellerActivity.this.startActivity(intent);
        }else if (1 == i) {
            Intent intent = new Intent(BoutiqueSellerActivity.this, CommodityDistributionActivity.class);
            intent.putExtra("SearchWords","");
            intent.putExtra("buyerID", buyerId);
            intent.putExtra("title", "推广收益");
            intent.putExtra("isIfWhaleBlackCardFlag", false);
            startActivity(intent);
        }

    }


    /**
     * Dispatches on the request URL and always dismisses the loading dialog first. Any exception
     * from parsing or binding is caught and printed, which leaves the screen in its previous
     * state.
     */
    @Override
    public void onSuccess(String result, String url, String requestParam) {
        loadingDialog.dismiss();
        try {
            if (url.equals("https://mobile.hyitong.com:446/selectedSupplier/selectSelectedSuppliers")) {

                sellerList.clear();
                // Membership state, validity date and prices are stored before the cards bind,
                // because bindSellerItem and applySellerInfo read them.
                memberInfoBean = JSON.parseObject(result, BoutiqueSellerInfoModel.class);
                isIfWhaleBlackCardMember = memberInfoBean.isIfWhaleBlackCardMember();
                memberValidDate = memberInfoBean.getMemberInValidateDate();
                memberOriginalPrice = memberInfoBean.getMemberOriginalPrice();
                memberPromotionPrice = memberInfoBean.getMemberPromotionPrice();
                buyerIDs = memberInfoBean.getListBuyers();
                sellerList = memberInfoBean.getList();
                showSellerList(sellerList);

            }else if(url.equals("https://mobile.service.example:446/selectedSupplier/switchSuppliers")){
                ResponseModel response = JSON.parseObject(result, ResponseModel.class);
                if ("0".equals(response.getResultCode())){
                    ToastUtils.showToast(BoutiqueSellerActivity.this,"切换成功");
                    // After a successful change, both the member info (which re-runs
                    // checkAddSupplierStatus through onMemberInfoLoaded) and the seller list are
                    // reloaded, so the button state and the cards stay consistent.
                    MemberInfoLoader.loadMemberInfo(memberId, this);
                    presenter.loadSelectedSuppliers(memberId, "https://mobile.hyitong.com:446/selectedSupplier/selectSelectedSuppliers", "refresh");
                }else {
                    ToastUtils.showToast(BoutiqueSellerActivity.this,"切换失败");
                }

            }else if(url.equals("https://mobile.service.example:446/selectedSupplier/settingDefaultBuyer")){
                // Default-setting and add/cancel responses share one handler; requestParam carries
                // the action text that prefixes the toast.
                handleSwitchOrUpdateResult(result, requestParam);
            }else if(url.equals("https://mobile.service.example:446/selectedSupplier/addOrUpdateSuppliersByCondition")){
                handleSwitchOrUpdateResult(result, requestParam);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only resultCode "0" counts as success; the toast is requestParam plus the success or failure
     * text, and on success both member info and the list reload.
     */
    private void handleSwitchOrUpdateResult(String result, String requestParam) {
        ResponseModel response = JSON.parseObject(result, ResponseModel.class);
        if ("0".equals(response.getResultCode())) {
            ToastUtils.showToast(this, requestParam +"成功");
            MemberInfoLoader.loadMemberInfo(memberId, this);
            presenter.loadSelectedSuppliers(memberId, "https://mobile.hyitong.com:446/selectedSupplier/selectSelectedSuppliers", "refresh");
        }else {
            ToastUtils.showToast(this, requestParam +"失败");
        }
    }

    private void showSellerList(List<BoutiqueSellerInfoModel.ListInfo> list) {
        // An empty list returns early and leaves the previous cards on screen.
        if (list.size() <= 0) return;
        // Example with [A, B, C]: if buyerId is empty and C is both promoted and default, C is
        // swapped to the front giving [C, B, A]; if buyerId is B, the result is [B, A, C]. With no
        // match, the order stays unchanged.
        if(list.size()!=1) {

            // Move the default seller (or the currently selected one) to the first position
            for (int i = 0; i <  list.size(); i++) {
                boolean finish=false;
                if (StringUtils.isEmpty(buyerId)) {
                    for (BoutiqueSellerInfoModel.BuyerIDs buyer : buyerIDs) {
                        if (list.get(i).getMemberID().equals(buyer.getBuyerID())&&list.get(i).isIfDefault()) {
                            Collections.swap(list,i,0);
                            finish=true;
                            break;
                        }
                    }
                    if (finish) break;
                }else if (list.get(i).getMemberID().equals(buyerId)) {
                    Collections.swap(list,i,0);
                    break;
                }
            }
        }
        // Taken after sorting so the default-mall entry in the menu follows the front card until a
        // bind changes it.
        isDefaultMall=list.get(0).isIfDefault();

        if (list.size() == 1) {
            oneDateLayout.setVisibility(View.VISIBLE);
            moreDateLayout.setVisibility(View.GONE);
            // Clearing first makes a refresh replace the single card instead of stacking a second
            // one.
            oneDateLayout.removeAllViews();
            View arc_loop = LayoutInflater.from(this).inflate(R.layout.arc_loop_layout, null);
            oneDateLayout.addView(arc_loop);
            bindSellerItem(arc_loop, list.get(0));

        }else {
            oneDateLayout.setVisibility(View.GONE);
            moreDateLayout.setVisibility(View.VISIBLE);

            // A new adapter is built on each load with the zoom indicator, and every page is bound
            // through bindSellerItem.
            mAdapter = new BannerConfig.Builder<BoutiqueSellerInfoModel.ListInfo>().data(list).indicator(zoomIndicator).build();
            loop.setPageTransformer(false, new ArcPageTransformer());
            loop.setup(mAdapter, R.layout.arc_loop_layout, new PageBindListener<BoutiqueSellerInfoModel.ListInfo>() {
                @Override
                public void bindView(View view, final BoutiqueSellerInfoModel.ListInfo item) {
                    bindSellerItem(view,item);

                }

            });
        }
    }

    /**
     * Each bind also makes this item the target through applySellerInfo, so in the banner the most
     * recently bound page drives the add button, the menu and the dialogs.
     */
    private void bindSellerItem(View view,BoutiqueSellerInfoModel.ListInfo item){
        FilletImageView portrait_background = (FilletImageView) view.findViewById(R.id.avatarPic_bg);
        CircleImageView avatarPic = (CircleImageView) view.findViewById(R.id.avatarPic);
        TextView user_name = (TextView) view.findViewById(R.id.user_name);
        ImageView cert_ric = (ImageView) view.findViewById(R.id.cert_ric);
        ImageView class_bg = (ImageView) view.findViewById(R.id.class_bg);
        TextView class_text = (TextView) view.findViewById(R.id.class_text);
        TextView default_merchant = (TextView) view.findViewById(R.id.default_merchant);
        LinearLayout ll_checkbox = (LinearLayout) view.findViewById(R.id.ll_checkbox);
        CheckBox item_choose_img = (CheckBox) view.findViewById(R.id.item_choose_img);

        // The selection checkbox is shown only to members, since only they can add or cancel
        // sellers from a card.
        if (!isIfWhaleBlackCardMember) {
            ll_checkbox.setVisibility(View.GONE);
        }else {
            ll_checkbox.setVisibility(View.VISIBLE);
        }
        if (item.isIfDefault()){
            default_merchant.setVisibility(View.VISIBLE);
        }else{
            default_merchant.setVisibility(View.GONE);
        }
        applySellerInfo(item);
        // Set after applySellerInfo, so isSelectBuyer compares against this item's ID.
        item_choose_img.setChecked(isSelectBuyer());

        // All images are the configured base URL plus the item's path; the avatar is loaded at 150
        // by 150 and the others show a placeholder until they load.
        PhotoHelper.loadImage(BoutiqueSellerActivity.this, 150, 150, avatarPic, R.drawable.abv_new, ApiConfig.getImageBaseUrl(BoutiqueSellerActivity.this)+item.getAvatarPic());
        Glide.with(BoutiqueSellerActivity.this).load(ApiConfig.getImageBaseUrl(BoutiqueSellerActivity.this)+item.getAvatarBgPicURL()).placeholder(R.drawable.moren).dontAnimate().into(portrait_background);
        Glide.with(BoutiqueSellerActivity.this).load(ApiConfig.getImageBaseUrl(BoutiqueSellerActivity.this)+item.getCertPicURL()).placeholder(R.drawable.moren).dontAnimate().into(cert_ric);
        Glide.with(BoutiqueSellerActivity.this).load(ApiConfig.getImageBaseUrl(BoutiqueSellerActivity.this)+item.getShopPicURL()).placeholder(R.drawable.moren).dontAnimate().into(class_bg);

        user_name.setText( item.getMemberNickName() );
        class_text.setText( item.getShopDesc() );

        cert_ric.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shared list is cleared so the browser receives exactly one image, the
                // certificate, passed as JSON with index -1.
                picUrls.clear();
                PicUrlModel picUrl = new PicUrlModel();
                picUrl.setLocalUrl(ApiConfig.getImageBaseUrl(BoutiqueSellerActivity.this)+item.getCertPicURL());
                picUrl.setNetUrl(ApiConfig.getImageBaseUrl(BoutiqueSellerActivity.this)+item.getCertPicURL());
                picUrls.add(picUrl);
                Intent intent = new Intent();
                intent.putExtra("PicUrlInfo", JSON.toJSONString(picUrls));
                intent.putExtra("index", -1);
                intent.setClass(BoutiqueSellerActivity.this, BrowsePicAndVideoActivity.class);
                startActivity(intent);
            }
        });

        ll_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The default mall cannot be cancelled, so its checkbox only shows a toast.
                if (item.isIfDefault()){
                    ToastUtils.showToast(BoutiqueSellerActivity.this,"抱歉，默认商城不允许取消品牌推广店长资格！");
                    return;
                }

                // Checked means cancel with payFlag 2; unchecked means add with payFlag 1.
                // applySellerInfo re-targets this item before the dialog because another page may
                // have been bound since this card was shown.
                if (!CommonUtils.isRapidClick(1.2f)) {
                    int payFlag;
                    String tip;
                    if (item_choose_img.isChecked()) {
                        payFlag=2;
                        tip = "取消“"+item.getMemberNickName()+"”商家";

                    }else {
                        payFlag=1;
                        tip = "添加“"+item.getMemberNickName()+"”商家";

                    }

                    applySellerInfo(item);
                    showConfirmDialog("是否"+tip,payFlag,tip);
                }
            }
        });
    }

    /**
     * True only when buyerId equals the ID of some promoted seller; a null or empty buyerIDs gives
     * false.
     */
    private boolean isSelectBuyer(){
        if (buyerIDs!=null&&buyerIDs.size()>0) {
            for (BoutiqueSellerInfoModel.BuyerIDs  buyer: buyerIDs) {
                if (buyerId.equals( buyer.getBuyerID())) {
                    return true;
                }
            }
            return  false;
        }else {
            return false;
        }
    }

    /**
     * Makes the item the target for later requests and updates the shared caption; members also
     * see their validity date, and non-members get the date line hidden and emptied.
     */
    private void applySellerInfo(BoutiqueSellerInfoModel.ListInfo itItem) {
        buyerId=itItem.getMemberID();
        supplierName=itItem.getMemberNickName();
        isDefaultMall=itItem.isIfDefault();
        String text;
        if(isSelectBuyer()){
            text = "您已成为“"+ supplierName + "”的品牌推广店长";
        }else{
            text = "成为“"+ supplierName + "”的品牌推广店长";
        }

        tvAddSupplierName.setText(text);

        if (isIfWhaleBlackCardMember){
            tv_effective_time.setVisibility(View.VISIBLE);
            tv_effective_time.setText("您已成为会员 有效期至 "+ memberValidDate);
        }else{
            tv_effective_time.setVisibility(View.GONE);
            tv_effective_time.setText("");
        }

    }


    /**
     * Any failed request only dismisses the loading dialog and shows a network error toast; no
     * state changes.
     */
    @Override
    public void onFailure(String statusCode, String requestUrl, String requestParam) {
        loadingDialog.dismiss();
        ToastUtils.showToast(BoutiqueSellerActivity.this,"网络错误");

    }



    /**
     * method selects the action. "默认" sets the default seller. "open_membership" opens payment
     * with request code 202, so the list reloads on return. Any other value goes to
     * addOrUpdateSupplier with payFlag, and the same string prefixes the result toast.
     */
    private void showConfirmDialog(String message,int payFlag,String method) {
        final Dialog dialog = DialogHelper.showSendOrderDialog(BoutiqueSellerActivity.this, message);
        Button cancelBtn = (Button) dialog.findViewById(R.id.del_per_dia_cancel);
        TextView contentView = (TextView) dialog.findViewById(R.id.dialog_content);
        contentView.setText("温馨提示");
        cancelBtn.setText("否");
        Button sureBtn = (Button) dialog.findViewById(R.id.del_per_dia_save);
        sureBtn.setText("是");
        // Cancelling, or touching outside, closes the dialog without sending anything.
        dialog.setCanceledOnTouchOutside(true);

        if (!dialog.isShowing()){
            dialog.show();
        }
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes after whichever action is started; results come back through
                // onSuccess, onFailure or onActivityResult.
                if ("默认".equals(method)) {
                    presenter.setDefaultBuyer(memberId, buyerId, "", method);
                }else if ("open_membership".equals(method)) {
                    startWhaleCardPayment("去支付",1,202,"default");
                }else{
                    presenter.addOrUpdateSupplier(memberId, buyerId,payFlag,"",method);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Runs after every member-info load, including the reloads after a successful change, so the
     * add button always reflects the latest stored flags.
     */
    @Override
    public void onMemberInfoLoaded() {
        checkAddSupplierStatus();
    }

}
