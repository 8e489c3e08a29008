/*
 * Shows a paged list of training broadcasts from a remote service, with a category dropdown, a
 * side filter dialog and keyword search, all of which feed one shared query state. That state
 * lives in categoryId, filterActionType, searchWords and currentPage. Every path that changes it
 * ends in reloadCourses, which serialises it through buildCourseCondition and sends it through
 * loadCourseList. A page-1 response replaces broadcastList and rebuilds the adapter in
 * refreshBroadcastList, while later pages are appended to it. Tapping an item opens a web detail
 * page and, if the item is not yet learned, posts a learning record whose success marks the item
 * in the list.
 */
package com.vellatix.hyitong.teamleader.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.prodistribution.EditNoteWebViewActivity;
import com.vellatix.hyitong.teamleader.activity.search.SearchActivity;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;
import com.vellatix.hyitong.teamleader.model.BroadcastModel;
import com.vellatix.hyitong.teamleader.model.CategoryModel;
import com.vellatix.hyitong.teamleader.model.GetDictModel;
import com.vellatix.hyitong.teamleader.model.ShareTitleModel;
import com.vellatix.hyitong.teamleader.view.XListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import dropdown.DropdownPopup;

import app.adapter.ShareTitleAdapter;

import app.adapter2.BroadcastListAdapter;

import app.net.callback.NoteView;

import app.ui.dict.DictAdapter;

import app.bridge.storage.StorageBridge;

import app.util2.CommonUtils;
import app.util2.DialogHelper;
import app.util2.PreferenceUtils;
import app.util2.ScreenUtils;
import app.util2.ShareDispatcher;
import app.util2.ShareMenuBuilder;
import app.util2.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 培训广播
 */
public class TrainingBroadcastActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener,
        NoteView {
    private LinearLayout backLayout, noDataLayout;
    private TextView titleText, noDataText;
    private ImageView searchButtonImage, noDataImage;
    private XListView listView;// 下拉刷星
    private LinearLayout screenLayout, classLayout;
    private TextView nameText;
    private ImageView classImage;// 分类按钮
    private Button noDataButton;// 按钮
    /**
     * Created anew by each buildCourseCondition call and dismissed by the response handlers. The
     * category callback also dismisses it, so it depends on reloadCourses having run before
     * loadCategories in initViews.
     */
    private Dialog loadingDialog = null;
    /**
     * Posts the refresh and load-more work 500 ms after the pull gesture.
     */
    private Handler delayHandler = new Handler();
    /**
     * Category code sent as categoryID. It stays empty until a category is picked, becomes "0" for
     * the extra first entry, and the no-data button clears it again.
     */
    private String categoryId = "";

    /**
     * Pending time filter (0, 1 or 2) chosen inside the screen dialog. It reaches the query only
     * when submit copies it into filterActionType.
     */
    private int filterType = 0;
    /**
     * Applied time filter, sent as filterActionType in every course query.
     */
    private int filterActionType = 0;

    private String searchWords = "";// 搜索关键字
    /**
     * 1-based page sent with each request. Load-more raises it before sending, and the handlers
     * lower it again when that page comes back empty or fails, so it ends on the last page that
     * actually loaded.
     */
    private int currentPage = 1;// 当前页

    private ListView classifyListView;// 分类列表
    /**
     * Drives the inline classifyListView. classAdapter drives the dropdown popup, and both wrap
     * the same categoryList.
     */
    DictAdapter categoryAdapter;
    private StorageBridge dataHelper;
    /**
     * Shared by both category adapters, so a click flag set on an entry shows in either view.
     */
    List<GetDictModel> categoryList = new ArrayList<GetDictModel>();// 下拉列表数据
    private Dialog screenDialog;// 下拉筛选
    private DictAdapter classAdapter;
    private DropdownPopup dropdownHelper;
    private View lineView;
    View popupView;
    View itemLayoutView;
    private Dialog shareDialog;

    private List<BroadcastModel> broadcastList = new ArrayList<BroadcastModel>();// 广播数据
    /**
     * Holds only the most recent non-first page, before its items are copied into broadcastList.
     */
    private List<BroadcastModel> moreBroadcastList = new ArrayList<BroadcastModel>();// 广播加载更多数据
    private BroadcastListAdapter broadcastAdapter;// 广播数据ListView适配器
    private boolean classListExpanded = false;
    private int sortType = 0;
    private TextView resetText, submitText;

    private ShareTitleAdapter shareAdapter;
    private LinearLayout commissionLayout;
    private TextView unlimitedText, oneHundredText, threeHundredText, fiveHundredText;
    private TextView threeDayText, lastWeekText, lastMonthText;
    private LinearLayout timeListLayout; // 下拉的时间筛选布局

    @Override
    protected void initData() {
    }

    /**
     * The filter dialog's own buttons are not wired here; showScreenDialog registers them each
     * time it opens.
     */
    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(this);
        noDataButton.setOnClickListener(this);
        searchButtonImage.setOnClickListener(this);
        listView.setXListViewListener(this);
        classLayout.setOnClickListener(this);
        screenLayout.setOnClickListener(this);
    }

    /**
     * Once a list with more than six categories sets it to true, it stays true for later popups.
     */
    boolean showMore = false;

    /**
     * Builds the popup adapter lazily on the shared categoryList, then hands the screen size, the
     * inflated popup and item layouts and the anchor v to DropdownPopup. showMore tells it that
     * the list holds more than six entries.
     */
    private void showClassPopup(View v) {
        if (classAdapter == null) {
            classAdapter = new DictAdapter(this, categoryList);
        }
        if (categoryList.size() > 6) {
            showMore = true;
        }
        dropdownHelper.show(ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this), classAdapter,
                popupView, itemLayoutView, v, showMore);
    }

    /**
     * One handler serves the toolbar, the no-data button, the header layouts and the filter
     * dialog's option, reset and submit views.
     */
    @Override
    public void onClick(View v) { // 点击事件
        switch (v.getId()) {
            case R.id.menu_bar_back:// 返回
                finish();
                break;
            case R.id.nodata_submit:// 按钮
                // The no-data button clears the category, the applied filter and the label, then
                // resetSearch reloads page 1 without keywords.
                categoryId = "";
                filterActionType = 0;
                nameText.setText("");
                resetSearch();
                break;
            case R.id.lin_screen:// 筛选
                showScreenDialog();
                break;
            case R.id.menu_bar_common_btn:// 搜索
                // Search opens SearchActivity with request code 201, and the chosen keywords
                // return through onActivityResult.
                Intent intent = new Intent();
                intent.putExtra("search_type", "broadcast");
                intent.setClass(this, SearchActivity.class);
                startActivityForResult(intent, 201);
                break;
            case R.id.lin_class:
                showClassPopup(lineView);
                break;
            case R.id.tv_three_day:// 三天
                // Each time option changes only the pending filterType and its highlight; nothing
                // is queried until submit.
                selectFilter("");
                break;
            case R.id.tv_lastweek:// 最近一周
                selectFilter("");
                break;
            case R.id.tv_lastmonth:// 最近一个月
                selectFilter("");
                break;
            case R.id.tv_reset: // 重置
                // Reset highlights the first time option and sets the pending filterType back to
                // 0. The applied filterActionType stays as it was until submit.
                resetFilterBackground(threeDayText);
                filterType = 0;
                break;
            case R.id.tv_submit: // 提交
                // Submitting clears the keywords, applies the pending filter, closes the dialog
                // and reloads from page 1, so a filter query never carries search words.
                searchWords = "";// 条件查询必须重置搜索关键字
                filterActionType = filterType;
                screenDialog.dismiss();
                currentPage = 1;
                reloadCourses();// 条件查询
                break;
        }
    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // Only a successful return with request code 201 is handled. Its SearchWords extra
        // replaces the keywords while the category and filter are kept, and the list restarts at
        // page 1.
        if (resultCode == RESULT_OK) {
            switch (reqCode) {
                case 201:
                    searchWords = data.getStringExtra("SearchWords");
                    currentPage = 1;
                    reloadCourses();// 构建查询条件并加载广播列表数据
                    break;

                default:

                    break;
            }
        }
    }

    /**
     * Binds the main-layout views, inflates the popup and item layouts for DropdownPopup and
     * creates the popup with its selection listener. initListeners and initViews use these views,
     * so this binding must already have run.
     */
    @Override
    protected void initFromBundle(Bundle savedInstanceState) {
        classLayout = (LinearLayout) findViewById(R.id.lin_class); // 分类
        screenLayout = (LinearLayout) findViewById(R.id.lin_screen);// 筛选
        nameText = (TextView) findViewById(R.id.tv_name);
        classImage = (ImageView) findViewById(R.id.img_class);

        classifyListView = (ListView) findViewById(R.id.classify_list);// 分类列表
        // 下拉刷新初始化
        listView = (XListView) findViewById(R.id.public_LV);
        // Enables pull-up loading, so the list calls onLoadMore at its bottom.
        listView.setPullLoadEnable(true);
        // 空数据显示 初始化
        noDataLayout = (LinearLayout) findViewById(R.id.layout_nodata);
        noDataImage = (ImageView) findViewById(R.id.nodata_img);
        noDataText = (TextView) findViewById(R.id.nodata_tv);

        backLayout = (LinearLayout) findViewById(R.id.menu_bar_back);// 返回按钮
        titleText = (TextView) findViewById(R.id.title_name);// 标题
        searchButtonImage = (ImageView) findViewById(R.id.menu_bar_common_btn);// 搜索按钮
        noDataButton = (Button) findViewById(R.id.nodata_submit);// 点击按钮（重新加载）

        searchButtonImage.setImageResource(R.drawable.search_index);// 搜索图标
        searchButtonImage.setVisibility(View.VISIBLE);// 是否显示
        // Inflated without a parent and kept only to be passed to DropdownPopup in showClassPopup.
        popupView = LayoutInflater.from(this).inflate(R.layout.pup_selectlist, null);
        itemLayoutView = LayoutInflater.from(this).inflate(R.layout.activity_item1, null);
        lineView = this.findViewById(R.id.view_line);

        // Picking the code that is already active returns early without a reload. Otherwise the
        // loop marks only the matching entry as clicked, the header shows the name in violet, and
        // the list restarts at page 1 with the keywords cleared.
        dropdownHelper = DropdownPopup.create(this, new DropdownPopup.DropdownSelectListener() {
            @Override
            public void onSelect(Object selected, int position) {
                GetDictModel dict = (GetDictModel) selected;
                if (dict.getDictCode().equals(categoryId)) {
                    return;
                }
                for (GetDictModel temp : categoryList) {
                    temp.setClickFalg(false);
                    if (dict.getDictCode().equals(temp.getDictCode())) {
                        temp.setClickFalg(true);
                    }
                }
                classListExpanded = false;
                classifyListView.setVisibility(View.GONE);
                nameText.setText(dict.getDictName());
                nameText.setTextColor(getResources().getColor(R.color.violet));
                classImage.setImageResource(R.drawable.select_class);
                categoryId = dict.getDictCode(); // 获取选择的分类编码
                // classAdapter exists at this point because showClassPopup builds it before the
                // popup can report a selection.
                classAdapter.setDicts(categoryList); // 数据刷新
                currentPage = 1;
                searchWords = ""; // 重置搜索关键字
                reloadCourses();// 显示数据
            }
        });
        dropdownHelper.setFocusable(true);
    }

    /**
     * Both requests run at once. Courses are requested first because reloadCourses creates the
     * loadingDialog that the category response also dismisses.
     */
    @Override
    protected void initViews() {
        titleText.setText(""); // 标题
        reloadCourses();
        loadCategories();
    }

    /**
     * Requests the category list for the supplierID stored in preferences, signing the condition
     * map with a fresh timestamp. Each returned CategoryModel becomes a GetDictModel appended to
     * categoryList.
     */
    private void loadCategories() {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        String buyID = PreferenceUtils.getString(this, "supplierID", "");
        String condition = "{\"buyerID\":\"" + buyID + "\"}";
        // The condition JSON goes into the map passed to signParams and is sent again as the
        // condition query parameter.
        params.put("condition", "{\"buyerID\":\"" + buyID + "\"}");
        String timestamp = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, timestamp);
        String url = "https://mobile.service.example:446/trainingCourse/getTrainingCourseCategoryList";
        OkHttpUtils.get().url(url).addParams("", timestamp).addParams("sign", sign).addParams("condition", condition)
                .build().execute(new StringCallback() {

            public void onResponse(String resultJson, int id) {
                try {
                    Log.i("", "info" + resultJson);
                    loadingDialog.dismiss();
                    if (StringUtils.isNotEmpty(resultJson)) {
                        List<CategoryModel> categroys = JSON.parseArray(resultJson, CategoryModel.class);
                        // Lists are built only from a non-empty result. An extra entry with code
                        // "0" is then inserted at index 0 and marked clicked, so three categories
                        // give four entries with the extra one first; code 0 is the "all courses"
                        // value of categoryID.
                        if (categroys.size() > 0) {
                            for (CategoryModel e : categroys) {
                                GetDictModel dicModel = new GetDictModel();
                                dicModel.setDictCode(e.getCategoryID());
                                dicModel.setDictName(e.getCategoryName());
                                categoryList.add(dicModel);
                            }
                            GetDictModel dicModelextra = new GetDictModel();
                            dicModelextra.setDictName("");
                            dicModelextra.setDictCode("0");
                            dicModelextra.setClickFalg(true);
                            categoryList.add(0, dicModelextra);
                            categoryAdapter = new DictAdapter(TrainingBroadcastActivity.this,
                                    categoryList);
                            classifyListView.setAdapter(categoryAdapter);// 分类下拉列表
                            // The inline list repeats the popup's selection rules. The same code
                            // returns early, the matching flag is set and the list reloads from
                            // page 1 with keywords cleared.
                            categoryAdapter.setListener(new DictAdapter.OnDictClickListener() {
                                @Override
                                public void onItemClick(GetDictModel dict) {
                                    if (dict.getDictCode().equals(categoryId)) {
                                        return;
                                    }
                                    for (GetDictModel temp : categoryList) {
                                        temp.setClickFalg(false);
                                        if (dict.getDictCode().equals(temp.getDictCode())) {
                                            temp.setClickFalg(true);
                                        }
                                    }
                                    classListExpanded = false;
                                    classifyListView.setVisibility(View.GONE);
                                    nameText.setText(dict.getDictName());
                                    nameText.setTextColor(getResources().getColor(R.color.violet));
                                    classImage.setImageResource(R.drawable.select_class);
                                    categoryAdapter.setDicts(categoryList);
                                    categoryId = dict.getDictCode();
                                    currentPage = 1;
                                    searchWords = "";
                                    reloadCourses();// 显示数据
                                }
                            });
                        }
                    }

                } catch (Exception e) {
                    // A parse failure is only logged, and categoryList keeps whatever entries were
                    // added before the failure.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int i) {
            }
        });
    }

    /**
     * Every reload goes through here, so each request carries the page, category, filter and
     * keywords as they are at call time.
     */
    private void reloadCourses() {
        loadCourseList(buildCourseCondition());
    }

    /**
     * Signs the condition with a fresh timestamp and fetches one page. The callback either
     * replaces or extends broadcastList depending on currentPage.
     */
    private void loadCourseList(String condition) {

        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("condition", condition);
        String timestamp = CommonUtils.getDateStamp();

        String sign = CommonUtils.signParams(params, timestamp);
        String url = "https://mobile.service.example:446/trainingCourse/getTrainingCourseList";
        OkHttpUtils.get().url(url).addParams("", timestamp).addParams("sign", sign).addParams("condition", condition)
                .build().execute(new StringCallback() {

            public void onResponse(String resultJson, int id) {
                try {
                    Log.i("", "info" + resultJson);
                    loadingDialog.dismiss();
                    try {
                        JSONObject object = new JSONObject(resultJson);
                        // The count value is not kept, but a response without a numeric count
                        // throws JSONException here, before any list change.
                        object.getInt("count");
                        String orderBandsJson = object.getString("list");
                        // org.json returns the text "null" for a JSON null. That case and an empty
                        // value both become "[]", so parsing yields an empty list instead of
                        // failing.
                        if ("null".equals(orderBandsJson) || StringUtils.isEmpty(orderBandsJson)) {
                            orderBandsJson = "[]";
                        }

                        // Page 1 replaces the data and rebuilds the adapter through
                        // refreshBroadcastList, which also switches to the no-data view when the
                        // list is empty.
                        if (1 == currentPage) { // 广播数据首次加载或搜索或下拉刷新
                            broadcastList.clear();
                            if (StringUtils.isEmpty(orderBandsJson)) {
                            } else {
                                broadcastList.addAll(JSON.parseArray(orderBandsJson, BroadcastModel.class));
                            }
                            refreshBroadcastList(); // 刷新广播列表数据
                        } else { // 广播列表绑定加载更多数据
                            moreBroadcastList = JSON.parseArray(orderBandsJson, BroadcastModel.class);
                            // An empty page marks the end. currentPage steps back, so if page 3
                            // comes back empty it stays at 2 and the next pull asks for 3 again;
                            // the list scrolls to its end and a toast is shown.
                            if (moreBroadcastList.size() == 0) { // 广播没有更多数据
                                currentPage--;
                                listView.setSelection(listView.getCount());
                                ToastUtils.showToast(TrainingBroadcastActivity.this, "没有新的数据啦");
                                return;
                            } else { // 广播有数据就绑定
                                for (int i = 0; i < moreBroadcastList.size(); i++) {
                                    broadcastList.add(moreBroadcastList.get(i));
                                }
                                // Later pages reuse the adapter built for page 1 and only give it
                                // the longer list.
                                broadcastAdapter.setBroadcasts(broadcastList);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onError(Call call, Exception e, int i) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (currentPage > 1) {
                    currentPage--;
                }
            }
        });
    }

    /**
     * Called right after the request is sent, so the pull indicators stop before the response
     * arrives.
     */
    private void stopRefresh() { // 结束刷新
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    /**
     * Switches between the no-data view and the list. On each page-1 load it creates a fresh
     * adapter and attaches the share and detail handlers to it.
     */
    private void refreshBroadcastList() { // 刷新广播列表
        if (broadcastList.size() == 0) { // 广播无数据
            noDataLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            noDataImage.setImageResource(R.drawable.no_note);
            noDataText.setText("暂无相关培训广播,逛逛别的！");
        } else {// 广播有数据
            noDataLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            broadcastAdapter = new BroadcastListAdapter(this, broadcastList);// 广播绑定适配器
            listView.setAdapter(broadcastAdapter);
            // 广播分享事件
            broadcastAdapter.setOnItemActionListener(new BroadcastListAdapter.OnItemActionListener() {
                @Override
                public void onItemShare(BroadcastModel m) {
                    // 分享
                    shareDialog = DialogHelper.showShareDialog(TrainingBroadcastActivity.this,
                            R.layout.commen_share_layout);
                    TextView cancelText = (TextView) shareDialog.findViewById(R.id.share_cancel);
                    GridView gridView = (GridView) shareDialog.findViewById(R.id.gridview);
                    shareAdapter = new ShareTitleAdapter(TrainingBroadcastActivity.this, ShareMenuBuilder.buildShareTitles("mall")); // 第二个参数shareType=“mall"
                    gridView.setAdapter(shareAdapter);
                    shareDialog.show();
                    cancelText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shareDialog.dismiss();
                        }
                    });
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            ShareTitleModel model = (ShareTitleModel) shareAdapter.getItem(position);
                            shareBroadcast(m, model.getTitleType());
                        }
                    });
                }

                @Override
                public void onItemClick(BroadcastModel m) { // 广播详情
                    if (!m.getIfLearnEmployeeNotes()) { // 是否已经学习
                        addOperateRecord(m);
                    }
                    String url = "https://mobile.service.example/notes/showNotesPage?memberID=" + memberId + "&employeeNotesID=" + m.getEmployeeNotesID();
                    Intent intent = new Intent();
                    intent.putExtra("webViewUrl", url);// url链接
                    intent.putExtra("shareUrl", url);// 分享url
                    intent.putExtra("info", JSON.toJSONString(m));// 广播详情
                    intent.putExtra("title", "");// 标题
                    intent.putExtra("isShow", "1");
                    intent.setClass(TrainingBroadcastActivity.this, EditNoteWebViewActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Builds the JSON condition for a learning record. If a put fails, the exception is logged and
     * the text of the partly filled object is still returned.
     */
    private String buildRecordCondition(BroadcastModel m) {
        JSONObject object = new JSONObject();
        try {
            object.put("memberID", memberId); // 用户id
            object.put("employeeNotesID", m.getEmployeeNotesID()); // 员工笔记ID
            object.put("actionType", "3"); // 1=分享，2=点赞，3=学习
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Posts the learning record. The condition is built once for the signed map and again for the
     * request parameter.
     */
    private void addOperateRecord(final BroadcastModel m) { // 记录学习操作
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("condition", buildRecordCondition(m));
        String timestamp = CommonUtils.getDateStamp();

        String sign = CommonUtils.signParams(params, timestamp);
        String url = "https://mobile.service.example:446/notes/addNotesOperateRecord";
        OkHttpUtils.post().url(url).addParams("", timestamp).addParams("sign", sign)
                .addParams("condition", buildRecordCondition(m)).build().execute(new StringCallback() {

            public void onResponse(String resultJson, int id) {
                try {
                    JSONObject object = new JSONObject(resultJson);
                    String resultCode = object.getString("resultCode");
                    // Any resultCode other than "0" leaves the item unlearned, so a later tap
                    // sends the record again.
                    if (!"0".equals(resultCode)) { // 添加笔记操作记录失败
                        return; // 添加笔记记录结束
                    }
                    for (BroadcastModel el : broadcastList) {
                        // The first item with a matching ID is flagged as learned and the adapter
                        // is redrawn, so the new state shows without a reload.
                        if (el.getEmployeeNotesID() == m.getEmployeeNotesID()) { // 找到该条数据并修改
                            el.setIfLearnEmployeeNotes(true);
                            broadcastAdapter.setBroadcasts(broadcastList);
                            break;
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Call call, Exception e, int i) {

            }
        });
    }

    /**
     * 广播分享
     *
     * @param m         分享实体广播对象
     * @param shareType 分享平台
     */
    public void shareBroadcast(BroadcastModel m, String shareType) {
        // Shares the note's title and picture with the same detail URL that onItemClick opens. It
        // is reached from the share grid, so shareDialog is already set when it closes that
        // dialog.
        String url = "https://mobile.service.example/notes/showNotesPage?memberID=" + memberId + "&employeeNotesID=" + m.getEmployeeNotesID();
        ShareDispatcher.share(this, "HotKeyShare", "", m.getShowTitle(), m.getPicUrl(), url, "", shareType);
        shareDialog.dismiss();
    }

    // 构建查询条件
    private String buildCourseCondition() {
        // Besides building the query JSON, this shows a new loading dialog, so every reload shows
        // one. pageSize is fixed at 10, so page 3 asks for the third block of ten items.
        JSONObject object = new JSONObject();
        try {
            loadingDialog = DialogHelper.showLoadingDialogWithoutText(this); // 加载框
            object.put("currentPage", currentPage);// 当前页
            int pagesize = 10;// 每页条数
            object.put("pageSize", pagesize);// 每页数量
            object.put("memberID", memberId);// 员工ID
            object.put("categoryID", categoryId);// 课程品类 =0表示全部课程
            object.put("filterActionType", filterActionType);
            object.put("searchWords", searchWords);// 搜索关键字

            Log.i("", "condition//////////**************=" + object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Keeps the category and the applied filter and clears only the page and keywords.
     */
    private void resetSearch() {
        currentPage = 1; // 当前页
        searchWords = "";
        reloadCourses();// 构建查询条件并加载广播列表数据
    }

    /**
     * After 500 ms, reloads page 1 without keywords and stops the pull indicators.
     */
    @Override
    public void onRefresh() { // 下拉刷新
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                resetSearch();
                stopRefresh();
            }
        }, 500);
    }

    /**
     * After 500 ms, advances the page and requests it. If that page comes back empty or fails, the
     * response handlers undo the increment.
     */
    @Override
    public void onLoadMore() { // 加载更多广播数据
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                currentPage++;
                reloadCourses();
                stopRefresh();
            }
        }, 500);
    }

    /**
     * Gives all three time options the plain background and then highlights v, so exactly one
     * option appears selected.
     */
    private void resetFilterBackground(TextView v) {
        threeDayText.setBackgroundResource(R.drawable.screning_bg);
        lastWeekText.setBackgroundResource(R.drawable.screning_bg);
        lastMonthText.setBackgroundResource(R.drawable.screning_bg);
        v.setBackgroundResource(R.drawable.lin_screen);
    }

    /**
     * Maps an option text to index 0 to 2 by matching its hashCode first and confirming with
     * equals. Any other text gives -1, which the switch ignores, leaving filterType and the
     * highlight unchanged.
     */
    private void selectFilter(String action) {
        // 按选项文字的哈希值匹配筛选项
        int hashCode = action.hashCode();
        int index;
        if (hashCode != 683136) {
            if (hashCode != 23857452) {
                if (hashCode == 26125412 && action.equals("")) {
                    index = 2;
                } else {
                    index = -1;
                }
            } else if (action.equals("")) {
                index = 1;
            } else {
                index = -1;
            }
        } else if (action.equals("")) {
            index = 0;
        } else {
            index = -1;
        }
        // Indexes 0, 1 and 2 set filterType to the same number and highlight the three-day,
        // last-week and last-month option in that order.
        switch (index) {
            case 0: // 默认
                filterType = 0;
                resetFilterBackground(threeDayText);
                break;
            case 1:
                filterType = 1;
                resetFilterBackground(lastWeekText);
                break;
            case 2:
                filterType = 2;
                resetFilterBackground(lastMonthText);
                break;
        }
    }

    /**
     * The dialog is created once and reused. Each call shows it again, rebinds its views and
     * re-registers this activity as their click listener. The time-option fields are first
     * assigned here, so resetFilterBackground depends on this dialog having been shown.
     */
    private void showScreenDialog() {// 筛选下拉弹出框
        if (screenDialog == null) {
            screenDialog = new Dialog(this, R.style.DialogRight);
            screenDialog.setContentView(R.layout.screening_note);
            screenDialog.setCanceledOnTouchOutside(true);
        }

        screenDialog.show();
        Window dialogWindow = screenDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width wraps the content and height fills the screen, while the right gravity pins the
        // panel to the right edge.
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.RIGHT);
        dialogWindow.setWindowAnimations(R.style.mystylein);

        // 布局容器初始化
        commissionLayout = (LinearLayout) screenDialog.findViewById(R.id.lin_commission);// 业绩下拉
        // The commission section is hidden, so only the time options, reset and submit can be
        // tapped.
        commissionLayout.setVisibility(View.GONE);
        timeListLayout = (LinearLayout) screenDialog.findViewById(R.id.lin_timelist);// 时间下拉

        unlimitedText = (TextView) screenDialog.findViewById(R.id.tv_unlimited);// 不限
        oneHundredText = (TextView) screenDialog.findViewById(R.id.tv_one_hundred);// 100以内
        threeHundredText = (TextView) screenDialog.findViewById(R.id.tv_three_hundred);// 300以内
        fiveHundredText = (TextView) screenDialog.findViewById(R.id.tv_five_hundred);// 500以内
        threeDayText = (TextView) screenDialog.findViewById(R.id.tv_three_day);// 最近三天


        lastWeekText = (TextView) screenDialog.findViewById(R.id.tv_lastweek);// 最近一周
        lastMonthText = (TextView) screenDialog.findViewById(R.id.tv_lastmonth);// 最近一个月
        TextView tv = (TextView) screenDialog.findViewById(R.id.tv_text);
        tv.setText("");
        // Option labels are cleared on every show, so the rows show no text.
        threeDayText.setText("");
        lastWeekText.setText("");
        lastMonthText.setText("");
        resetText = (TextView) screenDialog.findViewById(R.id.tv_reset);// 重置
        submitText = (TextView) screenDialog.findViewById(R.id.tv_submit);// 确定

        unlimitedText.setOnClickListener(this);
        oneHundredText.setOnClickListener(this);
        threeHundredText.setOnClickListener(this);
        fiveHundredText.setOnClickListener(this);
        threeDayText.setOnClickListener(this);
        lastWeekText.setOnClickListener(this);
        lastMonthText.setOnClickListener(this);
        resetText.setOnClickListener(this);
        submitText.setOnClickListener(this);
    }

    /**
     * Supplies broadcast_layout, the layout whose ids the lookups in initFromBundle expect.
     */
    @Override
    public int getLayoutId() {
        return R.layout.broadcast_layout;
    }

    /**
     * The NoteView callbacks are left empty. This screen makes its own requests and updates the
     * list from their callbacks instead.
     */
    @Override
    public void showNotesRequestSuccess(String str, String message, String resultCode) {

    }

    @Override
    public void showNotesLoadError(int errorType, String message) {

    }

    @Override
    public void showNotesLoaded(String result, String action) {

    }

    @Override
    public void showReadRankLoaded(String list) {

    }

    @Override
    public void showReadRankError(int actionType, String message) {

    }

    @Override
    public void showOperateRecordAdded(String result, String action) {

    }

    @Override
    public void showNotesRequestError(String result, String message, String action) {

    }

    @Override
    public void showOperateRecordError(String result) {

    }

    /**
     * Note-type and track-dict results are ignored as well; categories come from loadCategories.
     */
    @Override
    public void showNotesTypesLoaded(String result) {

    }

    @Override
    public void showNotesTypesError(String message) {

    }

    @Override
    public void showTrackDictsLoaded(String list) {

    }

    @Override
    public void showTrackDictsError(String message) {

    }
}
