/*
 * Shows the tracking entries for one logistics number, received as the "logisticsNoCn" extra that
 * LookLogisticsActivity sends. initViews starts a signed POST for that number, and initData opens
 * a loading dialog that both the success path and the error path close. A successful response is
 * parsed into LogisticsModel entries and shown through LogisticsTrackAdapter. An empty or
 * unreadable result shows a toast instead.
 */
package com.vellatix.hyitong.teamleader.activity.order;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;
import com.vellatix.hyitong.teamleader.model.LogisticsModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import app.order.adapter.LogisticsTrackAdapter;

import app.util2.CommonUtils;
import app.util2.DialogHelper;
import app.util2.ToastUtils;

import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

/**
 * @Title: LookChildLogisticsActivity
 * @function: 子单物流查询
 */

public class LookChildLogisticsActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private LinearLayout backLayout;
    private TextView titleText;

    private String logisticsNo;
    private LogisticsTrackAdapter adapter;
    /**
     * Created in initData; showLogistics dismisses it without a null check, so it relies on
     * initData having run before a response arrives.
     */
    private Dialog loadingDialog;

    @Override
    protected void initFromBundle(Bundle savedInstanceState) {
        backLayout = (LinearLayout) findViewById(R.id.menu_bar_back);
        titleText = (TextView) findViewById(R.id.title_name);
        recyclerView = (RecyclerView) findViewById(R.id.rc_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.look_logistics_layout;
    }

    @Override
    protected void initViews() {
        titleText.setText("查看物流");
        // The same key that LookLogisticsActivity puts when a child logistics number is tapped.
        logisticsNo = getIntent().getStringExtra("logisticsNoCn");
        queryLogistics(logisticsNo);
    }

    private void queryLogistics(String logisticsNo) {
        // The signature covers logisticsNoCn plus ts, matching the three parameters posted.
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("logisticsNoCn", logisticsNo);
        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(paramsMap, ts);
        OkHttpUtils.post().url("https://service.example:446/order/selectOrderTrackingByLogisticsNo")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("logisticsNoCn", logisticsNo)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handleResponse(response, id);
                    }

                    // On a network error, the loading dialog is closed and a message is shown.
                    // The list stays empty.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        ToastUtils.showToast(LookChildLogisticsActivity.this,
                                "物流查询失败，请稍后重试！");
                    }

                    public void handleResponse(String response, int id) {
                        showLogistics(response);
                    }
                });
    }

    private void showLogistics(String response) {
        // Dismissed before parsing, so the dialog closes even when nothing is found or parsing
        // throws.
        loadingDialog.dismiss();
        List<LogisticsModel> models = null;
        // A parse failure is caught and leaves models null, which falls through to the "not found"
        // toast below.
        try {
            models = JSON.parseArray(response, LogisticsModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty or unreadable result shows a toast instead of an adapter, so the RecyclerView
        // stays blank.
        if (models != null && models.size() > 0) {
            // Passes 1 as the third argument, where the order-level screen passes 0 for its own
            // tracking list.
            adapter = new LogisticsTrackAdapter(models, this, 1);
            recyclerView.setAdapter(adapter);
        } else {
            ToastUtils.showToast(this, "未查询到物流信息！");
        }
    }

    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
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

}
