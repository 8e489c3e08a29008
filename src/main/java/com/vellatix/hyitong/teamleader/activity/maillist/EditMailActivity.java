/*
 * Provides one screen that either edits an existing client (intent extra "type" = "1") or adds a
 * new group member ("2"). In edit mode, initViews parses the "info" extra into clientInfo and
 * fills the form. It then fires three asynchronous requests: one for the top-5 viewed products,
 * drawn as a pie chart plus a two-column product grid; one for the access counts, drawn as a line
 * chart; and one for the client record, which fills the remarks box and sets remarksLoaded.
 * Submitting builds a JSON condition from the form, signs it with a timestamp through CommonUtils,
 * and posts it. On result code "0" the screen returns that condition to the caller as
 * "updateCondition" with RESULT_OK. initFromBundle must run before initViews, because the views
 * and productAdapter it creates are used by the requests that initViews starts.
 */
package com.vellatix.hyitong.teamleader.activity.maillist;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;
import com.vellatix.hyitong.teamleader.model.ClientMemberInfoModel;
import com.vellatix.hyitong.teamleader.model.ResponseModel;
import com.vellatix.hyitong.teamleader.model.Top5ProductsItemModel;
import com.vellatix.hyitong.teamleader.model.Top5ProductsListModel;
import com.vellatix.hyitong.teamleader.model.Top5ProductsModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

import com.github.mikephil.charting.formatter.PercentFormatter;

import com.github.mikephil.charting.highlight.Highlight;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import app.adapter.Top5ProductsAdapter;

import app.util2.PreferenceUtils;
import app.util2.ToastUtils;
import app.util2.CommonUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single onClick serves every clickable view, dispatching on view ID; the nine views are
 * registered in initListeners.
 */
public class EditMailActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout ll_view_b, ll_view_c, ll_pie_chart_b, ll_line_chart, ll_chart_b;
    private TextView submit_confirm;
    private TextView tv_b1, tv_b2, tv_b3, nodata_view_b, nodata_view_c;
    private TextView tv_c2, tv_c3;
    /**
     * Both flags start false, meaning collapsed, and only the section-header clicks flip them; the
     * section state is tracked here rather than read back from view visibility.
     */
    private boolean tv_open2_expand = false, tv_open3_expand = false;
    private ImageView tv_open2, tv_open3;
    private RecyclerView rv_chart_b;
    private EditText et_user_phone, et_user_name, et_remarks;
    private TextView tv_import_date;

    /**
     * Set only in edit mode, from the "info" extra; buildAccessCondition, the edit branch of
     * buildMemberCondition and the edit submit path all dereference it.
     */
    private ClientMemberInfoModel clientInfo = null;      //客户详细信息

    /**
     * Stays null until a getClientTop5Products response parses, and the day/week/month tabs show
     * the no-data view while it is null; it holds all three period sets, so switching tabs never
     * issues a request.
     */
    private Top5ProductsModel top5Products = null;          //TOP5产品PV次数
    private LineChart line_chart;   // 折线图
    private PieChart pie_chart_b;
    private LinearLayout lin_view;
    private TextView title_name;
    private LinearLayout menu_bar_back;
    /**
     * initViews and buildMemberCondition branch on "1" (edit), while onClick branches on "2"
     * (add); both are compared with equals, so the value must be non-null.
     */
    private String editType;    //标识1是编辑2是新增
    private String remarks;
    /**
     * Becomes true only when a getClientInfo response parses to a non-null model; the edit submit
     * waits for it because buildMemberCondition sends whatever the remarks field holds, which
     * would not yet include the stored remarks.
     */
    private boolean remarksLoaded = false;          //备注是否已从服务器获取
    private LinearLayout lin_import_date;           //导入时间layout
    private View view_import_date;                  //导入时间分隔线
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_view_b:
                // Collapsing section B shows the expand arrow and hides the three period tabs and
                // the pie container; expanding does the reverse. The selected tab and the drawn
                // chart are left untouched, so they reappear as they were.
                if (tv_open2_expand) {
                    tv_open2_expand = false;
                    tv_open2.setVisibility(View.VISIBLE);
                    tv_b1.setVisibility(View.GONE);
                    tv_b2.setVisibility(View.GONE);
                    tv_b3.setVisibility(View.GONE);
                    ll_pie_chart_b.setVisibility(View.GONE);
                } else {
                    tv_open2_expand = true;
                    tv_open2.setVisibility(View.GONE);
                    tv_b1.setVisibility(View.VISIBLE);
                    tv_b2.setVisibility(View.VISIBLE);
                    tv_b3.setVisibility(View.VISIBLE);
                    ll_pie_chart_b.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_view_c:
                // Section C toggles the same way, with the arrow tv_open3 and the two period tabs
                // tv_c2/tv_c3.
                if (tv_open3_expand) {
                    tv_open3_expand = false;
                    tv_open3.setVisibility(View.VISIBLE);
                    tv_c2.setVisibility(View.GONE);
                    tv_c3.setVisibility(View.GONE);
                    // Collapsing hides line_chart itself as well as its container. Expanding shows
                    // the container and restores line_chart unless the no-data view is showing.
                    line_chart.setVisibility(View.GONE);
                    ll_line_chart.setVisibility(View.GONE);
                } else {
                    tv_open3_expand = true;
                    tv_open3.setVisibility(View.GONE);
                    tv_c2.setVisibility(View.VISIBLE);
                    tv_c3.setVisibility(View.VISIBLE);
                    ll_line_chart.setVisibility(View.VISIBLE);
                    line_chart.setVisibility(nodata_view_c.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
                break;
            case R.id.menu_bar_back:
                finish();
                break;
            case R.id.submit_confirm:
                // In add mode the checks run in order: blank phone, then a phone shorter than 7
                // characters after trimming, then a blank name. The first failure shows a toast
                // and returns without a request; for example, " 12345 " trims to 5 characters and
                // fails the length check.
                if (editType.equals("2")){        //如果是新增，则需要用户输入电话和姓名
                    String phoneNumber = et_user_phone.getText().toString().trim();
                    if (StringUtils.isBlank(phoneNumber)){
                        showToastMessage("请输入电话号码");
                        return;
                    }
                    if (phoneNumber.length() < 7){
                        showToastMessage("电话号码有误");
                        return;
                    }
                    if (StringUtils.isBlank(et_user_name.getText().toString().trim())){
                        showToastMessage("请输入姓名");
                        return;
                    }
                    submitGroupMember();
                } else {
                    // In edit mode, tapping before the remarks have arrived re-requests the client
                    // record and returns; the user must tap again once the response has set
                    // remarksLoaded.
                    if (!remarksLoaded){
                        showToastMessage("正在获取客户信息，请稍后再试");
                        loadClientInfo(clientInfo.getClientID());
                        return;
                    }
                    submit();
                }

                break;
            // Each period tab first restyles the tabs, then draws that period's set from the
            // already-loaded model (day here, week for tv_b2, month for tv_b3). Any exception from
            // drawing is only logged under "dev".
            case R.id.tv_b1:
                try {
                    selectPeriodTab(tv_b1);
                    if (top5Products == null){
                        ll_chart_b.setVisibility(View.GONE);
                        nodata_view_b.setVisibility(View.VISIBLE);
                    } else {
                        drawPieChart(top5Products.getTop5ViewProductsByDay(),pie_chart_b,nodata_view_b,ll_chart_b,productAdapter);
                    }
                } catch (Exception e){
                    Log.i("dev",e.getMessage());
                }
                break;
            case R.id.tv_b2:
                try {
                    selectPeriodTab(tv_b2);
                    if (top5Products == null){
                        ll_chart_b.setVisibility(View.GONE);
                        nodata_view_b.setVisibility(View.VISIBLE);
                    } else {
                        drawPieChart(top5Products.getTop5ViewProductsByWeek(),pie_chart_b,nodata_view_b,ll_chart_b,productAdapter);
                    }
                } catch (Exception e){
                    Log.i("dev",e.getMessage());
                }
                break;
            case R.id.tv_b3:
                try {
                    selectPeriodTab(tv_b3);
                    if (top5Products == null){
                        ll_chart_b.setVisibility(View.GONE);
                        nodata_view_b.setVisibility(View.VISIBLE);
                    } else {
                        drawPieChart(top5Products.getTop5ViewProductsByMonth(),pie_chart_b,nodata_view_b,ll_chart_b,productAdapter);
                    }
                } catch (Exception e){
                    Log.i("dev",e.getMessage());
                }
                break;
            case R.id.tv_c2:
                // The two access tabs swap highlight styles and start a fresh getClientAccessData
                // request with filterPeriodType 1 (tv_c2) or 2 (tv_c3); the line chart is redrawn
                // when that response arrives.
                tv_c2.setBackgroundResource(R.drawable.bg_button_b);
                tv_c2.setTextColor(getResources().getColor(R.color.white));
                tv_c3.setBackgroundResource(R.drawable.bg_button_a);
                tv_c3.setTextColor(getResources().getColor(R.color.black));
                loadAccessData(buildAccessCondition(1));
                break;
            case R.id.tv_c3:
                tv_c3.setBackgroundResource(R.drawable.bg_button_b);
                tv_c3.setTextColor(getResources().getColor(R.color.white));
                tv_c2.setBackgroundResource(R.drawable.bg_button_a);
                tv_c2.setTextColor(getResources().getColor(R.color.black));
                loadAccessData(buildAccessCondition(2));
                break;

        }
    }

    /**
     * 选择查询时间段，按照天、周或者月
     * @param tvB 选中的时间段按钮
     */
    private void selectPeriodTab(TextView tvB){
        // All three tabs are reset to the unselected style (bg_button_a, black text) before tvB is
        // highlighted, so exactly one tab looks selected whichever one was chosen before.
        tv_b1.setBackgroundResource(R.drawable.bg_button_a);
        tv_b1.setTextColor(getResources().getColor(R.color.black));
        tv_b2.setBackgroundResource(R.drawable.bg_button_a);
        tv_b2.setTextColor(getResources().getColor(R.color.black));
        tv_b3.setBackgroundResource(R.drawable.bg_button_a);
        tv_b3.setTextColor(getResources().getColor(R.color.black));
        tvB.setBackgroundResource(R.drawable.bg_button_b);
        tvB.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * These pie slices and slice colours are reused by every drawPieChart call, which clears both
     * at the start of a non-empty draw.
     */
    ArrayList<PieEntry> mList = new ArrayList<PieEntry>();
    ArrayList<Integer> colors = new ArrayList<>();

    /**
     * 提交新增用户
     */
    private void submitGroupMember() {
        // The add request sends the same three parameters as submit: ts, sign and condition. Only
        // the endpoint differs, and both hand the response to handleSaveResult.
        String condition = buildMemberCondition();
        Log.i("dev", "condition1111111=" + condition);
        // The signed map holds exactly the condition string that is sent, so the sign computed
        // with ts covers the posted condition.
        LinkedHashMap<String ,String> map = new LinkedHashMap<>();
        map.put("condition",condition);
        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(map, ts);
        OkHttpUtils.post().url("https://mobile.example:446/contacts/addUpdCustomerGroupMemberInfo")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("condition",condition)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure only shows "save failed"; the screen stays open with
                        // its input intact.
                        ToastUtils.showToast(EditMailActivity.this,"保存失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        handleSaveResult(response);
                    }
                });
    }

    /**
     * 提交修改
     */
    private void submit(){
        // The edit save builds and signs its condition exactly as submitGroupMember does, but
        // posts it to the client-info endpoint.
        String condition = buildMemberCondition();
        Log.i("dev", "condition1111111=" + condition);
        LinkedHashMap<String ,String> map = new LinkedHashMap<>();
        map.put("condition",condition);
        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(map, ts);
        OkHttpUtils.post().url("https://mobile.example:446/ldzClient/addUpdClientInfo")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("condition",condition)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(EditMailActivity.this,"保存失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        handleSaveResult(response);
                    }
                });
    }

    /**
     * 处理保存结果
     * @param response 服务器返回内容
     */
    private void handleSaveResult(String response) {
        // Success requires the result code to equal the string "0"; any other code shows "save
        // failed" and keeps the screen open.
        ResponseModel resp = JSON.parseObject(response, ResponseModel.class);
        if("0".equals(resp.getResultCode())){
            //成功
            ToastUtils.showToast(this,"保存成功");
            Intent intent = new Intent();
            // The condition is rebuilt from the fields as they are when the response arrives. If
            // the user edited a field while the request was pending, the caller receives those
            // newer values rather than the ones that were sent.
            intent.putExtra("updateCondition",buildMemberCondition());        //返回更新后的condition
            // The result is set before finish so that the caller receives the intent.
            setResult(Activity.RESULT_OK,intent);
            finish();
        } else {
            //失败
            ToastUtils.showToast(this,"保存失败");
        }

    }

    /**
     * 构造保存用户信息的请求参数
     */
    private String buildMemberCondition() {
        // The key names depend on the mode. Edit sends clientID, clientMobile, memberName and
        // clientComments; add sends mobile, memberName and comments. Both then add buyerID from
        // memberId. All text values are trimmed, so a name " abc " is sent as "abc". The method
        // also stores the trimmed remarks in the remarks field. On a JSONException it returns
        // whatever keys were added before the failure.
        JSONObject params = new JSONObject();
        try {
            remarks = et_remarks.getText().toString().trim();
            if (editType.equals("1")) {     //如果是编辑界面，则传如下标识
                params.put("clientID", clientInfo.getClientID());
                params.put("clientMobile", et_user_phone.getText().toString().trim());
                params.put("memberName", et_user_name.getText().toString().trim());
                params.put("clientComments", remarks);
            } else {                        //若是新增界面，使用如下标识
                params.put("mobile", et_user_phone.getText().toString().trim());
                params.put("memberName", et_user_name.getText().toString().trim());
                params.put("comments", remarks);
            }

            params.put("buyerID", memberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params.toString();
    }

    @Override
    protected void initFromBundle(Bundle bundle) {
        // The views are bound here, and the Bundle argument is not read.
        tv_import_date = (TextView) findViewById(R.id.tv_import_date);
        lin_view = (LinearLayout) findViewById(R.id.lin_view);
        et_remarks = (EditText) findViewById(R.id.et_remarks);
        title_name = (TextView) findViewById(R.id.title_name);
        et_user_phone = (EditText) findViewById(R.id.et_user_phone);
        et_user_name = (EditText) findViewById(R.id.et_user_name);
        menu_bar_back = (LinearLayout) findViewById(R.id.menu_bar_back);
        submit_confirm = (TextView) findViewById(R.id.submit_confirm);
        lin_import_date = (LinearLayout) findViewById(R.id.lin_import_date);
        view_import_date = findViewById(R.id.view_import_date);
        pie_chart_b = (PieChart) findViewById(R.id.pie_chart_b);
        line_chart = (LineChart) findViewById(R.id.line_chart);
        ll_pie_chart_b = (LinearLayout) findViewById(R.id.ll_pie_chart_b);
        ll_line_chart = (LinearLayout) findViewById(R.id.ll_line_chart);
        ll_view_b = (LinearLayout) findViewById(R.id.ll_view_b);
        ll_view_c = (LinearLayout) findViewById(R.id.ll_view_c);
        tv_open2 = (ImageView) findViewById(R.id.tv_open2);
        tv_open3 = (ImageView) findViewById(R.id.tv_open3);
        tv_b1 = (TextView) findViewById(R.id.tv_b1);
        tv_b2 = (TextView) findViewById(R.id.tv_b2);
        tv_b3 = (TextView) findViewById(R.id.tv_b3);
        tv_c2 = (TextView) findViewById(R.id.tv_c2);
        tv_c3 = (TextView) findViewById(R.id.tv_c3);
        nodata_view_b = (TextView) findViewById(R.id.nodata_view_b);
        nodata_view_c = (TextView) findViewById(R.id.nodata_view_c);
        //top5图表
        ll_chart_b = (LinearLayout) findViewById(R.id.ll_chart_b);
        rv_chart_b = (RecyclerView) findViewById(R.id.rv_chart_b);
        // A span count of 2 lays the top-5 product list out in two columns.
        rv_chart_b.setLayoutManager(new GridLayoutManager(this,2));
        // The adapter starts empty and is filled only by drawPieChart through updateItems, so it
        // must exist before any top-5 response or tab click reaches drawPieChart.
        productAdapter = new Top5ProductsAdapter(new ArrayList<Top5ProductsListModel>(),this);
        rv_chart_b.setAdapter(productAdapter);
    }

    private Top5ProductsAdapter productAdapter;

    @Override
    protected void initViews() {
        // The "type" extra must be present, because equals is called on it directly.
        editType = getIntent().getStringExtra("type");      //1是编辑、2是新增
        if (editType.equals("1")) {
            title_name.setText("编辑用户");
            String info = getIntent().getStringExtra("info");
            // The "info" extra is a JSON form of ClientMemberInfoModel; its name, import date and
            // mobile fill the form, while the remarks come later from loadClientInfo.
            clientInfo = JSON.parseObject(info, ClientMemberInfoModel.class);
            et_user_name.setText(clientInfo.getMemberName());
            tv_import_date.setText(clientInfo.getImportDate());         //设置导入时间
            et_user_phone.setText(clientInfo.getClientMobile());
            // TYPE_NULL stops the soft keyboard from offering text input, so in edit mode the
            // phone is shown but not typed into.
            et_user_phone.setInputType(InputType.TYPE_NULL);
            //获取top5产品数据
            String condition = buildAccessCondition(0);
            loadTop5Products(condition);
            //获取浏览次数
            loadAccessData(buildAccessCondition(1));
            loadClientInfo(clientInfo.getClientID());       //获取用户信息
        } else {
            title_name.setText("新增用户");
            lin_import_date.setVisibility(View.GONE);       //如果是新增界面，不需要展示导入日期
            view_import_date.setVisibility(View.GONE);      //隐藏导入时间分隔线
            // Add mode hides the whole statistics area and starts no requests, so clientInfo and
            // top5Products stay null.
            lin_view.setVisibility(View.GONE);
        }

    }

    /**
     * 获取客户信息
     * @param clientID 客户ID
     */
    private void loadClientInfo(String clientID) {
        // The sign covers only clientID and ts. If the request fails, onError does nothing, so
        // remarksLoaded stays false and each edit-mode submit tap retries this request.
        LinkedHashMap<String ,String> map = new LinkedHashMap<>();
        map.put("clientID", clientID);
        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(map, ts);
        OkHttpUtils.get().url("https://mobile.example:446/ldzClient/getClientInfo")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("clientID", clientID)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // This local model shadows the clientInfo field; only its comments are
                        // used, and the field keeps the model parsed from the intent.
                        ClientMemberInfoModel clientInfo = JSON.parseObject(response, ClientMemberInfoModel.class);
                        if (clientInfo != null){
                            remarksLoaded = true;
                            et_remarks.setText(clientInfo.getClientComments());     //获取备注并展示
                            // The guard skips moving the cursor when the comments are blank, so a
                            // null comment is never measured; otherwise the cursor goes to the end
                            // of the text.
                            if (StringUtils.isNotBlank(clientInfo.getClientComments())){
                                et_remarks.setSelection(clientInfo.getClientComments().length());
                            }
                        }
                    }
                });
    }

    /**
     * 构造浏览次数的查询条件，0时是同时查询top5的访问次数
     * @param filterType 时间筛选类型
     * @return 查询条件
     */
    private String buildAccessCondition(int filterType){
        // The condition carries memberID from the "MEMBERID" preference (empty if unset) and the
        // client's clientMemberID. filterPeriodType is added only for a nonzero type; for example,
        // 2 gives {"memberID":…,"clientMemberID":…,"filterPeriodType":2}. If a JSONException
        // occurs, the empty string is returned.
        String condition = "";
        JSONObject para = new JSONObject();
        try {
            para.put("memberID",PreferenceUtils.getString(this,"MEMBERID",""));
            para.put("clientMemberID",clientInfo.getClientMemberID());
            if (filterType != 0){
                para.put("filterPeriodType",filterType);
            }
            condition = para.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return condition;
    }

    /**
     * 获取top5访问次数
     * @param condition 查询条件
     */
    private void loadTop5Products(String condition){
        // The request is a POST whose sign covers only condition and ts, following the same scheme
        // as the other requests.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("condition", condition);
        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params,ts);
        OkHttpUtils.post().url("https://mobile.example:446/ldzClient/getClientTop5Products")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("condition", condition)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("====",e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // An empty body returns early and leaves the previous chart state and
                        // top5Products unchanged.
                        if (StringUtils.isEmpty(response)){
                            return;
                        }
                        try {
                            Log.i("dev","response==================response==="+response);
                            // The parsed model is kept in a field so that later tab taps can
                            // redraw the week or month sets without another request.
                            top5Products = JSON.parseObject(response, Top5ProductsModel.class);
                            //默认展示按天的
                            if (top5Products == null){
                                ll_chart_b.setVisibility(View.GONE);
                                nodata_view_b.setVisibility(View.VISIBLE);
                            } else {
                                // The day set is drawn first; any exception while parsing or
                                // drawing is only printed.
                                drawPieChart(top5Products.getTop5ViewProductsByDay(),pie_chart_b,nodata_view_b,ll_chart_b,productAdapter);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 客户访问记录：
     * @param condition 查询条件
     */
    private void loadAccessData(String condition) {
        // The access data is fetched with a GET whose sign covers only condition and ts.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("condition",condition);
        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params,ts);
        OkHttpUtils.get().url("https://mobile.example:446/ldzClient/getClientAccessData")
                .addParams("ts", ts)
                .addParams("sign",sign)
                .addParams("condition",condition)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Log.i("dev","response==================response=="+response);
                            // The response must be an object containing "seriesData" (counts) and
                            // "xAxis" (labels). A missing key throws a JSONException, which is
                            // printed, and the chart is left as it was.
                            JSONObject jo = new JSONObject(response);
                            String strData = jo.getString("seriesData");
                            String strDate = jo.getString("xAxis");
                            // The two arrays pair up by position: count i is plotted at x = i, and
                            // label i is shown under it by IndexAxisValueFormatter.
                            List<Integer> intData = JSON.parseArray(strData, Integer.class);
                            List<String> strDateList = JSON.parseArray(strDate,String.class);
                            drawLineChart(intData,strDateList);

                        } catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                });
    }

    //画折线图
    private void drawLineChart(List<Integer> listData,List<String> listDate){
        // The chart is drawn only when both lists are non-empty. Returning early on empty data
        // also keeps Collections.min and max below from running on an empty list, which would
        // throw.
        if (listData.size() > 0 && listDate.size() > 0){
            line_chart.setVisibility(View.VISIBLE);
            nodata_view_c.setVisibility(View.GONE);
        } else {
            line_chart.setVisibility(View.GONE);
            nodata_view_c.setVisibility(View.VISIBLE);
            return;
        }
        line_chart.getDescription().setEnabled(false);
        // 禁用图例
        line_chart.getLegend().setEnabled(false);
        // 禁用右边坐标轴
        line_chart.getAxisRight().setEnabled(false);
        // 显示表格边框
        line_chart.setDrawBorders(true);
        // 不显示表格网格背景
        line_chart.setDrawGridBackground(false);
        // x轴缩放
        line_chart.setScaleXEnabled(true);
        // 禁用y轴缩放
        line_chart.setScaleYEnabled(false);
        // 禁用双击缩放
        line_chart.setDoubleTapToZoomEnabled(false);
        // 允许拖拽
        line_chart.setDragEnabled(true);
        // 允许触摸
        line_chart.setTouchEnabled(true);
        // x轴
        XAxis xAxis = line_chart.getXAxis();
        // This keeps the first and last x labels inside the chart instead of letting them be cut
        // off at the edges.
        xAxis.setAvoidFirstLastClipping(true);
        // 设置x轴标签文字
        xAxis.setValueFormatter(new IndexAxisValueFormatter(listDate));
        // 设置x轴底部显示
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // 设置字体大小
        xAxis.setTextSize(8f);
        // 设置字体
        xAxis.setTypeface(Typeface.DEFAULT);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        // A granularity of 1 keeps x labels on whole indices, matching the positions that
        // IndexAxisValueFormatter can name.
        xAxis.setGranularity(1f);
        // Up to 4 x labels are shown, and the count is not forced, so the library may choose
        // fewer.
        xAxis.setLabelCount(4, false);
        // y轴
        YAxis yAxis = line_chart.getAxisLeft();
        // 设置标签显示在外侧
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // 设置字体
        yAxis.setTypeface(Typeface.DEFAULT);
        // Up to 8 y labels are shown, again not forced.
        yAxis.setLabelCount(8, false);
        // 设置字体大小
        yAxis.setTextSize(8f);
        yAxis.setDrawAxisLine(true);
        // y轴值数据
        ArrayList<Entry> entries = new ArrayList<>();
        // 取最小值
        int minValue = Collections.min(listData);
        // 取最大值
        int maxValue = Collections.max(listData) + 1;

        // 添加折线数据Y值
        for (int i = 0; i < listData.size(); i++) {
            // Each entry uses its list index as x, which is what lets it line up with listDate
            // through the index formatter.
            int datas = listData.get(i);
            Entry entry = new Entry(i, datas);
            entries.add(entry);
        }
        // 设置y轴最小值
        yAxis.setAxisMinimum(Float.valueOf(minValue + ""));
        // 设置y轴最大值
        yAxis.setAxisMaximum(Float.valueOf(maxValue + ""));
        // 一条折线对象
        LineDataSet set1 = new LineDataSet(entries, "");
        // 设置折线模式
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        // 设置折线颜色
        set1.setColor(getResources().getColor(R.color.pie_color_g));
        set1.setCircleRadius(1f);
        set1.setLineWidth(1.5f);
        set1.setDrawValues(false);
        // 线折线集合
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        LineData data = new LineData(dataSets);
        line_chart.setData(data);
        // 设置动画
        line_chart.animateX(750);
    }

    //饼图显示top5的信息
    /**
     * 画饼状图
     * @param model 数据
     * @param pieChart  图表
     * @param noDataUI  无数据ui显示
     * @param chartView 图表显示区
     * @param mAdapter 产品列表适配器
     */
    private void drawPieChart(Top5ProductsItemModel model, PieChart pieChart, TextView noDataUI,
                              LinearLayout chartView,Top5ProductsAdapter mAdapter){

        // No-data is shown for a null model, a null or empty product list, or a total product
        // count of 0; the chart area is hidden and the adapter keeps its previous rows.
        if (model == null || model.getProductList() == null
                || model.getProductList().size() <= 0 || model.getSumViewProductNum() == 0){
            chartView.setVisibility(View.GONE);
            noDataUI.setVisibility(View.VISIBLE);
            return;
        }
        mList.clear();
        colors.clear();
        chartView.setVisibility(View.VISIBLE);
        noDataUI.setVisibility(View.GONE);

        // The grid is refreshed from the same model as the pie, including the "other" page-view
        // total.
        mAdapter.updateItems(model.getProductList(),model.getSumViewOtherProductPV());
        // With percent values on, the chart shows each slice as its share of the slice total.
        // Because the slices below are already percentages summing to about 100, the shown figures
        // match them up to rounding.
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        pieChart.setDragDecelerationFrictionCoef(0.95f);

        pieChart.setCenterTextTypeface(Typeface.DEFAULT);
        // The centre text shows the product count on the first line and the total page views
        // followed by "次" on the second.
        pieChart.setCenterText("总共" + model.getSumViewProductNum() + "\n" + model.getSumViewProductPV() + "次");
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);
        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(110);

        // The hole radius is 58% and the translucent ring 61%, which leaves a thin 3% white ring
        // around the hole.
        pieChart.setHoleRadius(58f);
        pieChart.setTransparentCircleRadius(61f);

        pieChart.setDrawCenterText(true);
        pieChart.setRotationAngle(0);
        pieChart.setRotationEnabled(true);
        pieChart.setHighlightPerTapEnabled(true);

        pieChart.getLegend().setEnabled(false);

        //设置Label的字体颜色（饼图entryLabel的字体）
        pieChart.setEntryLabelColor(Color.WHITE);
        //设置Label字体的样式
        pieChart.setEntryLabelTypeface(Typeface.DEFAULT);
        //设置Label的大小
        pieChart.setEntryLabelTextSize(10f);
        pieChart.setDrawRoundedSlices(true);
        pieChart.setDrawHoleEnabled(true);
        for (int i = 0; i < model.getProductList().size(); i++) {
            int data_views = model.getProductList().get(i).getViewNum();
            // Each share is views ÷ total page views, rounded half-up to 3 decimals and then
            // multiplied by 100. For example, 37 of 120 gives 0.30833, which rounds to 0.308 and
            // becomes 30.8. Products with zero views or a zero share are left out, so the slice
            // count can be smaller than the list.
            float rat = new BigDecimal(data_views).divide(new BigDecimal(model.getSumViewProductPV()),3,BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(100)).floatValue();
            if (rat > 0 && data_views > 0) {
                mList.add(new PieEntry(rat, "%", null));
            }
        }
        // The share of all other products is computed the same way and added as the last slice
        // only when positive, so there are at most one more slice than there are listed products.
        float other_view = new BigDecimal(model.getSumViewOtherProductPV()).divide(new BigDecimal(model.getSumViewProductPV()),3,BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(100)).floatValue();
        if (other_view > 0 && model.getSumViewOtherProductPV() > 0) {
            mList.add(new PieEntry(other_view, "%", null));
        }

        PieDataSet dataSet = new PieDataSet(mList, "");
        dataSet.setDrawIcons(false);
        //设置饼图之间的间隙
        dataSet.setSliceSpace(0f);
        //设置饼图的选中项错开距
        dataSet.setSelectionShift(5f);
        // Colours are chosen by slice count. When an "other" slice exists, it is last and gets
        // pie_color_f, so "other" keeps the same colour; otherwise the colours run in order from
        // pie_color_a. For example, three products plus "other" give 4 slices coloured a, b, c, f.
        switch (mList.size()) {
            case 6:
                colors.add(getResources().getColor(R.color.pie_color_a));
                colors.add(getResources().getColor(R.color.pie_color_b));
                colors.add(getResources().getColor(R.color.pie_color_c));
                colors.add(getResources().getColor(R.color.pie_color_d));
                colors.add(getResources().getColor(R.color.pie_color_e));
                colors.add(getResources().getColor(R.color.pie_color_f));
                break;
            case 5:
                colors.add(getResources().getColor(R.color.pie_color_a));
                colors.add(getResources().getColor(R.color.pie_color_b));
                colors.add(getResources().getColor(R.color.pie_color_c));
                colors.add(getResources().getColor(R.color.pie_color_d));
                if (other_view > 0){
                    colors.add(getResources().getColor(R.color.pie_color_f));
                } else {
                    colors.add(getResources().getColor(R.color.pie_color_e));
                }
                break;
            case 4:
                colors.add(getResources().getColor(R.color.pie_color_a));
                colors.add(getResources().getColor(R.color.pie_color_b));
                colors.add(getResources().getColor(R.color.pie_color_c));
                if (other_view > 0){
                    colors.add(getResources().getColor(R.color.pie_color_f));
                } else {
                    colors.add(getResources().getColor(R.color.pie_color_d));
                }
                break;
            case 3:
                colors.add(getResources().getColor(R.color.pie_color_a));
                colors.add(getResources().getColor(R.color.pie_color_b));
                if (other_view > 0){
                    colors.add(getResources().getColor(R.color.pie_color_f));
                } else {
                    colors.add(getResources().getColor(R.color.pie_color_c));
                }
                break;
            case 2:
                colors.add(getResources().getColor(R.color.pie_color_a));
                if (other_view > 0){
                    colors.add(getResources().getColor(R.color.pie_color_f));
                } else {
                    colors.add(getResources().getColor(R.color.pie_color_b));
                }
                break;
            case 1:
                colors.add(getResources().getColor(R.color.pie_color_a));
                break;
        }

        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        // PercentFormatter prints each slice value with a percent sign.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(9f);
        data.setValueTextColor(Color.WHITE);
        data.setValueTypeface(Typeface.DEFAULT);
        pieChart.setData(data);
        // Highlights left over from a previous draw are cleared before the chart is redrawn with
        // the new data.
        pieChart.highlightValues((Highlight[])null);
        pieChart.invalidate();
    }



    /**
     * Nothing is loaded here; all requests start from initViews and from clicks.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        // Registers this activity for all nine clickable views that onClick dispatches on.
        menu_bar_back.setOnClickListener(this);
        submit_confirm.setOnClickListener(this);
        ll_view_c.setOnClickListener(this);
        ll_view_b.setOnClickListener(this);
        tv_b1.setOnClickListener(this);
        tv_b2.setOnClickListener(this);
        tv_b3.setOnClickListener(this);
        tv_c2.setOnClickListener(this);
        tv_c3.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.edit_mail_layout;
    }
}
