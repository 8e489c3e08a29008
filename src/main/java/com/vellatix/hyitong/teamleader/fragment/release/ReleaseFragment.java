/*
 * Shows a paged, filterable list of notes and links to the user's shop, products, leader service
 * and promotion data. initListeners reads the member id and asks the StorageBridge presenter for
 * page 1, the note-type dictionary and the footprint dictionary. The show*Loaded callbacks fill
 * noteList and build the two chip rows. Header clicks change the shared filter and sort fields
 * (notesTypeCode, actionTypeCode, orderByField, orderByType) and reload page 1 through
 * getNoteList, which also opens the loading dialog that showNotesLoaded later dismisses. The
 * invite-code dialogs use AccountPresenter, and the check result drives the add-supplier request.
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
import android.util.Log;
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

import app.util2.ByteCounterWatcher;
import app.util2.DialogHelper;
import app.util2.MemberInfoLoader;
import app.util2.PreferenceUtils;
import app.util2.ShareDispatcher;
import app.util2.ShareMenuBuilder;
import app.util2.ToastUtils;

import presenter.AccountPresenter;


import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 素材
 */
public class ReleaseFragment extends BaseFragment implements
        View.OnClickListener, XListView.IXListViewListener, MyFragmentView, NoteView {

    /**
     * The arguments bundle is always empty; callers get a plain instance, and all state comes from
     * preferences and network callbacks.
     */
    public static ReleaseFragment newInstance() {
        Bundle args = new Bundle();
        ReleaseFragment fragment = new ReleaseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // The layout is inflated with no parent. The activity is kept only weakly, so the later
        // callbacks and dialogs that use activityRef.get() see null once the activity has been
        // collected.
        View view = inflater.inflate(R.layout.fragment_release_original_layout, null);
        activityRef = new WeakReference<FragmentActivity>(getActivity());
        return view;
    }


    @Override
    protected void initView(View v) {

        listView = (XListView) v.findViewById(R.id.public_LV);
        // Paging works only through load-more. onLoadMore raises currentPage, and showNotesLoaded
        // appends the results.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);

        searchHeaderView = View.inflate(getActivity(), R.layout.release_index_search, null);


        noDataLayout = (LinearLayout) v.findViewById(R.id.layout_nodata);
        noDataImage = (ImageView) v.findViewById(R.id.nodata_img);
        noDataText = (TextView) v.findViewById(R.id.nodata_tv);

        menuBackLayout = (LinearLayout) v.findViewById(R.id.menu_bar_back);

        notesTypeLayout = (LinearLayout) v.findViewById(R.id.ll_notesType);
        notesTypeText = (TextView) v.findViewById(R.id.tv_notesType);
        notesTypeOrderImage = (ImageView) v.findViewById(R.id.iv_notesType_order);

        trackLayout = (LinearLayout) v.findViewById(R.id.ll_track);
        trackText = (TextView) v.findViewById(R.id.tv_track);
        trackImage = (ImageView) v.findViewById(R.id.iv_track);

        createDateLayout = (LinearLayout) v.findViewById(R.id.ll_createDate);
        createDateText = (TextView) v.findViewById(R.id.tv_createDate);
        createDateOrderImage = (ImageView) v.findViewById(R.id.iv_createDate_order);

        noteTypeScroll = (HorizontalScrollView) v.findViewById(R.id.mNoteType_horizontalScrollView);
        noteTypeGrid = (GridView) v.findViewById(R.id.mNoteType_gridview);

        trackScroll = (HorizontalScrollView) v.findViewById(R.id.mTrack_horizontalScrollView);
        trackGrid = (GridView) v.findViewById(R.id.mTrack_gridview);

        readNumLayout = (LinearLayout) v.findViewById(R.id.ll_readNum);
        readNumText = (TextView) v.findViewById(R.id.tv_readNum);


        // The creation-date header starts bold to match the initial orderByField of 1.
        createDateText.setTypeface(Typeface.DEFAULT_BOLD);


        shopLayout = (LinearLayout) v.findViewById(R.id.lin_shop);
        productLayout = (LinearLayout) v.findViewById(R.id.lin_product);
        promotionLayout = (LinearLayout) v.findViewById(R.id.lin_promotiondata);
        teamLayout = (LinearLayout) v.findViewById(R.id.lin_teamleader);
        dividerView = v.findViewById(R.id.view_1);
        appBarLayout = (AppBarLayout) v.findViewById(R.id.appbar);
        collapsingLayout = (CollapsingToolbarLayout) v.findViewById(R.id.collapsing_toolbar);
        tabContentLayout = (RelativeLayout) v.findViewById(R.id.tabContent);
        alphaImage = (ImageView) v.findViewById(R.id.alpa_img);
        // As the app bar collapses, verticalOffset runs from 0 down to minus the total scroll
        // range, so the ratio runs from 0 to 1. Example: a range of 300 and an offset of -150 give
        // 0.5, so the overlay shows bgColor at half its own alpha.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                alphaImage.setBackgroundColor(withAlpha(getResources().getColor(R.color.bgColor), Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange()));
            }
        });
    }

    /**
     * Keeps the red, green and blue of color and scales only its alpha channel. Example: an alpha
     * of 255 with ratio 0.5 gives 127.5, and the int cast truncates it to 127.
     */
    public int withAlpha(int color, float ratio) {
        int newColor = 0;
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        int alpha = (int) (Color.alpha(color) * ratio);
        newColor = Color.argb(alpha, r, g, b);
        return newColor;
    }

    /**
     * 笔记列表请求参数
     */
    private String getNoteList(int currentPage) {
        // Builds the JSON body for one page of notes from the current filter and sort fields, with
        // a fixed page size of 10. It also opens a loading dialog and stores it in requestDialog,
        // replacing any earlier reference. showNotesLoaded dismisses whatever dialog the field
        // holds when a response arrives. A code of "0" is the value the UI writes when no type or
        // footprint chip is selected.
        JSONObject jsonObject = new JSONObject();
        try {
            requestDialog = DialogHelper.showLoadingDialogWithoutText(getActivity());
            jsonObject.put("currentPage", currentPage);
            jsonObject.put("notesType", notesTypeCode);
            jsonObject.put("actionType", actionTypeCode);
            jsonObject.put("pageSize", 10);
            jsonObject.put("memberID", memberId);
            jsonObject.put("orderByField", orderByField);
            jsonObject.put("orderByType", orderByType);
            Log.i("notes", "****************************" + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();

    }

    @Override
    protected void initListeners() {
        // memberId stays null when the preference is missing. org.json drops a key whose put value
        // is null, so the requests then carry no memberID.
        memberId = PreferenceUtils.getString(getActivity(), "MEMBERID", null);
        notePresenter = new StorageBridge(this);
        //获取笔记列表信息
        String s = getNoteList(currentPage);
        // The three requests go out back to back, and their answers come in through
        // showNotesLoaded, showNotesTypesLoaded and showTrackDictsLoaded, in whatever order the
        // network gives.
        notePresenter.loadNotes(s);
        //查询笔记类型
        notePresenter.loadNoteTypes();
        //查询足迹
        notePresenter.loadTrackDicts();

        // Used only by the invite-code flow: checkInviteCode from the code dialog, then
        // addSupplier from onCheckInviteCodeSuccess.
        supplierPresenter = new AccountPresenter(this);

    }


    @Override
    protected void initData() {
        // Registers this fragment as the handler for list paging and for every header and entry
        // tile. onClick tells them apart by view id.
        listView.setXListViewListener(this);
        createDateLayout.setOnClickListener(this);
        readNumLayout.setOnClickListener(this);
        notesTypeLayout.setOnClickListener(this);
        trackLayout.setOnClickListener(this);
        shopLayout.setOnClickListener(this);
        productLayout.setOnClickListener(this);
        promotionLayout.setOnClickListener(this);
        teamLayout.setOnClickListener(this);


    }


    /**
     * One-based page number. onLoadMore increments it before the request, showNotesLoaded steps it
     * back when a later page comes back empty, and a page-1 response resets it to 1.
     */
    private int currentPage = 1; // 笔记列表当前页
    private XListView listView;
    private LinearLayout noDataLayout;
    private ImageView noDataImage;
    private TextView noDataText;
    private Dialog requestDialog = null;

    private String memberId; // 会员id
    private String userName;
    private LinearLayout menuBackLayout;

    private StorageBridge notePresenter;
    private Handler mainHandler = new Handler();
    /**
     * noteList is the whole accumulated list behind the adapter, while pageNoteList holds only the
     * page that arrived last before it is appended.
     */
    private List<NoteInfoModel> noteList = new ArrayList<NoteInfoModel>();
    private List<NoteInfoModel> pageNoteList = new ArrayList<NoteInfoModel>();
    private int orderByField = 1; // 排序字段 1-创建时间，2-阅读量

    /**
     * Starts at 1. The date header toggles it between 0 and 1 and shows the down arrow for 1 and
     * the up arrow for 0; a read-count sort always sets it to 1.
     */
    private int orderByType = 1;
    private NoteAdapter noteAdapter;
    private DictAdapter noteTypeAdapter;
    private DictAdapter trackAdapter;
    private Dialog loadingDialog;

    /**
     * "0" stands for no selection, and both chip-row click handlers write it back when the
     * selected chip is tapped a second time.
     */
    private String notesTypeCode = "0"; // 笔记类型
    private String actionTypeCode = "0"; // 笔记足迹
    private TextView notesTypeText;
    private ImageView notesTypeOrderImage;
    private LinearLayout notesTypeLayout;
    private HorizontalScrollView noteTypeScroll;
    private GridView noteTypeGrid;
    private TextView trackText;
    private ImageView trackImage;
    private LinearLayout trackLayout;
    private HorizontalScrollView trackScroll;
    private GridView trackGrid;

    /**
     * True after a read-count sort. The next date click uses it to reset orderByType to 0 first,
     * so the toggle always resumes at 1.
     */
    private boolean orderByReadNum = false;
    private TextView createDateText;
    private TextView readNumText;
    private LinearLayout createDateLayout;
    private LinearLayout readNumLayout;
    private ImageView createDateOrderImage;

    private Dialog shareDialog;
    private ShareTitleAdapter shareAdapter;
    private WeakReference<FragmentActivity> activityRef;
    /**
     * Guards the header clicks. A sort click clears it until the note response arrives. An expand
     * or collapse click clears it and sets it back within the same click, because no request is
     * made.
     */
    private boolean clickEnabled = true;
    /**
     * Each header click collapses the other row, so at most one of the type and footprint rows is
     * open at a time.
     */
    private boolean noteTypeExpanded;
    private boolean trackExpanded = false;
    /**
     * Stops a second collect request while one is pending. Both showOperateRecordAdded and
     * showOperateRecordError clear it and dismiss loadingDialog.
     */
    private boolean actionInProgress = false;
    List<GetDictModel> notesTypeList = new ArrayList<>();
    List<GetDictModel> trackList = new ArrayList<>();

    private LinearLayout shopLayout;
    private LinearLayout productLayout;
    private LinearLayout promotionLayout;
    private LinearLayout teamLayout;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingLayout;
    private RelativeLayout tabContentLayout;
    private ImageView alphaImage;
    private View dividerView;
    private AccountPresenter supplierPresenter;
    private Dialog inviteDialog;
    private String inviteCode;
    private View searchHeaderView;
    private ImageView placeholderImage;
    private TextView placeholderText;

    @Override
    public void onCheckInviteCodeSuccess(String code, String flag) {
        try {
            // Runs after checkInviteCode. A result code of "0" with the "add" flag sends
            // addSupplier using the code kept in inviteCode. Any other result shows the server
            // message. Parse failures and a collected activity are silently absorbed by the catch.
            ResponseModel responseModel = JSON.parseObject(code, ResponseModel.class);
            if("0".equals(responseModel.getResultCode())){
                if ("add".equals(flag)) {
                    supplierPresenter.addSupplier(inviteCode, memberId);
                }
            }else {
                ToastUtils.showToast(activityRef.get(), responseModel.getResultMsg());
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void showOperateRecordAdded(String code, String msg) {
        // The gate is reset before parsing, so a later parse error still lets the user collect
        // again.
        actionInProgress = false;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // msg is parsed as a NoteInfoModel, and its actionType and employeeNotesID say which row
        // changed. Action "1" marks the note collected and "4" uncollected. Other actions, such as
        // "2" for share or "3" for opening, only close the dialog.
        ResponseModel model = JSON.parseObject(code, ResponseModel.class);
        if (model.getResultCode().equals("0")) {
            NoteInfoModel noteInfoModel = JSON.parseObject(msg, NoteInfoModel.class);
            if ("1".equals(noteInfoModel.getActionType())) {
                ToastUtils.showToast(getActivity(), "收藏成功", 1);
            } else if ("4".equals(noteInfoModel.getActionType())) {
                ToastUtils.showToast(getActivity(), "取消收藏", 1);
            }
            if ("1".equals(noteInfoModel.getActionType()) || "4".equals(noteInfoModel.getActionType())) {
                // Only the first row with the same id is updated, and the adapter is then handed
                // the same list so it redraws the collect state.
                for (NoteInfoModel info : noteList) {
                    if (noteInfoModel.getEmployeeNotesID().equals(info.getEmployeeNotesID())) {
                        if ("1".equals(noteInfoModel.getActionType())) {
                            info.setIfCollection(true);
                        } else if ("4".equals(noteInfoModel.getActionType())) {
                            info.setIfCollection(false);
                        }
                        break;
                    }
                }
                noteAdapter.setNotes(noteList);
            }
        }
    }

    @Override
    public void showNotesLoadError(int code, String msg) {

    }

    @Override
    public void onUploadAvatarFailure(String msg) {

    }

    @Override
    public void showNotesTypesError(String msg) {

    }

    @Override
    public void showReadRankError(int code, String msg) {

    }

    @Override
    public void showTrackDictsError(String msg) {

    }

    @Override
    public void showNotesRequestError(String url, String msg, String request) {

    }

    @Override
    public void onCheckInviteCodeFailure(String code, String flag) {

    }

    @Override
    public void onUploadAvatarSuccess(String msg) {

    }

    @Override
    public void onDeleteSupplierFailure(String msg) {

    }

    @Override
    public void onAddSupplierFailure(String code, String flag) {

    }

    @Override
    public void onDeleteSupplierSuccess(String msg) {

    }

    @Override
    public void showTrackDictsLoaded(String code) {
        try {
            // Every flag is cleared after parsing, so no footprint chip starts out selected even
            // if the server marks one.
            if (StringUtils.isNotEmpty(code)) {
                trackList = JSON.parseArray(code, GetDictModel.class);
                //将选中标识默认改为false
                for (GetDictModel model:trackList){
                    model.setClickFalg(false);

                }
                // An empty list leaves trackAdapter null. The footprint header click calls
                // trackAdapter.setDicts, when it exists, on collapsing.
                if (!trackList.isEmpty()) {
                    trackAdapter = new DictAdapter(getActivity(), trackList);
                    trackGrid.setAdapter(trackAdapter);
                    //设置GirdView布局参数
                    int size = trackList.size();
                    DisplayMetrics dm = new DisplayMetrics();
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                    float density = dm.density;
                    int allWidth = (int) (95 * size * density);
                    int itemWidth = (int) (90 * density);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(allWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                    trackGrid.setLayoutParams(params);
                    trackGrid.setColumnWidth(itemWidth);
                    trackGrid.setHorizontalSpacing(2);
                    trackGrid.setStretchMode(GridView.NO_STRETCH);
                    trackGrid.setNumColumns(size);
                    trackAdapter.setOnDictClickListener(new DictAdapter.OnDictClickListener() {
                        @Override
                        public void onItemClick(GetDictModel model) {
                            trackText.setText(model.getDictName());
                            actionTypeCode=model.getDictCode();
                            for(GetDictModel m:trackList){
                                if(model.getDictName().equals(m.getDictName())&&!m.isClickFalg()){
                                    m.setClickFalg(true);
                                }else if(model.getDictName().equals(m.getDictName())&&m.isClickFalg()){
                                    actionTypeCode="0";
                                    m.setClickFalg(false);
                                }else {
                                    m.setClickFalg(false);
                                }
                            }
                            // With no footprint selected, the header goes back to its default
                            // label and regular weight.
                            if("0".equals(actionTypeCode)){
                                trackText.setTypeface(Typeface.DEFAULT);
                                trackText.setText("足迹");
                            }
                            trackAdapter.setDicts(trackList);
                            // Any chip change reloads from page 1 with the new actionTypeCode.
                            reloadNotes();
                        }

                    });

                }
            }

        } catch (Exception ex) {
        }
    }

    @Override
    public void showNotesLoaded(String code, String page) {
        // Closes the dialog that the matching getNoteList call opened.
        requestDialog.dismiss();
        try {
            Log.i("notes", "note*********=" + code);
            JSONObject jsonObject = new JSONObject(code);
            // The value is unused, but getInt throws if "count" is missing or not a number. That
            // skips to the catch, which re-enables the sort headers too.
            jsonObject.getInt("count");
            // Normalises a JSON null or an empty list to "[]", so the parses below always get an
            // array.
            String list = jsonObject.getString("list");
            if ("null".equals(list)||StringUtils.isEmpty(list)) {
                list = "[]";
            }
            // The page string chooses the path. "1" replaces noteList and rebuilds the adapter
            // through refreshNoteList, and any other page appends. Example: page "3" returns no
            // rows, so currentPage goes from 3 back to 2, the list scrolls to its end and a
            // no-more-data toast appears.
            if ("1".contains(page)) {
                currentPage = 1;
                noteList.clear();
                if (!StringUtils.isEmpty(list))
                    noteList.addAll(JSON.parseArray(list, NoteInfoModel.class));
                refreshNoteList();
            } else {
                pageNoteList = JSON.parseArray(list, NoteInfoModel.class);
                if (pageNoteList.size() == 0) {
                    currentPage--;
                    listView.setSelection(listView.getCount());
                    ToastUtils.showToast(getActivity(), "没有新的数据啦");
                    return;
                }
                for (int i = 0; i < pageNoteList.size(); i++) {
                    noteList.add(pageNoteList.get(i));
                }
                // Appending reuses the adapter that refreshNoteList built when page 1 loaded.
                noteAdapter.setNotes(noteList);
            }
            // Re-enables the sort headers.
            clickEnabled = true;
        } catch (JSONException e) {
            // A missing field or bad JSON still re-enables the headers, so a failed sort does not
            // lock them.
            clickEnabled = true;
            e.printStackTrace();
        }
    }

    @Override
    public void onBuyerInfoSuccess(String code) {

    }

    @Override
    public void onBuyerInfoFailure(String msg) {

    }

    @Override
    public void showOperateRecordError(String code) {
        // The failure path releases the collect gate and closes the dialog the same way as the
        // success path, so the user can retry.
        actionInProgress = false;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    @Override
    public void showReadRankLoaded(String code) {

    }

    @Override
    public void onRefresh() {
        // After 500 ms, reloads page 1 and stops the list indicators. The delay runs through
        // mainHandler, so onDestroy can cancel it.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                reloadNotes();
                stopListRefresh();
            }
        }, 500);
    }

    @Override
    public void onLoadMore() {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page is raised before the request. showNotesLoaded undoes the step if that
                // page turns out to be empty.
                currentPage += 1;
                String s = getNoteList(currentPage);
                notePresenter.loadNotes(s);
                stopListRefresh(); // 停止刷新
            }
        }, 500);
    }

    @Override
    public void onDestroy() {
        // Removes every pending delayed refresh or load so that none runs against views after the
        // fragment is destroyed.
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onSystemMsgSuccess(String code) {

    }

    @Override
    public void onSystemMsgFailure(String msg) {

    }

    @Override
    public void onFinanceAccountSuccess(String code) {

    }

    @Override
    public void onFinanceAccountFailure(String msg) {

    }

    @Override
    public void onAddSupplierSuccess(String code, String flag) {
        // Closes the invite-code dialog that started the flow. The "switch" flag is ignored.
        // Otherwise a missing supplier name falls back to the typed invite code, and a result code
        // of "0" shows the new-promoter toast and reloads member info.
        inviteDialog.dismiss();
        try {
            if(!"switch".equals(flag)){
                JSONObject response = new JSONObject(code);
                String  resultCode = response.getString("resultCode");
                String supplierName=response.optString("supplierName");
                if(StringUtils.isEmpty(supplierName)){
                    supplierName=inviteCode;
                }
                if("0".equals(resultCode)){
                    ToastUtils.showToast(activityRef.get(),"您已成为“" + supplierName + "”的推广专员。");
                    //更新用户信息
                    MemberInfoLoader.loadMemberInfo(memberId, activityRef.get());
                }else {
                    ToastUtils.showToast(activityRef.get(),"添加失败");
                }
            }

        } catch (Exception e) {
        }
    }

    //店铺，商品，领队服务，推广数据
    @Override
    public void onClick(View v) {
        // Shop, product and leader-service tiles share AppraiseIntent, which checks the invite
        // status first. The promotion tile opens a web page straight away.
        switch (v.getId()) {
            //店铺
            case R.id.lin_shop:
                AppraiseIntent(0);
                break;
            //商品
            case R.id.lin_product:
                AppraiseIntent(1);
                break;
            //领队服务
            case R.id.lin_teamleader:
                AppraiseIntent(2);
                break;
            //推广数据
            case R.id.lin_promotiondata:
                // The promotion page is opened in CommonHtmlActivity with the member id as a query
                // parameter, and isShow "0" is passed to that activity.
                String url = "https://mobile.app.example/user/analysisData?memberID=" + memberId;
                Intent intent = new Intent();
                intent.putExtra("webViewUrl", url);
                intent.putExtra("title", "推广数据");
                intent.putExtra("isShow", "0");
                intent.setClass(activityRef.get(), CommonHtmlActivity.class);
                startActivity(intent);
                break;
            //按创建时间排序
            case R.id.ll_createDate:
                if (clickEnabled) {
                    clickEnabled = false;
                    // Example: from the initial type 1, a click sets 0 and the up arrow. After a
                    // read-count sort, which leaves type 1 with orderByReadNum true, the type is
                    // first forced to 0, the toggle makes it 1 and the down arrow shows.
                    if (orderByReadNum) {
                        orderByType = 0;
                    }
                    orderByField = 1;
                    if (orderByType == 0) {
                        orderByType = 1;
                        createDateOrderImage.setImageResource(R.drawable.screening_down);
                    } else if (1 == orderByType) {
                        orderByType = 0;
                        createDateOrderImage.setImageResource(R.drawable.screening_up);
                    }
                    // Reloads page 1. clickEnabled comes back when the list response arrives.
                    selectOrderField(createDateText, false);
                }
                break;
            //笔记类型
            case R.id.ll_notesType:
                if(clickEnabled) {
                    // Flips the type row's open state. The code below then makes the icon, label
                    // weight and visibility match it.
                    if(!noteTypeExpanded) {
                        noteTypeExpanded=true;
                    }else {
                        noteTypeExpanded=false;
                    }
                    clickEnabled=false;
                    //点击笔记类型时，判断足迹是否展开
                    if(trackExpanded){
                        actionTypeCode="0";
                        trackImage.setImageResource(R.drawable.track1);
                        trackText.setTypeface(Typeface.DEFAULT);
                        trackText.setText("足迹");
                        trackScroll.setVisibility(View.GONE);
                        trackExpanded=false;
                        for(GetDictModel m:trackList){
                            m.setClickFalg(false);
                        }
                        if (trackAdapter != null) {
                            trackAdapter.setDicts(trackList);
                        }
                    }
                if (noteTypeExpanded) {
                    notesTypeOrderImage.setImageResource(R.drawable.down1);
                    notesTypeText.setTypeface(Typeface.DEFAULT_BOLD);
                    noteTypeScroll.setVisibility(View.VISIBLE);
                } else {
                    notesTypeOrderImage.setImageResource(R.drawable.down2);
                    notesTypeText.setTypeface(Typeface.DEFAULT);
                    noteTypeScroll.setVisibility(View.GONE);
                }
                // No request was sent, so the headers are re-enabled right away.
                clickEnabled=true;
            }
                break;
            //阅读次数
            case R.id.ll_readNum:
                if (clickEnabled) {
                    clickEnabled = false;
                    // A read-count sort always uses type 1. Unlike the date header, repeated
                    // clicks do not toggle it, but each one reloads page 1.
                    orderByField = 2;
                    orderByType = 1;
                    selectOrderField(readNumText, true);
                }
                break;
            //足迹
            case R.id.ll_track:
                if (clickEnabled) {
                    if(!trackExpanded) {
                        trackExpanded=true;
                    }else {
                        trackExpanded=false;
                    }
                    clickEnabled=false;
                    //先判断笔记里面的是否展开
                    if(noteTypeExpanded) {
                        notesTypeOrderImage.setImageResource(R.drawable.down2);
                        notesTypeText.setText("内容导航");
                        notesTypeText.setTypeface(Typeface.DEFAULT);
                        noteTypeScroll.setVisibility(View.GONE);
                        notesTypeCode="0";
                        for(GetDictModel m:notesTypeList){
                            m.setClickFalg(false);
                        }
                        if (noteTypeAdapter != null) {
                            noteTypeAdapter.setDicts(notesTypeList);
                        }
                        noteTypeExpanded=false;
                    }
                    if (trackExpanded) {
                        trackImage.setImageResource(R.drawable.track2);
                        trackText.setTypeface(Typeface.DEFAULT_BOLD);
                        trackScroll.setVisibility(View.VISIBLE);
                    } else {
                        trackImage.setImageResource(R.drawable.track1);
                        trackText.setTypeface(Typeface.DEFAULT);
                        trackScroll.setVisibility(View.GONE);
                    }
                    clickEnabled=true;
                }
                break;
            // Opens the share sheet for the member's personal notes page. Choosing a target calls
            // shareEmployeeNotes, which dismisses the dialog.
            case R.id.menu_bar_common_btn:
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
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        ShareTitleModel s = (ShareTitleModel) shareAdapter.getItem(position);
                        shareEmployeeNotes(s.getTitleType());
                    }
                });

                break;
        }
    }

    /**
     * 店铺、商品、领队服务、搜索的跳转
     *
     * @param type 0店铺，1商品，2领队服务，3搜索
     */
    private void AppraiseIntent(int type) {
        // The stored "addSupplierPassFalg" preference gates every target. When it is empty or
        // missing, an invite prompt appears, with wording about product search for type 3.
        // Otherwise the type chooses the screen.
        String isJoinTeamSupplierID = PreferenceUtils.getString(activityRef.get(), "addSupplierPassFalg", null);
        String message = "您还没有领队传的专属商城，请输入商家邀请码，开通您的专属商城吧。";
        if (StringUtils.isEmpty(isJoinTeamSupplierID)) {
            if(3 == type){
               message = "您还没有领队传的专属商城，请输入商家邀请码，开通您的专属商城搜索商品吧。";
            }
            showInviteChoiceDialog(message, null);
        } else {
            Intent intent = new Intent();
            if (type == 0) {
                String shopUrl = "https://mobile.app.example/mall/mallIndex?memberID=" + memberId;
                // When the stored special-supply flag is the string "true", the shop URL gets an
                // extra query parameter.
                String isSpecialSupplyMember = PreferenceUtils.getString(getActivity(), "isIfSpecialSupplyMember", "");

                if("true".equals(isSpecialSupplyMember)){
                    shopUrl = "https://mobile.app.example/mall/mallIndex?memberID=" + memberId+"&ifSpecialSupplyMember=1";
                }
                userName = PreferenceUtils.getString(activityRef.get(), "USER_NAME", null);

                intent.putExtra("webViewUrl", shopUrl);
                intent.putExtra("title", "领队店铺");
                intent.putExtra("isIfWhaleBlackCardFlag", true);
                intent.putExtra("supplierID", memberId);
                intent.putExtra("userName", userName);
                intent.setClass(activityRef.get(), ShopPreviewAcitivty.class);
                startActivity(intent);
            } else if (1 == type) {
                //会员标识为9100时提示不可用
                String memberFlag = PreferenceUtils.getString(getActivity(), "memberFlag", "0");
                if(StringUtils.equals("9100",memberFlag)){
                    showTipDialog("会员商品不可用");
                    return;
                }
                intent.setClass(activityRef.get(), CommodityDistributionActivity.class);
                intent.putExtra("SearchWords", "");
                intent.putExtra("buyerID", "");
                intent.putExtra("title", "推广收益");
                intent.putExtra("isIfWhaleBlackCardFlag", true);
                startActivity(intent);
            } else if (2 == type) {
                //会员标识为9100时提示不可用
                String memberFlag = PreferenceUtils.getString(getActivity(), "memberFlag", "0");
                if(StringUtils.equals("9100",memberFlag)){
                    showTipDialog("领队服务不可用");
                    return;
                }
                intent.setClass(activityRef.get(), ExtensionServiceActivity.class);
                startActivity(intent);
            } else if (3 == type) {
                intent.setClass(activityRef.get(), SearchActivity.class);
                intent.putExtra("search_type", "home");
                // The search screen is started through the held activity rather than the fragment.
                activityRef.get().startActivity(intent);
            }
        }
    }

    /**
     * Reuses the label dialog as an input form: the message is hidden, the edit box is shown and
     * ByteCounterWatcher caps input at 10. Confirming trims the text into inviteCode and calls
     * checkInviteCode with "add". The dialog stays open until onAddSupplierSuccess dismisses it.
     */
    private void showInviteCodeDialog() {
        inviteDialog = DialogHelper.showDeleteLabelDialogForActivity(activityRef.get(), "");
        Button btnCancel = (Button) inviteDialog.findViewById(R.id.del_per_dia_cancel);
        Button btnSure = (Button) inviteDialog.findViewById(R.id.del_per_dia_sure);
        TextView tvContent = (TextView) inviteDialog.findViewById(R.id.dialog_content);
        final EditText et_dialog_content = (EditText) inviteDialog.findViewById(R.id.et_dialog_content);
        // The watcher limits what can be typed, so the code sent to checkInviteCode never goes
        // past that cap.
        et_dialog_content.addTextChangedListener(new ByteCounterWatcher(et_dialog_content, 10));
        tvContent.setVisibility(View.GONE);
        et_dialog_content.setVisibility(View.VISIBLE);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inviteCode = et_dialog_content.getText().toString().trim();
                // A blank or whitespace-only entry shows a prompt and sends nothing.
                if (StringUtils.isEmpty(inviteCode)) {
                    ToastUtils.showToast(activityRef.get(), "请输入邀请码！");
                } else {
                    supplierPresenter.checkInviteCode(inviteCode, "add");
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inviteDialog.dismiss();
            }
        });
        inviteDialog.show();
    }

    /**
     * The label dialog's buttons change roles here. The confirm button becomes a plain cancel, and
     * the cancel button, coloured yellow, opens the invite-code dialog.
     */
    private void showInviteChoiceDialog(String message,String title) {
        final Dialog dialog = DialogHelper.showDeleteLabelDialogForActivity(activityRef.get(), message);
        Button btnCancel = (Button) dialog.findViewById(R.id.del_per_dia_cancel);
        Button btnSure = (Button) dialog.findViewById(R.id.del_per_dia_sure);
        View view = dialog.findViewById(R.id.View2);
        btnSure.setText("取消");
        btnCancel.setTextColor(0xfffad145);
        btnCancel.setText("输入邀请码");
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code dialog is built and shown before this prompt is dismissed.
                showInviteCodeDialog();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * A one-button notice. The cancel button and its divider view are hidden, and the remaining
     * button only dismisses.
     */
    private void showTipDialog(String message) {
        final Dialog dialog = DialogHelper.showDeleteLabelDialogForActivity(activityRef.get(), message);
        Button btnCancel = (Button) dialog.findViewById(R.id.del_per_dia_cancel);
        Button btnSure = (Button) dialog.findViewById(R.id.del_per_dia_sure);
        View view = dialog.findViewById(R.id.View2);
        btnCancel.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }



    /**
     * Lets the empty-state layout reload with a downward drag. The touch start and the last move
     * position are kept, and a release more than 25 px lower reloads page 1. Example: down at
     * y=100, last move at y=140, a delta of 40 reloads. A tap with no move gives a delta of 0.
     * Returning true consumes every event.
     */
    private void setUp(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {

            float mx, my;
            float x, y;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        x = event.getX();
                        y = event.getY();
                        mx = x;
                        my = y;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mx = event.getX();
                        my = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // 下拉超过 25 像素时重新加载
                        if ((my - y) > 0 && Math.abs(my - y) > 25) {
                            reloadNotes();
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }

        });
    }

    /**
     * 加载笔记列表
     */
    private void refreshNoteList() {
        // An empty page-1 result shows the no-data view and arms the drag-to-reload gesture.
        // Otherwise a new adapter is built over noteList, and all row actions are wired to it.
        if (noteList.size() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            noDataImage.setImageResource(R.drawable.no_note);
            noDataText.setText("暂无相关素材，逛逛别的！");
            setUp(noDataLayout);
        } else {
            noDataLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            noteAdapter = new NoteAdapter(getActivity(), noteList);
            listView.setAdapter(noteAdapter);
            noteAdapter.setOnNoteActionListener(new NoteAdapter.OnNoteActionListener() {
                @Override
                public void onRankClick(NoteInfoModel model) {
                    Intent intent = new Intent();
                    intent.putExtra("title", "意见领袖传播排行榜");
                    intent.putExtra("employeeNotesID", model.getEmployeeNotesID() + "");
                    intent.setClass(getActivity(), NoteRankActivity.class);
                    startActivity(intent);
                }

                @Override
                public void onItemClick(NoteInfoModel model) {
                    // An open record with action "3" is sent before navigating, and no wait is
                    // made for its response.
                    notePresenter.addOperateRecord(getNoteActionJson(model.getEmployeeNotesID(), "3"));
                    String linkUrl=model.getLinkUrl();
                    // Links containing "/member/gcm" are rebuilt on the gcmApp path from the text
                    // after "gcm/". The member and note ids are joined with "&" when that text
                    // already has a "?", and with "?" otherwise. Example: "a/b?x=1" becomes
                    // "…gcmApp/a/b?x=1&memberID=…".
                    if(linkUrl.contains("/member/gcm")){
                        String gcmPath=model.getLinkUrl().substring(model.getLinkUrl().indexOf("gcm/")+4);
                        linkUrl= "https://mobile.app.example/member/gcmApp/"+gcmPath+(gcmPath.contains("?")?"&":"?")+"memberID="+memberId+"&employeeNotesID="+model.getEmployeeNotesID();
                    }
                    // The page link and the share link are kept separate: webViewUrl is what the
                    // editor shows, and shareUrl is the public notes page.
                    String url="https://mobile.app.example/notes/showNotesPage?memberID="+memberId+"&employeeNotesID="+model.getEmployeeNotesID();
                    Intent intent = new Intent();
                    intent.putExtra("webViewUrl",linkUrl);
                    intent.putExtra("shareUrl",url);
                    intent.putExtra("title", "图文设置及预览");
                    intent.putExtra("isShow", "1");
                    // The whole note is passed as a fastjson string so the editor screen can read
                    // its fields.
                    intent.putExtra("info", JSON.toJSONString(model));
                    intent.setClass(getActivity(), EditNoteWebViewActivity.class);
                    startActivity(intent);

                }

                @Override
                public void onDeleteClick(NoteInfoModel model) {
                    deleteNote(model);
                }

                @Override
                public void onQuoteClick(NoteInfoModel model) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("memberID", memberId);
                        jsonObject.put("employeeNotesID", model.getEmployeeNotesID());
                        // Quoting depends on the source type. Type 1 goes through
                        // setQuoteStatus with the author as buyerID, type 0 goes through
                        // setNoteStatus, and other types send nothing. statusCode 1 means
                        // quote.
                        if (model.getNotestSourceType() == 1) {

                            jsonObject.put("statusCode", 1);
                            jsonObject.put("buyerID", model.getMemberID());
                            notePresenter.setQuoteStatus(jsonObject.toString());
                        } else if (model.getNotestSourceType() == 0) {

                            jsonObject.put("statusCode", 1);
                            notePresenter.setNoteStatus(jsonObject.toString());
                        }
                    } catch (JSONException e) {
                    }
                }

                @Override
                public void onCollectClick(NoteInfoModel model) {
                    //收藏接口
                    if(!actionInProgress) {
                        // ifCollection chooses the action: a collected note sends "4" to
                        // uncollect, and any other note sends "1". The loading dialog stays up
                        // until the record callback.
                        actionInProgress = true;
                        loadingDialog = DialogHelper.showLoadingDialogWithoutText(getActivity());
                        if (model.getIfCollection()) {
                            notePresenter.addOperateRecord(getNoteActionJson(model.getEmployeeNotesID(), "4"));
                        } else {
                            notePresenter.addOperateRecord(getNoteActionJson(model.getEmployeeNotesID(), "1"));
                        }
                    }
                }

                @Override
                public void onShareClick(NoteInfoModel model) {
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
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            //分享文章
                            notePresenter.addOperateRecord(getNoteActionJson(model.getEmployeeNotesID(), "2"));
                            ShareTitleModel s = (ShareTitleModel) shareAdapter.getItem(position);
                            shareNote(model, s.getTitleType());
                        }
                    });

                }
            });

        }
    }

    private void deleteNote(NoteInfoModel noteInfoModel) {

        // Confirmation dialog. Only the confirm button gets a listener here, and it dismisses the
        // dialog before sending the status change.
        final Dialog dialog = DialogHelper.showDeleteLabelDialogForActivity(getActivity(), "确定删除笔记吗？");
        Button del_per_dia_sure = (Button) dialog.findViewById(R.id.del_per_dia_sure);
        dialog.show();

        del_per_dia_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("memberID", memberId);
                    jsonObject.put("employeeNotesID", noteInfoModel.getEmployeeNotesID());
                    // Deletion is the reverse of quoting. Type 2 goes through setQuoteStatus
                    // and type 3 through setNoteStatus, both with statusCode 2. Other types
                    // send nothing after the dialog is confirmed.
                    if (noteInfoModel.getNotestSourceType() == 2) {
                        jsonObject.put("statusCode", 2);
                        jsonObject.put("buyerID", noteInfoModel.getMemberID());
                        notePresenter.setQuoteStatus(jsonObject.toString());
                    } else if (noteInfoModel.getNotestSourceType() == 3) {
                        jsonObject.put("statusCode", 2);
                        notePresenter.setNoteStatus(jsonObject.toString());
                    }

                } catch (JSONException e) {
                }
            }
        });
    }

    /*
        生成笔记操作请求 Json
         */
    private String getNoteActionJson(Integer employeeNotesID, String actionType) {
        // Builds the operate-record body. This fragment uses action "1" to collect, "2" to share,
        // "3" to open and "4" to uncollect.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberID", memberId);
            jsonObject.put("employeeNotesID", employeeNotesID);
            jsonObject.put("actionType", actionType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /*
    分享笔记
     */
    public void shareNote(NoteInfoModel model, String titleType) {
        // Shares the public page of one note with its title and picture, then closes the share
        // sheet that called it.
        String url = "https://mobile.app.example/notes/showNotesPage?memberID=" + memberId + "&employeeNotesID=" + model.getEmployeeNotesID();
        ShareDispatcher.share(getActivity(), "HotKeyShare", "", model.getShowTitle(),
                model.getPicUrl(), url, "", titleType);
        shareDialog.dismiss();
    }

    /*
        分享个人图文
         */
    public void shareEmployeeNotes(String titleType) {
        // Shares the member's personal notes page, using the stored profile image and user name as
        // the card's picture and title.
        String url = "https://mobile.app.example/notes/employeeNotesPage?memberID=" + memberId;
        String picUrl = PreferenceUtils.getString(getActivity(), "MemberImgURL", "");
        ShareDispatcher.share(getActivity(), "HotKeyShare", "", PreferenceUtils.getString(getActivity(), "USER_NAME", ""),
                picUrl, url, "", titleType);
        shareDialog.dismiss();
    }

    /**
     * 加载最新笔记列表数据
     */
    private void reloadNotes() {
        // Always requests page 1. currentPage is reset to 1 only when the response arrives in
        // showNotesLoaded.
        String s = getNoteList(1);
        notePresenter.loadNotes(s);
    }

    /**
     * 停止刷新和加载更多
     */
    private void stopListRefresh() {
        // Both indicators are stopped together, because refresh and load-more share this helper.
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    private void selectOrderField(TextView textView, boolean isOrder) {
        // Makes the chosen header the only bold one. A read-count sort also swaps the date arrow
        // for the neutral icon. Page 1 is then requested with the orderBy fields the caller just
        // set.
        orderByReadNum = isOrder;
        createDateText.setTypeface(Typeface.DEFAULT);
        readNumText.setTypeface(Typeface.DEFAULT);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        if (orderByReadNum) {
            createDateOrderImage.setImageResource(R.drawable.screening);
        }

        String s = getNoteList(1);
        notePresenter.loadNotes(s);
    }


    /*
       查询笔记类型回调
         */
    @Override
    public void showNotesTypesLoaded(String httprequest) {

        // An empty or missing response leaves the previous list and adapter as they were.
        if (StringUtils.isNotEmpty(httprequest)) {
            // Same setup as onTracksLoaded. An empty list leaves noteTypeAdapter null, which the
            // footprint header skips when collapsing the type row.
            notesTypeList = JSON.parseArray(httprequest, GetDictModel.class);
            for (GetDictModel model : notesTypeList){
                model.setClickFalg(false);
            }
            if (!notesTypeList.isEmpty()) {
                noteTypeAdapter = new DictAdapter(getActivity(), notesTypeList);
                noteTypeGrid.setAdapter(noteTypeAdapter);
                //设置GirdView布局参数
                int listSize = notesTypeList.size();
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                float density = dm.density;
                int allWidth = (int) (95 * listSize * density);
                int itemWidth = (int) (90 * density);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(allWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                noteTypeGrid.setLayoutParams(params);
                noteTypeGrid.setColumnWidth(itemWidth);
                noteTypeGrid.setHorizontalSpacing(2);
                noteTypeGrid.setStretchMode(GridView.NO_STRETCH);
                noteTypeGrid.setNumColumns(listSize);
                // Same toggle rules as the footprint chips: tapping the selected chip again clears
                // it, and notesTypeCode returns to "0" with the default label.
                noteTypeAdapter.setOnDictClickListener(new DictAdapter.OnDictClickListener() {
                    @Override
                    public void onItemClick(GetDictModel model) {
                        notesTypeText.setText(model.getDictName());
                        notesTypeCode=model.getDictCode();
                        for(GetDictModel m:notesTypeList){
                            if(model.getDictName().equals(m.getDictName())&&!m.isClickFalg()){
                                m.setClickFalg(true);
                            }else if(model.getDictName().equals(m.getDictName())&&m.isClickFalg()){
                                notesTypeCode="0";
                                m.setClickFalg(false);
                            }else {
                                m.setClickFalg(false);
                            }
                        }
                        if("0".equals(notesTypeCode)){
                            notesTypeText.setText("内容导航");
                            notesTypeText.setTypeface(Typeface.DEFAULT);
                        }
                        noteTypeAdapter.setDicts(notesTypeList);
                        // Any type chip change reloads page 1 with the new notesTypeCode.
                        reloadNotes();
                    }

                });
            }
        }
    }

    /*
         设置该笔记是否为可引用型 或 主动删除的回调
           */
    @Override
    public void showNotesRequestSuccess(final String url, String code, String httprequest) {

        try {
            // httprequest is read back for statusCode and employeeNotesID, and the URL that was
            // called chooses how the source type changes. On the quote-status URL, status 1 turns
            // the note into type 2 and status 2 turns it into type 1. On the other URL, status 1
            // gives type 3 and status 2 gives type 0. A missing field or a non-zero result code
            // changes nothing.
            JSONObject jsonObject = new JSONObject(httprequest);
            int statusCode = jsonObject.getInt("statusCode");
            Integer employeeNotesID = jsonObject.getInt("employeeNotesID");
            ResponseModel responseModel = JSON.parseObject(code, ResponseModel.class);
            if ("0".equals(responseModel.getResultCode())) {
                if (url.equals("https://app.example:446/notes/setNotesQuoteStatus")) {
                    if (statusCode == 1) {
                        // Only the first note with the same id is updated. The adapter then
                        // redraws from the same list, so the row's quote or delete control
                        // reflects the new type.
                        for (NoteInfoModel model : noteList) {
                            if (model.getEmployeeNotesID().intValue() == employeeNotesID.intValue()) {
                                model.setNotestSourceType(2);
                                break;
                            }
                        }
                        noteAdapter.setNotes(noteList);
                        showToast("已引用哟");
                    } else if (statusCode == 2) {
                        for (NoteInfoModel model : noteList) {
                            if (model.getEmployeeNotesID().intValue() == employeeNotesID.intValue()) {
                                model.setNotestSourceType(1);
                                break;
                            }
                        }
                        noteAdapter.setNotes(noteList);
                        showToast("已删除哟");
                    }
                } else if (url.equals("https://app.example:446/notes/deleteEmployeeNotes")) {
                    if (statusCode == 1) {
                        for (NoteInfoModel model : noteList) {
                            if (model.getEmployeeNotesID().intValue() == employeeNotesID.intValue()) {
                                model.setNotestSourceType(3);
                                break;
                            }
                        }
                        noteAdapter.setNotes(noteList);
                        showToast("已引用哟");
                    } else if (statusCode == 2) {
                        for (NoteInfoModel model : noteList) {
                            if (model.getEmployeeNotesID().intValue() == employeeNotesID.intValue()) {
                                model.setNotestSourceType(0);
                                break;
                            }
                        }
                        noteAdapter.setNotes(noteList);
                        showToast("已删除哟");
                    }
                }
            }
        } catch (Exception ex) {
        }

    }

}
