/*
 * Shows a paged list of recommended articles in a region layout, with a category dropdown and
 * open, favorite and share actions on each article. A StorageBridge built with this fragment as
 * its NoteView callback sends every request. Searches are built by buildSearchParams, which also
 * opens the wait dialog that the search success and error callbacks close. Filters and the current
 * page live in fields, so each new search or load-more reuses them. Favorite, share and visit
 * actions go through addOperateRecord, and the reply flips the matching article's favorite flag
 * and redraws the list. searchByProvince and the list callbacks need notePresenter, which exists
 * only after initListeners.
 */
package com.vellatix.hyitong.teamleader.fragment.recommend;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.prodistribution.EditNoteWebViewActivity;
import com.vellatix.hyitong.teamleader.base.fragment.BaseFragment;
import com.vellatix.hyitong.teamleader.model.GetDictModel;
import com.vellatix.hyitong.teamleader.model.NoteInfoModel;
import com.vellatix.hyitong.teamleader.model.ResponseModel;
import com.vellatix.hyitong.teamleader.model.ShareTitleModel;
import com.vellatix.hyitong.teamleader.view.XListView;

import app.adapter.ShareTitleAdapter;
import app.bridge.storage.StorageBridge;
import app.net.callback.NoteView;
import app.ui.dict.DictAdapter;
import app.ui.note.NoteAdapter;
import app.util2.DialogHelper;
import app.util2.PreferenceUtils;
import app.util2.ScreenUtils;
import app.util2.ShareDispatcher;
import app.util2.ShareMenuBuilder;
import app.util2.ToastUtils;

import dropdown.DropdownPopup;

import org.apache.commons.lang3.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 复用地区fragment布局，展示推荐文章列表
 */

public class RecommendNoteFragment extends BaseFragment implements View.OnClickListener, XListView.IXListViewListener, NoteView {
    private ImageView noDataImage;
    private TextView noDataText;
    private LinearLayout screenLayout, noDataLayout;
    private LinearLayout classLayout;
    //分类
    private ListView classListView;
    private TextView classNameText;
    private ImageView classArrowImage;

    private Dialog waitDialog = null;
    private Dialog promptDialog;
    private Handler handler = new Handler();
    private WeakReference<FragmentActivity> weakref;

    // 内容数据获取列表
    private NoteAdapter noteAdapter;
    /**
     * Rows currently shown. A first-page reply replaces them and later pages are appended, and
     * this same list object is handed to the adapter.
     */
    private List<NoteInfoModel> notes = new ArrayList<>();
    /**
     * Holds only the rows of the last load-more page before they are copied into notes.
     */
    private List<NoteInfoModel> moreNotes = new ArrayList<>();
    private String memberId;
    //文章分类
    private String keyWords = "", notesType = "", provinceCode = "", filterPeriodType = "4";
    /**
     * Page last asked for. onLoadMore raises it before sending, and it is lowered again when that
     * page fails or comes back empty, so the next load-more repeats the same number.
     */
    private int pageIndex = 1;
    /**
     * Category entries. The whole list is replaced when the types arrive, with an added first
     * entry of code "0".
     */
    List<GetDictModel> classList = new ArrayList<>();
    private boolean isclassOpen = false;
    /**
     * Request sender created in initListeners with this fragment as its callback; it is null
     * before that.
     */
    private StorageBridge notePresenter;
    private DictAdapter classAdapter;
    private DropdownPopup classPopup;
    private String cachedText;
    private int pendingCount = 0;


    private XListView noteList;
    private Dialog shareDialog;
    private ShareTitleAdapter shareAdapter;
    private View popupView, classItemView, lineView;
    private Dialog loadingDialog;
    DictAdapter dictAdapter;


    public static RecommendNoteFragment newInstance() {
        Bundle args = new Bundle();
        RecommendNoteFragment fragment = new RecommendNoteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.region_fragment_layout, null);

        weakref = new WeakReference<FragmentActivity>(getActivity());
        return view;
    }


    @Override
    protected void initView(View v) {
        classLayout = v.findViewById(R.id.lin_class);
        screenLayout = v.findViewById(R.id.lin_screen);
        classNameText = v.findViewById(R.id.tv_name);
        classArrowImage = v.findViewById(R.id.img_class);
        classListView = v.findViewById(R.id.classify_list);
        noteList = v.findViewById(R.id.public_LV);
        noteList.setPullLoadEnable(false);
        noteList.setPullRefreshEnable(false);
        noDataLayout = v.findViewById(R.id.layout_nodata);
        noDataImage = v.findViewById(R.id.nodata_img);
        noDataText = v.findViewById(R.id.nodata_tv);
        screenLayout.setVisibility(View.GONE);
        // These inflated views are handed to the dropdown popup each time it is shown in setUp.
        popupView = LayoutInflater.from(getActivity()).inflate(R.layout.pup_selectlist, null);
        classItemView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_item1, null);
        lineView = v.findViewById(R.id.view_line);

        //下拉选择数据

        classPopup = DropdownPopup.create(getActivity(), new DropdownPopup.DropdownSelectListener() {

            //在onItemSelected方法中选中item之后的操作
            @Override

            public void onSelect(Object item, int position) {
                GetDictModel model = (GetDictModel) item;
                // Picking the category already in use returns at once, so no second search is
                // sent.
                if (model.getDictCode().equals(notesType)) {
                    return;
                }
                // Clears every entry's selected flag and sets it only where the code matches, so
                // the list marks just the chosen category.
                for (GetDictModel m : classList) {
                    m.setClickFalg(false);
                    if (model.getDictCode().equals(m.getDictCode())) {
                        m.setClickFalg(true);
                    }
                }
                isclassOpen = false;
                classListView.setVisibility(View.GONE);
                classNameText.setText(model.getDictName());
                classNameText.setTextColor(activity.getResources().getColor(R.color.violet));
                classArrowImage.setImageResource(R.drawable.select_class);
                // The new category becomes a search filter, then searchByProvince restarts at page
                // 1 with the province already in use.
                notesType = model.getDictCode();
                classAdapter.setDicts(classList);
                searchByProvince(provinceCode);
            }
        });
        classPopup.setDividerColor(R.color.line);
        classPopup.setFocusable(true);
    }

    /**
     * 搜索地区信息
     *
     * @param provinceCode
     */
    public void searchByProvince(String provinceCode) {
        // Stores the province for later requests, resets to page 1 and sends a fresh search whose
        // reply replaces the list.
        this.provinceCode = provinceCode;
        pageIndex = 1;
        String params = buildSearchParams(pageIndex);
        notePresenter.searchNotes(params);
    }

    /**
     * 设置地区
     *
     * @param provinceCode
     */
    public void setProvinceCode(String provinceCode) {
        // Only stores the province; nothing is requested until the next search.
        this.provinceCode = provinceCode;
    }

    /**
     * 构建搜索参数
     *
     * @param pageIndex
     * @return
     */
    private String buildSearchParams(int pageIndex) {
        final JSONObject param = new JSONObject();
        try {
            // Each call opens a new loading dialog and keeps it in waitDialog. The search success
            // or error callback closes it, so building params without sending a search leaves that
            // dialog open.
            waitDialog = DialogHelper.showLoadingDialogWithoutText(getActivity());
            param.put("currentPage", pageIndex);
            param.put("keyWords", keyWords);
            param.put("notesType", notesType);
            // Pages hold 20 rows, e.g. page 3 covers rows 41 to 60.
            param.put("pageSize", 20);
            param.put("memberID", memberId);
            param.put("filterPeriodType", filterPeriodType);
            //获取地区信息参数
            param.put("provinceCode", provinceCode);
            Log.i("", "===========" + param.toString());
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        return param.toString();
    }


    @Override
    protected void initListeners() {
        // The member ID is read once here, with null as the fallback, and is sent with every
        // search and action record.
        memberId = PreferenceUtils.getString(getActivity(), "MEMBERID", null);
        notePresenter = new StorageBridge(this);
        // The first search goes out with pageIndex 1 before any filter is chosen, and the category
        // types are requested right after it.
        String params = buildSearchParams(pageIndex);
        // 发送请求
        notePresenter.searchNotes(params);
        //查询类别
        notePresenter.loadNoteTypes();
    }

    @Override
    protected void initData() {
        noteList.setXListViewListener(this);
        classLayout.setOnClickListener(this);
    }

    private void showNoteList() {
        // An empty result shows the placeholder image and text instead of the list.
        if (notes.size() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            noteList.setVisibility(View.GONE);
            noDataImage.setImageResource(R.drawable.no_note);
            noDataText.setText("暂无相关文章，逛逛别的");
        } else {
            noDataLayout.setVisibility(View.GONE);
            noteList.setVisibility(View.VISIBLE);
            // Each non-empty first-page result builds a fresh adapter and listener set; later
            // pages reuse that adapter through setNotes.
            noteAdapter = new NoteAdapter(getActivity(), notes);
            noteList.setAdapter(noteAdapter);
            noteAdapter.setListener(new NoteAdapter.OnNoteActionListener() {
                @Override
                public void onItemClick(final NoteInfoModel model) {
                    String url = null;
                    //访问内容页（文章访问埋点）
                    notePresenter.addOperateRecord(buildActionParams(model.getEmployeeNotesID(), "3"));
                    if (model.getLinkUrl().contains("/member/gcm")) {
                        url = model.getLinkUrl().substring(model.getLinkUrl().indexOf("gcm/") + 4);
                        url = "https://mobile.shop.example/member/gcm/" + url + "?memberID=" + memberId + "&employeeNotesID=" + model.getEmployeeNotesID();
                    } else {
                        url = model.getLinkUrl();
                    }
                    // The page opened is always the notes page for this member and article, and
                    // the same URL is passed on as the share URL.
                    url = "https://mobile.shop.example/notes/showNotesPage?memberID=" + memberId + "&employeeNotesID=" + model.getEmployeeNotesID();
                    Intent intent = new Intent();
                    intent.putExtra("webViewUrl", url);
                    intent.putExtra("shareUrl", url);
                    intent.putExtra("title", model.getShowTitle());
                    intent.putExtra("isShow", "1");
                    // The whole article is passed as JSON so the editor screen receives every
                    // field.
                    intent.putExtra("info", JSON.toJSONString(model));
                    intent.setClass(getActivity(), EditNoteWebViewActivity.class);
                    startActivity(intent);
                }

                @Override
                public void onFavoriteClick(final NoteInfoModel model) {
                    // actionBusy blocks a second favorite tap until showOperateRecordAdded or
                    // showOperateRecordError clears it, and taps in between are ignored.
                    if (!actionBusy) {
                        actionBusy=true;
                        loadingDialog = DialogHelper.showLoadingDialogWithoutText(getActivity());
                        // The current favorite state picks the code: "4" removes the favorite and
                        // "1" adds it. The list changes only when the reply comes back.
                        if (model.getIfFavorite()) { //取消收藏
                            notePresenter.addOperateRecord(buildActionParams(model.getEmployeeNotesID(), "4"));
                        } else {  // 点击收藏
                            notePresenter.addOperateRecord(buildActionParams(model.getEmployeeNotesID(), "1"));
                        }
                    }

                }

                @Override
                public void onShareClick(final NoteInfoModel model) {
                    // A new share dialog is built on every tap, listing the share targets of the
                    // "mall" set.
                    shareDialog = DialogHelper.showShareDialog(getActivity(), R.layout.commen_share_layout);
                    TextView shareCancelText = (TextView) shareDialog.findViewById(R.id.share_cancel);
                    GridView shareGrid = (GridView) shareDialog.findViewById(R.id.gridview);
                    shareAdapter = new ShareTitleAdapter(getActivity(), ShareMenuBuilder.buildShareTitles("mall"));
                    shareGrid.setAdapter(shareAdapter);
                    shareDialog.show();
                    shareCancelText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shareDialog.dismiss();
                        }
                    });
                    shareGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            //点击了分享，数据分析埋点
                            notePresenter.addOperateRecord(buildActionParams(model.getEmployeeNotesID(), "2"));
                            // The tapped grid cell's title type is passed on as the share target,
                            // after the share record "2" has been sent.
                            ShareTitleModel m = (ShareTitleModel) shareAdapter.getItem(position);
                            shareNote(model, m.getTitleType());
                        }
                    });
                }
            });
        }
    }

    public void shareNote(NoteInfoModel model, String shareTitle) {
        String shareUrl = null;
        // Shares the same notes page URL that the item click opens, with the article's title and
        // picture, then closes the share dialog.
        shareUrl = "https://mobile.shop.example/notes/showNotesPage?memberID=" + memberId + "&employeeNotesID=" + model.getEmployeeNotesID();
        ShareDispatcher.share(getActivity(), "HotKeyShare", "", model.getShowTitle(), model.getPicUrl(), shareUrl, "", shareTitle);
        shareDialog.dismiss();
    }

    private String buildActionParams(Integer noteID, String actionType) {
        // Body for addOperateRecord. The action codes used here are 1 favorite, 2 share, 3 visit
        // and 4 unfavorite.
        JSONObject param = new JSONObject();
        try {
            param.put("memberID", memberId);
            param.put("employeeNotesID", noteID);
            param.put("actionType", actionType);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param.toString();
    }

    @Override
    public void showReadRankLoaded(String text) {

    }

    @Override
    public void showNotesLoaded(String status, String text) {

    }

    @Override
    public void showNotesTypesLoaded(String json) {
        // An empty reply keeps the previous category list.
        if (StringUtils.isNotEmpty(json)) {
            classList = JSON.parseArray(json, GetDictModel.class);
            // A default entry with code "0" is put first and marked selected.
            GetDictModel model = new GetDictModel();
            model.setDictName("");
            model.setDictCode("0");
            model.setClickFalg(true);
            classList.add(0,model);
        }
    }


    @Override
    public void showNotesRequestError(String mode, String id, String fetchUrl) {
        // A failed page is not kept: the dialog goes and a later page is asked for again next time.
        if (mode.equals("https://app.example:446/notes/searchEmployeeNotes")) {
            waitDialog.dismiss();
            // Page marker "1" means a first-page search, so pageIndex is left alone. For a later
            // page it is lowered, e.g. a failed page 3 leaves pageIndex at 2.
            if (!"1".contains(fetchUrl)) {
                pageIndex--;
            }
        }
    }

    @Override
    public void showNotesRequestSuccess(String url, String data, String pinPageindex) {
        Log.i("", "result==" + data);
        // Only the search reply is handled here; other URLs reaching this callback are ignored.
        if (url.equals("https://app.example:446/notes/searchEmployeeNotes")) {
            waitDialog.dismiss();
            try {

                // 首次请求数据，Type 为1 ，首次获取数据
                if ("1".contains(pinPageindex)) {
                    // pageIndex is reset when the reply arrives. This also covers loadFirstPage,
                    // which sends page 1 without touching the field.
                    pageIndex = 1;
                    notes.clear();
                    if (StringUtils.isNotEmpty(data)) {
                        notes.addAll(JSON.parseArray(data, NoteInfoModel.class));
                    }
                    showNoteList();
                } else {
                    //上拉加载更多数据
                    moreNotes = JSON.parseArray(data, NoteInfoModel.class);
                    // An empty page undoes onLoadMore's increment, scrolls to the end and tells
                    // the user there is no more, e.g. an empty page 4 puts pageIndex back to 3.
                    if (moreNotes.size() == 0) {
                        pageIndex--;
                        noteList.setSelection(noteList.getCount());
                        ToastUtils.showToast(getActivity(), "没有新的数据啦");
                    } else {
                        // New rows are appended in order, and the same adapter is given the grown
                        // list.
                        for (int i = 0; i < moreNotes.size(); i++) {
                            notes.add(moreNotes.get(i));
                        }
                        noteAdapter.setNotes(notes);
                    }

                }
            } catch (Exception e) {
                // Parse failures are only printed; the wait dialog has already been closed.
                e.printStackTrace();
            }
        }
    }

    /**
     * 用户完成文章评论/分享/收藏/取消收藏时触发/点击文章时触发
     *
     * @param url
     * @param data
     */
    @Override
    public void showOperateRecordAdded(String url, String data) {
        // Every action reply, including visit and share records, releases the favorite lock and
        // closes the favorite dialog if one was opened.
        actionBusy=false;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // The first argument is parsed as the response envelope and only result code "0" goes on.
        // data is then parsed as the article, carrying the action type that was recorded.
        if (JSON.parseObject(url, ResponseModel.class).getResultCode().equals("0")) {
            NoteInfoModel fnote = JSON.parseObject(data, NoteInfoModel.class);
            if ("1".equals(fnote.getActionType())) {
                ToastUtils.showToast(getActivity(), "", 1);
            } else if ("4".equals(fnote.getActionType())) {
                ToastUtils.showToast(getActivity(), "", 1);
            }
            if ("1".equals(fnote.getActionType()) || "4".equals(fnote.getActionType())) {
                // Only the first article with the matching ID has its flag set; then the adapter
                // is redrawn from notes.
                for (NoteInfoModel model : notes) {
                    if (!fnote.getEmployeeNotesID().equals(model.getEmployeeNotesID())) {
                        continue;
                    }
                    // 1为增加收藏
                    if ("1".equals(fnote.getActionType())) {
                        model.setIfFavorite(true);
                    }
                    // 4为取消收藏
                    else if ("4".equals(fnote.getActionType())) {
                        model.setIfFavorite(false);
                    }
                    break;
                }
                noteAdapter.setNotes(notes);
            }
        }

    }

    @Override
    public void showOperateRecordError(String text) {
        // Failure also releases the lock so the next favorite tap is accepted, and the list stays
        // unchanged.
        actionBusy=false;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showNotesLoadError(int code, String error) {

    }

    @Override
    public void showNotesTypesError(String msg) {

    }

    @Override
    public void showReadRankError(int code, String error) {

    }

    @Override
    public void showTrackDictsLoaded(String msg) {

    }

    @Override
    public void showTrackDictsError(String msg) {

    }

    /**
     * 首页文章列表，第一次获取数据 或 刷新数据
     */
    private void loadFirstPage() {
        // Asks for page 1 with the current filters. pageIndex itself is reset only when the reply
        // arrives.
        String params = buildSearchParams(1);
        notePresenter.searchNotes(params);
    }

    /**
     * 获取数据完成时，刷新列表
     */
    private void finishRefresh() {
        // Stops both list indicators. It is called right after the request is sent, not when the
        // reply comes.
        noteList.stopRefresh();
        noteList.stopLoadMore();
    }


    /**
     * 刷新列表
     */
    @Override
    public void onRefresh() {
        // The run fires 500 ms later on this fragment's handler, and onDestroy removes it if the
        // fragment goes first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 请求数据
                loadFirstPage();
                //刷新列表
                finishRefresh();
            }
        }, 500);
    }

    /**
     * 上拉更多数据
     */
    @Override
    public void onLoadMore() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Raised before the request is built; an error or empty-page reply lowers it
                // again.
                pageIndex++;
                String params = buildSearchParams(pageIndex);
                notePresenter.searchNotes(params);
                finishRefresh();
            }
        }, 500);
    }

    @Override
    public void onDestroy() {
        // Drops pending refresh and load-more runs so they do not fire after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    /**
     * Passed to the popup in setUp. It turns true once more than six categories exist and is never
     * cleared in this class.
     */
    boolean hasManyClasses = false;


    /**
     * DropdownPopup 显示下拉内容
     */

    private void setUp(View lineView) {
        // The adapter is made on the first open from the classList held at that moment; later
        // opens reuse it.
        if (classAdapter == null) {
            classAdapter = new DictAdapter(getActivity(), classList);
        }

        // E.g. five categories plus the default entry gives six, which leaves the flag as it was;
        // seven sets it.
        if (classList.size() > 6) {
            hasManyClasses = true;
        }

        classPopup.show(ScreenUtils.getScreenWidth(getActivity()), ScreenUtils.getScreenHeight(getActivity()), classAdapter, popupView, classItemView, lineView, hasManyClasses);

    }

    private boolean actionBusy = false;

    @Override
    public void onClick(View view) {
        // Only the category header opens the dropdown; other clicks do nothing.
        switch (view.getId()) {
            case R.id.lin_class:
                setUp(lineView);
                break;
            default:
                break;
        }

    }


}
