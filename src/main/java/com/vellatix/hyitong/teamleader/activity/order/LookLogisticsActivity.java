/*
 * Shows two lists for one order: its child logistics numbers and the order's tracking entries.
 * Child numbers come from a signed POST keyed by the "orderID" extra. Tracking entries come
 * through SessionBridge, which reports back through onSuccess or onFailure from
 * OrderQueryCallback. Both presenter callbacks dismiss the loading dialog that initData opens.
 * Tapping a child number opens LookChildLogisticsActivity with that number.
 */
package com.vellatix.hyitong.teamleader.activity.order;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;
import com.vellatix.hyitong.teamleader.model.ChildLogisticsModel;
import com.vellatix.hyitong.teamleader.model.LogisticsModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import app.order.adapter.ChildLogisticsAdapter;
import app.order.adapter.LogisticsTrackAdapter;

import callback.OrderQueryCallback;

import app.bridge.order.SessionBridge;

import app.util2.CommonUtils;
import app.util2.DialogHelper;
import app.util2.ToastUtils;

import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

/**
 * @Title: LookLogisticsActivity
 * @function: 物流查询
 */

public class LookLogisticsActivity extends BaseActivity implements View.OnClickListener, OrderQueryCallback {

    private RecyclerView logisticsList, childList;
    private LinearLayout backLayout;
    private TextView titleText;

    /**
     * Built in initData with this activity as its OrderQueryCallback, so its results arrive in
     * onSuccess and onFailure.
     */
    private SessionBridge presenter;
    private String orderId;
    private LogisticsTrackAdapter logisticsAdapter;
    private ChildLogisticsAdapter childAdapter;

    private Dialog loadingDialog;

    @Override
    protected void initFromBundle(Bundle savedInstanceState) {
        backLayout = (LinearLayout) findViewById(R.id.menu_bar_back);
        titleText = (TextView) findViewById(R.id.title_name);
        childList = (RecyclerView) findViewById(R.id.rc_child_LogisticsNo_list);
        childList.setLayoutManager(new LinearLayoutManager(this));
        logisticsList = (RecyclerView) findViewById(R.id.rc_list);
        logisticsList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.look_logistics_layout;
    }

    @Override
    protected void initViews() {
        titleText.setText("查看物流");
        orderId = getIntent().getStringExtra("orderID");
        // The child-number query runs separately from the presenter's tracking query and does not
        // use the loading dialog.
        queryChildNos(orderId);
    }

    private void queryChildNos(String orderId) {
        // Signs the orderID value and ts, then posts the same values.
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("orderID", orderId);
        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(paramsMap, ts);
        OkHttpUtils.post().url("https://service.example:446/order/selectChildLogisticsNoByOrderID")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("orderID", orderId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    public void handleResponse(String response, int id) {
                        showChildNos(response);
                    }
                });
    }

    private void showChildNos(String response) {
        List<ChildLogisticsModel> parsed = null;
        try {
            // An unreadable response is caught and leaves parsed null, which hides the child list
            // below.
            parsed = JSON.parseArray(response, ChildLogisticsModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A final copy lets the anonymous click listener read the list; the adapter's position
        // indexes straight into it.
        final List<ChildLogisticsModel> models = parsed;
        if (models != null && models.size() > 0) {
            childAdapter = new ChildLogisticsAdapter(models, this, new ChildLogisticsAdapter.ClickListener() {
                @Override
                public void onClick(int position) {
                    // The tapped entry's number becomes the "logisticsNoCn" extra that
                    // LookChildLogisticsActivity queries.
                    String logisticsNoCn = models.get(position).getLogisticsNoCn();
                    Intent intent = new Intent();
                    intent.putExtra("logisticsNoCn", logisticsNoCn);
                    intent.setClass(LookLogisticsActivity.this, LookChildLogisticsActivity.class);
                    startActivity(intent);
                }
            });
            childList.setAdapter(childAdapter);
        } else {
            // With no child numbers, the list is removed from the layout rather than left empty.
            childList.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        presenter = new SessionBridge(this);
        presenter.loadOrderTracking(orderId);
        loadingDialog = DialogHelper.showLoadingDialogWithoutText(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_bar_back:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(String responseString) {
        loadingDialog.dismiss();
        try {
            // A parse failure lands in the catch below, after the dialog is already closed, so
            // nothing is shown and no toast appears.
            List<LogisticsModel> list = JSON.parseArray(responseString, LogisticsModel.class);
            if (list.size() > 0) {
                // Mode 0 for the order-level list; the child screen uses 1 with the same adapter.
                logisticsAdapter = new LogisticsTrackAdapter(list, this, 0);
                logisticsList.setAdapter(logisticsAdapter);
            } else {
                ToastUtils.showToast(this, "未查询到物流信息！");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String msg) {
        loadingDialog.dismiss();
        // The failure text comes from SessionBridge and is shown unchanged.
        ToastUtils.showToast(this, msg);
    }
}
