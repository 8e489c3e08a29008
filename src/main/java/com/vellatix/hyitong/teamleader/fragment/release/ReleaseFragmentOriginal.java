/*
 * Shows a five-row menu list built from an icon array and three parallel string arrays, and sends
 * each row tap to a screen, gating most rows on a supplier-pass flag and a member flag read from
 * preferences. A collapsing app bar listener fades the header colour and swaps a search icon and
 * search menu with alpha animations. When no pass flag is stored, a tap opens an invite prompt
 * that leads to an invite-code input; supplierInvitePresenter checks the code, onInviteResult
 * binds it, and onAddSupplierResult reports the outcome and reloads member info. Switching
 * accounts goes through switchAccountPresenter; on success the new member's fields are written to
 * preferences, fetchMemberInfo refreshes the supplier-related keys over HTTP, and MainActivity is
 * started. The listeners registered in initView use the presenters and animations created in
 * initData, and initListeners needs searchInput found in initView.
 */
package com.vellatix.hyitong.teamleader.fragment.release;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util2.ApiConfig;
import app.util2.ByteCounterWatcher;
import app.util2.CommonUtils;
import app.util2.DialogHelper;
import app.util2.MemberInfoLoader;
import app.util2.PreferenceUtils;
import org.apache.commons.lang3.StringUtils;
import app.util2.ToastUtils;

import app.api.AccountCallback;
import app.api.MyFragmentView;

import presenter.SupplierInvitePresenter;
import presenter.SwitchAccountPresenter;


import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.ClassDistribution.ExtensionServiceActivity;
import com.vellatix.hyitong.teamleader.activity.CommonHtmlActivity;
import com.vellatix.hyitong.teamleader.activity.MainActivity;
import com.vellatix.hyitong.teamleader.activity.businesscard.ShopPreviewAcitivty;
import com.vellatix.hyitong.teamleader.activity.prodistribution.CommodityDistributionActivity;
import com.vellatix.hyitong.teamleader.activity.prodistribution.NoteActivity;
import com.vellatix.hyitong.teamleader.activity.search.SearchActivity;
import com.vellatix.hyitong.teamleader.base.fragment.BaseFragment;
import com.vellatix.hyitong.teamleader.model.AccountModel;
import com.vellatix.hyitong.teamleader.model.BuyerInfoModel;
import com.vellatix.hyitong.teamleader.model.MemberInfoModel;
import com.vellatix.hyitong.teamleader.model.ReleaseModel;
import com.vellatix.hyitong.teamleader.model.ResponseModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import mall.adapter.ReleaseAdapter;

import okhttp3.Call;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Acts as the view for both presenters, so their results come back through the callback methods
 * below, and most of these are left empty.
 */
public class ReleaseFragmentOriginal extends BaseFragment implements View.OnClickListener, AccountCallback, MyFragmentView{

    private RecyclerView releaseRecyclerView;
    /**
     * Row order here drives both the list and the click switch: the build loop indexes the three
     * string arrays with this array's length, so each string array needs at least five entries.
     */
    private int[] releaseIcons = {
            R.drawable.my_business_card,
            R.drawable.management_of_goods, R.drawable.find_note,
            R.drawable.management_of_service,R.mipmap.store_data};
    private ReleaseAdapter releaseAdapter;
    private ReleaseModel releaseModel;
    private List<ReleaseModel> releaseItems;
    private String[] titleNames;
    private String[] titleEnglishNames;
    private String[] contentIntroductions;
    /**
     * Captured in createView; nearly all dialogs, intents and preference reads use this reference
     * instead of calling getActivity again.
     */
    private WeakReference<FragmentActivity> activityRef;

    private ImageView headerBackground;
    private ImageView searchIcon;
    private RelativeLayout searchMenu;
    private EditText searchInput;
    /**
     * Set when the partly collapsed fade has run and cleared when the expanded fade runs, so the
     * fade back to the expanded look plays once per return to offset zero.
     */
    private boolean menuHidden = false;
    /**
     * Set at offset zero and cleared on the first partly collapsed offset, so the collapse fade
     * plays once per departure from full expansion.
     */
    private boolean menuVisible = false;
    private AlphaAnimation alphaInAnim;
    private AlphaAnimation alphaOutAnim;
    private AppBarLayout appBarLayout;
    /**
     * loadingDialog is created when a switch is confirmed and dismissed by both switch callbacks;
     * switchDialog holds the invite-code input and is dismissed once the add-supplier result
     * arrives.
     */
    private Dialog loadingDialog, switchDialog;
    private String memberId, deviceId, userName;

    private SwitchAccountPresenter switchAccountPresenter;
    /**
     * Kept after the input dialog is confirmed, because onInviteResult binds this same code and
     * onAddSupplierResult falls back to it as the display name.
     */
    private String inviteCode;
    private SupplierInvitePresenter supplierInvitePresenter;


    /**
     * Attaches an empty arguments bundle; nothing in this class reads arguments.
     */
    public static ReleaseFragmentOriginal newInstance() {
        Bundle args = new Bundle();
        ReleaseFragmentOriginal fragment = new ReleaseFragmentOriginal();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with a null root, so layout parameters declared on the root element of the
        // layout are not applied.
        View view=inflater.inflate(R.layout.fragment_release_layout,null);
        activityRef=new WeakReference<>(getActivity());
        return view;
    }

    @Override
    protected void initView(View view) {
        releaseRecyclerView=(RecyclerView)view.findViewById(R.id.release_rc);
        // Read once here and later passed to switchAccount together with the chosen member ID.
        deviceId = CommonUtils.getDeviceId(getActivity());
        releaseRecyclerView.setLayoutManager(new LinearLayoutManager(activityRef.get()));

        releaseItems = new ArrayList<>();
        //标题中文名称
        titleNames = getResources().getStringArray(R.array.item_title_name);;
        //标题英文名称
        titleEnglishNames = getResources().getStringArray(R.array.item_title_english_name);
        //内容介绍
        contentIntroductions = getResources().getStringArray(R.array.item_content_introduction);
        // Read here for the store-data URL; openModule and the switch dialog refresh it from
        // preferences or from a switch result before using it.
        memberId = PreferenceUtils.getString(activityRef.get(), "MEMBERID", null);
        userName = PreferenceUtils.getString(activityRef.get(), "USER_NAME", null);
        // One ReleaseModel per icon; adapter position i therefore matches icon i and string entry
        // i.
        for (int i = 0; i < releaseIcons.length; i++) {
            releaseModel = new ReleaseModel();
            releaseModel.setReleaseImg(releaseIcons[i]);
            releaseModel.setIfShowSwitchAccount(false);
            // Only row 0 can show the switch-account control, and only when the stored flag is the
            // text true, which is what handleBuyerInfo writes from the boolean.
            if (i == 0 && StringUtils.equals("true", PreferenceUtils.getString(getActivity(), "ifMulitAccount", ""))) {
                releaseModel.setIfShowSwitchAccount(true);
            }

            releaseModel.setTitleName(titleNames[i]);
            releaseModel.setTitle_English_Name(titleEnglishNames[i]);
            releaseModel.setContent_IntroDuction(contentIntroductions[i]);
            releaseItems.add(releaseModel);
        }
        // The list is built once here; the switch flag is not re-read when it changes later in
        // preferences.
        releaseAdapter=new ReleaseAdapter(releaseItems,activityRef.get());
        releaseRecyclerView.setAdapter(releaseAdapter);

        appBarLayout = (AppBarLayout) view.findViewById(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (headerBackground != null) {
                    // verticalOffset runs from 0 down to minus the total scroll range, so the
                    // fraction grows from 0 to 1; with an offset of -150 and a range of 300 the
                    // colour keeps half of its alpha.
                    headerBackground.setBackgroundColor(withAlpha(getResources().getColor(R.color.bgColor), Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange()));
                }
                // Fully expanded: if the collapse fade ran earlier, play the reverse fades once,
                // then show the icon and hide the menu.
                if (verticalOffset == 0) {
                    if (menuHidden) {
                        if (searchIcon != null) {
                            searchIcon.startAnimation(alphaOutAnim);
                        }
                        searchMenu.startAnimation(alphaInAnim);
                        menuHidden = false;
                    }
                    menuVisible = true;
                    if (searchIcon != null) {
                        searchIcon.setVisibility(View.VISIBLE);
                    }
                    searchMenu.setVisibility(View.INVISIBLE);
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    if (searchIcon != null) {
                        searchIcon.setVisibility(View.INVISIBLE);
                    }
                    searchMenu.setVisibility(View.VISIBLE);
                } else {
                    if (menuVisible) {
                        if (searchIcon != null) {
                            searchIcon.startAnimation(alphaInAnim);
                        }
                        searchMenu.startAnimation(alphaOutAnim);
                        menuVisible = false;
                        menuHidden = true;
                    }
                    if (searchIcon != null) {
                        searchIcon.setVisibility(View.INVISIBLE);
                    }
                    searchMenu.setVisibility(View.VISIBLE);
                }
            }
        });
        // Assigned after the listener is registered; the listener reads the field each time it
        // runs, so it sees this value once scrolling starts.
        searchMenu = (RelativeLayout) view.findViewById(R.id.search_menu);

        searchInput = (EditText) view.findViewById(R.id.input_search);

        //列表item的点击事件
        releaseAdapter.setOnReleaseClickListener(new ReleaseAdapter.OnReleaseClickListener() {
            @Override
            public void onClick(int pos) {
                // Adapter positions do not match openModule codes: row 2 opens code 4 (notes) and
                // row 3 opens code 2 (service), following the code list in openModule.
                switch (pos) {
                    case 0:
                        //跳到商店页面
                        openModule(0);
                        break;
                    case 1:
                        //跳到商品界面
                        openModule(1);
                        break;
                    case 2:
                        //跳到笔记界面
                        openModule(4);
                        break;
                    case 3:
                        openModule(2);
                        break;

                    // Row 4 opens a web page directly and skips the supplier-pass and member-flag
                    // checks that openModule applies.
                    case 4:

                        String url = "https://mobile.shopmall.example/user/analysisData?memberID=" + memberId;
                        //跳往店铺数据页面
                        final Intent intent = new Intent();
                        intent.putExtra("webViewUrl", url);
                        intent.putExtra("title", "店铺数据");
                        intent.putExtra("isShow", "0");
                        intent.setClass(activityRef.get(), CommonHtmlActivity.class);
                        startActivity(intent);
                        break;
                }
            }

            @Override
            public void onSwitchClick(int pos) {
                // Only row 0 carries the switch control; memberId is re-read so the dialog
                // confirms with the currently stored member.
                if (pos == 0) {
                    memberId = PreferenceUtils.getString(activityRef.get(), "MEMBERID", null);
                    showSwitchAccountDialog("确定切换账户吗?", memberId);
                }
            }
        });
    }

    /**
     * Any module tap first needs a non-empty stored pass flag; without it the invite prompt opens
     * instead, and code 3 gets the wording about searching goods.
     */
    private void openModule(final int pos) {
        /*pos,0店铺，1商品，2服务，3搜索，4笔记*/
        String passFlag = PreferenceUtils.getString(activityRef.get(), "addSupplierPassFalg", null);
        String str = "您还没有领队传的专属商城，请输入商家邀请码，开通您的专属商城吧。";
        // isEmpty treats null and the empty string alike, and handleBuyerInfo writes pass, add or
        // null, so both pass and add let the tap through.
        if (StringUtils.isEmpty(passFlag)) {
            str = (3 == pos) ? "您还没有领队传的专属商城，请输入商家邀请码，开通您的专属商城搜索商品吧。" : str;
            showInviteDialog(str, null);
        } else {

            Intent intent = new Intent();
            if (pos == 0) {
                //跳转到店铺界面
                String data = "https://mobile.shopmall.example/mall/mallIndex?memberID=" + memberId;
                // handleBuyerInfo stores this flag as the text form of a boolean, hence the
                // comparison with the text true; when it matches, the URL gets one extra query
                // parameter.
                if ("true".equals(PreferenceUtils.getString(getActivity(), "isIfSpecialSupplyMember", ""))) {
                    data = "https://mobile.shopmall.example/mall/mallIndex?memberID=" + memberId + "&ifSpecialSupplyMember=" + 1;
                }
                // Re-read at tap time so the shop screen gets the name stored by the latest
                // account switch.
                userName = PreferenceUtils.getString(activityRef.get(), "USER_NAME", null);
                intent.putExtra("webViewUrl", data);
                intent.putExtra("title", "会员店铺");
                intent.putExtra("isIfWhaleBlackCardFlag", true);
                intent.putExtra("supplierID", memberId);
                intent.putExtra("userName", userName);
                intent.setClass(activityRef.get(), ShopPreviewAcitivty.class);
                startActivity(intent);

            } else if (1 == pos) {
                // A memberFlag of 9100 blocks codes 1, 2 and 4 with a one-button message; when the
                // key is unset the default 0 lets the tap through.
                if (StringUtils.equals("9100", PreferenceUtils.getString(getActivity(), "memberFlag", "0"))) {
                    showMessageDialog("会员商品不可用");
                    return;
                }
                //跳转到商品界面
                intent.setClass(activityRef.get(), CommodityDistributionActivity.class);
                intent.putExtra("SearchWords", "");
                intent.putExtra("buyerID", "");
                intent.putExtra("title", "会员商品");
                intent.putExtra("isIfWhaleBlackCardFlag", true);
                startActivity(intent);
            } else if (2 == pos) {
                if (StringUtils.equals("9100", PreferenceUtils.getString(getActivity(), "memberFlag", "0"))) {
                    showMessageDialog("会员服务不可用");
                    return;
                }
                //跳转到服务界面
                intent.setClass(activityRef.get(), ExtensionServiceActivity.class);
                startActivity(intent);

            } else if (3 == pos) {
                intent.setClass(activityRef.get(), SearchActivity.class);
                intent.putExtra("search_type", "home");
                // Started through the activity reference rather than the fragment, unlike codes 0
                // to 2.
                activityRef.get().startActivity(intent);
            } else if (4 == pos) {
                if (StringUtils.equals("9100", PreferenceUtils.getString(getActivity(), "memberFlag", "0"))) {
                    showMessageDialog("发现频道不可用");
                    return;
                }
                intent.setClass(activityRef.get(), NoteActivity.class);
                intent.putExtra("search_type", "home");
                activityRef.get().startActivity(intent);
            }
        }
    }

    /**
     * 切换账号
     *
     * @param str
     * @param accountMemberId
     */
    private void showSwitchAccountDialog(String str, String accountMemberId) {
        // Reuses the helper's two-button dialog; only the confirm button gets a listener here.
        final Dialog dialog_del_clear = DialogHelper.showLoadingDialog(activityRef.get(), str);
        Button btn_del_dia_cancel = (Button) dialog_del_clear.findViewById(R.id.del_per_dia_cancel);
        Button btn_del_dia_sure = (Button) dialog_del_clear.findViewById(R.id.del_per_dia_sure);
        View View2 = (View) dialog_del_clear.findViewById(R.id.View2);
        btn_del_dia_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The loading dialog must exist before switchAccount runs, because both switch
                // callbacks dismiss it.
                loadingDialog = DialogHelper.showLoadingDialogWithoutText(getActivity());
                switchAccountPresenter.switchAccount(accountMemberId, deviceId);
                dialog_del_clear.dismiss();
            }
        });
        dialog_del_clear.show();
    }

    private void showMessageDialog(String info) {
        final Dialog dialog_del_clear = DialogHelper.showLoadingDialog(activityRef.get(), info);
        Button btn_del_dia_cancel = (Button) dialog_del_clear.findViewById(R.id.del_per_dia_cancel);
        Button btn_del_dia_sure = (Button) dialog_del_clear.findViewById(R.id.del_per_dia_sure);
        View View2 = (View) dialog_del_clear.findViewById(R.id.View2);
        // Hides the second button and the view beside it so the message dialog shows a single
        // button that only dismisses.
        btn_del_dia_cancel.setVisibility(View.GONE);
        View2.setVisibility(View.GONE);
        btn_del_dia_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog_del_clear.dismiss();
            }
        });
        dialog_del_clear.show();
    }


    /**
     * 弹框提示商城
     *
     * @param
     */
    private void showInviteDialog(String str, String information) {
        // The two buttons trade roles: the one with id del_per_dia_sure is relabelled as cancel
        // and only dismisses, while del_per_dia_cancel is recoloured and relabelled to open the
        // invite-code input.
        final Dialog dialog_del_clear = DialogHelper.showLoadingDialog(activityRef.get(), str);
        final Button btn_del_dia_cancel = (Button) dialog_del_clear.findViewById(R.id.del_per_dia_cancel);
        Button btn_del_dia_sure = (Button) dialog_del_clear.findViewById(R.id.del_per_dia_sure);
        View View2 = (View) dialog_del_clear.findViewById(R.id.View2);
        btn_del_dia_sure.setText("取消");
        btn_del_dia_cancel.setTextColor(0xfffad145);
        btn_del_dia_cancel.setText("输入邀请码");
        btn_del_dia_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog_del_clear.dismiss();
            }
        });
        btn_del_dia_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The input dialog is opened before this prompt is dismissed, so one dialog stays
                // on screen throughout.
                showInviteCodeDialog();
                dialog_del_clear.dismiss();
            }
        });

        dialog_del_clear.show();
    }

    /**
     * 输入邀请码
     */
    private void showInviteCodeDialog() {
        // Kept in a field rather than a local so that onAddSupplierResult can dismiss it once the
        // server answers.
        switchDialog = DialogHelper.showLoadingDialog(activityRef.get(), "");
        Button btn_del_dia_cancel = (Button) switchDialog.findViewById(R.id.del_per_dia_cancel);
        Button btn_del_dia_sure = (Button) switchDialog.findViewById(R.id.del_per_dia_sure);
        TextView textView = (TextView) switchDialog.findViewById(R.id.dialog_content);
        final EditText input = (EditText) switchDialog.findViewById(R.id.et_dialog_content);

        // ByteCounterWatcher is attached with the field itself and the value 10.
        input.addTextChangedListener(new ByteCounterWatcher(input, 10));
        // The shared dialog layout holds both a text view and an edit field; hiding one and
        // showing the other turns it into an input dialog.
        textView.setVisibility(View.GONE);
        input.setVisibility(View.VISIBLE);

        btn_del_dia_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The code is trimmed; a blank entry only shows a toast and leaves the dialog open
                // for another try.
                inviteCode = input.getText().toString().trim();
                if (StringUtils.isEmpty(inviteCode)) {
                    ToastUtils.showToast(activityRef.get(), "请输入邀请码！");
                } else {
                    // The add tag is what onInviteResult checks before binding the code to the
                    // member.
                    supplierInvitePresenter.checkInviteCode(inviteCode, "add");
                }

            }
        });
        btn_del_dia_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchDialog.dismiss();
            }
        });
        switchDialog.show();
    }

    /**
     * 给一个颜色值，设置透明度，获取带透明度值的颜色值
     *
     * @param baseColor 传递的是一个16进制颜色值，但是已经通过getResources().getColor();方式转成一个十进制的颜色值
     * @param alpha     范围是0-1
     * @return 带透明度的颜色值
     */
    public int withAlpha(int baseColor, float alpha) {
        /**
         * getRed为获取红色成分
         * getGreen为获取绿色成分
         * getBlue为获取蓝色成分
         * getAlpha为获取颜色的不透明度
         *
         */
        int a = Color.alpha(baseColor);
        int r = Color.red(baseColor);
        int g = Color.green(baseColor);
        int b = Color.blue(baseColor);
        // Scales the existing alpha and keeps red, green and blue; the cast truncates, so an
        // opaque colour at 0.5 gives 255 times 0.5, which is 127.5, truncated to 127.
        a = (int) (a * alpha);//强制类型转换（int）

        return Color.argb(a, r, g, b);
    }

    @Override
    protected void initData() {
        memberId = PreferenceUtils.getString(activityRef.get(), "MEMBERID", null);
        // Both presenters receive this fragment as their view, so their results arrive in the
        // callback methods of this class.
        supplierInvitePresenter = new SupplierInvitePresenter(this);
        switchAccountPresenter = new SwitchAccountPresenter(this);
        // Loaded here because the offset listener in initView starts these animations when the app
        // bar moves.
        alphaInAnim = (AlphaAnimation) AnimationUtils.loadAnimation(activityRef.get(), R.anim.search_alpha_anim);
        alphaOutAnim = (AlphaAnimation) AnimationUtils.loadAnimation(activityRef.get(), R.anim.search_menu_alpha_anim);
    }

    @Override
    protected void initListeners() {
        // The icon field is checked for null here and in the offset listener before it is touched.
        if (searchIcon != null) {
            searchIcon.setOnClickListener(this);
        }
        searchInput.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }


    @Override
    public void onAddSupplierResult(String result, String flag) {
        // The input dialog is closed first, whatever the result, so a failure toast appears after
        // it is gone.
        switchDialog.dismiss();
        try {
            // The switch flag takes no action here; only other flags parse the result.
            if ("switch".equals(flag)) {
            } else {
                JSONObject json = new JSONObject(result);
                String resultCode = json.getString("resultCode");
                String supplierName = json.getString("supplierName");
                // getString throws when a key is missing, which lands in the catch and shows the
                // failure toast; an empty supplier name falls back to the typed invite code.
                supplierName = (StringUtils.isEmpty(supplierName)) ? inviteCode : supplierName;
                if ("0".equals(resultCode)) {
                    ToastUtils.showToast(activityRef.get(), "您已成为“" + supplierName + "”的推广专员。");
                    // After a successful bind the member info is reloaded for the current
                    // memberId.
                    MemberInfoLoader.loadMemberInfo(memberId, activityRef.get());
                } else {
                    ToastUtils.showToast(activityRef.get(), "添加失败");
                }
            }
        } catch (Exception e) {
            ToastUtils.showToast(activityRef.get(), "添加失败");
        }
    }

    @Override
    public void onSwitchAccountSuccess(String result) {
        // Dismissed first so the spinner goes away even when the result is empty or its status is
        // not 0, in which case nothing else happens.
        loadingDialog.dismiss();
        if (StringUtils.isNotEmpty(result)) {
            MemberInfoModel memberInfoModel = JSON.parseObject(result, MemberInfoModel.class);
            if (memberInfoModel != null && "0".equals(memberInfoModel.getStatus())) {
                showToast("切换成功");
                memberId = memberInfoModel.getMemberID();
                // Starts the asynchronous member-info request before the preferences below are
                // written; that request writes its own supplier-related keys when it returns.
                fetchMemberInfo(memberId);
                PreferenceUtils.putString(getActivity(), "ISLOGIN", "YES");
                PreferenceUtils.putString(getActivity(), "LoginName", memberInfoModel.getLoginName());
                PreferenceUtils.putString(getActivity(), "MEMBERID", memberId);
                PreferenceUtils.putString(getActivity(), "PHONE", memberInfoModel.getMobile());
                PreferenceUtils.putString(getActivity(), "MOBILECTRYCODE", memberInfoModel.getMobileCountryCode());
                PreferenceUtils.putString(getActivity(), "MerchantType", memberInfoModel.getMerchantType());
                PreferenceUtils.putString(getActivity(), "USERTYPE", memberInfoModel.getUserType());
                PreferenceUtils.putString(getActivity(), "USER_SLOGAN", memberInfoModel.getSlogan());
                PreferenceUtils.putString(getActivity(), "memberFlag", memberInfoModel.getMemberFlag());
                PreferenceUtils.putString(getActivity(), "USER_NAME", memberInfoModel.getMemberName());
                PreferenceUtils.putString(getActivity(), "myStateL", "");
                PreferenceUtils.putString(getActivity(), "MemberImgURL", memberInfoModel.getAvatarPic());
                PreferenceUtils.putBoolean(getActivity(), "IsUpgradeToDistributor", memberInfoModel.isUpgradeToDistributor());
                // Marks that the session came from an account switch, alongside the login token
                // stored next.
                PreferenceUtils.putString(getActivity(), "switchAccount", "1");
                PreferenceUtils.putString(getActivity(), "LOGIN_TOKEN_LDZ", memberInfoModel.getToken());
                Intent intent = new Intent();
                intent.setClass(activityRef.get(), MainActivity.class);
                // MainActivity is started without clearing flags, so the app restarts from the
                // main screen with the new member's stored data.
                startActivity(intent);
            }
        }
    }

    public void fetchMemberInfo(String memberId) {
        // Builds a condition object with appType 6 and the member ID, signs it with a timestamp,
        // and sends a GET request carrying ts, sign and condition.
        com.alibaba.fastjson.JSONObject jsonObject = null;
        try {
            jsonObject = new com.alibaba.fastjson.JSONObject();
            jsonObject.put("appType", 6);
            jsonObject.put("memberID", memberId);
        } catch (Exception e) {
        }
        // LinkedHashMap keeps insertion order, so the map handed to signParams has a fixed key
        // order; it holds only the condition entry.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("condition", jsonObject.toString());
        String dateStamp = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, dateStamp);
        String url = "https://mobile.shopmall.example:446/member/getClientInfo";
        // Runs asynchronously; errors are ignored, and the stored preferences then keep their
        // earlier values.
        OkHttpUtils.get().url(url).addParams("ts", dateStamp).addParams("sign", sign)
                .addParams("condition", jsonObject.toString()).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                handleBuyerInfo(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            public void handleBuyerInfo(String response, int id) {
                try {
                    // A bare 0 response is skipped; anything else is parsed as buyer info and
                    // copied into preferences.
                    if (!StringUtils.equals("0", response)) {
                        BuyerInfoModel buyerInfoModel = JSON.parseObject(response, BuyerInfoModel.class);
                        PreferenceUtils.putString(ReleaseFragmentOriginal.this.getActivity(), "MemberGradeCode", "" + buyerInfoModel.getMemberGradeCode());
                        PreferenceUtils.putString(ReleaseFragmentOriginal.this.getActivity(), "isIfSpecialSupplyMember", "" + buyerInfoModel.isIfSpecialSupplyMember());
                        PreferenceUtils.putString(ReleaseFragmentOriginal.this.getActivity(), "supplierID", "" + buyerInfoModel.getSupplierID());
                        PreferenceUtils.putString(ReleaseFragmentOriginal.this.getActivity(), "supplierSlogan", "" + buyerInfoModel.getSupplierSlogan());
                        // The avatar value is stored as a full address by prefixing the configured
                        // image base address.
                        PreferenceUtils.putString(ReleaseFragmentOriginal.this.getActivity(), "supplierAvatarPic", ApiConfig.getImageBaseUrl(activityRef.get()) + buyerInfoModel.getSupplierAvatarPic());
                        PreferenceUtils.putString(ReleaseFragmentOriginal.this.getActivity(), "ifEditBuyer", "" + buyerInfoModel.isIfEditBuyer());
                        PreferenceUtils.putString(ReleaseFragmentOriginal.this.getActivity(), "ifCanPayLeaguer", "" + buyerInfoModel.isIfCanPayLeaguer());
                        // Stored as the text true or false, which is the value initView compares
                        // to decide whether row 0 shows the switch control.
                        PreferenceUtils.putString(ReleaseFragmentOriginal.this.getActivity(), "ifMulitAccount", "" + buyerInfoModel.isIfMulitAccount());
                        PreferenceUtils.putString(ReleaseFragmentOriginal.this.getActivity(), "listActivityLinkUrlModel", JSON.toJSONString(buyerInfoModel.getDistributorActivities()));
                        // A non-empty supplier ID with apply status 2 stores pass, any other
                        // status stores add, and no supplier ID stores null, so openModule then
                        // shows the invite prompt.
                        if (!StringUtils.isEmpty(buyerInfoModel.getSupplierID())) {
                            PreferenceUtils.putString(activityRef.get(), "supplierName", buyerInfoModel.getSupplierName());
                            if (2 == buyerInfoModel.getApplySupplierStatus()) {
                                PreferenceUtils.putString(activityRef.get(), "addSupplierPassFalg", "pass");
                            } else {
                                PreferenceUtils.putString(activityRef.get(), "addSupplierPassFalg", "add");
                            }
                        } else {
                            PreferenceUtils.putString(activityRef.get(), "addSupplierPassFalg", null);
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onSwitchAccountFailed(String error) {
        // The spinner is closed before the failure toast is shown.
        loadingDialog.dismiss();
        showToast("切换失败，请联系客服经理");
    }

    /**
     * The account-loading and result callbacks from here down, apart from onInviteResult, have
     * empty bodies and take no action in this fragment.
     */
    @Override
    public void onLoadEmpty(String tag) {

    }

    @Override
    public void onAccountLoaded(String tag, AccountModel accountModel) {

    }

    @Override
    public void onLoadFailed(String error) {

    }

    @Override
    public void onSaveResult(String tag, String error) {

    }

    @Override
    public void onDataReady(String tag) {

    }

    @Override
    public void onUpdateResult(String tag, String error) {

    }

    @Override
    public void onDeleteResult(String tag) {

    }

    @Override
    public void onRefreshResult(String error) {

    }

    @Override
    public void onCancelResult(String error) {

    }

    @Override
    public void onBindResult(String error) {

    }

    @Override
    public void onUnbindResult(String error) {

    }

    @Override
    public void onVerifyResult(String error) {

    }

    @Override
    public void onSubmitResult(String error) {

    }

    @Override
    public void onExitResult(String error) {

    }

    /**
     * Result code 0 with the add tag means the invite code passed the check, so the same saved
     * code is bound to the current member; any other code shows the server's message, and parse
     * errors are ignored.
     */
    @Override
    public void onInviteResult(String result, String tag) {
        try {
            ResponseModel dataModel = JSON.parseObject(result, ResponseModel.class);
            if ("0".equals(dataModel.getResultCode())) {
                if ("add".equals(tag)) {
                    supplierInvitePresenter.bindSupplier(inviteCode, memberId);
                }
            } else {
                ToastUtils.showToast(activityRef.get(), dataModel.getResultMsg());
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onResetResult(String error) {

    }
}
