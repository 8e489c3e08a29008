/*
 * Shows the paged list of newly activated clients for the current member and lets the user open
 * one of them for editing. initData requests page 1. Pull-to-refresh asks for page 1 again, and
 * scrolling to the bottom asks for pageNo + 1, each through RequestPresenter, whose onSuccess or
 * onFailure callback gets the page back as the attach string. A first-page response replaces
 * clientList, and updateList then shows either the list or the empty layout; later pages are added
 * to the end of clientList and pushed to the adapter. pageNo moves forward before a next-page
 * request and moves back when that page fails or comes back empty, so the next scroll asks for the
 * same page again.
 */
package com.vellatix.hyitong.teamleader.activity.maillist;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;
import com.vellatix.hyitong.teamleader.model.NewClientModel;
import com.vellatix.hyitong.teamleader.view.XListView;

import app.adapter4.NewClientAdapter;

import app.util.TripleCallback;

import app.util2.DialogHelper;
import app.util2.ToastUtils;

import presenter.RequestPresenter;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新客户，新激活客户
 */
public class ShowClientActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, TripleCallback {

    private LinearLayout backLayout;
    private XListView listView;                   //用户间相关列表
    private LinearLayout emptyLayout;             //空布局
    private ImageView emptyImage;                 //空布局的内容显示的图片对象
    private TextView emptyText;                   //空布局要显示的文字

    /**
     * Posts the 500 ms delayed refresh and load-more work to the looper of the thread that created
     * it in initFromBundle.
     */
    private Handler handler;//延迟加载用
    /**
     * Page most recently requested, where 1 is the first page; initData, refreshData and every
     * first-page response reset it to 1.
     */
    private int pageNo = 1;
    /**
     * Shown by refreshData and onLoadMore and dismissed in both onSuccess and onFailure; the first
     * request from initData shows none.
     */
    private Dialog loadingDialog;

    private TextView titleText;
    private NewClientAdapter clientAdapter;

    /**
     * A first-page response replaces it with the parsed array, and later pages are appended to it;
     * updateList and the adapter both read it.
     */
    List<NewClientModel> clientList = new ArrayList<NewClientModel>();// 新客户数据
    /**
     * Holds only the latest next page until its items are copied into clientList.
     */
    List<NewClientModel> newClientList = new ArrayList<NewClientModel>();// 下一页加载的新客户数据

    private RequestPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.show_user_layout;
    }

    @Override
    protected void initFromBundle(Bundle bundle) {
        handler = new Handler();
        listView = (XListView) findViewById(R.id.public_LV);
        listView.setPullLoadEnable(true);

        emptyLayout = (LinearLayout) findViewById(R.id.layout_nodata);
        emptyImage = (ImageView) findViewById(R.id.nodata_img);
        emptyText = (TextView) findViewById(R.id.nodata_tv);

        titleText = (TextView) findViewById(R.id.title_name);
        backLayout = (LinearLayout) findViewById(R.id.menu_bar_back);
    }

    @Override
    protected void initViews() {
        titleText.setText("新激活用户名单");
    }

    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(this);
        listView.setXListViewListener(this);
    }

    @Override
    protected void initData() {
        presenter = new RequestPresenter(this);

        //客户列表接口
        pageNo = 1;
        // For page 1 the body holds memberID, currentPage 1 and pageSize 15; the page string
        // passed next to it returns as attach in the callbacks.
        String requestJson = buildRequestJson(pageNo);
        presenter.loadNewClientList(requestJson, "" + pageNo);
    }

    /**
     * Ends both the pull-to-refresh and the load-more indicators; callers run it right after a
     * request is sent, not when its response arrives.
     */
    private void stopListRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    /**
     * Builds the paging body with a fixed page size of 15 and the inherited memberId; if a put
     * throws, the fields added so far are still returned.
     */
    private String buildRequestJson(int page) {
        JSONObject params = new JSONObject();
        try {
            params.put("memberID", memberId);
            params.put("currentPage", page);
            params.put("pageSize", 15);

            Log.i("client", params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params.toString();
    }

    /**
     * 刷新
     */
    private void refreshData() {
        // Requests page 1 and resets pageNo, so a later load-more continues from page 2.
        String requestJson = buildRequestJson(1);
        this.pageNo = 1;
        loadingDialog = DialogHelper.showLoadingDialogWithoutText(this);
        presenter.loadNewClientList(requestJson, "" + pageNo);
    }

    /**
     * 下拉刷新的回调，重新加载第一页
     */
    @Override
    public void onRefresh() {
        // The request runs after a 500 ms delay, and stopListRefresh follows at once, so the
        // indicator does not wait for the response.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshData();
                stopListRefresh();
            }
        }, 500);
    }

    /**
     * 滑动到底部的回调，拉下一页
     */
    @Override
    public void onLoadMore() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // pageNo advances before the request, so a failed or empty response must step it
                // back; from page 2 this asks for page 3, and on failure pageNo returns to 2.
                pageNo = pageNo + 1;
                String requestJson = buildRequestJson(pageNo);
                try {
                    // Reuses the dialog from an earlier request if one exists, otherwise creates
                    // and shows a new one; any exception here is printed and the request is still
                    // sent.
                    if (loadingDialog != null)
                        loadingDialog.show();
                    else
                        loadingDialog = DialogHelper.showLoadingDialogWithoutText(ShowClientActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                presenter.loadNewClientList(requestJson, "" + pageNo);
                stopListRefresh();
            }
        }, 500);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // 201 is the request code used when a client row opens EditCustomerActivity.
        if (requestCode == 201) {
            try {
                String clientStr = data.getStringExtra("updateCondition");
                // The edit screen returns the changed client as JSON under updateCondition; only
                // its member name is copied, onto the first row with the same client ID, and any
                // exception leaves the list as it was.
                NewClientModel editClient = JSON.parseObject(clientStr, NewClientModel.class);
                if (editClient != null) {
                    for (NewClientModel client : clientList) {
                        if (StringUtils.equals(editClient.getClientID(), client.getClientID())) {
                            client.setMemberName(editClient.getMemberName());
                            break;
                        }
                    }
                    clientAdapter.setClients(clientList);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * 更新列表显示内容，空显示空布局，非空列表有数据
     */
    private void updateList() {
        // An empty list hides the list view and shows the empty image and hint instead.
        if (clientList.size() <= 0) {//使用空布局，通过图片显示和文字显示两种方式显示
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyImage.setImageResource(R.drawable.customer_img);
            emptyText.setText("没找到相关的客户薄信息,您可以导入手机通讯录添加信息。");
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            // The adapter and its item click listener are created once, on the first non-empty
            // result; later calls only hand it the current list.
            if (clientAdapter != null) {
                clientAdapter.setClients(clientList);
            } else {
                clientAdapter = new NewClientAdapter(this, clientList);
                listView.setAdapter(clientAdapter);

                clientAdapter.setOnItemClickListener(new NewClientAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(NewClientModel client) {//打开客户编辑页
                        Intent intent = new Intent();
                        // The clicked client is passed as JSON under info, and the result comes
                        // back to onActivityResult with code 201.
                        intent.putExtra("info",JSON.toJSONString(client));
                        intent.setClass(ShowClientActivity.this,EditCustomerActivity.class);
                        startActivityForResult(intent, 201);
                    }
                });
            }
        }
    }

    @Override
    public void onSuccess(String result, String tag, String attach) {
        // The loading dialog is dismissed for every response, whatever its tag.
        if (loadingDialog != null)
            loadingDialog.dismiss();
        try {
            Log.i("client", "result=" + result);
            // Only responses tagged with the new-activation list endpoint are handled; other tags
            // only close the dialog.
            if (tag.equals("https://mobile.shop.example:446/ldzClient/getMyNewClientActivationList")) {
                JSONObject object = new JSONObject(result);
                // 总条数
                int count = object.getInt("count");
                // 列表集合
                String list = object.getString("list");

                // attach "1" marks a first-page response: a count of zero clears the list,
                // otherwise the parsed items replace it, and updateList picks the list or the
                // empty layout.
                if ("1".equals(attach)) {
                    pageNo = 1;
                    if (count <= 0) {
                        clientList.clear();
                    } else {
                        clientList = JSON.parseArray(list, NewClientModel.class);
                    }
                    updateList();
                } else {
                    newClientList = JSON.parseArray(list, NewClientModel.class);
                    // An empty next page undoes the increment from onLoadMore, scrolls to the last
                    // row and shows a no-more-data toast; if pageNo had become 4 with nothing
                    // returned, it goes back to 3.
                    if (newClientList.size() == 0) {
                        pageNo--;
                        listView.setSelection(listView.getCount());
                        ToastUtils.showToast(this, "没有新的数据啦");
                        return;
                    }
                    for (int i = 0; i < newClientList.size(); i++) {
                        clientList.add(newClientList.get(i));
                    }
                    clientAdapter.setClients(clientList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A parse error on a next page also rolls pageNo back, so the same page is requested
            // again; an error on the first page leaves it at 1.
            if (!"1".equals(attach)) {
                pageNo--;
            }
        }
    }

    @Override
    public void onFailure(String errMsg, String tag, String attach) {
        if (loadingDialog != null)
            loadingDialog.dismiss();
        // A failed next-page request rolls pageNo back; a failed first page leaves pageNo
        // unchanged.
        if (!"1".equals(attach)) {
            pageNo--;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.menu_bar_back) {
            finish();
        }
    }
}
