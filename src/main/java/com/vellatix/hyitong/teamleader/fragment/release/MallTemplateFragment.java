/*
 * Lists the member's mall note templates in a pull-to-refresh list, filters them by title, opens
 * one in a web view and sets one as the default mall template. Every list request goes through
 * buildRequestJson and MessagePresenter.loadMallNotes, and the answer comes back in showMallNotes,
 * which replaces the list for page 1 and appends it for later pages. Choosing a default sends
 * setMyMallNote, and showMallNoteSaved then updates the flags on the rows already loaded. The
 * page, keyword, notes list, adapter and loading dialog are shared by these paths. The presenter
 * and memberId are set in initListeners, and every later load uses them.
 */
package com.vellatix.hyitong.teamleader.fragment.release;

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
import com.vellatix.hyitong.teamleader.activity.prodistribution.EditNoteWebViewActivity;
import com.vellatix.hyitong.teamleader.base.fragment.BaseFragment;
import com.vellatix.hyitong.teamleader.model.MallNotesModel;
import com.vellatix.hyitong.teamleader.view.XListView;

import app.view.ProductIndexView;

import app.message.MessagePresenter;
import app.util2.DialogHelper;
import app.util2.PreferenceUtils;
import app.util2.ToastUtils;
import mall.adapter.MallNoteAdapter;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: MallTemplateFragment
 * @Description: 商城模板设置
 */
public class MallTemplateFragment extends BaseFragment implements XListView.IXListViewListener, ProductIndexView {
    // 无数据页面
    private LinearLayout noDataLayout;
    /**
     * Parts of the empty-state layout: updateNoteView fills the image and text, and the button
     * reloads page 1 with no filter.
     */
    private ImageView noDataImage;
    private TextView noDataText;
    private Button noDataButton;
    // 内容控件
    private XListView listView;
    /**
     * Rebuilt by updateNoteView for each non-empty first page; later pages and a saved default
     * only pass it the updated notes list through setNotes.
     */
    private MallNoteAdapter adapter;
    // presenter
    private MessagePresenter presenter;
    // 请求对话框
    private Dialog loadingDialog = null;
    private EditText searchInput;
    /**
     * Sent as mallNotesTitle and kept after a search, so load-more pages repeat the same filter
     * until resetSearchAndReload clears it.
     */
    private String searchKeyword = "";
    // 会员id
    private String memberId = "";
    // 当前查询数据总量
    private int totalCount = 0;
    // 当前页数
    private int page = 1;
    // 每页显示的数量
    private int pageSize = 10;
    // 控制刷新和加载更多
    private Handler handler = new Handler();
    /**
     * Every row loaded so far across pages; the adapter is built on this list and the
     * default-template flags are changed on it in place.
     */
    private List<MallNotesModel> notes = new ArrayList<MallNotesModel>();
    /**
     * Holds only the rows of the latest response for a page after the first, and is replaced by
     * each such response.
     */
    private List<MallNotesModel> newNotes = new ArrayList<MallNotesModel>();

    /**
     * The arguments bundle is empty; the fragment reads its member id from preferences instead.
     */
    public static MallTemplateFragment newInstance() {
        Bundle args = new Bundle();
        MallTemplateFragment fragment = new MallTemplateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.mall_templeate_frament, null);
    }

    @Override
    protected void initView(View rootView) {
        // 无数据页面
        noDataLayout = (LinearLayout) rootView.findViewById(R.id.layout_nodata);
        noDataImage = (ImageView) rootView.findViewById(R.id.nodata_img);
        noDataText = (TextView) rootView.findViewById(R.id.nodata_tv);
        noDataButton = (Button) rootView.findViewById(R.id.nodata_submit);
        // 内容控件
        searchInput = (EditText) rootView.findViewById(R.id.input_search);
        listView = (XListView) rootView.findViewById(R.id.xListView);
        // 设置刷新加载
        listView.setPullRefreshEnable(true);
        // Both gestures are enabled here; their callbacks reach this fragment once initData
        // registers it as the listener.
        listView.setPullLoadEnable(true);
    }

    /**
     * Builds the paged query body and also opens the loading dialog that showMallNotes dismisses,
     * so each load path gets a dialog. Example: page 3 with keyword "spring" gives currentPage 3,
     * pageSize 10 and mallNotesTitle "spring".
     */
    private String buildRequestJson(int pageNo) {
        JSONObject requestJson = new JSONObject();
        try {
            loadingDialog = DialogHelper.showLoadingDialogWithoutText(getActivity());
            requestJson.put("currentPage", pageNo);
            requestJson.put("memberID", memberId);
            requestJson.put("pageSize", pageSize);
            requestJson.put("mallNotesTitle", searchKeyword);
            requestJson.put("fieldType", "");
            Log.i("mallnotes", "condition = " + requestJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requestJson.toString();
    }

    @Override
    protected void initListeners() {
        // Read with a null default; the value goes into every request body and into both links
        // built on item click.
        memberId = PreferenceUtils.getString(getActivity(), "MEMBERID", null);
        presenter = new MessagePresenter(this);
        // 加载数据
        presenter.loadMallNotes(buildRequestJson(page));
    }

    /**
     * Reacts only to the keyboard's search action; any other action returns false and is left to
     * the editor.
     */
    public void setupSearchListener() {
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.i("mallnotes", "******" + actionId);
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) searchInput.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    // Uses the window token of the activity's focused view to close the keyboard.
                    imm.hideSoftInputFromWindow(getActivity()
                            .getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    searchKeyword = searchInput.getText().toString().trim();
                    // A blank entry sends no request, although searchKeyword has already been set
                    // to it.
                    if (StringUtils.isNotEmpty(searchKeyword)) {
                        // Back to page 1 so that showMallNotes replaces the list instead of
                        // appending to it.
                        page = 1; // 重新设置查询当前页
                        presenter.loadMallNotes(buildRequestJson(page));
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // Routes pull-to-refresh and load-more to onRefresh and onLoadMore.
        listView.setXListViewListener(this);
        noDataButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clears the search and reloads page 1.
                resetSearchAndReload();
            }
        });
        setupSearchListener();
    }

    @Override
    public void onRefresh() {
        // 延迟加载数据
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 加载数据
                resetSearchAndReload();
                // Runs right after the request is sent, not when its response arrives.
                stopListLoading();
            }
        }, 500);
    }

    /**
     * Clears both the keyword and the input box, so the reload and later load-more pages are
     * unfiltered from page 1.
     */
    private void resetSearchAndReload() {
        page = 1;
        searchKeyword = "";
        searchInput.setText("");
        presenter.loadMallNotes(buildRequestJson(page));
    }

    private void stopListLoading() {
        // Both indicators are stopped because either gesture can end here.
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    public void onLoadMore() {
        // 延迟加载数据
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page moves forward before the request; if that page comes back empty,
                // showMallNotes steps it back. Example: page 2 returns no rows, so page returns to
                // 1 and the next load-more asks for page 2 again.
                page += 1;
                String requestJson = buildRequestJson(page);
                // 加载数据
                presenter.loadMallNotes(requestJson);
                // 停止刷新
                stopListLoading();
            }
        }, 500);
    }

    @Override
    public void onDestroy() {
        // Drops pending delayed loads so they don't run after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void updateNoteView() {
        // 无数据显示
        if (notes.size() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            noDataImage.setImageResource(R.drawable.no_note);
            noDataText.setText("暂无相关模板，逛逛别的！");
        } else {
            noDataLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            adapter = new MallNoteAdapter(getActivity(), notes);
            listView.setAdapter(adapter);
            adapter.setOnNoteClickListener(new MallNoteAdapter.OnNoteClickListener() {
                @Override
                public void onItemClick(MallNotesModel item) {
                    String webViewUrl;
                    // Links on the gcm path are rebuilt from the part after the first "gcm/" and
                    // get memberID and employeeNotesID appended. For "/member/gcm/abc?x=1" the
                    // part is "abc?x=1", so it is joined with "&"; without a "?" it would be
                    // joined with "?".
                    if (item.getMallNotesURL().contains("/member/gcm")) {
                        String gcmPath = item.getMallNotesURL().substring(item.getMallNotesURL().indexOf("gcm/") + 4);
                        webViewUrl = "https://mobile.shop.example/member/gcmApp/" + gcmPath
                                + (gcmPath.contains("?") ? "&" : "?") + "memberID=" + memberId + "&employeeNotesID=" + item.getMallNotesID();
                    } else {
                        webViewUrl = item.getMallNotesURL();
                    }
                    // The share link is built from memberId and the note id in both branches.
                    String shareUrl = "https://mobile.shop.example/notes/showNotesPage?memberID=" + memberId
                            + "&employeeNotesID=" + item.getMallNotesID();
                    Log.i("mallnotes", "webViewUrl=" + webViewUrl);
                    Log.i("mallnotes", "shareUrl=" + shareUrl);
                    Intent intent = new Intent();
                    intent.putExtra("webViewUrl", webViewUrl);
                    intent.putExtra("shareUrl", shareUrl);
                    intent.putExtra("title", "图文设置及预览");
                    intent.putExtra("isShow", "1");
                    // The whole item is passed as JSON so the next screen gets all of its fields.
                    intent.putExtra("info", JSON.toJSONString(item));
                    intent.setClass(getActivity(), EditNoteWebViewActivity.class);
                    startActivity(intent);
                }

                @Override
                public void onContainerClick(MallNotesModel item) {
                    // Tapping the container asks for confirmation before making this template the
                    // default.
                    showSetTemplateDialog("确定将“" + item.getShowTitle() + "”设置为默认商城模板吗?", item.getMallNotesID());
                }
            });
        }
    }

    /**
     * 确定将"XXXXXXX" 设置为默认商城模板吗?
     */
    private void showSetTemplateDialog(String content, final int mallNotesId) {
        // The helper receives the question text, while the dialog_content view is given the fixed
        // heading.
        final Dialog dlg = DialogHelper.showSendOrderDialog(getActivity(), content);
        Button cancle = (Button) dlg.findViewById(R.id.del_per_dia_cancel);
        TextView dialogContent = (TextView) dlg.findViewById(R.id.dialog_content);
        dialogContent.setText("提示");
        cancle.setText("取消");
        Button ok = (Button) dlg.findViewById(R.id.del_per_dia_save);
        ok.setText("确认");
        dlg.setCanceledOnTouchOutside(true);
        // Shown only if the helper has not already shown it.
        if (!dlg.isShowing()) {
            dlg.show();
        }
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    JSONObject requestJsonObject = new JSONObject();
                    requestJsonObject.put("memberID", memberId);
                    requestJsonObject.put("mallNotesID", mallNotesId);
                    // This body comes back as condition in showMallNoteSaved, which reads
                    // mallNotesID from it.
                    presenter.setMyMallNote(requestJsonObject.toString());
                    dlg.dismiss();
                    // Opened after the confirm dialog closes; showMallNoteSaved dismisses it.
                    loadingDialog = DialogHelper.showLoadingDialogWithoutText(getActivity());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void showMallNotes(String message) {
        try {
            // Closes the dialog opened by buildRequestJson for this request.
            loadingDialog.dismiss();
            JSONObject jsonObject = new JSONObject(message);
            jsonObject.getInt("count");
            String listStr = jsonObject.getString("list");
            Log.i("mallnotes", "message = " + message);
            // A JSON null or empty list is read as "[]", so parsing gives an empty list.
            if ("null".equals(listStr) || StringUtils.isEmpty(listStr)) {
                listStr = "[]";
            }
            // Page 1 replaces the list and rebuilds the view; any later page is appended.
            if (1 == page) {
                page = 1;
                notes.clear();
                if (!StringUtils.isEmpty(listStr)) {
                    notes.addAll(JSON.parseArray(listStr, MallNotesModel.class));
                }
                updateNoteView();
            } else {
                newNotes = JSON.parseArray(listStr, MallNotesModel.class);
                if (newNotes.size() == 0) {
                    page -= 1;
                    // With nothing new, the list scrolls to its end and a toast says there is no
                    // more data.
                    listView.setSelection(listView.getCount());
                    ToastUtils.showToast(getActivity(), "没有新的数据啦");
                } else {
                    for (int i = 0; i < newNotes.size(); i++) {
                        notes.add(newNotes.get(i));
                    }
                    // The adapter keeps its list and gets the appended rows through setNotes.
                    adapter.setNotes(notes);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The favorite callbacks and the note load error callback below do nothing on this screen.
     */
    @Override
    public void showFavoriteAdded(String message) {
    }

    @Override
    public void showAddFavoriteError(String data) {
    }

    @Override
    public void showMallNotesError(String message) {
    }

    @Override
    public void showDeleteFavoriteError(String data) {
    }

    /**
     * condition is the request JSON passed to setMyMallNote. The chosen mallNotesID is read back from
     * it instead of being kept in a field.
     */
    @Override
    public void showMallNoteSaved(String message, String condition) {
        try {
            loadingDialog.dismiss();
            JSONObject result = new JSONObject(message);
            // Only a resultCode of "0" counts as success; any other value shows the retry toast.
            if (StringUtils.equals("0", result.getString("resultCode"))) {
                ToastUtils.showToast(activity, "设置成功");
                JSONObject obj = new JSONObject(condition);
                Integer tempId = obj.getInt("mallNotesID");
                // Clears the flag on every loaded row and sets it again only on rows whose id
                // matches the saved one, so the previous default is unmarked.
                for (MallNotesModel tag : notes) {
                    tag.setIfSetMallTemplateStyle(false);
                    if (tempId == tag.getMallNotesID() || tempId.equals(tag.getMallNotesID())) {
                        tag.setIfSetMallTemplateStyle(true);
                    }
                }
                adapter.setNotes(notes);
            } else {
                ToastUtils.showToast(activity, "设置失败，请重试");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A failed save runs no code here.
     */
    @Override
    public void showMallNoteSaveError(String message) {
    }

    /**
     * The shop summary and recommended product callbacks of the shared view interface have no
     * effect on this screen.
     */
    @Override
    public void showShopSummary(String message) {
    }

    @Override
    public void showShopSummaryError(String message) {
    }

    @Override
    public void showRecommendedProducts(String message, boolean isAppend) {
    }

    @Override
    public void showRecommendedProductsError(String message, boolean isAppend) {
    }

    @Override
    public void showFavoriteDeleted(String message) {
    }
}
