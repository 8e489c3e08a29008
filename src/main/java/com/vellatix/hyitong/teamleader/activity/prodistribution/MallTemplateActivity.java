/*
 * Shows a paged, searchable list of mall note templates and lets the member choose one as the
 * default. Each request sends a JSON condition from buildParams through ProductPresenter.
 * onMallNotesLoaded replaces the list when currentPage is 1 and appends otherwise, stepping the
 * page back when a later page comes back empty. Pull-to-refresh and the no-data button clear the
 * keyword and reload page 1; the keyboard's search action runs a page-1 query. Tapping an item
 * opens a preview, and tapping its container asks for confirmation before sending a set-default
 * request whose reply flags only the chosen note.
 */
package com.vellatix.hyitong.teamleader.activity.prodistribution;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;
import com.vellatix.hyitong.teamleader.model.MallNotesModel;
import app.util2.DialogHelper;
import app.util2.PreferenceUtils;
import app.util2.ToastUtils;
import com.vellatix.hyitong.teamleader.view.XListView;

import mall.adapter.MallNoteAdapter;

import app.product.ProductPresenter;


import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 精选模板列表
 */
public class MallTemplateActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, ProductPresenter.ProductView {


    private XListView listView;


    private ProductPresenter requester;

    private MallNoteAdapter adapter;

    /**
     * 搜索框
     */
    private EditText searchInput;


    private LinearLayout noDataLayout;
    private ImageView noDataImage;
    private TextView noDataText;
    private Button noDataButton;


    private LinearLayout backLayout;
    private LinearLayout headerLayout;
    private TextView titleView;

    private Dialog loadingDialog = null;

    /**
     * Sent as mallNotesTitle; set from the search box and emptied by resetSearch.
     */
    private String searchKeyword = "";


    /**
     * Replaced in initData by the stored "MEMBERID" preference, which is null if none is stored.
     */
    private String memberId = "";

    private int startPage = 0;
    /**
     * 1-based page of the latest request; onMallNotesLoaded uses the value 1 to decide between
     * replacing and appending.
     */
    private int currentPage = 1;
    private int pageSize = 10;


    /**
     * Delays the refresh and load-more work by 500 ms on the thread that created it.
     */
    private Handler handler = new Handler();


    /**
     * Every loaded row across pages, in load order; the same list is handed to the adapter.
     */
    private List<MallNotesModel> notes = new ArrayList<>();
    /**
     * Rows of the most recent later page only, before they are appended to notes.
     */
    private List<MallNotesModel> newNotes = new ArrayList<>();

    @Override
    protected void initFromBundle(Bundle savedInstanceState) {
        backLayout = (LinearLayout) findViewById(R.id.menu_bar_back);
        noDataLayout = (LinearLayout) findViewById(R.id.layout_nodata);
        noDataImage = (ImageView) findViewById(R.id.nodata_img);
        noDataText = (TextView) findViewById(R.id.nodata_tv);
        noDataButton = (Button) findViewById(R.id.nodata_submit);
        titleView = (TextView) findViewById(R.id.title_name);
        searchInput = (EditText) findViewById(R.id.input_search);
        listView = (XListView) findViewById(R.id.xListView);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
    }







    /**
     * Each call also opens a loading dialog, dismissed in onMallNotesLoaded. For example, page 2
     * with no keyword gives currentPage 2, pageSize 10, an empty mallNotesTitle, and fieldType,
     * which is always "".
     */
    private String buildParams(int currentPage) {
        JSONObject jo = new JSONObject();
        try {
            loadingDialog = DialogHelper.showLoadingDialogWithoutText(this);
            jo.put("currentPage", currentPage);// 查询起始页码
            jo.put("memberID", memberId);// 会员ID
            jo.put("pageSize", pageSize);// 查询一页的数据条数
            jo.put("mallNotesTitle", searchKeyword);

            jo.put("fieldType", "");
            Log.i("dev", "condition = " + jo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo.toString();
    }

    @Override
    public int getLayoutId() {
        return R.layout.mall_templeate_frament;
    }


    @Override
    public void onRefresh() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                resetSearch();
                stopListLoading();
            }
        }, 500);
    }

    @Override
    public void onLoadMore() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                currentPage++;
                String condition = buildParams(currentPage);
                requester.getAllMallNotes(condition);
                stopListLoading();
            }
        }, 500);
    }

    @Override
    protected void initData() {
        titleView.setText("精选模板");

        memberId = PreferenceUtils.getString(this, "MEMBERID", null);

        requester = new ProductPresenter(this);
        String str = buildParams(currentPage);
        requester.getAllMallNotes(str);
    }

    /**
     * Reacts only to the keyboard's search action, which it consumes by returning true. The
     * keyboard is hidden and the trimmed text is stored even when empty, but a request is sent
     * only for non-empty text. For example, "  spring " is stored as "spring" and page 1 is
     * requested.
     */
    public void setupSearchListener() {
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.i("dev", "******" + actionId);
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 隐藏输入法
                    InputMethodManager imm = (InputMethodManager) searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    String key = searchInput.getText().toString().trim();
                    searchKeyword = key;
                    if (StringUtils.isNotEmpty(key)) {
                        currentPage = 1;
                        String condition = buildParams(currentPage);
                        requester.getAllMallNotes(condition);
                    }

                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Clears the keyword both in the field and in the search box, then requests page 1 without a
     * filter.
     */
    private void resetSearch() {
        currentPage = 1;
        searchKeyword = "";
        searchInput.setText("");
        String condition = buildParams(currentPage);
        requester.getAllMallNotes(condition);
    }

    @Override
    protected void initListeners() {
        listView.setXListViewListener(this);
        noDataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetSearch();
            }
        });


        setupSearchListener();
        backLayout.setOnClickListener(this);
    }


    /**
     * The reply needs a numeric "count"; if it is missing, getInt throws and the catch leaves the
     * list unchanged. org.json returns the text "null" for a JSON null list, so both that and an
     * empty value are treated as "[]".
     */
    @Override
    public void onMallNotesLoaded(String message) {
        try {
            loadingDialog.dismiss();
            JSONObject object = new JSONObject(message);
            object.getInt("count");
            String list = object.getString("list");
            Log.i("dev", "message = " + message);

            if ("null".equals(list) || StringUtils.isEmpty(list)) {
                list = "[]";
            }

            // On page 1 the rows replace everything and showNotesList builds a fresh adapter;
            // later pages append to notes through the adapter already built.
            if (1 == currentPage) {
                currentPage = 1;
                notes.clear();

                if (!StringUtils.isEmpty(list)) {
                    notes.addAll(JSON.parseArray(list, MallNotesModel.class));
                }
                showNotesList();
            } else {
                newNotes = JSON.parseArray(list, MallNotesModel.class);
                // An empty later page undoes the page increase from onLoadMore, scrolls to the end
                // and shows a "no more data" toast.
                if (newNotes.size() == 0) {
                    currentPage--;
                    listView.setSelection(listView.getCount());
                    ToastUtils.showToast(MallTemplateActivity.this, "没有新的数据啦");
                    return;
                }
                for (int i = 0; i < newNotes.size(); i++) {
                    notes.add(newNotes.get(i));
                }
                adapter.setNotes(notes);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * request is the JSON that was sent, so its mallNotesID names the chosen note. Every note's
     * flag is cleared and then set only where the ID matches, so at most the matching note stays
     * flagged.
     */
    @Override
    public void onMallNoteSaved(String message, String request) {
        try {
            loadingDialog.dismiss();
            JSONObject object = new JSONObject(message);
            String resultCode = object.getString("resultCode");
            if (StringUtils.equals("0", resultCode)) {
                ToastUtils.showToast(this, "设置成功");
                JSONObject jo = new JSONObject(request);
                Integer mallNotesID = jo.getInt("mallNotesID");
                for (MallNotesModel note : notes) {
                    note.setIfSetMallTemplateStyle(false);
                    if (mallNotesID.intValue() == note.getMallNotesID() || mallNotesID.equals(note.getMallNotesID())) {
                        note.setIfSetMallTemplateStyle(true);
                    }
                }
                adapter.setNotes(notes);
            } else {
                ToastUtils.showToast(this, "设置失败，请重试");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * With no rows the no-data view replaces the list; otherwise a new adapter and click listener
     * are created on every page-1 load.
     */
    private void showNotesList() {
        if (notes.size() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            noDataImage.setImageResource(R.drawable.no_note);
            noDataText.setText("暂无相关模板，逛逛别的！");
        } else {
            noDataLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            adapter = new MallNoteAdapter(this, notes);
            listView.setAdapter(adapter);
            adapter.setOnNoteClickListener(new MallNoteAdapter.OnNoteClickListener() {
                @Override
                public void onContainerClick(MallNotesModel note) {
                    showSetDefaultDialog("确定将“" + note.getShowTitle() + "”设置为默认商城模板吗?", note.getMallNotesID());
                }

                @Override
                public void onItemClick(MallNotesModel note) {
                    String url = "";
                    if (note.getMallNotesURL().contains("/member/gcm")) {
                        String gcmPath = note.getMallNotesURL().substring(note.getMallNotesURL().indexOf("gcm/") + 4);
                        url = "https://notes.example/member/gcmApp/" + gcmPath + (gcmPath.contains("?") ? "&" : "?") + "memberID=" + memberId + "&employeeNotesID=" + note.getMallNotesID();
                    } else {
                        url = note.getMallNotesURL();
                    }
                    // clickUrl and url2 differ only in the extra switchNotesHideByApp=1 parameter;
                    // url2 is passed as the share link.
                    String clickUrl = "https://notes.example/notes/showNotesPage?memberID=" + memberId + "&employeeNotesID=" + note.getMallNotesID() + "&switchNotesHideByApp=1";
                    String url2 = "https://notes.example/notes/showNotesPage?memberID=" + memberId + "&employeeNotesID=" + note.getMallNotesID();
                    Intent in = new Intent();
                    in.putExtra("editNoteWebViewUrl", url);
                    in.putExtra("webViewUrl", clickUrl);
                    in.putExtra("shareUrl", url2);   // 分享链接
                    in.putExtra("title", "图文预览");


                    in.putExtra("isShow", "1");
                    in.putExtra("jumpBrowseNote", "1");
                    in.putExtra("info", JSON.toJSONString(note));
                    in.setClass(MallTemplateActivity.this, EditNoteWebViewActivity.class);
                    startActivity(in);
                }
            });
        }
    }


    /**
     * Cancel, or a touch outside the dialog, only closes it. Confirm sends the set-default
     * request, closes the dialog and opens a loading dialog, which onMallNoteSaved dismisses.
     */
    private void showSetDefaultDialog(String msg, int mallNodesID) {
        final Dialog dialog = DialogHelper.showSendOrderDialog(this, msg);
        Button cancel = (Button) dialog.findViewById(R.id.del_per_dia_cancel);// 取消
        TextView titleImg = (TextView) dialog.findViewById(R.id.dialog_content);
        titleImg.setText("提示");
        cancel.setText("取消");
        Button save = (Button) dialog.findViewById(R.id.del_per_dia_save);// 确定
        save.setText("确认");
        dialog.setCanceledOnTouchOutside(true);

        if (!dialog.isShowing()) {
            dialog.show();
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    JSONObject jo = new JSONObject();
                    jo.put("memberID", memberId);
                    jo.put("mallNotesID", mallNodesID);
                    requester.setMyMallNote(jo.toString());
                    dialog.dismiss();
                    loadingDialog = DialogHelper.showLoadingDialogWithoutText(MallTemplateActivity.this);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Stops both the pull-to-refresh and load-more indicators, since either may be running.
     */
    private void stopListLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    public void onShopSummaryLoaded(String warnText) {

    }

    @Override
    public void onShopSummaryError(String errorText) {

    }

    @Override
    public void onAddFavoriteError(String infoText) {

    }

    @Override
    public void onDeleteFavoriteError(String ackText) {

    }

    @Override
    public void onFavoriteAdded(String cancelText) {

    }

    @Override
    public void onRecommendedProductsLoaded(String ackText, boolean currentTab) {

    }

    @Override
    public void onRecommendedProductsError(String cancelText, boolean currentTab) {

    }

    @Override
    public void onFavoriteDeleted(String text) {
    }

    @Override
    protected void initViews() {
    }


    /**
     * Only the back bar is registered with this listener, and it closes the screen.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.menu_bar_back) {
            finish();
        }
    }

    @Override
    public void onMallNotesError(String s) {

    }

    @Override
    public void onMallNoteSaveError(String s) {

    }
}
