/*
 * Searches notes by keyword, shows paged results, and keeps a comma-joined search history in
 * preferences. A search can start from the keyboard's search action, the search button or a tapped
 * history row; each sets keyword and calls requestSearch, which sends the condition for the
 * current pageNo through the StorageBridge presenter. Replies come back to showNotesRequestSuccess
 * or showNotesRequestError, which either replace notes or append to it. Taps on a note's browse,
 * favorite and share actions send operate records, and showOperateRecordAdded updates the favorite
 * flag. pageNo is shared by every path: a new search resets it to 1, load-more raises it, and
 * empty or failed pages lower it again.
 */
package com.vellatix.hyitong.teamleader.fragment.search;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.prodistribution.EditNoteWebViewActivity;
import com.vellatix.hyitong.teamleader.base.fragment.BaseFragment;
import com.vellatix.hyitong.teamleader.model.NoteInfoModel;
import com.vellatix.hyitong.teamleader.model.ResponseModel;
import com.vellatix.hyitong.teamleader.model.ShareTitleModel;
import com.vellatix.hyitong.teamleader.view.XListView;

import app.adapter.ShareTitleAdapter;

import app.ui.note.NoteAdapter;

import app.adapter3.AutoSearchAdapter;

import app.bridge.storage.StorageBridge;

import app.net.callback.NoteView;

import app.util2.PreferenceUtils;
import app.util2.ShareMenuBuilder;
import app.util2.ShareDispatcher;
import app.util2.ToastUtils;
import app.util2.CommonUtils;
import app.util2.DialogHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchNoteFragment extends BaseFragment implements View.OnClickListener, XListView.IXListViewListener ,NoteView{

    /**
     * The stored value is a comma-joined list with a trailing comma, newest first. For example,
     * searching "a" and then "b" leaves "b,a,".
     */
    public static final String SEARCH_HISTORY_KEY = "search_note_history";

    /**
     * Read by buildSearchCondition each time a request is sent, so later pages reuse the last
     * searched keyword even if the text box has changed.
     */
    private String keyword = "";

    private Dialog shareDialog;// 分享弹出框

    /**
     * Filled only in initListeners from the stored history text.
     */
    private List<String> historyItems = new ArrayList<String>();
    private String[] historyEntries = new String[0];
    private boolean hasHistory =false;
    // Views
    private TextView emptyHistoryText;
    private EditText searchEditText;
    private ListView historyListView;
    private LinearLayout noDataLayout;
    private ImageView noDataImage;
    private TextView noDataText;
    private RelativeLayout searchButton,customerInfoLayout;
    private LinearLayout backLayout,historyLayout,productLayout;
    private ImageView clearButton,clearHistoryButton;
    private LinearLayout historyContainer;
    private AutoSearchAdapter historyAdapter;


    private List<String> historyList;
    private XListView noteListView;
    private NoteAdapter noteAdapter;

    private StorageBridge presenter;

    private String historyText;
    private String memberId;
    private String pendingKeyword;

    private ShareTitleAdapter shareAdapter;

    private WeakReference<FragmentActivity> activityRef;

    private StringBuffer historyBuffer = new StringBuffer();

    /**
     * One-based page sent as currentPage; showNotesRequestSuccess treats pageNo == 1 as "replace
     * the list" and anything higher as "append".
     */
    private int pageNo=1;
    private Handler handler = new Handler();
    private String provinceCode="";
    private String periodType="0";
    private int notesType=0;//文章类型
    /**
     * All rows loaded so far across pages; the note adapter is built on this same list and
     * refreshed after each change.
     */
    private List<NoteInfoModel> notes=new ArrayList<>();
    private List<NoteInfoModel> moreNotes=new ArrayList<>();
    private Dialog requestDialog;
    private Dialog progressDialog;

    public static SearchNoteFragment newInstance() {
        Bundle args = new Bundle();
        SearchNoteFragment frament = new SearchNoteFragment();
        frament.setArguments(args);
        return frament;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.search_note_fragment_layout, null);
        activityRef = new WeakReference<FragmentActivity>(getActivity());
        return view;
    }

    @Override
    protected void initView(View view) {
        noDataLayout = view.findViewById(R.id.layout_nodata);
        noDataImage = view.findViewById(R.id.nodata_img);
        noDataText = view.findViewById(R.id.nodata_tv);
        historyListView = view.findViewById(R.id.findwork_LV_Sea);
        searchEditText = view.findViewById(R.id.input_search);
        searchButton = view.findViewById(R.id.search_btn_menu);
        historyContainer = view.findViewById(R.id.lin_content);
        clearHistoryButton = view.findViewById(R.id.Img_search_del);
        emptyHistoryText = view.findViewById(R.id.search_txt_history_info);
        clearButton=view.findViewById(R.id.clear);
        backLayout=view.findViewById(R.id.menu_bar_back);
        historyLayout=view.findViewById(R.id.lin_search_history);
        productLayout=view.findViewById(R.id.lin_product);
        noteListView=view.findViewById(R.id.public_LV);
        noteListView.setPullLoadEnable(true);
        noteListView.setPullRefreshEnable(false);
        noDataLayout=view.findViewById(R.id.layout_nodata);
        noDataImage=view.findViewById(R.id.nodata_img);
        noDataText=view.findViewById(R.id.nodata_tv);
        customerInfoLayout=view.findViewById(R.id.ll_customer_info);
    }

    /**
     * Serializes the search request with a fixed page size of 20. For pageNo 2 and keyword "tea",
     * the result is {"currentPage":2,"keyWords":"tea","notesType":0,"pageSize":20,...}. In
     * org.json, put with a null value removes the key, so memberID is left out when no member ID
     * was stored.
     */
    private String buildSearchCondition(int pageNo){
        JSONObject obj = new JSONObject();
        try {
            obj.put("currentPage", pageNo);
            obj.put("keyWords", keyword);
            obj.put("notesType", notesType);
            obj.put("pageSize", 20);
            obj.put("memberID", memberId);
            obj.put("filterPeriodType", periodType);
            obj.put("provinceCode", provinceCode);
            Log.i("dev", "condition******" + obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    @Override
    protected void initListeners() {
        // The presenter is created with this fragment as its NoteView, so every reply is routed to
        // the show* callbacks below; it must exist before the first requestSearch.
        presenter = new StorageBridge(this);
        memberId= PreferenceUtils.getString(getActivity(), "MEMBERID",null);
        try {
            historyText = PreferenceUtils.getString(getActivity(), SEARCH_HISTORY_KEY, null);
            searchEditText.setHint("请输入文章名称");
            if (historyText != null) {
                historyBuffer.append(historyText);
                if (StringUtils.isNotEmpty(historyText)){
                    // The stored text ends with a comma, and split drops the trailing empty piece,
                    // so "b,a," gives ["b","a"].
                    historyEntries = historyText.split(",");
                }
                if (historyEntries.length > 0) {
                    for (int j = 0; j < historyEntries.length; j++) {
                        // Empty entries and the literal text "null" are skipped.
                        if (StringUtils.isNotEmpty(historyEntries[j]) && !"null".equals(historyEntries[j])) {
                            historyItems.add(historyEntries[j]);
                        }
                    }
                    showHistory(historyItems);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Reads the stored history again and shows at most 10 entries, replacing what showHistory
        // was given above.
        loadHistory();
    }

    @Override
    protected void initData() {
        clearButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        clearHistoryButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        noteListView.setXListViewListener(this);
        searchEditText.addTextChangedListener(new TextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text that is only whitespace counts as empty and returns to the history view
                // with pageNo reset to 1.
                if (StringUtils.isNotEmpty(searchEditText.getText().toString().trim())) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                    pageNo=1;
                    historyLayout.setVisibility(View.VISIBLE);
                    productLayout.setVisibility(View.GONE);
                    loadHistory();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }
        });

        /**
         * 监听软键盘的搜索功能
         */
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.i("dev","******"+actionId);
                // Only the keyboard's search action is handled and consumed; other actions return
                // false so their default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) searchEditText.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity()
                                    .getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // 搜索，进行搜索操作
                    keyword = searchEditText.getText().toString().trim();
                    // An empty keyword still consumes the action but sends nothing. A real search
                    // moves the keyword to the front of the history and starts from page 1.
                    if(StringUtils.isNotEmpty(keyword)) {
                        pageNo=1;
                        saveSearchKeyword(keyword);
                        requestSearch();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Re-requests the current pageNo without resetting it.
     */
    private void refreshList() {
        requestSearch();
    }

    @Override
    public void onRefresh() {
        // The 500 ms delay comes before the request is sent; stopListLoading then ends the list's
        // loading indicator at once, without waiting for the reply.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                refreshList();
                stopListLoading();
            }
        }, 500);
    }

    private void stopListLoading() {
        noteListView.stopRefresh();
        noteListView.stopLoadMore();
    }

    @Override
    public void onLoadMore() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page is raised before the request. An empty or failed reply lowers it again:
                // if page 3 comes back empty, pageNo returns to 2 and the next pull asks for 3
                // again.
                pageNo=pageNo+1;
                requestSearch();
                stopListLoading();
            }
        }, 500);
    }

    @Override
    public void onDestroy() {
        // Drops pending delayed refresh and load-more runnables so they cannot run after the
        // fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    @Override
    public void showNotesRequestSuccess(String url, String response, String requestExtra) {

        Log.i("dev","url=="+url);
        Log.i("dev","result=="+response);
        // This callback is matched on the search endpoint's URL; replies for any other URL are
        // ignored here.
        if (url.equals("https://app.example:446/notes/searchEmployeeNotes")) {//搜索
            if (progressDialog!=null) {
                progressDialog.dismiss();
            }
            try {
                // Page 1 replaces the list. An empty response leaves notes empty, and showNoteList
                // then shows the no-data view.
                if (pageNo == 1) {
                    pageNo = 1;
                    notes.clear();
                    if (StringUtils.isNotEmpty(response)) {
                        notes.addAll(JSON.parseArray(response, NoteInfoModel.class));
                    }
                    showNoteList();
                } else {
                    // An empty response gives a null result, which is handled as a page with no
                    // new data.
                    moreNotes = JSON.parseArray(response, NoteInfoModel.class);
                    if (moreNotes == null || moreNotes.size() == 0) {
                        // Rolls back the page raised in onLoadMore and keeps the list scrolled to
                        // its end.
                        pageNo--;
                        noteListView.setSelection(noteListView.getCount());
                        ToastUtils.showToast(getActivity(),"没有新的数据啦");
                    } else {
                        for (int i = 0; i < moreNotes.size(); i++) {
                            notes.add(moreNotes.get(i));
                        }
                        // New rows are appended to the shared list and the adapter is refreshed,
                        // keeping earlier pages in place.
                        noteAdapter.setNotes(notes);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Switches from the history panel to the results panel. A non-empty list gets a fresh adapter
     * and action listener each time page 1 arrives.
     */
    private void showNoteList(){
        historyLayout.setVisibility(View.GONE);
        productLayout.setVisibility(View.VISIBLE);
        if (notes.size()==0){
            noDataLayout.setVisibility(View.VISIBLE);
            noteListView.setVisibility(View.GONE);
            noDataImage.setImageResource(R.drawable.no_note);
            noDataText.setText("暂无文章");
        }else{
            noDataLayout.setVisibility(View.GONE);
            noteListView.setVisibility(View.VISIBLE);
            noteAdapter=new NoteAdapter(getActivity(),notes);
            noteListView.setAdapter(noteAdapter);
            noteAdapter.setListener(new NoteAdapter.OnNoteActionListener() {
                @Override
                public void onItemClick(NoteInfoModel noteInfoModel) {
                    // 浏览
                    String actionJson="";
                    // Records action type "3" for a browse, then opens the note page in
                    // EditNoteWebViewActivity. The URL is built from memberId and the note ID, and
                    // the model is passed as JSON.
                    actionJson=buildActionJson(noteInfoModel.getEmployeeNotesID(),"3");
                    presenter.addOperateRecord(actionJson);
                    String URL = "https://mobile.app.example/notes/showNotesPage?memberID=" + memberId + "&employeeNotesID="+noteInfoModel.getEmployeeNotesID();
                    Intent intent=new Intent();
                    intent.putExtra("webViewUrl",URL);
                    intent.putExtra("shareUrl",URL);
                    intent.putExtra("title",noteInfoModel.getShowTitle());
                    intent.putExtra("isShow","1");
                    intent.putExtra("info", JSON.toJSONString(noteInfoModel));
                    intent.setClass(getActivity(), EditNoteWebViewActivity.class);
                    startActivity(intent);
                }

                @Override
                public void onFavoriteClick(NoteInfoModel noteInfoModel) {
                    // requestBusy stays true until the reply or error arrives, so repeated taps
                    // send one request.
                    if (!requestBusy) {
                        requestBusy=true;
                        requestDialog = DialogHelper.showLoadingDialogWithoutText(getActivity());
                        String actionJson = "";
                        // A note that is already a favorite sends action "4"; otherwise it sends
                        // "1". The toast and flag change wait for showOperateRecordAdded.
                        if (noteInfoModel.getIfFavorite()) {
                            actionJson = buildActionJson(noteInfoModel.getEmployeeNotesID(), "4");
                            presenter.addOperateRecord(actionJson);
                        } else {
                            actionJson = buildActionJson(noteInfoModel.getEmployeeNotesID(), "1");
                            presenter.addOperateRecord(actionJson);
                        }
                    }
                }

                @Override
                public void onShareClick(NoteInfoModel noteInfoModel) {
                    shareDialog = DialogHelper.showShareDialog(getActivity(), R.layout.commen_share_layout);
                    TextView cancelBtn = shareDialog.findViewById(R.id.share_cancel);
                    GridView gridView = (GridView) shareDialog.findViewById(R.id.gridview);
                    // The share grid is filled from the "mall" share title set.
                    shareAdapter = new ShareTitleAdapter(getActivity(), ShareMenuBuilder.buildShareTitles("mall"));
                    gridView.setAdapter(shareAdapter);
                    shareDialog.show();
                    // 取消分享
                    cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shareDialog.dismiss();
                        }
                    });
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            String actionJson="";
                            // Records action type "2" for each platform tapped, then hands the
                            // chosen platform type to shareNote.
                            actionJson=buildActionJson(noteInfoModel.getEmployeeNotesID(),"2");
                            presenter.addOperateRecord(actionJson);
                            ShareTitleModel item = (ShareTitleModel) shareAdapter.getItem(position);// 得到ShareTitleModel
                            shareNote(noteInfoModel, item.getTitleType());
                        }
                    });
                }
            });
        }
    }

    /**
     * 分享文章
     *@param noteInfoModel 文章型号
     * @param titleType 分享平台类型
     */
    public void shareNote(NoteInfoModel noteInfoModel,String titleType) {
        // Shares the same note page URL used for browsing. It closes shareDialog afterwards, so it
        // must be called while that dialog is set.
        String content="";
        String URL="https://mobile.app.example/notes/showNotesPage?memberID=" + memberId + "&employeeNotesID="+noteInfoModel.getEmployeeNotesID();
        ShareDispatcher.share(getActivity(), "HotKeyShare", "", noteInfoModel.getShowTitle(),noteInfoModel.getPicUrl(), URL, content, titleType);
        shareDialog.dismiss();
    }

    /**
     * Blocks further favorite taps while a request is in flight. Both operate-record callbacks
     * clear it, including replies to browse and share records, which never set it.
     */
    private boolean requestBusy=false;


    /**
     * Builds the operate-record body. For note 42 and action "1", it gives
     * {"memberID":...,"employeeNotesID":42,"actionType":"1"}.
     */
    private String  buildActionJson(Integer employeeNotesID, String actionType){
        String actionJson="";
        JSONObject obj = new JSONObject();
        try {
            obj.put("memberID", memberId);
            obj.put("employeeNotesID",employeeNotesID);
            obj.put("actionType",actionType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        actionJson=obj.toString();
        return actionJson;
    }

    @Override
    public void showOperateRecordAdded(String data, String extra) {
        requestBusy=false;
        if (requestDialog!=null) {
            requestDialog.dismiss();
        }
        ResponseModel responseModel = JSON.parseObject(data, ResponseModel.class);
        // A result code of "0" is treated as success. The extra string is read as a NoteInfoModel,
        // and only its action type and note ID are used.
        if (responseModel.getResultCode().equals("0")) {// 操作成功
            NoteInfoModel noteInfoModel= JSON.parseObject(extra,NoteInfoModel.class);
            if ("1".equals(noteInfoModel.getActionType())){
                ToastUtils.showToast(getActivity(),"收藏成功",Toast.LENGTH_LONG);
            }else if ("4".equals(noteInfoModel.getActionType())){
                ToastUtils.showToast(getActivity(),"取消收藏",Toast.LENGTH_LONG);
            }
            // Only favorite ("1") and unfavorite ("4") change state: the first note with a
            // matching ID has its flag set, and the adapter is refreshed. Browse ("3") and share
            // ("2") replies change nothing here.
            if ("1".equals(noteInfoModel.getActionType())|| "4".equals(noteInfoModel.getActionType())) {
                for (NoteInfoModel item : notes) {
                    if (noteInfoModel.getEmployeeNotesID().equals(item.getEmployeeNotesID())) {
                        if ("1".equals(noteInfoModel.getActionType())) {
                            item.setIfFavorite(true);
                        }else if ("4".equals(noteInfoModel.getActionType())) {
                            item.setIfFavorite(false);
                        }
                        break;
                    }
                }
                noteAdapter.setNotes(notes);
            }
        }
    }

    @Override
    public void showOperateRecordError(String message) {
        requestBusy=false;
        // requestDialog is only set in onFavoriteClick; it stays null until a favorite is tapped.
        if (requestDialog!=null) {
            requestDialog.dismiss();
        }
    }


    /**
     * Moves word to the front and drops its older copy. For stored "a,b," and word "b", split
     * gives [a,b]; removing b and inserting it at 0 gives [b,a], which is saved as "b,a,". On an
     * empty store, split gives [""], so "c" becomes [c,""] and the empty entry is skipped, saving
     * "c,".
     */
    private void saveSearchKeyword(String word) {
        String historyText = PreferenceUtils.getString(getActivity(), SEARCH_HISTORY_KEY, "");
        String[] historyArray = historyText.split(",");
        ArrayList<String> list = new ArrayList<>(Arrays.asList(historyArray));
        int size = list.size();
        String newHistory = "";
        if (size > 0) {
            for (int i = 0; i < list.size(); i++) {
                String itemValue = list.get(i);
                if (word.equals(itemValue)) {
                    list.remove(i);
                    break;
                }
            }
            list.add(0, word);
        }
        if (list.size() > 0) {
            StringBuilder sb = new StringBuilder();
            int gdSize = list.size();
            for (int i = 0; i < gdSize; i++) {
                if (StringUtils.isNotEmpty(list.get(i))) {
                    sb.append(list.get(i) + ",");
                }
            }
            newHistory = sb.toString();
        } else { // 第一次存入,直接把历史内容保存即可
            newHistory = word + ",";
        }
        PreferenceUtils.putString(getActivity(), SEARCH_HISTORY_KEY, newHistory);
    }

    /**
     * Shows at most the first 10 stored entries, which are the newest because saveSearchKeyword
     * prepends; empty pieces are skipped. Empty history hides the list and its clear button and
     * shows the empty-history text.
     */
    private void loadHistory() {
        String historyText = PreferenceUtils.getString(getActivity(), SEARCH_HISTORY_KEY, "");
        String[] historyArray = new String[0];
        if (StringUtils.isNotEmpty(historyText)){
            historyArray = historyText.split(",");
        }
        historyList = new ArrayList<String>();
        if (historyArray.length > 0) {// 如果有历史,则控件显示
            int len = 10;// 最多显示10条记录
            if (historyArray.length <= 10) {// 不足10条时全部显示
                len = historyArray.length;
            }
            for (int i = 0; i < len; i++) {
                if(StringUtils.isNotEmpty(historyArray[i])){
                    historyList.add(historyArray[i]);
                }
            }
            showHistory(historyList);
        } else {// show empty history text
            historyContainer.setVisibility(View.GONE);
            clearHistoryButton.setVisibility(View.GONE);
            emptyHistoryText.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Reuses the existing adapter after its first creation. A tapped row fills the text box and
     * searches with that keyword, but does not add it to the saved history.
     */
    private void showHistory(List<String> list) {
        historyContainer.setVisibility(View.VISIBLE);
        clearHistoryButton.setVisibility(View.VISIBLE);
        emptyHistoryText.setVisibility(View.GONE);
        if(historyAdapter==null){
            historyAdapter=new AutoSearchAdapter(getActivity(), list);
            historyListView.setAdapter(historyAdapter);
        }else{
            historyAdapter.setItems(list);
        }
        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                keyword = (String) parent.getAdapter().getItem(position);
                searchEditText.setText(keyword);
                searchEditText.setSelection(keyword.length());
                requestSearch();
            }
        });
    }

    /**
     * 请求搜索
     */
    private void requestSearch() {
        // The loading dialog is kept in progressDialog so that the search success or error
        // callback can dismiss it.
        progressDialog = DialogHelper.showLoadingDialogWithoutText(getActivity());
        String condition=buildSearchCondition(pageNo);
        presenter.searchNotes(condition);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clearing the box returns to the history view on page 1 and reloads history from
            // preferences.
            case R.id.clear://清空关键字
                searchEditText.setText("");
                pageNo=1;
                historyLayout.setVisibility(View.VISIBLE);
                productLayout.setVisibility(View.GONE);
                loadHistory();
                break;
            case R.id.Img_search_del:
                clearHistory();
                break;
            case R.id.menu_bar_back:
                getActivity().finish();
                break;
            case R.id.search_btn_menu:
                // Same flow as the keyboard search action: an empty keyword sends nothing, and
                // otherwise the keyword is saved to history before page 1 is requested.
                CommonUtils.hideKeyboard(getActivity());
                keyword = "" + searchEditText.getText().toString().trim();
                if (StringUtils.isNotEmpty(keyword)) {
                    saveSearchKeyword(keyword);
                    pageNo=1;
                    requestSearch();
                }
            default:
                break;
        }
    }
    /**
     * Empties the stored history and hides the history list; the adapter keeps its old rows until
     * loadHistory or showHistory runs again.
     */
    private void clearHistory() {
        PreferenceUtils.putString(getActivity(), SEARCH_HISTORY_KEY, "");
        historyContainer.setVisibility(View.GONE);
        clearHistoryButton.setVisibility(View.GONE);
        emptyHistoryText.setVisibility(View.VISIBLE);
    }

    /**
     * Required by NoteView; this screen does nothing with track dictionaries, note types, read
     * rank or note loading replies.
     */
    @Override
    public void showTrackDictsError(String message) {

    }

    @Override
    public void showNotesTypesError(String message) {

    }

    @Override
    public void showReadRankError(int code, String message) {

    }

    @Override
    public void showNotesLoadError(int code, String message) {

    }

    @Override
    public void showTrackDictsLoaded(String trackList) {

    }

    @Override
    public void showNotesLoaded(String guestId, String trackList) {

    }

    @Override
    public void showNotesTypesLoaded(String noteTypes) {

    }

    @Override
    public void showReadRankLoaded(String notice) {

    }

    @Override
    public void showNotesRequestError(String url, String response, String requestExtra) {
        // A failed page is not kept: the dialog goes and a later page is asked for again next time.
        if (url.equals("https://app.example:446/notes/searchEmployeeNotes")) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (pageNo > 1) {
                pageNo--;
            }
        }
    }
}
