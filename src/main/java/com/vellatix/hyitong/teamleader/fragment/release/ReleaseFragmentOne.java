/*
 * Shows a paged list of notes for the signed-in member, with two sort headers, two single-select
 * filter strips and shortcut tiles to shop, promotion, promotion-data and team-leader screens.
 * initListeners reads memberID and asks StorageBridge for the first page and both dictionaries.
 * The results come back through the NoteView callbacks, which fill noteList, build the DictAdapter
 * strips and update the XListView. Every list request is built by initParams, so notesType,
 * actionType, orderByField and orderByType form shared filter state: each click handler changes
 * them before it reloads. Shortcut tiles check a stored flag first and, when it is empty, start an
 * invite-code flow on AccountPresenter (checkInviteCode, then addSupplier). Note actions such as
 * edit, share and collect are posted with addOperateRecord and confirmed in
 * showOperateRecordAdded.
 */
package com.vellatix.hyitong.teamleader.fragment.release;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.apache.commons.lang3.StringUtils;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.ClassDistribution.ExtensionServiceActivity;
import com.vellatix.hyitong.teamleader.activity.CommonHtmlActivity;
import com.vellatix.hyitong.teamleader.activity.businesscard.ShopPreviewAcitivty;
import com.vellatix.hyitong.teamleader.activity.prodistribution.CommodityDistributionActivity;
import com.vellatix.hyitong.teamleader.activity.prodistribution.EditNoteWebViewActivity;
import com.vellatix.hyitong.teamleader.activity.prodistribution.NoteRankActivity;
import com.vellatix.hyitong.teamleader.activity.search.SearchActivity;
import com.vellatix.hyitong.teamleader.base.fragment.BaseFragment;
import com.vellatix.hyitong.teamleader.model.GetDictModel;
import com.vellatix.hyitong.teamleader.model.NoteInfoModel;
import com.vellatix.hyitong.teamleader.model.ResponseModel;
import com.vellatix.hyitong.teamleader.model.ShareTitleModel;
import com.vellatix.hyitong.teamleader.view.XListView;

import app.adapter.ShareTitleAdapter;

import app.adapter3.DictAdapter;
import app.adapter3.NoteAdapter;

import app.bridge.storage.StorageBridge;

import app.api.MyFragmentView;

import app.net.callback.NoteView;

import presenter.AccountPresenter;


import app.util2.ByteCounterWatcher;
import app.util2.DialogHelper;
import app.util2.MemberInfoLoader;
import app.util2.PreferenceUtils;
import app.util2.ShareDispatcher;
import app.util2.ShareMenuBuilder;
import app.util2.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view for two presenters: StorageBridge for notes, dictionaries and operation
 * records, and AccountPresenter for invite codes. Callbacks this screen does not need are
 * implemented with empty bodies.
 */
public class ReleaseFragmentOne extends BaseFragment implements View.OnClickListener, XListView.IXListViewListener, MyFragmentView, NoteView {
    private HorizontalScrollView mNoteType;
    private HorizontalScrollView mTrack;
    private GridView mNoteTypeScroll;
    private GridView mTrackScroll;
    private XListView public_LV;
    private AppBarLayout appbar;
    private CollapsingToolbarLayout mCollapsingToolbar;
    private RelativeLayout contentTab;
    private LinearLayout Layout_NoData;
    private ImageView mNoData_Img;
    private TextView mNoData_Tv;
    /**
     * Starts at 1. A refresh response resets it to 1, onLoadMore raises it, and it is lowered
     * again when a loaded page comes back empty.
     */
    private int pageIndex = 1;    //发布列表页页码
    private Dialog loadingDialog = null;
    private Handler mHandler = new Handler();
    private List<NoteInfoModel> noteList = new ArrayList<>();    //笔记结果集
    /**
     * Holds only the most recent load-more page until it is appended to noteList.
     */
    private List<NoteInfoModel> noteTempList = new ArrayList<>();    //笔记结果集

    private static final String USER_NAME = "USER_NAME";
    private static final String MEMBERID = "MEMBERID";
    /**
     * Preference key. When its stored value is empty or missing, navigatorType shows the invite
     * prompt instead of opening a screen.
     */
    private static final String addSupplierPassFalg = "addSupplierPassFalg";
    private static final String isIfSpecialSupplyMember = "isIfSpecialSupplyMember";
    /**
     * Action codes for navigatorType. That method compares against 0, 1 and 2 as literals and
     * against ALL_SEARCH by name, so these values must keep these numbers.
     */
    private static final int SHOP_NAVIGATOR = 0;
    private static final int PRODUCT_WINNING = 1;
    private static final int TEAM_LEADER = 2;
    private static final int ALL_SEARCH = 3;
    //排序字段(1：创建时间；2：阅读数)
    private int orderByField = 1;
    //排序类型(1：降序；0：升序)
    private  int orderByType = 1;
    /**
     * Filter codes sent with every list request. "0" is the value restored whenever a selection is
     * cleared.
     */
    private String notesType = "0";
    private String actionType = "0";
    /**
     * True while the read-count sort is active. Only switchSort sets it, and the create-date click
     * reads it to restart in descending order.
     */
    private boolean readNumFalg = false;
    /**
     * The sort headers set this to false until showNotesLoaded answers, so a second tap cannot
     * send another request before the first returns. The filter headers set it back to true within
     * the same click.
     */
    private boolean canClick = true;
    /**
     * These two flags record whether the track strip and the note-type strip are open. Opening
     * either strip closes the other one and clears its selection.
     */
    private boolean actionTypeExpand = false;
    private boolean isGridClick = false;

    /**
     * Filled in createView. Navigation, dialogs and toasts reach the activity through get(), which
     * returns null once the activity has been collected.
     */
    private WeakReference<FragmentActivity> mActivity;

    private Dialog shareDialog;
    private ShareTitleAdapter shareAdapter;
    private NoteAdapter noteAdapter;
    private Dialog mCollectDialog;
    /**
     * Guards onCollectClick against a second request while one is pending. Both operate-record
     * callbacks clear it.
     */
    private boolean isCollectIng;

    private LinearLayout menu_bar_back;
    private LinearLayout ll_notesType, ll_track, ll_createDate, lin_shop, lin_product, lin_promotiondata, lin_teamleader, ll_readNum;
    private TextView tv_notesType, tv_track, tv_createDate, tv_readNum;
    private ImageView iv_notesType_order, iv_track, iv_createDate_order;
    private View view_1;
    private ImageView alpa_img;
    private ImageView headerImage;
    private TextView headerTv;

    private DictAdapter notesTypeAdapter;
    private DictAdapter trackAdapter;
    /**
     * Replaced with new lists when the dictionaries arrive. The click handlers clear the selection
     * flags on these same lists before passing them back to their adapters.
     */
    List<GetDictModel> notesTypeList = new ArrayList<>();
    List<GetDictModel> actionTypeList = new ArrayList<>();
    private StorageBridge notesPresenter;
    private View headerView;
    private String memberID;
    private String userName;

    //获取FragmentRelease
    public static ReleaseFragmentOne newInstance() {
        // Gives the fragment an empty argument bundle; nothing in this class reads arguments back.
        Bundle args = new Bundle();
        ReleaseFragmentOne fragment = new ReleaseFragmentOne();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.fragment_release_original_layout, null);

        // Captures the host activity weakly, so later click and callback code can reach it through
        // mActivity.
        mActivity = new WeakReference<FragmentActivity>(getActivity());
        return view;
    }

    @Override
    protected void initView(View view) {
        public_LV = (XListView) view.findViewById(R.id.public_LV);
        // Only pull-up paging is enabled. The list is reloaded by filter and sort changes, or by
        // dragging down on the empty-state view.
        public_LV.setPullRefreshEnable(false);
        public_LV.setPullLoadEnable(true);
        headerView = View.inflate(getActivity(), R.layout.release_index_search, null);
        // 无数据提示布局
        Layout_NoData = (LinearLayout) view.findViewById(R.id.layout_nodata);
        mNoData_Img = (ImageView) view.findViewById(R.id.nodata_img);
        mNoData_Tv = (TextView) view.findViewById(R.id.nodata_tv);
        menu_bar_back = (LinearLayout) view.findViewById(R.id.menu_bar_back);
        ll_notesType = (LinearLayout) view.findViewById(R.id.ll_notesType);
        tv_notesType = (TextView) view.findViewById(R.id.tv_notesType);
        iv_notesType_order = (ImageView) view.findViewById(R.id.iv_notesType_order);
        ll_track = (LinearLayout) view.findViewById(R.id.ll_track);
        tv_track = (TextView) view.findViewById(R.id.tv_track);
        iv_track = (ImageView) view.findViewById(R.id.iv_track);
        ll_createDate = (LinearLayout) view.findViewById(R.id.ll_createDate);
        tv_createDate = (TextView) view.findViewById(R.id.tv_createDate);
        iv_createDate_order = (ImageView) view.findViewById(R.id.iv_createDate_order);
        mNoteType = (HorizontalScrollView) view.findViewById(R.id.mNoteType_horizontalScrollView);
        mNoteTypeScroll = (GridView) view.findViewById(R.id.mNoteType_gridview);

        mTrack = (HorizontalScrollView) view.findViewById(R.id.mTrack_horizontalScrollView);
        mTrackScroll = (GridView) view.findViewById(R.id.mTrack_gridview);


        ll_readNum = (LinearLayout) view.findViewById(R.id.ll_readNum);
        tv_readNum = (TextView) view.findViewById(R.id.tv_readNum);
        // The create-date header starts bold because orderByField starts at 1.
        tv_createDate.setTypeface(Typeface.DEFAULT_BOLD);

        lin_shop = (LinearLayout) view.findViewById(R.id.lin_shop);
        lin_product = (LinearLayout) view.findViewById(R.id.lin_product);
        lin_promotiondata = (LinearLayout) view.findViewById(R.id.lin_promotiondata);
        lin_teamleader = (LinearLayout) view.findViewById(R.id.lin_teamleader);

        view_1 = view.findViewById(R.id.view_1);
        appbar = (AppBarLayout) view.findViewById(R.id.appbar);
        mCollapsingToolbar = (CollapsingToolbarLayout) view.findViewById(R.id.collapsing_toolbar);
        contentTab = (RelativeLayout) view.findViewById(R.id.tabContent);
        alpa_img = (ImageView) view.findViewById(R.id.alpa_img);

        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The offset i is 0 when the bar is fully open and grows in magnitude as it
                // collapses. So abs(i) divided by the total scroll range runs from 0 to 1 and
                // fades in the bgColor overlay. Example: with a range of 300 and i equal to -150,
                // the alpha factor is 0.5.
                alpa_img.setBackgroundColor(applyColorAlpha(getResources().getColor(R.color.bgColor), Math.abs(i * 1.00f) / appBarLayout.getTotalScrollRange()));
                view_1.setAlpha(0);
                // The two thresholds leave a 20 px band where visibility is left unchanged, so the
                // divider does not flip back and forth near the edge. Example: with a range of
                // 300, it is shown at 230 or more, hidden below 210, and left as it was from 210
                // to 229.
                if (Math.abs(i) >= appBarLayout.getTotalScrollRange() - 70) {
                    view_1.setVisibility(View.VISIBLE);
                } else if (Math.abs(i) < appBarLayout.getTotalScrollRange() - 90) {
                    view_1.setVisibility(View.GONE);
                }
            }
        });
    }
    // 改变颜色透明度
    public  int applyColorAlpha(int color, float alpha) {
        // Scales the color's own alpha instead of replacing it, and the result is truncated toward
        // zero. Example: an alpha of 255 with a factor of 0.5 gives 127, with red, green and blue
        // unchanged.
        int alphaInt = (int)(Color.alpha(color) * alpha);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alphaInt, red, green, blue);
    }

    /**
     * @方法说明：拼接笔记列表请求参数
     */
    private String initParams(int initPageIndex) {
        // Also shows loadingDialog as a side effect, so each list request comes with a spinner
        // that showNotesLoaded dismisses. The filter and sort fields are read at call time, so
        // callers must change them before calling. pageSize is fixed at 10.
        JSONObject jsonObj = new JSONObject();
        try {
            loadingDialog = DialogHelper.showLoadingDialogWithoutText(getActivity());
            jsonObj.put("currentPage", initPageIndex);
            jsonObj.put("notesType", notesType);
            jsonObj.put("actionType", actionType);
            jsonObj.put("pageSize", 10);
            jsonObj.put("memberID", memberID);
            jsonObj.put("orderByField", orderByField);
            jsonObj.put("orderByType", orderByType);
        } catch (JSONException e) {
                    e.printStackTrace();
        }
        return jsonObj.toString();
    }

    @Override
    protected void initListeners() {
        // memberID must be loaded before initParams copies it into the request. If the preference
        // is missing it stays null, and org.json then leaves the memberID key out of the body.
        memberID = PreferenceUtils.getString(getActivity(), MEMBERID, null);
        notesPresenter = new StorageBridge(this);
        String noteParams = initParams(pageIndex);
        // Each of the three loads answers through its own callback below: showNotesLoaded,
        // showNotesTypesLoaded and showTrackDictsLoaded.
        notesPresenter.loadNotes(noteParams);//进入界面先获取资讯
        notesPresenter.loadNoteTypes();
        notesPresenter.loadTrackDicts();

        // Must exist before any invite dialog is shown, because the dialog's confirm button calls
        // it directly.
        inviteCodePresenter = new AccountPresenter(ReleaseFragmentOne.this);

    }

    @Override
    protected void initData() {
        // Registers this fragment as the click listener for the four sort and filter headers and
        // the four shortcut tiles. onClick dispatches all of them by view id.
        public_LV.setXListViewListener(this);
        ll_createDate.setOnClickListener(this);
        ll_readNum.setOnClickListener(this);
        ll_notesType.setOnClickListener(this);
        ll_track.setOnClickListener(this);

        lin_shop.setOnClickListener(this);
        lin_product.setOnClickListener(this);
        lin_promotiondata.setOnClickListener(this);
        lin_teamleader.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // One intent is built up front and is used only by branches that start an activity
        // directly.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.lin_shop:
                navigatorType(SHOP_NAVIGATOR);
                break;
            case R.id.lin_product:
                navigatorType(PRODUCT_WINNING);
                break;
            case R.id.lin_promotiondata:
                // The promotion-data tile opens the shared web view with the member id appended.
                // Unlike the other tiles, it does not pass through the invite check in
                // navigatorType.
                String url = "https://m.teamapp.example/user/analysisData?memberID=" + memberID;
                intent.putExtra("webViewUrl", url);
                intent.putExtra("title", "推广数据");
                intent.putExtra("isShow", "0");
                intent.setClass(mActivity.get(), CommonHtmlActivity.class);
                startActivity(intent);
                break;
            case R.id.lin_teamleader:
                navigatorType(TEAM_LEADER);
                break;
            case R.id.ll_createDate:    //按创建时间排序
                if (canClick) {
                    canClick = false;
                    // Coming from the read-count sort forces orderByType to 0, so the flip below
                    // lands on descending; otherwise each tap flips the direction. Example: from
                    // the initial state of 1, the first tap gives 0 (ascending, up arrow); coming
                    // from read count gives 1 (descending, down arrow).
                    if (readNumFalg) {
                        orderByType = 0;
                    }
                    orderByField = 1;
                    if (orderByType == 0) {
                        orderByType = 1;
                        iv_createDate_order.setImageResource(R.drawable.screening_down);
                    } else if (1 == orderByType) {
                        orderByType = 0;
                        iv_createDate_order.setImageResource(R.drawable.screening_up);
                    }
                    // Passing false clears readNumFalg, so the next create-date tap toggles
                    // normally.
                    switchSort(tv_createDate, false);
                }
                break;

            case R.id.ll_notesType:   //展开或收起笔记类型
                if (canClick) {
                    // Toggles the open state of the note-type strip.
                    if (!isGridClick)
                        isGridClick = true;
                    else
                        isGridClick = false;
                    canClick = false;
                    // This resets track selection flags and the adapter, then reloads the list so
                    // it matches the cleared actionType.
                    if (actionTypeExpand) {
                        actionType = "0";
                        iv_track.setImageResource(R.drawable.track1);
                        tv_track.setTypeface(Typeface.DEFAULT);
                        tv_track.setText("足迹");
                        mTrack.setVisibility(View.GONE);
                        actionTypeExpand = false;
                        Iterator<GetDictModel> it = actionTypeList.iterator();
                        while (it.hasNext()) {
                            GetDictModel notesTypeModelThis = it.next();
                            notesTypeModelThis.setClickFalg(false);
                        }
                        trackAdapter.setDicts(actionTypeList);
                        reloadNoteList();
                    }

                    // Opening shows the strip with a bold label. Closing hides it but keeps
                    // notesType, so a chosen type still filters the list.
                    if (isGridClick) {
                        iv_notesType_order.setImageResource(R.drawable.down1);;
                        tv_notesType.setTypeface(Typeface.DEFAULT_BOLD);
                        mNoteType.setVisibility(View.VISIBLE);
                    } else {
                        iv_notesType_order.setImageResource(R.drawable.down2);
                        tv_notesType.setTypeface(Typeface.DEFAULT);
                        mNoteType.setVisibility(View.GONE);
                    }
                    canClick = true;
                }
                break;
            case R.id.ll_track:
                if (canClick) {
                    if (!actionTypeExpand)
                        actionTypeExpand = true;
                    else
                        actionTypeExpand = false;
                    canClick = false;
                    // If the note-type strip is open when the track header is tapped, the
                    // note-type choice is cleared and the list reloads. Together with the matching
                    // code in the note-type case, this keeps at most one strip open at a time.
                    if (isGridClick) {
                        iv_notesType_order.setImageResource(R.drawable.down2);
                        tv_notesType.setText("内容导航");
                        tv_notesType.setTypeface(Typeface.DEFAULT);
                        mNoteType.setVisibility(View.GONE);
                        notesType = "0";
                        Iterator<GetDictModel> it = notesTypeList.iterator();
                        while (it.hasNext()) {
                            GetDictModel notesTypeModelThis = it.next();
                            notesTypeModelThis.setClickFalg(false);
                        }
                        notesTypeAdapter.setDicts(notesTypeList);
                        reloadNoteList();
                        isGridClick = false;
                    }

                    if (actionTypeExpand) {
                        iv_track.setImageResource(R.drawable.track2);
                        tv_track.setTypeface(Typeface.DEFAULT_BOLD);
                        mTrack.setVisibility(View.VISIBLE);
                    } else {
                        iv_track.setImageResource(R.drawable.track1);
                        tv_track.setTypeface(Typeface.DEFAULT);
                        mTrack.setVisibility(View.GONE);
                    }
                    canClick = true;
                }
                break;
            case R.id.ll_readNum:
                if (canClick) {
                    canClick = false;
                    // The read-count sort has no toggle: it always asks for descending order. It
                    // passes true so that switchSort shows the neutral icon on the create-date
                    // header.
                    orderByField = 2;
                    orderByType = 1;
                    switchSort(tv_readNum, true);
                }
                break;
            case R.id.menu_bar_common_btn:

                // Builds the share sheet from the "mall" title set. Choosing an entry calls
                // shareMall, which shares a link built from memberID and then dismisses the sheet.
                shareDialog = DialogHelper.showShareDialog(getActivity(), R.layout.commen_share_layout);
                TextView share_cancel = (TextView) shareDialog.findViewById(R.id.share_cancel);
                GridView gridview = (GridView) shareDialog.findViewById(R.id.gridview);

                shareAdapter = new ShareTitleAdapter(getActivity(), ShareMenuBuilder.buildShareTitles("mall"));

                gridview.setAdapter(shareAdapter);
                shareDialog.show();
                share_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareDialog.dismiss();
                    }
                });
                gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        ShareTitleModel shareTitleModel = (ShareTitleModel) shareAdapter.getItem(i);
                        shareMall(shareTitleModel.getTitleType());
                    }
                });

                break;
        }
    }

    private Dialog inviterCodeDialog;

    private AccountPresenter inviteCodePresenter;

    /**
     * 输入并提交邀请码
     */
    private void showInviteCodeDialog() {
        // Reuses the two-button dialog layout, hiding the message text and showing the edit field
        // in its place. The value 10 is passed to ByteCounterWatcher for this field.
        inviterCodeDialog = DialogHelper.showLoadingDialog(mActivity.get(), "");
        final Button del_per_dia_cancel = (Button) inviterCodeDialog.findViewById(R.id.del_per_dia_cancel);
        final Button del_per_dia_sure = (Button) inviterCodeDialog.findViewById(R.id.del_per_dia_sure);
        TextView dialog_title = (TextView) inviterCodeDialog.findViewById(R.id.dialog_content);
        final EditText dialog_content = (EditText) inviterCodeDialog.findViewById(R.id.et_dialog_content);
        dialog_content.addTextChangedListener(new ByteCounterWatcher(dialog_content, 10));
        dialog_title.setVisibility(View.GONE);
        dialog_content.setVisibility(View.VISIBLE);
        del_per_dia_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is stored in the inviteCode field because onCheckInviteCodeSuccess and
                // onAddSupplierSuccess read it later. The "add" tag is what makes a successful
                // check go on to addSupplier.
                inviteCode = dialog_content.getText().toString().trim();
                if (StringUtils.isEmpty(inviteCode)) {
                    ToastUtils.showToast(mActivity.get(), "请输入邀请码！");
                    return;
                }
                inviteCodePresenter.checkInviteCode(inviteCode, "add");
            }
        });
        del_per_dia_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inviterCodeDialog.dismiss();
            }
        });
        inviterCodeDialog.show();
    }

    private void showInviteChoiceDialog(String message, final String code) {
        // The buttons swap roles here. The sure button is relabelled and only closes the prompt,
        // while the cancel button is recoloured and opens the invite-code entry dialog.
        final Dialog loadingDialog = DialogHelper.showLoadingDialog(mActivity.get(), message);
        final Button del_per_dia_cancel = (Button) loadingDialog.findViewById(R.id.del_per_dia_cancel);
        final Button del_per_dia_sure = (Button) loadingDialog.findViewById(R.id.del_per_dia_sure);
        loadingDialog.findViewById(R.id.View2);
        del_per_dia_sure.setText("取消");
        del_per_dia_cancel.setTextColor(0xfffad145);
        del_per_dia_cancel.setText("输入邀请码");
        del_per_dia_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingDialog.dismiss();
            }
        });
        del_per_dia_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInviteCodeDialog();
                loadingDialog.dismiss();
            }
        });
        loadingDialog.show();
    }

    private void showTipDialog(String mes) {
        // A one-button notice: the cancel button and the View2 divider are hidden, and the
        // remaining button only dismisses the dialog.
        final Dialog loadingDialog = DialogHelper.showLoadingDialog(mActivity.get(), mes);
        final Button del_per_dia_cancel = (Button) loadingDialog.findViewById(R.id.del_per_dia_cancel);
        final Button del_per_dia_sure = (Button) loadingDialog.findViewById(R.id.del_per_dia_sure);
        View View2 = loadingDialog.findViewById(R.id.View2);
        del_per_dia_cancel.setVisibility(View.GONE);
        View2.setVisibility(View.GONE);
        del_per_dia_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingDialog.dismiss();
            }
        });
        loadingDialog.show();
    }

    //邀请码
    private String inviteCode;

    /**
     * @param action 0 店铺，1 推广商品，2 领队服务，3 搜索
     */
    private void navigatorType(int action) {
        // An empty or missing stored flag blocks every action and shows the invite prompt instead,
        // with separate wording for search. Once the flag is set, action 0 opens the shop preview.
        // Actions 1 and 2 open their screens unless memberFlag equals 9100, and ALL_SEARCH opens
        // search.
        String addSupplierPassFalgStr = PreferenceUtils.getString(mActivity.get(), addSupplierPassFalg, null);
        String message = "您还没有领队传的专属商城，请输入商家邀请码，开通您的专属商城吧。";
        if (StringUtils.isEmpty(addSupplierPassFalgStr)) {
             if (ALL_SEARCH == action) {
                message = "您还没有领队传的专属商城，请输入商家邀请码，开通您的专属商城搜索商品吧。";
            }
            showInviteChoiceDialog(message, null);
        } else {
            String url;
            Intent intent = new Intent();
            if (action == 0) {
                url = "https://m.teamapp.example/mall/mallIndex?memberID=" + memberID;
                // A stored "true" adds ifSpecialSupplyMember=1 to the shop link. Any other value,
                // including the empty default, keeps the plain link.
                String ifSpecialSupplyMember = PreferenceUtils.getString(getActivity(), isIfSpecialSupplyMember, "");
                if ("true".equals(ifSpecialSupplyMember)) {
                    url = "https://m.teamapp.example/mall/mallIndex?memberID=" + memberID + "&ifSpecialSupplyMember=1";
                }
                userName = PreferenceUtils.getString(mActivity.get(), USER_NAME, null);
                intent.putExtra("webViewUrl", url);
                intent.putExtra("title", "领队店铺");
                intent.putExtra("isIfWhaleBlackCardFlag", true);
                intent.putExtra("supplierID", memberID);
                intent.putExtra("userName", userName);
                intent.setClass(mActivity.get(), ShopPreviewAcitivty.class);
                startActivity(intent);
            } else if (action == 1) {
                // memberFlag defaults to "0" when unset, so only a stored 9100 shows the tip
                // instead of opening the screen.
                String memberFlag = PreferenceUtils.getString(getActivity(), "memberFlag", "0");
                if (StringUtils.equals("9100", memberFlag))
                    showTipDialog("会员商品不可用");
                else {
                    intent.setClass(mActivity.get(), CommodityDistributionActivity.class);
                    // Both extras are empty strings, so the promotion screen opens with no search
                    // words and no buyer.
                    String endWords = "";
                    String userID = "";
                    intent.putExtra("SearchWords", endWords);
                    intent.putExtra("buyerID", userID);
                    intent.putExtra("title", "推广收益");
                    intent.putExtra("isIfWhaleBlackCardFlag", true);
                    startActivity(intent);
                }
            } else if (action == 2) {
                String memberFlag = PreferenceUtils.getString(getActivity(), "memberFlag", "0");
                if (StringUtils.equals("9100", memberFlag))
                    showTipDialog("领队服务不可用");
                else {
                    intent.setClass(mActivity.get(), ExtensionServiceActivity.class);
                    startActivity(intent);
                }
            } else if (action == ALL_SEARCH) {
                intent.setClass(mActivity.get(), SearchActivity.class);
                intent.putExtra("search_type", "home");
                // This branch starts the activity through the activity itself, not through the
                // fragment as the other branches do.
                mActivity.get().startActivity(intent);
            }
        }
    }

    public void shareNote(NoteInfoModel noteInfoModel, String titleType) {
        // Ties the shared link to the note by employeeNotesID and uses the note's title and
        // picture. shareDialog must be the sheet opened by onShareClick, because it is dismissed
        // here.
        String urlLink = "https://m.teamapp.example/notes/showNotesPage?memberID=" + memberID + "&employeeNotesID=" + noteInfoModel.getEmployeeNotesID();
        ShareDispatcher.share(getActivity(), "HotKeyShare", "", noteInfoModel.getShowTitle(), noteInfoModel.getPicUrl(), urlLink, "", titleType);
        shareDialog.dismiss();
    }

    public void shareMall(String titleType) {
        // Shares the member's own link, using the stored USER_NAME and MemberImgURL as title and
        // image. Missing preferences fall back to empty strings.
        String urlLink = "https://m.teamapp.example/notes/employeeNotesPage?memberID=" + memberID;
        String headUrl = PreferenceUtils.getString(getActivity(), "MemberImgURL", "");
        String userName = PreferenceUtils.getString(getActivity(), "USER_NAME", "");
        ShareDispatcher.share(getActivity(), "HotKeyShare", "", userName, headUrl, urlLink, "", titleType);
        shareDialog.dismiss();
    }

    //刷新笔记列表
    private void reloadNoteList() {
        // Always asks for page 1. pageIndex itself is reset only when the refresh response arrives
        // in showNotesLoaded.
        String params = initParams(1);
        notesPresenter.loadNotes(params);
    }

    private void finishRefresh() {
        // Called right after a request is sent, so the XListView header and footer stop before the
        // data arrives. The loading dialog from initParams covers the wait.
        public_LV.stopRefresh();
        public_LV.stopLoadMore();
    }

    //排序切换
    private void switchSort(TextView textView, boolean flag) {
        // Both headers are reset to normal weight before the chosen one is bolded, so only the
        // active sort appears bold.
        readNumFalg = flag;
        tv_createDate.setTypeface(Typeface.DEFAULT);
        tv_readNum.setTypeface(Typeface.DEFAULT);

        textView.setTypeface(Typeface.DEFAULT_BOLD);
        if (readNumFalg) {
            iv_createDate_order.setImageResource(R.drawable.screening);
        }

        // Any sort change restarts from page 1 with the current filters.
        String params = initParams(1);
        notesPresenter.loadNotes(params);
    }

    //下拉超过一定距离时刷新列表
    private void setUp(View view) {
        // Called on every empty result. setOnTouchListener replaces the previous listener, so
        // listeners do not pile up on the no-data view.
        view.setOnTouchListener(new View.OnTouchListener() {
            private float downX,downY,moveX,moveY;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        moveY = downY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        moveX = event.getX();
                        moveY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // A downward drag of more than 25 px on the empty view reloads the list.
                        // The listener returns true, so it consumes every touch on that view.
                        // moveY is reset on ACTION_DOWN, so a tap is not treated as a drag.
                        float x = moveY - downY;
                        if (x>0 && Math.abs(moveY - downY) > 25)
                        {
                            reloadNoteList();
                        }
                        break;
                }
                return true;
            }
        });
    }

    private void updateNoteList(){
        // An empty list swaps the XListView for the no-data view and enables the drag-to-reload
        // gesture on it. Otherwise a new NoteAdapter is built over noteList. Later load-more pages
        // call setNotes on this adapter, so it exists only after a refresh that returned notes.
        if (noteList.size() == 0) {
            Layout_NoData.setVisibility(View.VISIBLE);
            public_LV.setVisibility(View.GONE);
            mNoData_Img.setImageResource(R.drawable.norecommend);
            mNoData_Tv.setText("暂无笔记");
            setUp(Layout_NoData);
        } else {
            Layout_NoData.setVisibility(View.GONE);
            public_LV.setVisibility(View.VISIBLE);
            noteAdapter = new NoteAdapter(getActivity(), noteList);
            public_LV.setAdapter(noteAdapter);
            noteAdapter.setOnNoteActionListener(new NoteAdapter.OnNoteActionListener() {
                @Override
                public void onRankClick(NoteInfoModel model) {//传播排行
                    Intent intent = new Intent();
                    intent.putExtra("title", "意见领袖传播排行榜");
                    intent.putExtra("employeeNotesID", model.getEmployeeNotesID()+"");
                    intent.setClass(getActivity(), NoteRankActivity.class);
                    startActivity(intent);
                }

                @Override
                public void onItemClick(NoteInfoModel model) {//编辑
                    // Records action 3 for the note before opening the editor.
                    notesPresenter.addOperateRecord(initNoteActionParams(model.getEmployeeNotesID(), "3"));
                    // gcmPath is the part after the first "gcm/". Links containing /member/gcm are
                    // rewritten to the gcmApp path with memberID and employeeNotesID appended,
                    // joined with & if gcmPath already has a query. Example: a link ending in
                    // gcm/item?id=5 becomes gcmApp/item?id=5&memberID=…. Other links are used
                    // unchanged.
                    String gcmPath = model.getLinkUrl().substring(model.getLinkUrl().indexOf("gcm/") + 4);
                    String linkUrl = model.getLinkUrl().contains("/member/gcm") ? "https://m.teamapp.example/member/gcmApp/" + gcmPath
                            + (gcmPath.contains("?") ? "&" : "?") + "memberID=" + memberID + "&employeeNotesID=" + model.getEmployeeNotesID() : model.getLinkUrl();
                    String shareUrl = "https://m.teamapp.example/notes/showNotesPage?memberID=" + memberID + "&employeeNotesID=" + model.getEmployeeNotesID();

                    Intent intent = new Intent();
                    intent.putExtra("webViewUrl", linkUrl);
                    intent.putExtra("shareUrl", shareUrl);
                    intent.putExtra("title", "图文设置及预览");
                    intent.putExtra("isShow", "1");
                    // The whole note is passed along, serialized to JSON by fastjson.
                    intent.putExtra("info", JSON.toJSONString(model));
                    intent.setClass(getActivity(), EditNoteWebViewActivity.class);
                    startActivity(intent);
                }

                @Override
                public void onDeleteClick(NoteInfoModel model) {
                    // Delete and quote only show a toast; neither one calls the presenter.
                    showToast("删除");
                }

                @Override
                public void onQuoteClick(NoteInfoModel model) {
                    showToast("引用");
                }

                @Override
                public void onCollectClick(NoteInfoModel model) {
                    // isCollectIng ignores taps while a request is pending. A note that is already
                    // collected sends action 4, otherwise action 1. The list changes only when
                    // showOperateRecordAdded confirms the result.
                    if (!isCollectIng) {
                        isCollectIng = true;
                        mCollectDialog = DialogHelper.showLoadingDialogWithoutText(getActivity());
                        if (model.getIfCollection()) {
                            notesPresenter.addOperateRecord(initNoteActionParams(model.getEmployeeNotesID(), "4"));
                        } else {
                            notesPresenter.addOperateRecord(initNoteActionParams(model.getEmployeeNotesID(), "1"));//默认是收藏
                        }
                    }
                }

                @Override
                public void onShareClick(final NoteInfoModel model) {
                    // Opens the same share sheet as the top-bar button, but choosing an entry
                    // first records action 2 for this note. shareNote then sends the share and
                    // closes the sheet.
                    shareDialog = DialogHelper.showShareDialog(getActivity(), R.layout.commen_share_layout);
                    TextView share_cancel = (TextView) shareDialog.findViewById(R.id.share_cancel);
                    GridView gridview = (GridView) shareDialog.findViewById(R.id.gridview);

                    shareAdapter = new ShareTitleAdapter(getActivity(), ShareMenuBuilder.buildShareTitles("mall"));
                    gridview.setAdapter(shareAdapter);
                    shareDialog.show();
                    share_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shareDialog.dismiss();
                        }
                    });
                    gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            notesPresenter.addOperateRecord(initNoteActionParams(model.getEmployeeNotesID(), "2"));
                            ShareTitleModel shareTitleModel = (ShareTitleModel) shareAdapter.getItem(i);
                            shareNote(model, shareTitleModel.getTitleType());
                        }
                    });
                }
            });
        }
    }

    private String initNoteActionParams(Integer employeeNotesID, String actionType) {
        // Builds the body for addOperateRecord. The callers in this class send 1 to collect, 2 on
        // share, 3 on edit and 4 to remove a collection, and showOperateRecordAdded reads those
        // same codes.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("memberID", memberID);
            jsonObj.put("employeeNotesID", employeeNotesID);
            jsonObj.put("actionType", actionType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj.toString();
    }

    @Override
    public void showNotesLoaded(String data, String fragType) {
        // Dismisses the spinner from the latest initParams call first. A list value that is the
        // text "null" or empty is replaced with "[]" before parsing. A missing count throws
        // JSONException, which the catch below handles.
        loadingDialog.dismiss();
        try {
            JSONObject jsonObj = new JSONObject(data);
            int amount = jsonObj.getInt("count"); // 条数
            String results = jsonObj.getString("list");
            if ("null".equals(results) || StringUtils.isEmpty(results)) {
                results = "[]";
            }

            // A refresh resets pageIndex to 1 and replaces the contents of noteList; any other
            // fragType appends. Example: after two load-mores pageIndex is 3, and a filter change
            // then refreshes and sets it back to 1.
            if ("1".contains(fragType)) {    //刷新
                pageIndex = 1;
                noteList.clear();
                if (!StringUtils.isEmpty(results)) {
                    noteList.addAll(JSON.parseArray(results, NoteInfoModel.class));
                }
                updateNoteList();
            } else {    //加载
                noteTempList = JSON.parseArray(results, NoteInfoModel.class);
                // An empty page undoes the increment from onLoadMore, so the next pull asks for
                // the same page again. Example: if page 4 comes back empty, pageIndex returns to
                // 3, and the next pull requests page 4 again.
                if (noteTempList.size() == 0) {
                    pageIndex--;
                    public_LV.setSelection(public_LV.getCount());
                    ToastUtils.showToast(getActivity(), "没有新的数据啦");
                    return;
                }
                for (int i = 0; i < noteTempList.size(); i++) {
                    noteList.add(noteTempList.get(i));
                }
                // Appended notes go into the existing adapter instead of a new one.
                noteAdapter.setNotes(noteList);
            }

            // Re-enables the sort headers that ll_createDate and ll_readNum disabled. The early
            // return on an empty page leaves them as they are.
            canClick = true;
        } catch (JSONException e) {
            // Parse failures also re-enable the headers, so a bad response does not leave sorting
            // locked.
            e.printStackTrace();
            canClick = true;
        }
    }

    @Override
    public void showNotesTypesLoaded(String helpJson) {
        // All flags start cleared, so no type appears selected. Each item gets a 90 dp column, the
        // grid width reserves 95 dp per item, and there are as many columns as items, so the strip
        // is one row scrolled by the HorizontalScrollView. Example: 5 types at density 2 give a
        // 950 px grid with 180 px columns and 2 px spacing.
        if (StringUtils.isNotEmpty(helpJson)) {
            notesTypeList = JSON.parseArray(helpJson, GetDictModel.class);
            Iterator<GetDictModel> it = notesTypeList.iterator();
            while (it.hasNext()) {
                GetDictModel notesTypeModelThis = it.next();
                notesTypeModelThis.setClickFalg(false);
            }
            if (!notesTypeList.isEmpty()) {
                notesTypeAdapter = new DictAdapter(getActivity(), notesTypeList);
                mNoteTypeScroll.setAdapter(notesTypeAdapter);

                int size = notesTypeList.size();
                int length = 95;
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                float density = dm.density;
                int gridviewWidth = (int) (size * (length) * density);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.FILL_PARENT);
                mNoteTypeScroll.setLayoutParams(params);
                mNoteTypeScroll.setColumnWidth((int) (90 * density));
                mNoteTypeScroll.setHorizontalSpacing(2);
                mNoteTypeScroll.setStretchMode(GridView.NO_STRETCH);
                mNoteTypeScroll.setNumColumns(size);

                notesTypeAdapter.setOnDictClickListener(new DictAdapter.OnDictClickListener() {
                    @Override
                    public void onItemClick(GetDictModel dict) {
                        // Items are matched by dict name. Tapping an unselected item selects it
                        // and sets notesType to its code. Tapping the selected item again clears
                        // it and resets notesType to "0", and every other item is cleared.
                        // Example: with A selected, tapping B leaves only B selected; tapping B
                        // again leaves none selected and restores the label.
                        tv_notesType.setText(dict.getDictName());
                        notesType = dict.getDictCode();
                        Iterator<GetDictModel> it = notesTypeList.iterator();
                        while (it.hasNext()) {
                            GetDictModel notesTypeModelThis = it.next();
                            if (dict.getDictName().equals(notesTypeModelThis.getDictName()) && !notesTypeModelThis.isClickFalg()) {
                                notesTypeModelThis.setClickFalg(true);
                            } else if (dict.getDictName().equals(notesTypeModelThis.getDictName()) && notesTypeModelThis.isClickFalg()) {
                                notesType = "0";
                                notesTypeModelThis.setClickFalg(false);
                            } else {
                                notesTypeModelThis.setClickFalg(false);
                            }
                        }
                        if ("0".equals(notesType)) {
                            tv_notesType.setText("内容导航");
                            tv_notesType.setTypeface(Typeface.DEFAULT);
                        }
                        // The adapter gets the same list back so it redraws the flags, and the
                        // notes reload from page 1 with the new filter.
                        notesTypeAdapter.setDicts(notesTypeList);
                        reloadNoteList();
                    }
                });
            }
        }
    }

    @Override
    public void showTrackDictsLoaded(String helpJson) {
        // Mirrors the note-type strip for the track dictionary. The difference is that any
        // exception here is caught and ignored, which stops the setup of the track strip at that
        // point.
        try {
            if (StringUtils.isNotEmpty(helpJson)) {
                actionTypeList = JSON.parseArray(helpJson, GetDictModel.class);
                Iterator<GetDictModel> it = actionTypeList.iterator();
                while (it.hasNext()) {
                    GetDictModel notesTypeModelThis = it.next();
                    notesTypeModelThis.setClickFalg(false);
                }
                if (!actionTypeList.isEmpty()) {
                    trackAdapter = new DictAdapter(getActivity(), actionTypeList);
                    mTrackScroll.setAdapter(trackAdapter);

                    int size = actionTypeList.size();
                    int length = 95;
                    DisplayMetrics dm = new DisplayMetrics();
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                    float density = dm.density;
                    int gridviewWidth = (int) (size * (length) * density);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.FILL_PARENT);
                    mTrackScroll.setLayoutParams(params);
                    mTrackScroll.setColumnWidth((int) (90 * density));
                    mTrackScroll.setHorizontalSpacing(2);
                    mTrackScroll.setStretchMode(GridView.NO_STRETCH);
                    mTrackScroll.setNumColumns(size);

                    trackAdapter.setOnDictClickListener(new DictAdapter.OnDictClickListener() {
                        @Override
                        public void onItemClick(GetDictModel dict) {
                            tv_track.setText(dict.getDictName());
                            // Follows the same toggle rule as note types but writes to actionType.
                            // Deselecting sets actionType to "0" and restores the track label.
                            actionType = dict.getDictCode();
                            Iterator<GetDictModel> it = actionTypeList.iterator();
                            while (it.hasNext()) {
                                GetDictModel notesTypeModelThis = it.next();
                                if (dict.getDictName().equals(notesTypeModelThis.getDictName()) && !notesTypeModelThis.isClickFalg()) {
                                    notesTypeModelThis.setClickFalg(true);
                                } else if (dict.getDictName().equals(notesTypeModelThis.getDictName()) && notesTypeModelThis.isClickFalg()) {
                                    actionType = "0";
                                    notesTypeModelThis.setClickFalg(false);
                                } else {
                                    notesTypeModelThis.setClickFalg(false);
                                }
                            }
                            if ("0".equals(actionType)) {
                                tv_track.setTypeface(Typeface.DEFAULT);
                                tv_track.setText("足迹");
                            }
                            trackAdapter.setDicts(actionTypeList);
                            reloadNoteList();
                        }
                    });

                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void showOperateRecordAdded(String data, String fragType) {
        // Clears the collect guard and its spinner for every action. On result code "0", it reads
        // actionType and employeeNotesID from fragType. Only actions 1 and 4 show a toast and
        // update the matching note's ifCollection; other actions change nothing here.
        isCollectIng = false;
        if (mCollectDialog != null) {
            mCollectDialog.dismiss();
        }
        ResponseModel model = JSON.parseObject(data, ResponseModel.class);
        if (model.getResultCode().equals("0")) {
            NoteInfoModel noteInfoModel = JSON.parseObject(fragType, NoteInfoModel.class);
            if ("1".equals(noteInfoModel.getActionType()))
                ToastUtils.showToast(getActivity(), "收藏成功", Toast.LENGTH_LONG);
            else if ("4".equals(noteInfoModel.getActionType())) {
                ToastUtils.showToast(getActivity(), "取消收藏", Toast.LENGTH_LONG);
            }
            if ("1".equals(noteInfoModel.getActionType()) || "4".equals(noteInfoModel.getActionType())) {
                // Stops at the first note with the same id, and setNotes then redraws the list.
                Iterator<NoteInfoModel> it = noteList.iterator();
                while (it.hasNext()) {
                    NoteInfoModel noteNew = it.next();
                    if (!noteInfoModel.getEmployeeNotesID().equals(noteNew.getEmployeeNotesID()))
                        continue;
                    if ("1".equals(noteInfoModel.getActionType()))
                        noteNew.setIfCollection(true);
                    else if ("4".equals(noteInfoModel.getActionType()))
                        noteNew.setIfCollection(false);
                    break;
                }
                noteAdapter.setNotes(noteList);
            }
        }
    }

    @Override
    public void showOperateRecordError(String result) {
        // An error for any action releases the collect guard, so the user can tap collect again.
        isCollectIng = false;
        // A failure for another action before any collect finds mCollectDialog still null.
        if (mCollectDialog != null) {
            mCollectDialog.dismiss();
        }
    }

    /** 下拉刷新*/
    @Override
    public void onRefresh() {
        // The 500 ms delay runs on mHandler, and onDestroy removes its pending runnables, so a
        // delayed reload does not run after the fragment is destroyed.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                reloadNoteList();
                finishRefresh();
            }
        }, 500);
    }

    /** 上拉加载*/
    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // pageIndex is raised before the request, and showNotesLoaded lowers it again if
                // the page comes back empty.
                pageIndex++;
                String params = initParams(pageIndex);
                notesPresenter.loadNotes(params);
                finishRefresh();
            }
        }, 500);
    }

    @Override
    public void onDestroy() {
        // Drops every pending refresh or load-more runnable before the fragment goes away.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** 加入商家结果*/
    @Override
    public void onAddSupplierSuccess(String msg, String flag) {
        // Closes the entry dialog for every flag, but parses the result only when the flag is not
        // "switch". Result code "0" shows a toast with the supplier name and reloads member info.
        // If the response has no name, the typed inviteCode is shown instead. Parse errors are
        // ignored.
        inviterCodeDialog.dismiss();
        try {
            if (!"switch".equals(flag)) {
                JSONObject jsonObj = new JSONObject(msg);
                String resultCode = jsonObj.optString("resultCode");
                String supplierName = jsonObj.optString("supplierName");
                if (StringUtils.isEmpty(supplierName)) {
                    supplierName = inviteCode;
                }
                if ("0".equals(resultCode)) {
                    ToastUtils.showToast(mActivity.get(), "您已成为“" + supplierName + "”的推广专员。");
                    MemberInfoLoader.loadMemberInfo(memberID, mActivity.get());
                } else {
                    ToastUtils.showToast(mActivity.get(), "添加失败");
                }
            }
        } catch (Exception e) {

        }
    }

    /** 邀请码校验结果*/
    @Override
    public void onCheckInviteCodeSuccess(String code, String msg) {
        try {
            // Result code "0" with the "add" tag submits the same inviteCode together with
            // memberID. Any other code shows the server's message. The entry dialog stays open
            // until onAddSupplierSuccess closes it.
            ResponseModel model = JSON.parseObject(code, ResponseModel.class);
            if ("0".equals(model.getResultCode())) {
                if ("add".equals(msg))
                    inviteCodePresenter.addSupplier(inviteCode, memberID);
            } else {
                ToastUtils.showToast(mActivity.get(), model.getResultMsg());
            }
        } catch (Exception e) {

        }
    }

    /**
     * Every callback from here to the end of the class has an empty body, so those results and
     * errors cause no change on this screen.
     */
    @Override
    public void showReadRankError(int resultCode, String msg) {
    }

    @Override
    public void onSystemMsgFailure(String data) {
    }

    @Override
    public void showNotesRequestSuccess(String data, String fragType, String helpJson) {

    }

    @Override
    public void showReadRankLoaded(String data) {
    }

    @Override
    public void showNotesLoadError(int resultCode, String msg) {
    }

    @Override
    public void showNotesTypesError(String data) {
    }

    @Override
    public void showNotesRequestError(String data, String fragType, String helpJson) {

    }

    @Override
    public void onCheckInviteCodeFailure(String data, String fragType) {
    }

    @Override
    public void onDeleteSupplierFailure(String data) {
    }

    @Override
    public void showTrackDictsError(String data) {

    }

    @Override
    public void onAddSupplierFailure(String employeeNotesID, String user_id) {

    }

    @Override
    public void onDeleteSupplierSuccess(String data) {

    }

    @Override
    public void onBuyerInfoSuccess(String flag) {
    }

    @Override
    public void onBuyerInfoFailure(String data) {
    }

    @Override
    public void onSystemMsgSuccess(String titleTVUrl) {

    }

    @Override
    public void onUploadAvatarSuccess(String data) {
    }

    @Override
    public void onUploadAvatarFailure(String flag) {

    }

    @Override
    public void onFinanceAccountSuccess(String flag) {

    }

    @Override
    public void onFinanceAccountFailure(String start) {

    }
}
