/*
 * Shows a paged list of category promotion activities for one buyer, loaded through MessageBridge,
 * with pull-to-refresh, pull-to-load-more, a search screen that narrows the list, and a share
 * dialog on each row. initData sends the first-page request. showFound replaces classList and
 * rebuilds the adapter, while showListed appends a later page to classList and hands it to the
 * existing adapter. The page field is shared by onLoadMore, showListed and showError, and
 * searchWords feeds every request body. Tapping a row opens ClassManageGoodsActivity with the
 * activity's id, name, picture and the filter flags.
 */
package com.vellatix.hyitong.teamleader.activity.ClassDistribution;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.search.SearchActivity;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;
import com.vellatix.hyitong.teamleader.model.CommonInfoModel;
import com.vellatix.hyitong.teamleader.model.ShareTitleModel;
import com.vellatix.hyitong.teamleader.view.XListView;

import app.adapter.ShareTitleAdapter;

import app.ui.dict.ActivityShareAdapter;

import app.net.callback.ActivityView;

import app.bridge.storage.MessageBridge;

import app.util2.PreferenceUtils;
import app.util2.ShareMenuBuilder;
import app.util2.ShareDispatcher;
import app.util2.ToastUtils;
import app.util2.DialogHelper;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分类推广页
 */

public class ClassifyActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, ActivityView{

    private LinearLayout backButton;
    private TextView titleView;
    private XListView listView; //列表
    private ImageView searchButton; //搜索按钮
    /**
     * Number of the last page requested; showFound sets it back to 1 whenever a first page
     * arrives, so load-more numbering restarts with the new list.
     */
    private int page = 1;
    private LinearLayout noDataLayout;
    private ImageView noDataImage;
    private TextView noDataText;
    private Dialog loadingDialog = null;
    private List<CommonInfoModel> classList = new ArrayList<>(); //数据列表
    /**
     * Holds only the most recently appended page; its rows are copied into classList.
     */
    private List<CommonInfoModel> newItems = new ArrayList<>();
    /**
     * Created in showList only when a first page has rows; showListed calls setItems on it, so
     * appending relies on an earlier non-empty first page.
     */
    private ActivityShareAdapter adapter;
    private String buyerId;
    private MessageBridge presenter;
    private Dialog shareDialog;
    private ShareTitleAdapter shareAdapter;

    private Handler handler = new Handler();
    /**
     * An empty value means no searchWords key is sent. It is set from the search screen's result
     * and cleared by pull-to-refresh.
     */
    private String searchWords = "";
    /**
     * Read from the intent as a string; it is parsed to an int for every request body and passed
     * unchanged to the adapter and the goods screen as the product filter.
     */
    private String specialSupplyFlag;
    /**
     * Defaults to true when the intent has no such extra, and is only forwarded to the goods
     * screen.
     */
    private boolean whaleBlackCardFlag = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_classify_layout;
    }

    @Override
    protected void initFromBundle(Bundle savedInstanceState) {
        backButton = (LinearLayout)findViewById(R.id.menu_bar_back);
        titleView = (TextView)findViewById(R.id.title_name);
        listView = (XListView)findViewById(R.id.classify_list);
        // Enables the pull-up gesture that triggers onLoadMore.
        listView.setPullLoadEnable(true);
        searchButton = (ImageView)findViewById(R.id.menu_bar_common_btn);
        searchButton.setVisibility(View.VISIBLE);
        searchButton.setImageResource(R.drawable.title_search_imgx);
        noDataLayout = (LinearLayout)findViewById(R.id.layout_nodata);
        noDataImage = (ImageView)findViewById(R.id.nodata_img);
        noDataText = (TextView)findViewById(R.id.nodata_tv);
    }

    @Override
    protected void initViews() {
        buyerId = getIntent().getStringExtra("buyerID");
        specialSupplyFlag = getIntent().getStringExtra("ifSpecialSupplyActivity");
        titleView.setText("分类推广");
        whaleBlackCardFlag = getIntent().getBooleanExtra("isIfWhaleBlackCardFlag",true);
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(this);
        listView.setXListViewListener(this);
        searchButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        presenter = new MessageBridge(this);
        // The loading dialog is shown after the request is sent. showFound, showListed and
        // showError all dismiss it, so it has to exist before any response arrives.
        String json = buildPageJson(1);
        presenter.loadActivitiesFirstPage(json);
        showLoadingDialog();
    }

    /**
     * Builds the request body: isActive 2, the buyer id, searchWords only when non-empty, the
     * special-supply flag as an int, the page number and a fixed pageSize of 20. For example, page
     * 3 after searching for "tea" sends page 3, pageSize 20 and searchWords "tea" alongside the
     * fixed keys. A JSONException is only printed, and the keys added before it are still
     * returned.
     */
    private String buildPageJson(int page) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("isActive",2);
            jsonObject.put("memberID",buyerId);
            if(StringUtils.isNotEmpty(searchWords)){
                jsonObject.put("searchWords",searchWords);
            }
            jsonObject.put("ifSpecialSupplyActivity",Integer.parseInt(specialSupplyFlag));
            jsonObject.put("page",page);
            jsonObject.put("pageSize",20);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  jsonObject.toString();
    }

    /**
     * 显示加载框
     */
    private void showLoadingDialog() {
        // Reuses the dialog after the first call, so repeated loads don't create new dialogs.
        if(loadingDialog != null){
            loadingDialog.show();
        }else{
            loadingDialog = DialogHelper.showLoadingDialogWithoutText(this);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.menu_bar_back:
                finish();
                break;
            case R.id.menu_bar_common_btn:
                Intent intentSearch = new Intent(ClassifyActivity.this, SearchActivity.class);
                intentSearch.putExtra("search_type","class");
                // Request code 201 is the one onActivityResult checks for to pick up the search
                // words.
                startActivityForResult(intentSearch,201);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled search leaves searchWords and the list as they were.
        if(RESULT_OK!=resultCode)return;
        if(requestCode == 201){
            // The returned words replace the current filter, and page 1 is requested again; no
            // loading dialog is shown for this reload.
            searchWords = data.getStringExtra("SearchWords");
            String json = buildPageJson(1);
            presenter.loadActivitiesFirstPage(json);
        }
    }

    @Override
    public void showFound(Object data) {
        loadingDialog.dismiss();
        page=1;
        try{
            // The parsed page replaces the list. If parsing throws, the old list and views stay as
            // they are.
            classList = JSON.parseArray((String)data,CommonInfoModel.class);
            showList();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void onNoData(Object tips) {

    }

    @Override
    public void showListed(Object data) {
        loadingDialog.dismiss();
        try {
            newItems = JSON.parseArray((String)data,CommonInfoModel.class);
            // An empty page means no more data. The decrement undoes the advance made in
            // onLoadMore, and the list scrolls to its last row.
            if (newItems.size() == 0) {
                page--;
                listView.setSelection(listView.getCount());
                ToastUtils.showToast(ClassifyActivity.this, "没有新的数据啦");
            } else {
                // New rows are added to the end in server order, and then the full list is given
                // to the adapter.
                for (int i = 0; i < newItems.size(); i ++) {

                    classList.add(newItems.get(i));
                }
                adapter.setItems(classList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showError(Throwable throwable) {
        loadingDialog.dismiss();
        // The check keeps page at 1 or above, so a failed first-page load never drops it to 0.
        if (page > 1) {
            page--;
        }
    }

    /**
     * 显示数据
     */
    private void showList() {
        // When the list is empty, the no-data layout replaces the list. Otherwise a new adapter is
        // built each time and both row listeners are attached again.
        if (classList.size() <= 0) {
            listView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            noDataImage.setImageResource(R.drawable.noorder);
            noDataText.setText("暂无推广的分类哟");
        } else {
            noDataLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            adapter = new ActivityShareAdapter(ClassifyActivity.this,classList,specialSupplyFlag);
            listView.setAdapter(adapter);
            adapter.setListener(new ActivityShareAdapter.OnActivityShareListener() {
                @Override
                public void onShareClick(CommonInfoModel item) {
                    //弹出分享对话框
                    shareDialog = DialogHelper.showShareDialog(ClassifyActivity.this, R.layout.commen_share_layout);
                    // The shareDialog field is replaced on each share tap, so the field always
                    // points at the dialog that shareActivity later dismisses.
                    TextView shareCancel = (TextView) shareDialog.findViewById(R.id.share_cancel);
                    GridView gridView = (GridView) shareDialog.findViewById(R.id.gridview);
                    // The grid is filled from the "comm" share titles, and the tapped title's type
                    // picks the channel passed to shareActivity.
                    shareAdapter = new ShareTitleAdapter(ClassifyActivity.this, ShareMenuBuilder.buildShareTitles("comm"));
                    gridView.setAdapter(shareAdapter);

                    shareDialog.show();
                    shareCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shareDialog.dismiss();
                        }
                    });
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            ShareTitleModel model = (ShareTitleModel) shareAdapter.getItem(position);
                            // item is the row model captured when the share button was tapped, not
                            // the grid position.
                            shareActivity(item,model.getTitleType());

                        }
                    });
                }

                @Override
                public void onItemClick(CommonInfoModel item) {
                    // Opens the goods screen for the tapped activity; the "0" type marks it as a
                    // category promotion.
                    Intent intent = new Intent(ClassifyActivity.this,ClassManageGoodsActivity.class);
                    intent.putExtra("activityID",item.getActivityID());
                    intent.putExtra("activityName",item.getActivityName());
                    intent.putExtra("picUrl",item.getPicUrl());
                    intent.putExtra("filterProductType",specialSupplyFlag);
                    intent.putExtra("type","0");//分类推广
                    intent.putExtra("isIfWhaleBlackCardFlag", whaleBlackCardFlag);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * 分享
     * @param model
     * @param titleType
     */
    private void shareActivity(CommonInfoModel model, String titleType) {
        String shareUrl;
        String shareImg;
        // A live activity with a non-empty live URL shares the live-broadcast page; all others
        // share the info page. Both links carry the inherited memberId and the activity id.
        if(model.ifLive && StringUtils.isNotEmpty(model.getLiveUrl())){
            shareUrl = "https://mobile.mall.example/mall/mallLiveBroadcast?memberID=" + memberId + "&activityID=" + model.getActivityID(); //分享链接地址
        }else{
            shareUrl = "https://mobile.mall.example/mall/info/" + memberId + "/" + model.getActivityID(); //分享链接地址
        }
        // The share image is the stored member image preference, or null if it was never saved.
        shareImg = PreferenceUtils.getString(this,"MemberImgURL",null);
        ShareDispatcher.share(this, "HotKeyShare", model.getActivityID(),model.getActivityName(),shareImg, shareUrl, "0",titleType);
        shareDialog.dismiss();
    }

    @Override
    public void onRefresh() {
        // After a 500 ms delay, page 1 is requested and the refresh header is closed at once,
        // without waiting for the response.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshData();
                stopListRefresh();
            }
        }, 500);
    }

    @Override
    public void onLoadMore() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // page is advanced before the request is sent. showListed steps it back on an
                // empty page and showError does the same on failure, so the next pull asks for
                // the same page again.
                page++;
                String json = buildPageJson(page);
                presenter.loadActivitiesNextPage(json);
                stopListRefresh();
            }
        }, 500);
    }

    /**
     * 停止列表刷新
     */
    private void stopListRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    /**
     * 刷新界面
     */
    private void refreshData() {
        // Clearing searchWords makes a pull-to-refresh drop any active search and reload the
        // unfiltered list.
        searchWords = "";
        String json = buildPageJson(1);
        presenter.loadActivitiesFirstPage(json);
    }
}
