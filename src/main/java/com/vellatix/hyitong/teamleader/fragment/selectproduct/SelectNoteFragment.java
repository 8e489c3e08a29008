/*
 * Shows a server-fetched, pageable and searchable list of questionnaires and hands a link for the
 * picked one back to the host. searchCList builds the request from the shared paging and search
 * fields, inputKey signs and posts it, and handleResponse merges the reply into list, which
 * showList binds to the adapter. Search, pull-to-refresh and the empty-state button all start
 * again from page 1, while load-more moves mCurrentPage forward first. Each request remembers the
 * page it asked for, so a late or failed reply can be checked against where paging has moved
 * since.
 */
package com.vellatix.hyitong.teamleader.fragment.selectproduct;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.base.fragment.BaseFragment;
import com.vellatix.hyitong.teamleader.model.QuestionnaireModel;
import com.vellatix.hyitong.teamleader.utils.CommonUtil;
import app.util2.DialogHelper;
import app.util2.PreferenceUtils;
import app.util2.ToastUtils;
import com.vellatix.hyitong.teamleader.view.XListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import adapter.QuestionnaireAdapter;

import presenter.MallNotesRequester;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tab listing questionnaires for selection. Picking one returns its URL to the hosting activity as
 * RESULT_OK and closes it. Results are paged by mCurrentPage, and handleResponse decides from the
 * page each reply was asked for whether to replace or append the list.
 */
public class SelectNoteFragment extends BaseFragment implements XListView.IXListViewListener {

    //无数据布局
    private LinearLayout layout_nodata;
    //无数据图片
    private ImageView nodata_img;
    //无数据文字
    private TextView nodata_tv;
    //无数据点击按钮
    private Button nodata_submit;

    //模板列表
    private XListView listView;
    /**
     * Built again by showList on every page-1 reply; load-more replies only hand it the grown list
     * through setList.
     */
    private QuestionnaireAdapter adapter;

    //loading动画弹出框
    private Dialog progressDialog = null;

    //搜索
    private EditText input_search;
    /**
     * Trimmed text from the search box; it becomes searchWords only when non-empty.
     */
    private String inputSearch = "";

    /**
     * Read in initData and put into the link returned when a questionnaire is picked.
     */
    private String MEMBERID = "";
    private int mOffset = 0;
    /**
     * 1-based page sent as currentPage. Load-more raises it, an error or an empty page lowers it
     * again, and search or refresh set it back to 1.
     */
    private int mCurrentPage = 1;
    /**
     * Page size sent as pageSize.
     */
    private int mListCount = 10;
    /**
     * Sent as searchWord. It starts from the words saved when a questionnaire was last picked.
     */
    private String searchWords = "";
    /**
     * Runs the delayed refresh and load-more work; onDestroy clears its pending callbacks.
     */
    private Handler mHandler = new Handler();

    //首次加载的问卷列表
    private List<QuestionnaireModel> list = new ArrayList<QuestionnaireModel>();

    //加载更多的问卷列表
    private List<QuestionnaireModel> newList = new ArrayList<QuestionnaireModel>();

    // 供应商ID
    private String supplierID;

    // 通知模板
    private MallNotesRequester presenter;


    /**
     * 构造方法
     */
    public static SelectNoteFragment newInstance() {
        Bundle args = new Bundle();
        SelectNoteFragment f = new SelectNoteFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.mall_templeate_new_frament, null);
        return view;
    }

    @Override
    protected void initView(View view) {
        layout_nodata = (LinearLayout) view.findViewById(R.id.layout_nodata);
        nodata_img = (ImageView) view.findViewById(R.id.nodata_img);
        nodata_tv = (TextView) view.findViewById(R.id.nodata_tv);
        nodata_submit = (Button) view.findViewById(R.id.nodata_submit);
        input_search = (EditText) view.findViewById(R.id.input_search);
        // Brings back the stored search words, so the next request is filtered by them.
        searchWords = PreferenceUtils.getString(getActivity(),"selectQuestionnaireSearchWords","");
        listView = (XListView) view.findViewById(R.id.xListView);
        // Both gestures are on; they call onRefresh and onLoadMore once initListeners sets this
        // fragment as the listener.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
    }

    /**
     * Besides returning the JSON condition, this replaces the loading dialog. Any earlier one is
     * dismissed first so only one shows. Example: page 2 with size 10 gives currentPage 2 and
     * pageSize 10, plus buyerID and searchWord.
     */
    private String searchCList() {
        JSONObject object = new JSONObject();
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            progressDialog = DialogHelper.showLoadingDialogWithoutText(getActivity());
            object.put("currentPage", mCurrentPage);
            // buyerID carries the supplierID read from preferences in initData.
            object.put("buyerID", supplierID);
            object.put("pageSize", mListCount);
            object.put("searchWord", searchWords);
            Log.i("SelectNote","condition = " +  object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    protected void initData() {
        // MEMBERID and supplierID are loaded before the first request because the condition and
        // the pick link use them.
        MEMBERID = PreferenceUtils.getString(getActivity(), "MEMBERID", null);
        supplierID = PreferenceUtils.getString(getActivity(), "supplierID", "");

        // First load, with mCurrentPage at its initial 1.
        inputKey();
    }

    /**
     * Called by the parent activity with the search screen's result; going back to page 1 makes
     * handleResponse replace the list, not append to it.
     */
    public void search(String SearchWords) {
        searchWords = SearchWords;
        mCurrentPage = 1;
        inputKey();
    }

    /**
     * Signs the condition with a timestamp and posts it. The same data string is used for both the
     * sign and the "condition" param, so they must not diverge. An error closes the loading dialog
     * and steps back a page advanced by load-more.
     */
    private void inputKey() {
        String data = searchCList();
        // Captured when the request is sent, because the callbacks compare it with mCurrentPage,
        // which may have changed before the reply comes.
        final int requestPage = mCurrentPage;
        // Captured because a later request swaps progressDialog for a new dialog.
        final Dialog requestDialog = progressDialog;
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("condition", data);
        String timestamp = CommonUtil.getTimestamp();
        // The LinkedHashMap fixes the order in which entries are handed to the sign helper.
        String sign = CommonUtil.createIntnetSign(map, timestamp);
        Log.i("SelectNote", "sign=" + sign);
        Log.i("SelectNote", "timestamp=" + timestamp);
        Log.i("SelectNote", "condition=" + data);


        OkHttpUtils
                .post()
                .url("https://mobile.shop.example:446/questionnaire/getQuestionnaireList")
                .addParams("ts", timestamp)
                .addParams("sign", sign)
                .addParams("condition", data)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        requestDialog.dismiss();
                        // Example: load-more moved from page 2 to 3 and that request fails, so the
                        // page goes back to 2. If a search has reset the page to 1 in the
                        // meantime, 3 no longer matches and nothing changes. A failed page 1 is
                        // never lowered.
                        if (requestPage > 1 && requestPage == mCurrentPage) {
                            mCurrentPage--;
                        }
                    }

                    @Override
                    public void onResponse(String msg, int id) {
                        // A later page asked for before a new search from page 1 is dropped.
                        if (requestPage > mCurrentPage) {
                            requestDialog.dismiss();
                            return;
                        }
                        // The requested page, not the current one, decides whether the reply
                        // replaces the list or is appended to it.
                        handleResponse(msg, requestPage);
                    }
                });
    }

    //监听软键盘搜索键
    public void initSearchListener() {
        input_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.i("SelectNote", "******" + actionId);
                // Only the search action is handled and consumed; other actions return false so
                // they keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏键盘
                    ((InputMethodManager) input_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    inputSearch = input_search.getText().toString().trim();
                    // A non-empty keyword starts a new search from page 1.
                    if (StringUtils.isNotEmpty(inputSearch)) {
                        search(inputSearch);
                    }
                    return true;
                }
                return false;
            }
        });
    }


    @Override
    protected void initListeners() {
        //列表下拉刷新和加载更多
        listView.setXListViewListener(this);

        nodata_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty-state button clears the search and loads page 1 again.
                resetSearch();
            }
        });

        //搜索监听
        initSearchListener();
    }

    /**
     * 列表刷新重新加载数据
     */
    @Override
    public void onRefresh() {
        // After 500 ms the reload is sent; onLoad follows at once, so the refresh header stops
        // before the reply arrives.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                resetSearch();
                onLoad();
            }
        }, 500);
    }

    /**
     * Clears both search fields and the box, so the reload is unfiltered and starts from page 1.
     */
    private void resetSearch() {
        mCurrentPage = 1;
        inputSearch = "";
        searchWords = "";
        input_search.setText("");
        inputKey();
    }

    private void onLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    /**
     * 列表加载更多数据
     */
    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page moves forward before the request; onError or an empty reply in
                // handleResponse moves it back.
                mCurrentPage++;
                inputKey();
                onLoad();
            }
        }, 500);
    }

    @Override
    public void onDestroy() {
        // Drops pending refresh and load-more runnables so they cannot run after the fragment is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Called only for page-1 replies. An empty list shows the placeholder instead of the list;
     * otherwise a fresh adapter is bound to list and given the pick listener.
     */
    private void showList() {
        if (list.size() == 0) {
            layout_nodata.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            nodata_img.setImageResource(R.drawable.no_note);
            nodata_tv.setText("暂无相关模板，逛逛别的！");
        } else {
            layout_nodata.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // The adapter wraps the same list object that load-more later appends to.
            adapter = new QuestionnaireAdapter(getActivity(), list);
            listView.setAdapter(adapter);

            adapter.setOnQuestionnaireClickListener(new QuestionnaireAdapter.QuestionnaireClickListener() {
                //点击事件监听
                @Override
                public void onQuestionnaireClick(QuestionnaireModel templeate) {
                    //确认
                    String id = templeate.getQuestionnaireID();
                    // Both callbacks build the same link from the questionnaire ID and MEMBERID
                    // and return it as the "url" extra with RESULT_OK. They save any search words,
                    // set the tab flag and finish the activity.
                    String url = "https://mobile.shop.example/collection/questioNaire?questionnaireID=" + id + "&memberID=" + MEMBERID;
                    Intent intent = new Intent();
                    intent.putExtra("url", url);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    // Empty search words leave the words already stored unchanged.
                    if (StringUtils.isNotEmpty(searchWords)) {
                        PreferenceUtils.putString(getActivity(), "selectQuestionnaireSearchWords", searchWords);
                    }
                    // The parent activity reads "1" to open on the questionnaire tab next time.
                    PreferenceUtils.putString(getActivity(), "selectProductOrNoteFlag", "1");
                    getActivity().finish();
                }

                @Override
                public void onQuestionnaireSelect(QuestionnaireModel model){
                    String id = model.getQuestionnaireID();
                    String url = "https://mobile.shop.example/collection/questioNaire?questionnaireID=" + id + "&memberID=" + MEMBERID;
                    Intent intent = new Intent();
                    intent.putExtra("url", url);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    if (StringUtils.isNotEmpty(searchWords)) {
                        PreferenceUtils.putString(getActivity(), "selectQuestionnaireSearchWords", searchWords);
                    }
                    PreferenceUtils.putString(getActivity(), "selectProductOrNoteFlag", "1");
                    getActivity().finish();


                }
            });
        }
    }

    /**
     * Asks for confirmation. On confirm it sends MEMBERID and mallNotesID as JSON to
     * presenter.deleteMallNotes, closes the dialog and shows a loading dialog.
     */
    private void showDeleteConfirm(String mContent, final int mallNotesID)
    {
        final Dialog dialog = DialogHelper.showSendOrderDialog(getActivity(), mContent);
        Button cancelBtn = (Button) dialog.findViewById(R.id.del_per_dia_cancel);
        TextView dialog_content = (TextView) dialog.findViewById(R.id.dialog_content);
        dialog_content.setText("提示");
        cancelBtn.setText("取消");
        Button confirmBtn = (Button) dialog.findViewById(R.id.del_per_dia_save);
        confirmBtn.setText("确认");
        dialog.setCanceledOnTouchOutside(true);
        if (!dialog.isShowing()) {
            dialog.show();
        }
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("memberID", MEMBERID);
                    obj.put("mallNotesID", mallNotesID);
                    presenter.deleteMallNotes(obj.toString());
                    dialog.dismiss();
                    progressDialog = DialogHelper.showLoadingDialogWithoutText(getActivity());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reads count and list, and turns a "null" or empty list text into "[]". Page 1 clears and
     * refills list. A later page appends its items, but an empty one lowers mCurrentPage. Example:
     * page 3 returns [], so the page goes back to 2, the view scrolls to the end and a toast says
     * there is nothing new.
     */
    public void handleResponse(String response, int requestPage) {
        try {
            progressDialog.dismiss();
            JSONObject jsonObject = new JSONObject(response);
            // If count or list is missing, a JSONException goes to the catch and list stays as it
            // was.
            int count = jsonObject.getInt("count");
            String templeateList = jsonObject.getString("list");
            Log.i("SelectNote", "message = " + response);
            if ("null".equals(templeateList) || StringUtils.isEmpty(templeateList)) {
                templeateList = "[]";
            }
            if (1 == requestPage) {//加载首次数据
                // Sets paging back to the start for a page-1 reply.
                mCurrentPage = 1;
                list.clear();
                if (!StringUtils.isEmpty(templeateList)) {
                    list.addAll(JSON.parseArray(templeateList, QuestionnaireModel.class));
                }
                showList();

            } else {//加载更多数据
                newList = JSON.parseArray(templeateList, QuestionnaireModel.class);
                if (newList.size() == 0) {
                    mCurrentPage--;
                    // Scrolls to the last row.
                    listView.setSelection(listView.getCount());
                    ToastUtils.showToast(getActivity(), "没有新的数据啦");
                    return;
                } else {
                    for (int i = 0; i < newList.size(); i++) {
                        list.add(newList.get(i));
                    }
                    // Gives the adapter the grown list.
                    adapter.setList(list);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
