/*
 * Shows a paged, sortable list of products for either a brand or an activity, chosen by the
 * intent's type extra, and lets the user share the whole list or a single product. initData, each
 * sort tab, pull-to-refresh, load-more and a returned search all build a request with
 * buildRequestJson from the shared paging, sorting and search fields, then pass it to
 * DatabaseBridge.loadActivityProducts. Results are handled in showActivityProducts or
 * showActivityProductsFailed, where methodType is the requested page number: 1 replaces the list
 * and any other value appends to it. isRequestIdle blocks new sort-tab requests until one of those
 * two callbacks runs.
 */
package com.vellatix.hyitong.teamleader.activity.ClassDistribution;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.CommonHtmlActivity;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;
import com.vellatix.hyitong.teamleader.model.ItemModel;
import com.vellatix.hyitong.teamleader.model.ShareTitleModel;
import com.vellatix.hyitong.teamleader.view.XListView;

import app.adapter.ShareTitleAdapter;
import app.adapter3.RecommendAdapter;
import app.bridge.storage.DatabaseBridge;
import app.net.callback.ListDataView;
import app.util2.DialogHelper;
import app.util2.PreferenceUtils;
import app.util2.ShareDispatcher;
import app.util2.ShareMenuBuilder;
import app.util2.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassManageGoodsActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, ListDataView {

    /**
     * Page last requested; onLoadMore raises it before sending, and it is lowered again when that
     * page comes back empty or fails, so the next load-more asks for the same page.
     */
    private int pageNum = 1;
    private Dialog loadingDialog = null;
    private List<ItemModel> productList = new ArrayList<>();
    /**
     * Holds only the latest appended page; productList is the full list the adapter shows.
     */
    private List<ItemModel> newProductList = new ArrayList<ItemModel>();
    private Handler handler = new Handler();
    private String activityId;
    private String brandCode = "";
    private String brandName = "";
    private String activityName = "";
    private String brandLogo = "";
    private String filterProductType;
    private String picUrl = "";
    private String listType;

    private LinearLayout noDataLayout;
    private LinearLayout backLayout;
    private ImageView noDataImg;
    private TextView noDataText;
    private ImageView shareBtn;
    private TextView titleText;
    private XListView listView;
    private RecommendAdapter productAdapter;
    private DatabaseBridge productPresenter;

    /**
     * Default sort field and direction are the same values the colligate tab sets, so the first
     * load matches the tab that starts out selected.
     */
    private int orderByField = 4;
    private int orderByType = 2;

    private LinearLayout colligateLayout;
    private LinearLayout commissionLayout;
    private LinearLayout salesVolumeLayout;
    private LinearLayout priceLayout;

    private TextView colligateText;
    private TextView commissionText;
    private TextView salesVolumeText;
    private TextView priceText;
    private ImageView priceOrderImg;
    /**
     * True when the last sort tab chosen was not price. The price tab reads it to decide whether
     * to start a fresh direction or flip the current one.
     */
    private boolean orderFlag = true;
    private String searchWords = "";
    /**
     * Cleared when a sort tab sends a request and set again only in the result callbacks, so taps
     * during a load are ignored. Refresh, load-more and search do not check or clear it.
     */
    private boolean isRequestIdle =true;

    private Dialog shareDialog;
    private ShareTitleAdapter shareAdapter;
    @Override
    public int getLayoutId() {
        return R.layout.activity_recommend_layout;
    }

    @Override
    protected void initFromBundle(Bundle savedInstanceState) {
        listView = (XListView) findViewById(R.id.public_LV);
        listView.setPullLoadEnable(true);
        noDataLayout = (LinearLayout) findViewById(R.id.layout_nodata);
        noDataImg = (ImageView) findViewById(R.id.nodata_img);
        noDataText = (TextView) findViewById(R.id.nodata_tv);
        backLayout = (LinearLayout) findViewById(R.id.menu_bar_back);
        titleText = (TextView) findViewById(R.id.title_name);
        colligateLayout = (LinearLayout) findViewById(R.id.ll_colligate);
        colligateText = (TextView) findViewById(R.id.tv_colligate);
        commissionLayout = (LinearLayout) findViewById(R.id.ll_distribution_commission);
        commissionText = (TextView) findViewById(R.id.tv_distribution_commission);
        salesVolumeLayout = (LinearLayout) findViewById(R.id.ll_salesvolume);
        salesVolumeText = (TextView) findViewById(R.id.tv_salesvolume);
        priceLayout = (LinearLayout) findViewById(R.id.ll_price);
        priceText = (TextView) findViewById(R.id.tv_price);
        priceOrderImg = (ImageView) findViewById(R.id.iv_price_order);
        shareBtn = (ImageView) findViewById(R.id.menu_bar_common_btn);
        shareBtn.setImageResource(R.drawable.shared_grg_img);
    }

    @Override
    protected void initViews() {
        titleText.setText("商品列表");
        // Type "1" selects brand mode and "0" activity mode; buildRequestJson and the share
        // handler branch on the same value. Any other value leaves the generic title and sends
        // neither a brand code nor an activity ID.
        listType = getIntent().getStringExtra("type");
        if (StringUtils.equals(listType, "1")) {
            brandCode = getIntent().getStringExtra("brandCode");
            brandName = getIntent().getStringExtra("brandName");
            brandLogo = getIntent().getStringExtra("brandLogo");
            titleText.setText(brandName);

        } else if (StringUtils.equals(listType, "0")) {
            activityId = getIntent().getStringExtra("activityID");
            activityName = getIntent().getStringExtra("activityName");
            picUrl = getIntent().getStringExtra("picUrl");
            titleText.setText(activityName);
        }
        filterProductType = getIntent().getStringExtra("filterProductType");
        // A filterProductType of "1" hides the list-level share button; any other value, including
        // none, shows it.
        if (StringUtils.equals(filterProductType, "1")) {
            shareBtn.setVisibility(View.GONE);
        } else {
            shareBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(this);
        listView.setXListViewListener(this);
        colligateLayout.setOnClickListener(this);
        commissionLayout.setOnClickListener(this);
        salesVolumeLayout.setOnClickListener(this);
        priceLayout.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        productPresenter = new DatabaseBridge(this);
        // memberId must be set before buildRequestJson and the share links use it. The loading
        // dialog shown here is dismissed in either result callback.
        memberId = PreferenceUtils.getString(this, "MEMBERID", null);
        String requestJson = buildRequestJson(1);
        productPresenter.loadActivityProducts(requestJson, 1);
        loadingDialog = DialogHelper.showLoadingDialogWithoutText(this);
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_bar_back:
                finish();
                break;
            case R.id.ll_colligate:
                if(isRequestIdle){
                    isRequestIdle =false;
                    orderByField = 4;
                    orderByType = 2;
                    changeSortTab(colligateText, true);
                }
                break;
            case R.id.ll_distribution_commission:
                if(isRequestIdle){
                    isRequestIdle =false;
                    orderByField = 5;
                    orderByType = 2;
                    changeSortTab(commissionText, true);
                }
                break;
            case R.id.ll_salesvolume:
                if(isRequestIdle){
                    isRequestIdle =false;
                    orderByField = 2;
                    orderByType = 2;
                    changeSortTab(salesVolumeText, true);
                }
                break;
            case R.id.ll_price:
                if(isRequestIdle){
                    isRequestIdle =false;
                    // Coming from another tab, orderFlag is true, so the type is forced to 1 and
                    // the toggle below flips it to 2 with the down icon. Each later price tap
                    // (orderFlag now false) flips 2 to 1 with the up icon, then back again.
                    if (orderFlag) {
                        orderByType = 1;

                    }
                    orderByField = 3;
                    if (2 == orderByType) {
                        orderByType = 1;
                        priceOrderImg.setImageResource(R.drawable.screening_up);
                    } else if (1 == orderByType) {
                        orderByType = 2;
                        priceOrderImg.setImageResource(R.drawable.screening_down);
                    }
                    // Passing false keeps the arrow icon just set, since changeSortTab resets it
                    // only for non-price tabs.
                    changeSortTab(priceText, false);
                }
                break;
            case R.id.menu_bar_common_btn:
                // A new dialog and adapter are built on each tap and stored in fields, which the
                // item-click handler reads to find the chosen share target and to dismiss the
                // dialog.
                shareDialog = DialogHelper.showShareDialog(this, R.layout.commen_share_layout);
                TextView share_cancel = (TextView) shareDialog.findViewById(R.id.share_cancel);
                GridView gridView = (GridView) shareDialog.findViewById(R.id.gridview);
                shareAdapter = new ShareTitleAdapter(ClassManageGoodsActivity.this, ShareMenuBuilder.buildShareTitles("pro"));
                gridView.setAdapter(shareAdapter);
                shareDialog.show();
                share_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareDialog.dismiss();
                    }
                });

                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                        ShareTitleModel shareTitleModel = (ShareTitleModel) shareAdapter.getItem(arg2);
                        // Brand mode shares a brand link with the brand logo, falling back to the
                        // stored member image when the logo is blank. Activity mode always uses
                        // the member image and links to the activity.
                        if (StringUtils.equals(listType, "1")) {
                            String turl = "https://mobile.shop.example/product/productBrand?memberID=" + memberId
                                    + "&brandCode=" + brandCode;
                            String body_url = brandLogo;
                            String logoUrl;
                            if (StringUtils.isBlank(body_url)) {
                                logoUrl = PreferenceUtils.getString(ClassManageGoodsActivity.this, "MemberImgURL", null);
                            } else {
                                logoUrl = body_url;
                            }
                            ShareDispatcher.share(ClassManageGoodsActivity.this, "HotKeyShare",brandCode,brandName,logoUrl,turl,"0",shareTitleModel.getTitleType());
                        } else {
                            String turl = "https://mobile.shop.example/mall/info/"+memberId+"/"+activityId;
                            String logoUrl = PreferenceUtils.getString(ClassManageGoodsActivity.this, "MemberImgURL", null);
                            ShareDispatcher.share(ClassManageGoodsActivity.this, "HotKeyShare",activityId,activityName,logoUrl,turl,"0",shareTitleModel.getTitleType());
                        }
                        shareDialog.dismiss();
                    }
                });
                break;
            default:
                break;
        }

    }

    /**
     * Bolds the chosen tab's label, resets the others, stores flag in orderFlag and reloads from
     * page 1 with the sort fields the caller has already set.
     */
    private void changeSortTab(TextView sortText, boolean flag) {
        orderFlag = flag;
        colligateText.setTypeface(Typeface.DEFAULT);
        commissionText.setTypeface(Typeface.DEFAULT);
        salesVolumeText.setTypeface(Typeface.DEFAULT);
        priceText.setTypeface(Typeface.DEFAULT);

        sortText.setTypeface(Typeface.DEFAULT_BOLD);
        // 非价格排序时重置价格排序图标
        if (orderFlag) {
            priceOrderImg.setImageResource(R.drawable.screening);
        }
        String requestJson = buildRequestJson(1);
        productPresenter.loadActivityProducts(requestJson, 1);
    }

    @Override
    public void showOptimization(int methodType, String jsonStr, String targetType) {

    }

    @Override
    public void showTopProduct(int methodType, String jsonStr, boolean isSuccess) {

    }

    @Override
    public void onSuccess(Object object) {

    }

    @Override
    public void showPosts(String jsonStr, int count) {
    }

    @Override
    public void showThemeStyle(String result) {

    }

    @Override
    public void showAllProducts(String timeStart, String timeEnd) {

    }

    @Override
    public void showActivityProducts(String responseStr, int methodType) {

        loadingDialog.dismiss();
        try {
            JSONObject jsonObj = new JSONObject(responseStr);
            // A response without a count or list key throws JSONException, which the catch below
            // handles by only re-enabling sort taps.
            jsonObj.getInt("count");
            String itemJsonStr = jsonObj.getString("list");
            // A list that comes back as the text null or as empty is turned into an empty array,
            // so parsing still yields an empty list.
            if ("null".equals(itemJsonStr) || StringUtils.isEmpty(itemJsonStr)) {
                itemJsonStr = "[]";
            }
            // For page 1 the list is replaced and the empty view or adapter is chosen in
            // showProducts. For later pages, rows are appended to the adapter that showProducts
            // already created.
            if (1 == methodType) {
                pageNum = 1;
                productList.clear();
                if(!StringUtils.isEmpty(itemJsonStr))
                    productList.addAll(JSON.parseArray(itemJsonStr, ItemModel.class));
                showProducts();
            } else {
                newProductList = JSON.parseArray(itemJsonStr, ItemModel.class);
                // An empty later page means there are no more rows: pageNum goes back to the last
                // page that had data, the list scrolls to its end and a toast is shown. It returns
                // before isRequestIdle is set.
                if (newProductList.size() == 0) {
                    pageNum--;
                    listView.setSelection(listView.getCount());
                    ToastUtils.showToast(this, "没有新的数据啦");

                    return;
                } else {
                    for (int i = 0; i < newProductList.size(); i++) {
                        productList.add(newProductList.get(i));
                    }
                }
                productAdapter.setItems(productList,"1");

            }
            isRequestIdle = true;
        } catch (Exception e) {
            e.printStackTrace();
            isRequestIdle = true;
        }

    }

    @Override
    public void showActivityProductsFailed(String msg, int methodType) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Rolls pageNum back the same way as an empty page, so a retry asks for the page that
        // failed.
        if (1 == methodType) {
            pageNum = 1;
        } else {
            pageNum--;
        }
        isRequestIdle = true;
        ToastUtils.showToast(this, "网络错误");
    }

    /**
     * With no rows, the list is hidden and the empty view takes a downward drag as a refresh,
     * because the hidden list can no longer be pulled. Otherwise the adapter and its click
     * handlers are created on the first non-empty load, and later loads only hand it the new list.
     */
    private void showProducts() {
        if (productList.size() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            noDataImg.setImageResource(R.drawable.norecommend);
            noDataText.setText("没找到相关的商品推广");
            setLoadMoreTouch(noDataLayout);
        } else {
            noDataLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            if (listView.getAdapter() == null) {
                productAdapter = new RecommendAdapter(ClassManageGoodsActivity.this, productList, "class",true,"1");
                listView.setAdapter(productAdapter);
                productAdapter.setOnRecommendClickListener(new RecommendAdapter.OnRecommendClickListener() {
                    @Override
                    public void onShareClick(final ItemModel itemModel) {
                        // Same dialog setup as the list-level share button, but the chosen target
                        // shares the tapped product through shareProduct, which also dismisses the
                        // dialog.
                        shareDialog = DialogHelper.showShareDialog(ClassManageGoodsActivity.this, R.layout.commen_share_layout);
                        TextView share_cancel = (TextView) shareDialog.findViewById(R.id.share_cancel);
                        GridView gridView = (GridView) shareDialog.findViewById(R.id.gridview);
                        shareAdapter = new ShareTitleAdapter(ClassManageGoodsActivity.this, ShareMenuBuilder.buildShareTitles("pro"));
                        gridView.setAdapter(shareAdapter);
                        shareDialog.show();
                        share_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                shareDialog.dismiss();
                            }
                        });

                        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                                ShareTitleModel shareTitleModel = (ShareTitleModel) shareAdapter.getItem(arg2);
                                shareProduct(itemModel, shareTitleModel.getTitleType());
                            }
                        });

                    }

                    @Override
                    public void onTopClick(int position, ItemModel itemModel, String piTop) {

                    }

                    @Override
                    public void onItemClick(ItemModel itemModel) {

                        String productUrl = "https://mobile.shop.example/product/info/"+ memberId+"/"+itemModel.productID;
                        Intent intent = new Intent();
                        intent.putExtra("webViewUrl", productUrl);
                        intent.putExtra("title", "商品详情");
                        intent.putExtra("info", JSON.toJSONString(itemModel));
                        intent.setClass(ClassManageGoodsActivity.this, CommonHtmlActivity.class);
                        startActivity(intent);
                    }
                });
            } else {
                productAdapter.setItems(productList,"1");
            }

        }

    }

    /**
     * Consumes every touch event and calls refreshData when the finger lifts more than 25 pixels
     * below where it went down. Example: down at y=100, last move at y=140 gives 40, which is over
     * 25, so the data refreshes; lifting at y=110 gives 10 and does nothing.
     */
    private void setLoadMoreTouch(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            private float moveX;
            private float moveY;
            private float downX;
            private float downY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        moveY = downY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        moveX = event.getX();
                        moveY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // moveY is reset on ACTION_DOWN, so a tap without any ACTION_MOVE
                        // is not treated as a drag.
                        if (moveY - downY > 0 && Math.abs(moveY - downY) > 25) {
                            refreshData();
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Price falls back from productPrice to price and then to "0" when both are empty. shareDialog
     * must be the dialog opened from the product's share click, since it is dismissed here.
     */
    public void shareProduct(ItemModel model, String shareType) {
        String productUrl = "https://mobile.shop.example/product/info/"+ memberId+"/"+model.getProductID();
        String productPrice = model.getProductPrice();
        if (StringUtils.isEmpty(productPrice)) {
            productPrice = model.getPrice();
            if (StringUtils.isEmpty(productPrice)) {
                productPrice = "0";
            }
        }
        ShareDispatcher.share(ClassManageGoodsActivity.this, "ProductShare",model.getProductID(),model.getShowTitle(),model.getPicture(),productUrl,productPrice,shareType);
        shareDialog.dismiss();
    }

    @Override
    public void onRefresh() {

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshData();
                stopLoading();
            }
        }, 500);
    }

    @Override
    public void onLoadMore() {

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNum++;
                String requestJson = buildRequestJson(pageNum);
                productPresenter.loadActivityProducts(requestJson, pageNum);
                stopLoading();
            }
        }, 500);
    }

    @Override
    public void showThemeStyleFailed(String txt) {
    }

    @Override
    public void onError(Throwable e) {

    }

    private void stopLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    /**
     * Clears any search from a returned search result before reloading page 1, so a refresh always
     * shows the unfiltered list.
     */
    private void refreshData() {
        searchWords = "";

        String requestJson = buildRequestJson(1);
        productPresenter.loadActivityProducts(requestJson, 1);
    }

    /**
     * The parameter shadows the pageNum field, so callers choose the page explicitly. Requests are
     * for 10 rows per page, with the brand code or activity ID keyed by listType and the current
     * sort fields. filterProductType must be a numeric string, since it is parsed into an int.
     */
    private String buildRequestJson(int pageNum) {
        JSONObject jsonItem = new JSONObject();
        try {
            jsonItem.put("currentPage", pageNum);
            jsonItem.put("pageSize", 10);
            jsonItem.put("searchWords", searchWords);
            jsonItem.put("memberID", memberId);
            jsonItem.put("buyerID","");
            if (StringUtils.equals(listType, "1")) {
                jsonItem.put("brandCode", brandCode);
            } else if (StringUtils.equals(listType, "0")) {
                jsonItem.put("activityID", activityId);
            }
            jsonItem.put("goodsTypeCode", "0");
            jsonItem.put("goodsItemCode", "0");
            jsonItem.put("filterType", "0");
            jsonItem.put("filterPeriodType", "0");
            jsonItem.put("orderByField", orderByField);
            jsonItem.put("orderByType", orderByType);
            jsonItem.put("filterProductType", Integer.parseInt(filterProductType));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonItem.toString();
    }

    @Override
    public void showPostsFailed(String txt, int index) {

    }

    @Override
    public void showBuyerList(String responseMessage) {

    }

    @Override
    public void showBuyerListFailed(String myMsg) {

    }

    @Override
    public void showOptimizationFailed(int methodType, String myMsg, String targetType) {

    }

    @Override
    public void showTopProductFailed(int methodType, String myMsg, boolean isSuccess) {

    }

    @Override
    public void showAllProductsFailed(String timeStart, String timeEnd) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result goes on; for request 201 the returned SearchWords are stored and page
        // 1 is reloaded with them.
        switch (resultCode) {
            case RESULT_OK:
                break;
            default:
                return;
        }
        switch (requestCode) {
            case 201:// 产品搜索
                searchWords = data.getStringExtra("SearchWords");
                String requestJson = buildRequestJson(1);
                productPresenter.loadActivityProducts(requestJson, 1);
                break;
            default:
                break;
        }
    }

}
