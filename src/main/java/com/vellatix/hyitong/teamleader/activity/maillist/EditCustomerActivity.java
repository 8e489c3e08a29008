/*
 * Shows one customer's profile, lets the user edit it, and posts the changes back. initViews
 * parses the customer from the "info" extra and starts three independent requests: the full
 * profile, the top-5 viewed and ordered products, and the visit trend. Each callback fills its own
 * views, so they may return in any order. Dialogs, the birthday picker and the two tag editors
 * (request codes 201 and 202) change state fields on the activity. submit checks the children,
 * posts a condition built from those fields, and on result code "0" returns that condition to the
 * caller and finishes.
 */
package com.vellatix.hyitong.teamleader.activity.maillist;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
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
import com.vellatix.hyitong.teamleader.activity.CommonHtmlActivity;
import com.vellatix.hyitong.teamleader.activity.order.OrderActivity;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;
import com.vellatix.hyitong.teamleader.model.ChildrenModel;
import com.vellatix.hyitong.teamleader.model.ClientMemberInfoModel;
import com.vellatix.hyitong.teamleader.model.ResponseModel;
import com.vellatix.hyitong.teamleader.model.TagModel;
import com.vellatix.hyitong.teamleader.model.Top5ProductsItemModel;
import com.vellatix.hyitong.teamleader.model.Top5ProductsListModel;
import com.vellatix.hyitong.teamleader.model.Top5ProductsModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import com.github.mikephil.charting.highlight.Highlight;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

import app.adapter.Top5ProductsAdapter;

import app.adapter3.TagAdapter;

import app.util2.CommonUtils;
import app.media.DateUtils;
import app.util2.PreferenceUtils;
import app.util2.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity handles clicks itself in two ways. onClick(View) dispatches every view registered
 * in initListeners by its id. onClick(Top5ProductsListModel) receives taps on product cells from
 * both Top5ProductsAdapter grids.
 */
public class EditCustomerActivity extends BaseActivity implements View.OnClickListener, Top5ProductsAdapter.OnProductClickListener {
    private EditText userNameEdit, remarksEdit;
    /**
     * Read-only labels and the save button; sexText, marriageText and birthdayText also open their
     * pickers when tapped.
     */
    private TextView submitButton, phoneText, titleText, sexText, marriageText, orderNumText, totalPriceText, totalRevenueText, birthdayText;
    private TextView extraText;
    /**
     * Section containers: viewA/B/C are the tappable headers of the viewed-products,
     * ordered-products and trend sections, and chartA/B hold each pie together with its product
     * grid.
     */
    private LinearLayout backLayout, pieChartALayout, pieChartBLayout, viewALayout, viewBLayout, viewCLayout,
            commonTagsLayout, personalTagsLayout, myOrderLayout, chartALayout, chartBLayout, lineChartLayout;
    private ImageView openIconA, openIconB, openIconC;
    /**
     * Open state of the three collapsible sections. Each starts false, so the first tap on a
     * header expands its section; the flag is the only record of which way the next tap goes.
     */
    private boolean viewAExpanded = false, viewBExpanded = false, viewCExpanded = false;
    /**
     * Period tabs: the view and order rows each have day, week and month, trendTabA/B pick trend
     * period 1 or 2, and noDataViewA/B/C replace the matching chart when it has nothing to draw.
     */
    private TextView viewDayTab, viewWeekTab, viewMonthTab, orderDayTab, orderWeekTab, orderMonthTab, noDataViewA, noDataViewB, noDataViewC, trendTabA, trendTabB;
    private LineChart lineChart;
    private PieChart pieChartA, pieChartB;

    /**
     * birthday is the customer's date string as loaded or as written by the picker; personalTags
     * is the comma-separated personal tag text sent on save; clientMemberId comes from the loaded
     * profile and filters the order list.
     */
    private String birthday, personalTags = "", clientMemberId;
    /**
     * 1 for male and 0 for female, matching the labels set in fillClientInfo and showSelectDialog.
     */
    private int sex;
    /**
     * Display width in pixels, measured once in initFromBundle and applied to the first option of
     * each bottom dialog.
     */
    int screenWidth;
    /**
     * Marriage and has-children flags, loaded by fillClientInfo, changed through showSelectDialog
     * and sent as ifMarried and ifHasChildren.
     */
    private boolean married, hasChildren;
    private View commonTagsDivider, personalTagsDivider;

    private GridView commonTagsGrid, personalTagsGrid;
    private HorizontalScrollView commonTagsScroll, personalTagsScroll;
    private RelativeLayout commonTagsRelative;

    /**
     * Public tag names split for display; replaced as a new list on every showCommonTags call.
     */
    private List<String> commonTagList = new ArrayList<>();
    /**
     * Public tags as models. They are replaced by the server list on load and by the selector's
     * result on code 201, and serialized to JSON when the selector opens.
     */
    List<TagModel> clientTags = new ArrayList<>();
    /**
     * Personal tags split from personalTags with empty pieces dropped; refilled in place by
     * showPersonalTags.
     */
    private List<String> personalTagList = new ArrayList<>();
    /**
     * Each adapter is created on the first show of its tags and reused afterwards through
     * setItems.
     */
    private TagAdapter commonTagsAdapter, personalTagsAdapter;
    /**
     * The customer passed in through the intent. Only its client id and client member id are read,
     * both to build requests, so it must be set before any request is made.
     */
    private ClientMemberInfoModel memberInfo;
    // 子女相关控件
    private TextView childrenLabel, childrenNumText;
    private LinearLayout childrenNumLayout, child1Layout, child2Layout, child3Layout, child4Layout, child5Layout;
    private TextView child1SexText, child1BirthdayText, child2SexText, child2BirthdayText,
            child3SexText, child3BirthdayText, child4SexText, child4BirthdayText,
            child5SexText, child5BirthdayText;

    /**
     * Chosen number of children. submit and buildClientCondition read only the first childrenNum
     * entries of childrenList, which can hold more.
     */
    private int childrenNum = 0;
    /**
     * Editable children. Index k matches row k + 1 on screen; entries are added but never removed
     * by setChildrenNum.
     */
    private List<ChildrenModel> childrenList = new ArrayList<>();
    /**
     * The five child rows in display order, filled in initFromBundle; index k pairs with
     * childrenList.get(k).
     */
    private List<LinearLayout> childLayouts = new ArrayList<>();

    /**
     * Both strings are built together from clientTags. Each name is followed by a comma for
     * display, and each code is followed by "|||" for the save request; tags A and B give "A,B,"
     * and "codeA|||codeB|||".
     */
    private StringBuilder clientPublicTagNames = new StringBuilder(""), clientPublicTagCodes = new StringBuilder("");
    private String personalTagsCache;
    /**
     * Last parsed top-5 response. It is null until the request returns, so the period tab handlers
     * check it before reading any period.
     */
    private Top5ProductsModel top5Products = null;
    private Top5ProductsAdapter productAdapterA, productAdapterB;
    private RecyclerView chartARecycler, chartBRecycler;
    private LinearLayout haveChildrenLayout;
    private ArrayList<PieEntry> pieEntryCache = new ArrayList<>();
    private ArrayList<Integer> pieColorCache = new ArrayList<>();
    @Override
    public int getLayoutId() {
        return R.layout.edit_customer_layout;
    }

    @Override
    protected void initFromBundle(Bundle savedInstanceState) {
        titleText = (TextView) findViewById(R.id.title_name);
        userNameEdit = (EditText) findViewById(R.id.et_user_name);
        phoneText = (TextView) findViewById(R.id.tv_user_phone);
        remarksEdit = (EditText) findViewById(R.id.et_remarks);
        sexText = (TextView) findViewById(R.id.tv_sex);
        marriageText = (TextView) findViewById(R.id.tv_marriage);
        commonTagsLayout = (LinearLayout) findViewById(R.id.lin_commonTags);
        personalTagsLayout = (LinearLayout) findViewById(R.id.lin_personalTags);
        commonTagsDivider = findViewById(R.id.view_commonTags);
        personalTagsDivider = findViewById(R.id.view_personalTags);
        backLayout = (LinearLayout) findViewById(R.id.menu_bar_back);
        submitButton = (TextView) findViewById(R.id.submit_confirm);
        orderNumText = (TextView) findViewById(R.id.tv_OrderNum);
        totalPriceText = (TextView) findViewById(R.id.tv_totalPrice);
        totalRevenueText = (TextView) findViewById(R.id.tv_total_revenue);
        birthdayText = (TextView) findViewById(R.id.tv_birthday);

        commonTagsGrid = (GridView) findViewById(R.id.gv_commonTags);
        personalTagsGrid = (GridView) findViewById(R.id.gv_personalTags);
        commonTagsScroll = (HorizontalScrollView) findViewById(R.id.horizontalScrollView_commonTags);
        personalTagsScroll = (HorizontalScrollView) findViewById(R.id.horizontalScrollView_personalTags);
        commonTagsRelative = (RelativeLayout) findViewById(R.id.rel_commonTags);
        pieChartA = (PieChart) findViewById(R.id.pie_chart_a);
        pieChartB = (PieChart) findViewById(R.id.pie_chart_b);
        lineChart = (LineChart) findViewById(R.id.line_chart);
        myOrderLayout = (LinearLayout) findViewById(R.id.ll_my_order);
        pieChartALayout = (LinearLayout) findViewById(R.id.ll_pie_chart_a);
        pieChartBLayout = (LinearLayout) findViewById(R.id.ll_pie_chart_b);
        lineChartLayout = (LinearLayout) findViewById(R.id.ll_line_chart);
        viewALayout = (LinearLayout) findViewById(R.id.ll_view_a);
        viewBLayout = (LinearLayout) findViewById(R.id.ll_view_b);
        viewCLayout = (LinearLayout) findViewById(R.id.ll_view_c);
        openIconA = (ImageView) findViewById(R.id.tv_open1);
        openIconB = (ImageView) findViewById(R.id.tv_open2);
        openIconC = (ImageView) findViewById(R.id.tv_open3);
        viewDayTab = (TextView) findViewById(R.id.tv_a1);
        viewWeekTab = (TextView) findViewById(R.id.tv_a2);
        viewMonthTab = (TextView) findViewById(R.id.tv_a3);
        orderDayTab = (TextView) findViewById(R.id.tv_b1);
        orderWeekTab = (TextView) findViewById(R.id.tv_b2);
        orderMonthTab = (TextView) findViewById(R.id.tv_b3);
        trendTabA = (TextView) findViewById(R.id.tv_c2);
        trendTabB = (TextView) findViewById(R.id.tv_c3);
        noDataViewA = (TextView) findViewById(R.id.nodata_view_a);
        noDataViewB = (TextView) findViewById(R.id.nodata_view_b);
        noDataViewC = (TextView) findViewById(R.id.nodata_view_c);
        chartALayout = (LinearLayout) findViewById(R.id.ll_chart_a);
        chartBLayout = (LinearLayout) findViewById(R.id.ll_chart_b);
        chartARecycler = (RecyclerView) findViewById(R.id.rv_chart_a);
        chartBRecycler = (RecyclerView) findViewById(R.id.rv_chart_b);

        // 子女信息
        haveChildrenLayout = (LinearLayout) findViewById(R.id.ll_have_children);
        childrenLabel = (TextView) findViewById(R.id.tv_children);
        childrenNumLayout = (LinearLayout) findViewById(R.id.lin_children_num);
        childrenNumText = (TextView) findViewById(R.id.tv_children_num);
        child1Layout = (LinearLayout) findViewById(R.id.lin_children1);
        child1SexText = (TextView) findViewById(R.id.tv_sex1);
        child1BirthdayText = (TextView) findViewById(R.id.tv_birthday1);
        child2Layout = (LinearLayout) findViewById(R.id.lin_children2);
        child2SexText = (TextView) findViewById(R.id.tv_sex2);
        child2BirthdayText = (TextView) findViewById(R.id.tv_birthday2);
        child3Layout = (LinearLayout) findViewById(R.id.lin_children3);
        child3SexText = (TextView) findViewById(R.id.tv_sex3);
        child3BirthdayText = (TextView) findViewById(R.id.tv_birthday3);
        child4Layout = (LinearLayout) findViewById(R.id.lin_children4);
        child4SexText = (TextView) findViewById(R.id.tv_sex4);
        child4BirthdayText = (TextView) findViewById(R.id.tv_birthday4);
        child5Layout = (LinearLayout) findViewById(R.id.lin_children5);
        child5SexText = (TextView) findViewById(R.id.tv_sex5);
        child5BirthdayText = (TextView) findViewById(R.id.tv_birthday5);

        // Order matters: childLayouts.get(k) is the row for child k + 1, which setChildrenNum,
        // hideChildLayouts and fillClientInfo rely on.
        childLayouts.add(child1Layout);
        childLayouts.add(child2Layout);
        childLayouts.add(child3Layout);
        childLayouts.add(child4Layout);
        childLayouts.add(child5Layout);

        // Measured here once so the dialogs can read screenWidth without querying the display
        // again.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;

        // 设置 RecyclerView 的布局管理器
        chartARecycler.setLayoutManager(new GridLayoutManager(this, 2));
        // Both grids use two columns. The adapters start empty and receive their items from
        // showProductPie through updateItems.
        chartBRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        productAdapterA = new Top5ProductsAdapter(new ArrayList<>(), this);
        productAdapterB = new Top5ProductsAdapter(new ArrayList<>(), this);
        chartARecycler.setAdapter(productAdapterA);
        // The activity receives product-cell taps from both grids in
        // onClick(Top5ProductsListModel).
        productAdapterA.setClickListener(this);
        chartBRecycler.setAdapter(productAdapterB);
        productAdapterB.setClickListener(this);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        titleText.setText("编辑用户");
        // The "info" extra is expected to hold the customer as JSON; memberInfo is dereferenced
        // right after this and again in every condition builder.
        memberInfo = JSON.parseObject(getIntent().getStringExtra("info"), ClientMemberInfoModel.class);
        loadClientInfo(memberInfo.getClientID());

        // Type 0 asks for the top-5 data with no period filter. Type 1 starts the trend on the
        // same period that tab tv_c2 requests.
        loadTop5Products(buildClientInfoCondition(0));
        loadAccessData(buildClientInfoCondition(1));
    }

    /**
     * Builds the JSON condition shared by the top-5 and trend requests: the signed-in member id
     * read from preferences ("" if unset), the customer's member id, and filterPeriodType for any
     * type other than 0. For example, type 2 gives memberID, clientMemberID and filterPeriodType
     * 2. If a put throws, the empty string is returned.
     */
    private String buildClientInfoCondition(int type) {
        String token = "";
        JSONObject condition = new JSONObject();
        try {
            String memberId = PreferenceUtils.getString(this, "MEMBERID", "");
            condition.put("memberID", memberId);
            condition.put("clientMemberID", memberInfo.getClientMemberID());
            // Type 0 omits the period key entirely rather than sending 0.
            if (type != 0) {
                condition.put("filterPeriodType", type);
            }
            token = condition.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return token;
    }

    /**
     * Signs the condition with a fresh timestamp and posts it. The response fills both pie
     * sections at once, because a single response carries the day, week and month lists for both
     * views and orders.
     */
    private void loadTop5Products(String token) {
        LinkedHashMap<String, String> finalParams = new LinkedHashMap<>();
        // The map passed to signParams holds exactly the condition value sent below, with ts and
        // sign added as separate params.
        finalParams.put("condition", token);
        Log.i("dbg", "getClientTop5Products====" + "condition======" + token);
        String timestamp = CommonUtils.getDateStamp();
        // 对最终参数进行签名
        String sign = CommonUtils.signParams(finalParams, timestamp);
        OkHttpUtils.post().
                url("https://mobile.app.example:446/ldzClient/getClientTop5Products")
                .addParams("ts", timestamp)
                .addParams("sign", sign)
                .addParams("condition", token)
                .build().execute(new StringCallback() {
                    // A failure is only logged; both pie sections keep their layout state and
                    // top5Products stays as it was.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("====", e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        handleResponse(response, id);
                    }

                    // An empty body returns early and leaves both sections untouched. A body that
                    // parses to null shows both no-data views. Otherwise both charts open on the
                    // day period, and the day tabs are highlighted to match.
                    public void handleResponse(String response, int id) {
                        if (StringUtils.isEmpty(response)) {
                            return;
                        }
                        Log.i("dbg", "getClientTop5Products====" + "****======" + response);
                        // Kept so the period tabs in onClick can switch charts without another
                        // request.
                        top5Products = JSON.parseObject(response, Top5ProductsModel.class);
                        if (top5Products == null) {
                            chartALayout.setVisibility(View.GONE);
                            noDataViewA.setVisibility(View.VISIBLE);

                            chartBLayout.setVisibility(View.GONE);
                            noDataViewB.setVisibility(View.VISIBLE);

                        } else {
                            // Tab highlight and data must agree: the day tab is marked and the day
                            // lists are drawn for both views and orders.
                            selectViewTab(viewDayTab);
                            showProductPie(top5Products.getTop5ViewProductsByDay(), pieChartA, noDataViewA, chartALayout, productAdapterA);

                            selectOrderTab(orderDayTab);
                            showProductPie(top5Products.getTop5OrderProductsByDay(), pieChartB, noDataViewB, chartBLayout, productAdapterB);
                        }
                    }
                });
    }

    /**
     * Fetches the visit trend for the period in the condition. It uses GET with the same ts, sign
     * and condition params, unlike the top-5 and save calls, which post.
     */
    private void loadAccessData(String token) {
        LinkedHashMap<String, String> finalParams = new LinkedHashMap<>();
        finalParams.put("condition", token);
        Log.i("dbg", "getClientAccessData====" + "cconditionData======" + token);
        String timestamp = CommonUtils.getDateStamp();
        // 对最终参数进行签名
        String sign = CommonUtils.signParams(finalParams, timestamp);
        OkHttpUtils.get().
                url("https://mobile.app.example:446/ldzClient/getClientAccessData")
                .addParams("ts", timestamp)
                .addParams("sign", sign)
                .addParams("condition", token)
                .build().execute(new StringCallback() {

                    @Override
                    public void onResponse(String response, int id) {
                        handleResponse(response, id);
                    }

                    // seriesData and xAxis are read as JSON array strings and parsed again into
                    // counts and labels at matching indexes. A missing key throws JSONException,
                    // which is only printed, so the chart keeps whatever it showed before.
                    public void handleResponse(String response, int id) {
                        try {
                            Log.i("dbg", "getClientAccessData" + "**response====****=" + response);
                            JSONObject jsonObject = new JSONObject(response);// 先转化为json对像
                            String seriesDataStr = jsonObject.getString("seriesData");
                            String xAxisStr = jsonObject.getString("xAxis");
                            List<Integer> seriesData = JSON.parseArray(seriesDataStr, Integer.class);
                            List<String> xAxis = JSON.parseArray(xAxisStr, String.class);
                            showAccessChart(seriesData, xAxis);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Network failures leave the line chart and its no-data view as they were.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    /**
     * Draws the trend as one point per index of yDataList, labelled by xDataList at the same
     * index. An empty list on either side hides the chart and shows the no-data text.
     */
    private void showAccessChart(List<Integer> yDataList, List<String> xDataList) {
        if (yDataList.size() <= 0 || xDataList.size() <= 0) {
            lineChart.setVisibility(View.GONE);
            noDataViewC.setVisibility(View.VISIBLE);
            return;
        }
        lineChart.setVisibility(View.VISIBLE);
        noDataViewC.setVisibility(View.GONE);
        // Description, legend and right axis are all turned off, so only the left axis carries
        // values.
        lineChart.getDescription().setEnabled(false);
        lineChart.getLegend().setEnabled(false);
        lineChart.getAxisRight().setEnabled(false);

        lineChart.setDrawBorders(true);//在折线图上添加边框
        lineChart.setDrawGridBackground(false);//不绘制网格背景
        lineChart.setScaleXEnabled(true);//当为true时，X轴可缩放；为false时，X轴不可缩放
        lineChart.setScaleYEnabled(false);//当为true时，Y轴可缩放；为false时，Y轴不可缩放
        lineChart.setDoubleTapToZoomEnabled(false);

        lineChart.setDragEnabled(true);//设置是否可以拖拽,false:不能拖动.默认true
        lineChart.setTouchEnabled(true);//设置折线图是否可以触摸

        XAxis xAxis = lineChart.getXAxis();
        // Avoiding clipping shifts the first and last labels inward so they are not cut at the
        // chart edges.
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xDataList));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); //设置X轴显示位置
        xAxis.setTextSize(8f);
        xAxis.setTypeface(android.graphics.Typeface.DEFAULT);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        // Granularity 1 keeps labels on whole indexes, so each one maps to one entry of xDataList;
        // up to four labels are drawn without forcing the count.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(4, false);

        YAxis leftYAxis = lineChart.getAxisLeft();
        leftYAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftYAxis.setTypeface(android.graphics.Typeface.DEFAULT);
        // Up to eight left-axis labels, not forced, across the range set below.
        leftYAxis.setLabelCount(8, false);
        leftYAxis.setTextSize(8f);
        leftYAxis.setDrawAxisLine(true);

        ArrayList<Entry> values = new ArrayList<>();//保存的数据对象,每一个Entry类保存着x,y
        // The range runs from the lowest count to one above the highest, so a flat series still
        // has height. Counts [2, 5, 3] give an axis of 2 to 6, and [4, 4] give 4 to 5.
        int minData = Collections.min(yDataList);
        int maxData = Collections.max(yDataList) + 1;
        for (int k = 0; k < yDataList.size(); k++) {
            int data = (int) yDataList.get(k);
            // X is the list index, 0..n-1. The label for each index comes from xDataList through
            // IndexAxisValueFormatter, so both lists are expected to be in step.
            values.add(new Entry(k, data));
        }
        // The int reaches the axis through a string and Float.valueOf; the result equals a plain
        // float of the same number.
        leftYAxis.setAxisMinimum(Float.valueOf(minData + ""));//设置Y轴最小值
        leftYAxis.setAxisMaximum(Float.valueOf(maxData + ""));//设置Y轴最大值
        LineDataSet dataSet = new LineDataSet(values, "");//Entry参数中的y绘制在y轴上
        // The smooth cubic curve can swing slightly past the points between samples; the axis
        // limits above are set from the raw counts.
        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);  //设置曲线为圆滑的线
        dataSet.setColor(getResources().getColor(R.color.pie_color_g));// 设置折线的颜色
        dataSet.setCircleRadius(1f);
        dataSet.setLineWidth(1.5f);
        // Point values are hidden, so counts appear only through the left axis.
        dataSet.setDrawValues(false);
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);
        // The chart is rebuilt from a new LineData on every call, replacing the previous period's
        // line.
        lineChart.setData(new LineData(dataSets));//将LineDataSet设置到lineChart
        lineChart.animateX(750);
    }

    /**
     * Fills one pie chart and its product grid from a top-5 item. Each product with views gets a
     * slice sized by its percentage of sumViewProductPV, and sumViewOtherProductPV adds one final
     * slice. Missing data or any exception hides the chart layout and shows the no-data text, so
     * callers may pass null, as the tab handlers do before data arrives.
     */
    private void showProductPie(Top5ProductsItemModel productModel, PieChart pieChart, TextView noDataView, LinearLayout pieChartLayout, Top5ProductsAdapter adapter) {
        try {
            // Null model, null list and empty list all lead to the no-data view; the chart's
            // previous data is not cleared.
            if (productModel == null || productModel.getProductList() == null || productModel.getProductList().size() <= 0) {
                pieChartLayout.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
                return;
            }
            ArrayList<PieEntry> entries = new ArrayList<>();
            ArrayList<Integer> pieColors = new ArrayList<>();
            pieChartLayout.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);

            // The grid receives the same product list plus the other-products total, so it lists
            // the products next to the pie.
            adapter.updateItems(productModel.getProductList(), productModel.getSumViewOtherProductPV());

            // With percent values on, labels show each slice's share of the sum of all slice
            // values, not the rounded number stored in the entry.
            pieChart.setUsePercentValues(true); //使用百分比显示
            pieChart.getDescription().setEnabled(false); //关闭pieChart图表的描述
            pieChart.setDragDecelerationFrictionCoef(0.95f); //设置阻尼系数
            //圆盘中心的文本内容设置
            pieChart.setCenterTextTypeface(Typeface.DEFAULT);
            // The center text shows the number of product kinds and, on the next line, the total
            // view count.
            pieChart.setCenterText("总共" + productModel.getSumViewProductNum() + "种\n" + productModel.getSumViewProductPV() + "次");
            //设置HoleView
            pieChart.setDrawHoleEnabled(true);
            pieChart.setHoleColor(Color.WHITE);//设置母盘颜色
            pieChart.setTransparentCircleColor(Color.WHITE);//设置HoleView与母盘中间的那个圆圈的颜色
            pieChart.setTransparentCircleAlpha(110);//设置透明度
            // A hole of 58 and a translucent ring of 61 (both percent of the radius) leave a
            // 3-point ring around the hole.
            pieChart.setHoleRadius(58f);//半径
            pieChart.setTransparentCircleRadius(61f);// 半透明圈
            pieChart.setDrawCenterText(true); //饼状图中间可以添加文字
            pieChart.setRotationAngle(0); //初始旋转角度
            pieChart.setRotationEnabled(true);//允许旋转
            pieChart.setHighlightPerTapEnabled(true);  // 点击选中会变大

            pieChart.getLegend().setEnabled(false);// 图例配置

            //设置pieChart图表Entry label样式
            pieChart.setEntryLabelColor(Color.WHITE);//模块文字为白色
            pieChart.setEntryLabelTypeface(Typeface.DEFAULT);
            pieChart.setEntryLabelTextSize(10f);
            pieChart.setDrawRoundedSlices(true);
            pieChart.setDrawHoleEnabled(true);
            //遍历每个数据转成所需形式
            for (int i = 0; i < productModel.getProductList().size(); i++) {
                int viewNum = productModel.getProductList().get(i).getViewNum();
                BigDecimal num1 = new BigDecimal(viewNum);//浏览量
                // A total of 0 makes divide throw ArithmeticException, which the catch below turns
                // into the no-data view.
                BigDecimal num2 = new BigDecimal(productModel.getSumViewProductPV());//总浏览量
                float proportion = num1.divide(num2, 3, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(100)).floatValue();
                // A product with views whose share rounds to 0 is raised to 1 so it still gets a
                // visible slice; for example, 1 of 3000 is 0.000333, which rounds to 0.000.
                if (proportion == 0 && viewNum > 0) {
                    proportion = 1f;
                }
                // Products with zero views get no slice, so the slice count can be lower than the
                // list size.
                if (viewNum > 0) {
                    // Every slice label is just "%"; the name of the product appears only in the
                    // grid.
                    entries.add(new PieEntry((float) proportion, "%", null));
                }
            }

            // The other-products slice uses the same rounding and the same raise to 1, and is
            // appended after all product slices, so it is the last entry whenever it exists.
            BigDecimal sumViewOtherNum = new BigDecimal(productModel.getSumViewOtherProductPV());//其他商品浏览量
            BigDecimal sumNum = new BigDecimal(productModel.getSumViewProductPV());//总浏览量
            float sumProportion = sumViewOtherNum.divide(sumNum, 3, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(100)).floatValue();
            if (sumProportion == 0 && productModel.getSumViewOtherProductPV() > 0) {
                sumProportion = 1f;
            }
            if (sumProportion > 0) {
                entries.add(new PieEntry((float) sumProportion, "%", null));
            }
            PieDataSet dataSet = new PieDataSet(entries, "");
            dataSet.setDrawIcons(false);
            dataSet.setSliceSpace(0f);//设置饼状图Item之间的间隙
            dataSet.setSelectionShift(5f); // 被选中时变大的距离
            //饼图颜色
            switch (entries.size()) {
                case 1:
                    pieColors.add(getResources().getColor(R.color.pie_color_a));
                    break;
                case 2:
                    pieColors.add(getResources().getColor(R.color.pie_color_a));
                    if (sumProportion > 0f) {
                        pieColors.add(getResources().getColor(R.color.pie_color_f));
                    } else {
                        pieColors.add(getResources().getColor(R.color.pie_color_b));
                    }
                    break;
                case 3:
                    pieColors.add(getResources().getColor(R.color.pie_color_a));
                    pieColors.add(getResources().getColor(R.color.pie_color_b));
                    if (sumProportion > 0f) {
                        pieColors.add(getResources().getColor(R.color.pie_color_f));
                    } else {
                        pieColors.add(getResources().getColor(R.color.pie_color_c));
                    }
                    break;
                case 4:
                    pieColors.add(getResources().getColor(R.color.pie_color_a));
                    pieColors.add(getResources().getColor(R.color.pie_color_b));
                    pieColors.add(getResources().getColor(R.color.pie_color_c));
                    if (sumProportion > 0f) {
                        pieColors.add(getResources().getColor(R.color.pie_color_f));
                    } else {
                        pieColors.add(getResources().getColor(R.color.pie_color_d));
                    }
                    break;
                case 5:
                    pieColors.add(getResources().getColor(R.color.pie_color_a));
                    pieColors.add(getResources().getColor(R.color.pie_color_b));
                    pieColors.add(getResources().getColor(R.color.pie_color_c));
                    pieColors.add(getResources().getColor(R.color.pie_color_d));
                    if (sumProportion > 0f) {
                        pieColors.add(getResources().getColor(R.color.pie_color_f));
                    } else {
                        pieColors.add(getResources().getColor(R.color.pie_color_e));
                    }

                    break;
                case 6:
                    pieColors.add(getResources().getColor(R.color.pie_color_a));
                    pieColors.add(getResources().getColor(R.color.pie_color_b));
                    pieColors.add(getResources().getColor(R.color.pie_color_c));
                    pieColors.add(getResources().getColor(R.color.pie_color_d));
                    pieColors.add(getResources().getColor(R.color.pie_color_e));
                    pieColors.add(getResources().getColor(R.color.pie_color_f));
                    break;
                default:
                    break;
            }
            dataSet.setColors(pieColors);

            PieData data = new PieData(dataSet);
            // The formatter appends a percent sign to the values computed under
            // setUsePercentValues.
            data.setValueFormatter(new PercentFormatter());
            data.setValueTextSize(9f);
            data.setValueTextColor(Color.WHITE);
            data.setValueTypeface(Typeface.DEFAULT);
            // Setting new data replaces the previous period's slices on the same chart.
            pieChart.setData(data);
            // Clearing highlights drops a slice selected under the previous period before the new
            // data is drawn.
            pieChart.highlightValues((Highlight[]) null);
            pieChart.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
            pieChartLayout.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches the full profile by client id and hands the body to fillClientInfo.
     */
    private void loadClientInfo(String id) {
        LinkedHashMap<String, String> finalParams = new LinkedHashMap<>();
        finalParams.put("clientID", id);
        String timestamp = CommonUtils.getDateStamp();
        // 对最终参数进行签名
        String sign = CommonUtils.signParams(finalParams, timestamp);
        OkHttpUtils.get().
                url("https://mobile.app.example:446/ldzClient/getClientInfo")
                .addParams("ts", timestamp)
                .addParams("sign", sign)
                .addParams("clientID", id)
                .build().execute(new StringCallback() {

                    @Override
                    public void onResponse(String response, int id) {
                        handleResponse(response, id);
                    }

                    public void handleResponse(String response, int id) {
                        fillClientInfo(response);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure shows the load-failed toast and disables the save
                        // button, so a form that was never filled cannot be posted.
                        ToastUtils.showToast(EditCustomerActivity.this, "加载客户信息失败");
                        submitButton.setEnabled(false);
                    }
                });
    }

    /**
     * The dialog currently opened by showBirthdayPicker. The date listener dismisses it, and each
     * call to the picker replaces it.
     */
    AlertDialog dateDialog = null;

    /**
     * Opens a calendar dialog for the customer (type 0) or for child row type (1 to 5, stored at
     * childrenList index type - 1). The calendar starts on the stored birthday where one exists,
     * and the picked date is written to both the text view and the model.
     */
    private void showBirthdayPicker(int type) {
        LinearLayout linearLayout = (LinearLayout) ((LayoutInflater) getApplicationContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.calendarview_layout, null,
                false);
        // 获取日历控件
        CalendarView calendarView = (CalendarView) linearLayout.getChildAt(0);

        // Start date used for a child with no stored birthday.
        String mCurrentDate = "2000-01-01";

        switch (type) {
            case 0:  // 客户
                // For the customer, an empty birthday leaves the calendar on its own default date;
                // 2000-01-01 is applied only to children.
                if (StringUtils.isNotEmpty(birthday)) {
                    mCurrentDate = birthday;
                    // The stored string is parsed with the yyyy-MM-dd pattern before it sets the
                    // calendar position.
                    long date = DateUtils.parseDate(mCurrentDate, "yyyy-MM-dd").getTime();
                    calendarView.setDate(date);
                    break;
                }
                break;
            case 1:
                // A child with no saved birthday, or a row index past the end of the list, opens
                // on 2000-01-01.
                if (childrenList.size() > 0 && StringUtils.isNotEmpty(childrenList.get(0).getBirthday())) {
                    mCurrentDate = childrenList.get(0).getBirthday();
                } else {
                    mCurrentDate = "2000-01-01";
                }
                long formatedDate = DateUtils.parseDate(mCurrentDate, "yyyy-MM-dd").getTime();
                calendarView.setDate(formatedDate);
                break;
            case 2:
                if (childrenList.size() > 1 && StringUtils.isNotEmpty(childrenList.get(1).getBirthday())) {
                    mCurrentDate = childrenList.get(1).getBirthday();
                } else {
                    mCurrentDate = "2000-01-01";
                }
                long formatedDate2 = DateUtils.parseDate(mCurrentDate, "yyyy-MM-dd").getTime();
                calendarView.setDate(formatedDate2);
                break;
            case 3:
                if (childrenList.size() > 2 && StringUtils.isNotEmpty(childrenList.get(2).getBirthday())) {
                    mCurrentDate = childrenList.get(2).getBirthday();
                } else {
                    mCurrentDate = "2000-01-01";
                }
                long formatedDate3 = DateUtils.parseDate(mCurrentDate, "yyyy-MM-dd").getTime();
                calendarView.setDate(formatedDate3);
                break;
            case 4:
                if (childrenList.size() > 3 && StringUtils.isNotEmpty(childrenList.get(3).getBirthday())) {
                    mCurrentDate = childrenList.get(3).getBirthday();
                } else {
                    mCurrentDate = "2000-01-01";
                }
                long formatedDate4 = DateUtils.parseDate(mCurrentDate, "yyyy-MM-dd").getTime();
                calendarView.setDate(formatedDate4);
                break;
            case 5:
                if (childrenList.size() > 4 && StringUtils.isNotEmpty(childrenList.get(4).getBirthday())) {
                    mCurrentDate = childrenList.get(4).getBirthday();
                } else {
                    mCurrentDate = "2000-01-01";
                }
                long formatedDate5 = DateUtils.parseDate(mCurrentDate, "yyyy-MM-dd").getTime();
                calendarView.setDate(formatedDate5);
                break;
        }

        final AlertDialog.Builder dateDialogBuilder = new AlertDialog.Builder(this).setView(linearLayout);
        // The dialog is shown before the listener is attached; it stays open until a day is picked
        // or the dialog is dismissed outside this code.
        dateDialog = dateDialogBuilder.show();
        // Picking any day closes the dialog at once. CalendarView gives a zero-based month, hence
        // the + 1.
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView arg0, int year, int month,
                                            int day) {
                String monthStr = (month + 1) + "";
                String dayStr = day + "";
                // No zero padding is applied: 7 March 1990 arrives as month 2, day 7 and becomes
                // "1990-3-7".
                String dateStr = year + "-" + monthStr + "-" + dayStr;

                switch (type) {
                    case 0:  // 客户
                        birthday = dateStr;
                        birthdayText.setText(birthday);
                        dateDialog.dismiss();
                        break;
                    case 1:
                        child1BirthdayText.setText(dateStr);
                        // Child picks change childrenList in place. setChildrenNum pads the list
                        // to the chosen count before those rows appear, so the entry exists for
                        // rows shown through it.
                        childrenList.get(0).setBirthday(dateStr);
                        dateDialog.dismiss();
                        break;
                    case 2:
                        child2BirthdayText.setText(dateStr);
                        childrenList.get(1).setBirthday(dateStr);
                        dateDialog.dismiss();
                        break;
                    case 3:
                        child3BirthdayText.setText(dateStr);
                        childrenList.get(2).setBirthday(dateStr);
                        dateDialog.dismiss();
                        break;
                    case 4:
                        child4BirthdayText.setText(dateStr);
                        childrenList.get(3).setBirthday(dateStr);
                        dateDialog.dismiss();
                        break;
                    case 5:
                        child5BirthdayText.setText(dateStr);
                        childrenList.get(4).setBirthday(dateStr);
                        dateDialog.dismiss();
                        break;
                }
            }
        });
    }


    /**
     * Parses the getClientInfo body and copies it into the views and into the state fields that
     * buildClientCondition later reads. Any exception shows the load-failed toast and disables
     * save, leaving the form partly filled.
     */
    private void fillClientInfo(String response) {
        try {
            Log.i("dbg", "**************response********:" + response);
            // This local shadows the field, so the field keeps the intent copy whose clientID is
            // sent on save.
            ClientMemberInfoModel memberInfo = JSON.parseObject(response, ClientMemberInfoModel.class);
            if (memberInfo == null) {
                return;
            }
            // Stays null until this line runs, so the order list filter is empty if it is opened
            // before the profile loads.
            clientMemberId = memberInfo.getClientMemberID(); // 用于跳转到订单列表过滤参数
            // 填充界面数据
            userNameEdit.setText(memberInfo.getMemberName());
            phoneText.setText(memberInfo.getClientMobile());
            remarksEdit.setText(memberInfo.getClientComments());
            birthday = memberInfo.getBirthday();
            birthdayText.setText(memberInfo.getBirthday());

            // A sex value other than 0 or 1 leaves the label unchanged.
            sex = memberInfo.getSex();  //  0女 1男
            married = memberInfo.getIfMarried();
            hasChildren = memberInfo.getIfHasChildren();

            //sex
            if (memberInfo.getSex() == 1) {
                sexText.setText("男");
            } else if (memberInfo.getSex() == 0) {
                sexText.setText("女");
            }

            //marriage
            if (memberInfo.getIfMarried()) {
                marriageText.setText("已婚");
            } else if (!memberInfo.getIfMarried()) {
                marriageText.setText("未婚");
            }

            // The count row is shown only for customers marked as having children.
            if (hasChildren) {
                childrenLabel.setText("有");
                childrenNumLayout.setVisibility(View.VISIBLE);
            } else {
                childrenLabel.setText("无");
                childrenNumLayout.setVisibility(View.GONE);
            }

            // childrens
            childrenNum = memberInfo.getChildrenNum();
            if (childrenNum > 0) {
                childrenNumText.setText(childrenNum + "");
                // The list is cleared and refilled, so data from a previous load does not remain.
                childrenList.clear();
                childrenList.addAll(memberInfo.getChildrenList());
                // 显示子布局
                for (int i = 0; i < childrenNum; i++) {
                    childLayouts.get(i).setVisibility(View.VISIBLE);
                }
                // 填充子数据
                for (int i = 0; i < childrenList.size(); i++) {
                    switch (i) {
                        case 0:
                            child1BirthdayText.setText(childrenList.get(0).getBirthday());
                            // Any child sex other than 0 is shown as male here.
                            if (childrenList.get(0).getSex() == 0) {
                                child1SexText.setText("女");
                            } else {
                                child1SexText.setText("男");
                            }
                            break;
                        case 1:
                            child2BirthdayText.setText(childrenList.get(1).getBirthday());
                            if (childrenList.get(1).getSex() == 0) {
                                child2SexText.setText("女");
                            } else {
                                child2SexText.setText("男");
                            }
                            break;
                        case 2:
                            child3BirthdayText.setText(childrenList.get(2).getBirthday());
                            if (childrenList.get(2).getSex() == 0) {
                                child3SexText.setText("女");
                            } else {
                                child3SexText.setText("男");
                            }
                            break;
                        case 3:
                            child4BirthdayText.setText(childrenList.get(3).getBirthday());
                            if (childrenList.get(3).getSex() == 0) {
                                child4SexText.setText("女");
                            } else {
                                child4SexText.setText("男");
                            }
                            break;
                        case 4:
                            child5BirthdayText.setText(childrenList.get(4).getBirthday());
                            if (childrenList.get(4).getSex() == 0) {
                                child5SexText.setText("女");
                            } else {
                                child5SexText.setText("男");
                            }
                            break;
                    }
                }
            }

            //orders
            orderNumText.setText("" + memberInfo.getOrderNum());
            // Amounts print through toString with ".00" removed, so a value printing as 120.00
            // shows as 120, while 120.50 is left as is.
            totalPriceText.setText(memberInfo.getSumConsumeAmount().toString().replace(".00", ""));
            totalRevenueText.setText(memberInfo.getSumRevenue().toString().replace(".00", ""));

            //tags
            clientTags = memberInfo.getClientPublicTags();
            for (TagModel tagModel : clientTags) {
                clientPublicTagNames.append(tagModel.getTagName() + ",");
                clientPublicTagCodes.append(tagModel.getTagCode() + "|||");
            }
            // The public tag grid is built only when there is at least one tag.
            if (!clientTags.isEmpty() && clientTags.size() > 0) {
                showCommonTags();
            }
            // Personal tags are stored and shown only when non-empty; otherwise personalTags keeps
            // its empty start value.
            if (StringUtils.isNotEmpty(memberInfo.getPersonalTags())) {
                personalTags = memberInfo.getPersonalTags();
                showPersonalTags();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(this, "加载客户信息失败");
            submitButton.setEnabled(false);
        }
    }

    /**
     * Sizes a tag GridView as one horizontal row: one column per tag, with 70 dp per column and 74
     * dp per tag in the total width, so the grid scrolls inside its HorizontalScrollView. With 3
     * tags at density 2, the grid is 3 × 74 × 2 = 444 px wide and each column is 140 px. Type 1
     * targets the public tag grid; any other value targets the personal grid.
     */
    private void setTagGridLayout(List<String> tagList, int type) {
        int length = tagList.size(); // 获取传递过来的数组tagList长度,用于设置grid的列数
        // 动态设置GridView的列数和宽度，使全部标签排成一行横向显示
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int gridviewWidth = (int) (length * (70 + 4) * density); // 得到grid总宽度
        // 35 × 2 gives the 70 dp column width in pixels once density is applied.
        int itemWidth = (int) (35 * 2 * density); // item宽度，乘density以适应不同的像素密度
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        if (type == 1) {
            commonTagsGrid.setLayoutParams(params);
            commonTagsGrid.setColumnWidth(itemWidth); // 设置列表项宽
            commonTagsGrid.setHorizontalSpacing(1);
            // NO_STRETCH keeps columns at 70 dp and fills from the left when the tags do not span
            // the screen.
            commonTagsGrid.setStretchMode(GridView.NO_STRETCH); // 设置为不拉伸，意思为当显示未填满一屏的时候从左开始向右显示
            commonTagsGrid.setNumColumns(length); // 设置列数量=列表集合数
        } else {
            personalTagsGrid.setLayoutParams(params);
            personalTagsGrid.setColumnWidth(itemWidth);
            personalTagsGrid.setHorizontalSpacing(1);
            personalTagsGrid.setStretchMode(GridView.NO_STRETCH); // 设置为不拉伸，意思为当显示未填满一屏的时候从左开始向右显示
            personalTagsGrid.setNumColumns(length);
        }
    }

    private void showCommonTags() {
        // Full-width commas become ASCII commas before the split. split drops the trailing empty
        // piece, so "A,B," gives [A, B], while an empty builder gives one empty entry.
        String[] commonTagArray = clientPublicTagNames.toString().replace("，", ",").split(",");
        commonTagList.clear();
        commonTagList = new ArrayList<>(Arrays.asList(commonTagArray));
        Log.i("dbg", "commonTags" + clientPublicTagNames);
        try {
            // Up to three tags keep the divider visible, and more hide it; showPersonalTags
            // follows the same rule.
            if (commonTagList.size() <= 3) {
                commonTagsDivider.setVisibility(View.VISIBLE);
            } else {
                commonTagsDivider.setVisibility(View.GONE);
            }

            // The adapter and its item listener are created once; later calls only swap the items.
            if (commonTagsAdapter != null) {
                commonTagsAdapter.setItems(commonTagList);
            } else {
                commonTagsAdapter = new TagAdapter(this, commonTagList);
                commonTagsGrid.setAdapter(commonTagsAdapter);
                // Tapping any tag opens the same tag selector as tapping the row, sending the
                // current tags as JSON, with request code 201.
                commonTagsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent();
                        intent.putExtra("clientPublicTags", JSON.toJSONString(clientTags));
                        intent.putExtra("type", "1");
                        intent.setClass(EditCustomerActivity.this,SelectCommonTagActivity.class);
                        startActivityForResult(intent, 201);
                    }
                });
            }
            setTagGridLayout(commonTagList, 1);
        } catch (Exception e) {
        }
    }

    /**
     * Splits personalTags on ASCII or full-width commas and drops empty pieces, so "a,,b，c" gives
     * [a, b, c]. The normalized text is written back to personalTags, so save and the editor both
     * see ASCII commas.
     */
    private void showPersonalTags() {
        try {
            this.personalTags = personalTags.replace("，", ",");
            String[] personalTagArray = personalTags.split(",");
            personalTagList.clear();
            for (String item : personalTagArray) {
                if (StringUtils.isNotEmpty(item)) {
                    personalTagList.add(item);
                }
            }
            if (personalTagList.size() <= 3) {
                personalTagsDivider.setVisibility(View.VISIBLE);
            } else {
                personalTagsDivider.setVisibility(View.GONE);
            }
            // An empty list hides the grid, while the row stays tappable through its layout and
            // divider.
            if (personalTagList.isEmpty() || personalTagList.size() == 0) {
                personalTagsGrid.setVisibility(View.GONE);
            } else {
                personalTagsGrid.setVisibility(View.VISIBLE);
            }

            if (personalTagsAdapter != null) {
                personalTagsAdapter.setItems(personalTagList);
            } else {
                personalTagsAdapter = new TagAdapter(this, personalTagList);
                personalTagsGrid.setAdapter(personalTagsAdapter);
                // Tapping a personal tag opens the text editor with the whole tag string under
                // request code 202.
                personalTagsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent();
                        intent.putExtra("text", personalTags);
                        intent.putExtra("type", "2");
                        intent.setClass(EditCustomerActivity.this,CommonTextBoxActivity.class);
                        startActivityForResult(intent, 202);
                    }
                });
            }
            setTagGridLayout(personalTagList, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Activity intent回调，在Activity中复写
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are used. Code 201 carries the chosen public tags as a JSON array
        // of TagModel in the "text" extra, and code 202 carries the edited personal tag text.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 201:
                String tagText = data.getStringExtra("text");
                // Both builders are reset and rebuilt from the new list, so names and codes match
                // the selection exactly.
                clientTags.clear();
                clientTags = JSON.parseArray(tagText, TagModel.class);
                clientPublicTagNames.setLength(0);
                clientPublicTagCodes.setLength(0);
                for (TagModel model : clientTags) {
                    clientPublicTagNames.append(model.getTagName() + ",");
                    clientPublicTagCodes.append(model.getTagCode() + "|||");
                }
                try {
                    showCommonTags();
                } catch (Exception e) {
                }
                break;
            case 202:
                // The returned text replaces personalTags and is split again, so save sends
                // whatever the editor returned.
                personalTags = data.getStringExtra("text");
                showPersonalTags();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ll_view_a:
                // Collapsing shows the open arrow and hides the period tabs and the pie; expanding
                // does the reverse.
                if (viewAExpanded) {
                    viewAExpanded = false;
                    openIconA.setVisibility(View.VISIBLE);
                    viewDayTab.setVisibility(View.GONE);
                    viewWeekTab.setVisibility(View.GONE);
                    viewMonthTab.setVisibility(View.GONE);
                    pieChartALayout.setVisibility(View.GONE);
                } else {
                    viewAExpanded = true;
                    openIconA.setVisibility(View.GONE);
                    viewDayTab.setVisibility(View.VISIBLE);
                    viewWeekTab.setVisibility(View.VISIBLE);
                    viewMonthTab.setVisibility(View.VISIBLE);
                    pieChartALayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_view_b:
                if (viewBExpanded) {
                    viewBExpanded = false;
                    openIconB.setVisibility(View.VISIBLE);
                    orderDayTab.setVisibility(View.GONE);
                    orderWeekTab.setVisibility(View.GONE);
                    orderMonthTab.setVisibility(View.GONE);
                    pieChartBLayout.setVisibility(View.GONE);
                } else {
                    viewBExpanded = true;
                    openIconB.setVisibility(View.GONE);
                    orderDayTab.setVisibility(View.VISIBLE);
                    orderWeekTab.setVisibility(View.VISIBLE);
                    orderMonthTab.setVisibility(View.VISIBLE);
                    pieChartBLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_view_c:
                if (viewCExpanded) {
                    viewCExpanded = false;
                    openIconC.setVisibility(View.VISIBLE);
                    trendTabA.setVisibility(View.GONE);
                    trendTabB.setVisibility(View.GONE);
                    // The trend section hides both the chart and its container, so expanding shows
                    // the chart even if showAccessChart had hidden it for empty data.
                    lineChart.setVisibility(View.GONE);
                    lineChartLayout.setVisibility(View.GONE);
                } else {
                    viewCExpanded = true;
                    openIconC.setVisibility(View.GONE);
                    trendTabA.setVisibility(View.VISIBLE);
                    trendTabB.setVisibility(View.VISIBLE);
                    lineChart.setVisibility(View.VISIBLE);
                    lineChartLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_birthday:
                this.showBirthdayPicker(0);
                break;
            // Period tabs reuse the cached response. Before it arrives, top5Products is null and
            // the pie shows its no-data view.
            case R.id.tv_a1:
                selectViewTab(viewDayTab);
                showProductPie(top5Products == null ? null : top5Products.getTop5ViewProductsByDay(), pieChartA, noDataViewA, chartALayout, productAdapterA);
                break;
            case R.id.tv_a2:
                selectViewTab(viewWeekTab);
                showProductPie(top5Products == null ? null : top5Products.getTop5ViewProductsByWeek(), pieChartA, noDataViewA, chartALayout, productAdapterA);
                break;
            case R.id.tv_a3:
                selectViewTab(viewMonthTab);
                showProductPie(top5Products == null ? null : top5Products.getTop5ViewProductsByMonth(), pieChartA, noDataViewA, chartALayout, productAdapterA);
                break;
            case R.id.tv_b1:
                selectOrderTab(orderDayTab);
                showProductPie(top5Products == null ? null : top5Products.getTop5OrderProductsByDay(), pieChartB, noDataViewB, chartBLayout, productAdapterB);
                break;
            case R.id.tv_b2:
                selectOrderTab(orderWeekTab);
                showProductPie(top5Products == null ? null : top5Products.getTop5OrderProductsByWeek(), pieChartB, noDataViewB, chartBLayout, productAdapterB);
                break;
            case R.id.tv_b3:
                selectOrderTab(orderMonthTab);
                showProductPie(top5Products == null ? null : top5Products.getTop5OrderProductsByMonth(), pieChartB, noDataViewB, chartBLayout, productAdapterB);
                break;

            // Trend tabs swap the selected style and fetch again with period 1 or 2; the chart
            // updates when that response arrives.
            case R.id.tv_c2:
                trendTabA.setBackgroundResource(R.drawable.bg_button_b);
                trendTabA.setTextColor(getResources().getColor(R.color.white));
                trendTabB.setBackgroundResource(R.drawable.bg_button_a);
                trendTabB.setTextColor(getResources().getColor(R.color.black));
                loadAccessData(buildClientInfoCondition(1));
                break;
            case R.id.tv_c3:
                trendTabB.setBackgroundResource(R.drawable.bg_button_b);
                trendTabB.setTextColor(getResources().getColor(R.color.white));
                trendTabA.setBackgroundResource(R.drawable.bg_button_a);
                trendTabA.setTextColor(getResources().getColor(R.color.black));
                loadAccessData(buildClientInfoCondition(2));
                break;
            case R.id.tv_sex:
                showSelectDialog(1);
                break;
            case R.id.tv_sex1:
                showChildSexDialog(1);
                break;
            case R.id.tv_sex2:
                showChildSexDialog(2);
                break;
            case R.id.tv_sex3:
                showChildSexDialog(3);
                break;
            case R.id.tv_sex4:
                showChildSexDialog(4);
                break;
            case R.id.tv_sex5:
                showChildSexDialog(5);
                break;
            case R.id.tv_marriage:
                showSelectDialog(2);
                break;
            // Saving starts with validation in submit; the button is disabled after a failed
            // profile load.
            case R.id.submit_confirm:
                submit();
                break;
            // Tapping the tag row, its container or its divider opens the same selector as tapping
            // a tag.
            case R.id.lin_commonTags:
            case R.id.rel_commonTags:
            case R.id.view_commonTags:
                intent.putExtra("clientPublicTags", JSON.toJSONString(clientTags));
                intent.putExtra("type", "1");
                intent.setClass(this, SelectCommonTagActivity.class);
                startActivityForResult(intent, 201);
                break;
            case R.id.lin_personalTags:
            case R.id.view_personalTags:
                intent.putExtra("text", personalTags);
                intent.putExtra("type", "2");
                intent.setClass(this, CommonTextBoxActivity.class);
                startActivityForResult(intent, 202);
                break;
            // The order list is filtered by clientMemberId, which stays null until the profile has
            // loaded.
            case R.id.ll_my_order:
                intent.putExtra("title", "客户订单");
                intent.putExtra("clientMemberID", clientMemberId);
                intent.setClass(this, OrderActivity.class);
                startActivity(intent);
                break;
            case R.id.menu_bar_back:
                this.finish();
                break;
            case R.id.tv_birthday1:
                this.showBirthdayPicker(1);
                break;
            case R.id.tv_birthday2:
                this.showBirthdayPicker(2);
                break;
            case R.id.tv_birthday3:
                this.showBirthdayPicker(3);
                break;
            case R.id.tv_birthday4:
                this.showBirthdayPicker(4);
                break;
            case R.id.tv_birthday5:
                this.showBirthdayPicker(5);
                break;
            case R.id.tv_children:
                this.showSelectDialog(3);
                break;
            // The count picker is reachable only while the count row is visible, which requires
            // the has-children flag.
            case R.id.tv_children_num:
                this.showChildrenNumDialog();
                break;
        }
    }

    /**
     * Resets the three view-period tabs to the unselected style, then marks the given one, so
     * exactly one is highlighted.
     */
    private void selectViewTab(TextView view) {
        viewDayTab.setBackgroundResource(R.drawable.bg_button_a);
        viewDayTab.setTextColor(getResources().getColor(R.color.black));

        viewWeekTab.setBackgroundResource(R.drawable.bg_button_a);
        viewWeekTab.setTextColor(getResources().getColor(R.color.black));

        viewMonthTab.setBackgroundResource(R.drawable.bg_button_a);
        viewMonthTab.setTextColor(getResources().getColor(R.color.black));

        view.setBackgroundResource(R.drawable.bg_button_b);
        view.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Same reset-then-mark rule for the order-period tabs.
     */
    private void selectOrderTab(TextView view) {
        orderDayTab.setBackgroundResource(R.drawable.bg_button_a);
        orderDayTab.setTextColor(getResources().getColor(R.color.black));

        orderWeekTab.setBackgroundResource(R.drawable.bg_button_a);
        orderWeekTab.setTextColor(getResources().getColor(R.color.black));

        orderMonthTab.setBackgroundResource(R.drawable.bg_button_a);
        orderMonthTab.setTextColor(getResources().getColor(R.color.black));

        view.setBackgroundResource(R.drawable.bg_button_b);
        view.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Reuses the two-option sex dialog for three choices: type 1 is sex, 2 is marriage, and 3 is
     * whether there are children, with labels renamed for 2 and 3. The first option sets male,
     * married or has children; the second sets female, unmarried or no children.
     */
    private void showSelectDialog(int type) {

        View view = View.inflate(this, R.layout.sex_select_dialog, null);
        //初始化控件
        TextView select_Gender_man = (TextView) view.findViewById(R.id.select_Gender_man);
        TextView select_Gender_women = (TextView) view.findViewById(R.id.select_Gender_women);
        TextView select_TXT = (TextView) view.findViewById(R.id.select_TXT);

        if (type == 2) {  // 婚姻
            select_Gender_man.setText("已婚");
            select_Gender_women.setText("未婚");
        } else if (type == 3) {  // 子女
            select_Gender_man.setText("有");
            select_Gender_women.setText("无");
        }

        // Only the first option's width is set to the screen width.
        ViewGroup.LayoutParams params = select_Gender_man.getLayoutParams();
        params.width = screenWidth;
        select_Gender_man.setLayoutParams(params);

        View select_Gender_V = view.findViewById(R.id.select_Gender_V);
        final Dialog dialog = new Dialog(EditCustomerActivity.this, R.style.DialogStyle);
        dialog.setContentView(view);
        dialog.show();
        select_Gender_man.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (type == 1) {
                    sex = 1;
                    sexText.setText("男");
                } else if (type == 2) {
                    married = true;
                    marriageText.setText("已婚");
                } else {
                    // Choosing yes only reveals the count row; the count and child rows change
                    // only once a number is picked.
                    hasChildren = true;
                    childrenLabel.setText("有");
                    childrenNumLayout.setVisibility(View.VISIBLE);
                }
                dialog.dismiss();
            }
        });
        select_Gender_women.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (type == 1) {
                    sex = 0;
                    sexText.setText("女");
                } else if (type == 2) {
                    married = false;
                    marriageText.setText("未婚");
                } else {
                    // Choosing no zeroes childrenNum and hides all five rows, so submit sends no
                    // children. childrenList itself is kept, so picking a count again reuses its
                    // entries.
                    hasChildren = false;
                    childrenLabel.setText("无");
                    childrenNum = 0;
                    childrenNumText.setText("");
                    childrenNumLayout.setVisibility(View.GONE);
                    hideChildLayouts(5); // 隐藏所有
                }
                dialog.dismiss();
            }
        });

        select_TXT.setOnClickListener(new View.OnClickListener() {  // 取消

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The dialog also closes on a tap of the dimmed area, with no change to any field.
        select_Gender_V.setOnClickListener(new View.OnClickListener() {   // 点击灰色部分也可消失

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Hides the first i child rows; i must not exceed the five entries in childLayouts.
     */
    private void hideChildLayouts(int i) {
        for (int k = 0; k < i; k++) {
            childLayouts.get(k).setVisibility(View.GONE);
        }
    }

    /**
     * index is 1-based: row n writes childrenList.get(n - 1), an entry that setChildrenNum or the
     * loaded profile must already have created.
     */
    private void showChildSexDialog(int index) {   // 子女的性别选择
        View view = View.inflate(this, R.layout.sex_select_dialog, null);
        //初始化控件
        TextView select_Gender_man = (TextView) view.findViewById(R.id.select_Gender_man);
        TextView select_Gender_women = (TextView) view.findViewById(R.id.select_Gender_women);
        TextView select_TXT = (TextView) view.findViewById(R.id.select_TXT);

        ViewGroup.LayoutParams params = select_Gender_man.getLayoutParams();
        params.width = screenWidth;
        select_Gender_man.setLayoutParams(params);

        View select_Gender_V = view.findViewById(R.id.select_Gender_V);
        final Dialog dialog = new Dialog(EditCustomerActivity.this, R.style.DialogStyle);
        dialog.setContentView(view);
        dialog.show();
        select_Gender_man.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Male is stored as 1 and female as 0, matching the parent's sex encoding and the
                // -1 placeholder that submit rejects.
                switch (index) {
                    case 1:
                        child1SexText.setText("男");
                        childrenList.get(0).setSex(1);
                        break;
                    case 2:
                        child2SexText.setText("男");
                        childrenList.get(1).setSex(1);
                        break;
                    case 3:
                        child3SexText.setText("男");
                        childrenList.get(2).setSex(1);
                        break;
                    case 4:
                        child4SexText.setText("男");
                        childrenList.get(3).setSex(1);
                        break;
                    case 5:
                        child5SexText.setText("男");
                        childrenList.get(4).setSex(1);
                        break;
                }
                dialog.dismiss();
            }
        });
        select_Gender_women.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (index) {
                    case 1:
                        child1SexText.setText("女");
                        childrenList.get(0).setSex(0);
                        break;
                    case 2:
                        child2SexText.setText("女");
                        childrenList.get(1).setSex(0);
                        break;
                    case 3:
                        child3SexText.setText("女");
                        childrenList.get(2).setSex(0);
                        break;
                    case 4:
                        child4SexText.setText("女");
                        childrenList.get(3).setSex(0);
                        break;
                    case 5:
                        child5SexText.setText("女");
                        childrenList.get(4).setSex(0);
                        break;
                }
                dialog.dismiss();
            }
        });

        select_TXT.setOnClickListener(new View.OnClickListener() {  // 取消

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        select_Gender_V.setOnClickListener(new View.OnClickListener() {   // 点击灰色部分也可消失

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The five options map to counts 1 to 5. A count of 0 is reached only through choosing no
     * children in showSelectDialog.
     */
    private void showChildrenNumDialog() {
        View view = View.inflate(this, R.layout.select_childrennum_dialog, null);
        //初始化控件
        TextView option1 = (TextView) view.findViewById(R.id.tv_01);
        TextView option2 = (TextView) view.findViewById(R.id.tv_02);
        TextView option3 = (TextView) view.findViewById(R.id.tv_03);
        TextView option4 = (TextView) view.findViewById(R.id.tv_04);
        TextView option5 = (TextView) view.findViewById(R.id.tv_05);
        TextView select_TXT = (TextView) view.findViewById(R.id.tv_cancel);

        ViewGroup.LayoutParams params = option1.getLayoutParams();
        params.width = screenWidth;
        option1.setLayoutParams(params);

        View select_Gender_V = view.findViewById(R.id.select_Gender_V);
        final Dialog dialog = new Dialog(EditCustomerActivity.this, R.style.DialogStyle);
        dialog.setContentView(view);
        dialog.show();
        option1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setChildrenNum(1);
                dialog.dismiss();
            }
        });
        option2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setChildrenNum(2);
                dialog.dismiss();
            }
        });

        option3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setChildrenNum(3);
                dialog.dismiss();
            }
        });

        option4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setChildrenNum(4);
                dialog.dismiss();
            }
        });

        option5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setChildrenNum(5);
                dialog.dismiss();
            }
        });

        select_TXT.setOnClickListener(new View.OnClickListener() {  // 取消

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        select_Gender_V.setOnClickListener(new View.OnClickListener() {   // 点击灰色部分也可消失

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows exactly num child rows and pads childrenList with placeholder children (sex -1, no
     * birthday) until it holds at least num. The list is never shortened, so children entered
     * beyond num come back if the count is raised again. With 2 saved and num 4, two placeholders
     * are added and rows 1 to 4 shown; with 5 saved and num 2, the list stays at 5 and rows 1 to 2
     * are shown.
     */
    private void setChildrenNum(int num) {
        childrenNum = num;
        childrenNumText.setText(num + "");

        // 隐藏全部
        for (int k = 0; k < childLayouts.size(); k++) {
            childLayouts.get(k).setVisibility(View.GONE);
        }
        // size is the smaller of the saved count and num, so padding happens only when the list is
        // too short.
        int size = childrenList.size() > num ? num : childrenList.size(); // 保存的子女数量 和 现在选择的数量 谁小，以谁为准
        if (size < num) { // 补全到选择的数量
            for (int k = 0; k < num - size; k++) {
                ChildrenModel childrenModel = new ChildrenModel();
                // Sex -1 and a null birthday are the markers submit rejects until the user picks
                // both.
                childrenModel.setSex(-1); // 未选择
                childrenModel.setBirthday(null);
                childrenModel.setmOTFID(null);
                childrenList.add(childrenModel);
            }
            size = num;
        }
        // 显示已选择的数量
        for (int k = 0; k < size; k++) {
            childLayouts.get(k).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Copies the first childrenNum children into childrenSubmitList and refuses to send if any has
     * a null birthday or sex -1. For example, a count of 2 with the second child lacking a
     * birthday shows the complete-children toast and posts nothing. Otherwise it posts the
     * condition from buildClientCondition.
     */
    private void submit() {
        // childrenSubmitList must be filled here first, because buildClientCondition reads it
        // rather than childrenList.
        childrenSubmitList.clear();
        boolean valid = true;
        if (childrenNum > 0) {
            for (int k = 0; k < childrenNum; k++) {
                childrenSubmitList.add(childrenList.get(k));
                // Validation stops at the first incomplete child; the whole save is then skipped.
                if (childrenList.get(k).getBirthday() == null || childrenList.get(k).getSex() == -1) {
                    valid = false;
                    break;
                }
            }
        }
        if (!valid) {
            ToastUtils.showToast(this, "请完善子女信息");
            return;
        }

        // The condition is built once and used both for signing and as the posted param, so the
        // two match.
        String updateCondition = buildClientCondition();
        LinkedHashMap<String, String> finalParams = new LinkedHashMap<>();
        finalParams.put("condition", updateCondition);
        String timestamp = CommonUtils.getDateStamp();
        // 对最终参数进行签名
        String sign = CommonUtils.signParams(finalParams, timestamp);
        OkHttpUtils.post().
                url("https://mobile.app.example:446/ldzClient/addUpdClientInfo")
                .addParams("ts", timestamp)
                .addParams("sign", sign)
                .addParams("condition", updateCondition)
                .build().execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure shows the save-failed toast and keeps the screen open
                        // with its edits.
                        ToastUtils.showToast(EditCustomerActivity.this, "保存失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        handleResponse(response, id);
                    }


                    public void handleResponse(String response, int id) {
                        onSaveResult(response);
                    }
                });
    }

    /**
     * A resultCode of "0" counts as success: the caller receives the condition JSON in the
     * "updateCondition" extra with RESULT_OK, and the screen closes. Any other code shows the
     * failure toast and stays open.
     */
    private void onSaveResult(String response) {
        ResponseModel result = JSON.parseObject(response, ResponseModel.class);
        // buildClientCondition reads live fields, so the logged and returned strings match the
        // posted one unless the form changed while the request was running.
        Log.i("dbg", "**********updateCondition************:" + buildClientCondition());
        if ("0".equals(result.getResultCode())) {
            ToastUtils.showToast(EditCustomerActivity.this, "保存成功");
            Intent intent = new Intent();
            intent.putExtra("updateCondition", buildClientCondition());
            setResult(RESULT_OK, intent);
            finish();
        } else {
            ToastUtils.showToast(EditCustomerActivity.this, "保存失败");
        }
    }

    // 组装保存客户信息的请求参数
    private String buildClientCondition() {
        // Collects every editable field into one JSON object string. The EditText contents go in
        // as Editable objects, which org.json writes through toString. The children are embedded
        // as a JSON array string rather than a nested array. clientPublicTags is the
        // "|||"-delimited code string.
        JSONObject condition = new JSONObject();
        try {
            condition.put("memberName", userNameEdit.getText());
            condition.put("clientID", memberInfo.getClientID());
            condition.put("clientComments", remarksEdit.getText());
            condition.put("sex", sex);
            condition.put("ifMarried", married);
            condition.put("childrenNum", childrenNum);
            condition.put("ifHasChildren", hasChildren);
            condition.put("birthday", birthday);
            // Only the children validated by the last submit are sent, not the whole of
            // childrenList.
            condition.put("childrenList", JSONArray.toJSONString(childrenSubmitList));
            condition.put("clientPublicTags", clientPublicTagCodes.toString());
            condition.put("personalTags", personalTags);
            condition.put("memberID", memberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return condition.toString();
    }

    /**
     * Filled only by submit and read by buildClientCondition, so it always holds the children from
     * the latest submit attempt.
     */
    private List<ChildrenModel> childrenSubmitList = new ArrayList<>();

    @Override
    protected void initListeners() {
        // Registers this activity as click handler for every interactive view. A case in onClick
        // is reached only for views listed here; tag grid items use their own item listeners.
        backLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        commonTagsLayout.setOnClickListener(this);
        commonTagsDivider.setOnClickListener(this);
        personalTagsDivider.setOnClickListener(this);
        personalTagsLayout.setOnClickListener(this);
        sexText.setOnClickListener(this);
        marriageText.setOnClickListener(this);
        birthdayText.setOnClickListener(this);
        commonTagsScroll.setOnClickListener(this);
        commonTagsRelative.setOnClickListener(this);
        personalTagsScroll.setOnClickListener(this);
        myOrderLayout.setOnClickListener(this);
        viewALayout.setOnClickListener(this);
        viewBLayout.setOnClickListener(this);
        viewCLayout.setOnClickListener(this);
        viewDayTab.setOnClickListener(this);
        viewWeekTab.setOnClickListener(this);
        viewMonthTab.setOnClickListener(this);
        orderDayTab.setOnClickListener(this);
        orderWeekTab.setOnClickListener(this);
        orderMonthTab.setOnClickListener(this);
        trendTabA.setOnClickListener(this);
        trendTabB.setOnClickListener(this);
        childrenLabel.setOnClickListener(this);
        childrenNumText.setOnClickListener(this);
        child1SexText.setOnClickListener(this);
        child1BirthdayText.setOnClickListener(this);
        child2SexText.setOnClickListener(this);
        child2BirthdayText.setOnClickListener(this);
        child3SexText.setOnClickListener(this);
        child3BirthdayText.setOnClickListener(this);
        child4SexText.setOnClickListener(this);
        child4BirthdayText.setOnClickListener(this);
        child5SexText.setOnClickListener(this);
        child5BirthdayText.setOnClickListener(this);
    }

    /**
     * Handles a product cell tap from either grid. The cell named "其他", the other-products entry,
     * opens nothing. Any other product opens CommonHtmlActivity with an analysis page and a
     * product page, both built from memberId and the product id, with the title for basic analysis
     * and isShow "1".
     */
    @Override
    public void onClick(Top5ProductsListModel productItem) {
        if (!"其他".equals(productItem.getProductName())) {
            // The analysis page is loaded in the web view, while the product page address is
            // passed separately for sharing.
            String productStatisUrl = "https://mobile.app.example/user/productAnalysis?memberID=" + memberId + "&productID=" + productItem.getProductID();
            String productInfoUrl = "https://mobile.app.example/product/info/" + memberId + "/" + productItem.getProductID();
            Intent intent = new Intent();
            intent.putExtra("webViewUrl", productStatisUrl);
            intent.putExtra("shareProductUrl", productInfoUrl);
            intent.putExtra("productID", productItem.getProductID());
            intent.putExtra("title", "基础分析");
            intent.putExtra("isShow", "1");
            intent.setClass(this,CommonHtmlActivity.class);
            startActivity(intent);
        }
    }
}
