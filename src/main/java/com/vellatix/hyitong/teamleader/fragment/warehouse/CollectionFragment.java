/*
 * Shows the member's favorite products as a paged list. It has a category popup, a side dialog
 * that filters by revenue and period, and actions on each item to share, unfavorite, open an
 * analysis page or reserve. Every list fetch builds a JSON condition from pageIndex and the
 * current filter fields and passes it to the CacheBridge. Results come back through
 * onRequestSuccess or onRequestFailure, which tell requests apart by URL. Page 1 replaces
 * favoriteProducts and later pages append to it. Filter picks in the dialog are staged and only
 * copied into the live filters on submit.
 */
package com.vellatix.hyitong.teamleader.fragment.warehouse;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.CommonHtmlActivity;
import com.vellatix.hyitong.teamleader.activity.prodistribution.ReserveActivity;
import com.vellatix.hyitong.teamleader.base.fragment.BaseFragment;
import com.vellatix.hyitong.teamleader.model.CommonInfoModel;
import com.vellatix.hyitong.teamleader.model.FavoriteProductModel;
import com.vellatix.hyitong.teamleader.model.ShareTitleModel;
import com.vellatix.hyitong.teamleader.view.FloatingButton;
import com.vellatix.hyitong.teamleader.view.XListView;

import dropdown.DropdownPopup;

import app.adapter.ShareTitleAdapter;

import app.ui.dict.ActivitySelectAdapter;

import favorite.FavoriteProductAdapter;

import app.bridge.storage.CacheBridge;

import app.net.callback.RequestCallback;

import app.util2.PreferenceUtils;
import app.util2.ScreenUtils;
import app.util2.ShareMenuBuilder;
import app.util2.ShareDispatcher;
import app.util2.ToastUtils;
import app.util2.DialogHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectionFragment extends BaseFragment implements View.OnClickListener, XListView.IXListViewListener, RequestCallback {
    private ImageView classImage;
    private CacheBridge requestHelper;
    private WeakReference<FragmentActivity> activityRef;
    private XListView productListView;
    private ImageView noDataImage;
    private TextView noDataText;
    private LinearLayout noDataLayout;
    private FavoriteProductAdapter favoriteAdapter;
    /**
     * One-based page of the latest list request, with 15 items per page as set in
     * buildFavoriteCondition. Load-more raises it before requesting, and an empty or failed later
     * page lowers it again.
     */
    private int pageIndex = 1;
    private Handler handler = new Handler();
    private List<CommonInfoModel> classifyModels = new ArrayList<>();
    private boolean isRefreshing = false;
    /**
     * Starts empty, which is the same ID given to the "all" entry that onRequestSuccess puts at
     * the head of classifyModels.
     */
    private String selectedActivityId = "";
    private String memberId;
    /**
     * Live filter values sent with every list request; they change only when the filter dialog is
     * submitted or the supply mode is toggled.
     */
    private String revenueFilter = "";
    private String periodFilter = "1";
    private String supplyMemberFlag = "";
    /**
     * Holds "1" or "0", taken from the special-supply preference and flipped by toggleSupplyMode.
     */
    private String productTypeFilter = "";
    private ImageView supplySwitchImage = null;
    /**
     * Backing list for favoriteAdapter; moreProducts holds only the most recent later page before
     * it is appended here.
     */
    private List<FavoriteProductModel> favoriteProducts = new ArrayList<>();
    private List<FavoriteProductModel> moreProducts = new ArrayList<>();
    private TextView titleText;
    private int selectedClassIndex = 0;
    private Dialog loadingDialog;
    private Dialog shareDialog;
    private ShareTitleAdapter shareAdapter;
    private LinearLayout classLayout;
    private LinearLayout screenLayout;
    private RelativeLayout customerInfoLayout;
    private DropdownPopup classifyPopup;
    private ListView classifyList;
    private ActivitySelectAdapter classifyAdapter;
    private View dividerView;
    View selectListView;
    View activityItemView;
    private Dialog screenDialog;
    private LinearLayout commissionLayout;
    private LinearLayout timeListLayout;
    private TextView unlimitedText;
    private TextView oneHundredText;
    private TextView threeHundredText;
    private TextView fiveHundredText;
    private TextView threeDayText;
    private TextView lastWeekText;
    private TextView lastMonthText;
    private TextView resetText;
    private TextView submitText;
    /**
     * Set once the category list has more than six entries, then passed to the popup.
     */
    boolean hasManyClasses = false;
    ActivitySelectAdapter dataHelper;
    /**
     * Staged filter picks from the dialog, copied into revenueFilter and periodFilter only when
     * the submit button is pressed.
     */
    private String revenueFilterValue = "";
    private String periodFilterValue = "1";

    public static CollectionFragment newInstance() {
        Bundle args = new Bundle();

        CollectionFragment fragment = new CollectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.collection_fragment_layout, null);
        // Later requests and dialogs fetch the activity through this weak reference.
        activityRef = new WeakReference<FragmentActivity>(getActivity());
        return view;
    }

    @Override
    protected void initView(View view) {
        classifyList = (ListView) view.findViewById(R.id.classify_list);
        titleText = (TextView) view.findViewById(R.id.tv_name);
        classImage = (ImageView) view.findViewById(R.id.img_class);
        classLayout = (LinearLayout) view.findViewById(R.id.lin_class);
        screenLayout = (LinearLayout) view.findViewById(R.id.lin_screen);
        productListView = (XListView) view.findViewById(R.id.public_LV);
        productListView.setPullLoadEnable(true);
        noDataLayout = (LinearLayout) view.findViewById(R.id.layout_nodata);
        noDataImage = (ImageView) view.findViewById(R.id.nodata_img);
        noDataText = (TextView) view.findViewById(R.id.nodata_tv);
        customerInfoLayout = (RelativeLayout) view.findViewById(R.id.ll_customer_info);
        selectListView	= LayoutInflater.from(getActivity()).inflate(R.layout.pup_selectlist, null);
        activityItemView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_item1, null);
        dividerView = view.findViewById(R.id.view_line);
        // Runs when a category is picked in the popup: it marks the choice, updates the header and
        // reloads from page 1.
        classifyPopup = DropdownPopup.create(getActivity(), new DropdownPopup.DropdownSelectListener() {
            @Override
            public void onSelect(Object model, int position) {
                CommonInfoModel classifyModel = (CommonInfoModel)model;
                // Picking the category that is already selected does nothing and sends no request.
                if(classifyModel.getActivityID().equals(selectedActivityId)) {
                    return;
                }
                // Clears every flag, then sets it only on the entry whose ID matches, so the
                // adapter shows exactly one entry as selected.
                for(CommonInfoModel info: classifyModels) {
                    info.setIfSelect(false);
                    if(classifyModel.getActivityID().equals(info.getActivityID())) {
                        info.setIfSelect(true);
                    }
                }
                selectedClassIndex = position;
                titleText.setText(classifyModel.getActivityName());
                titleText.setTextColor(activity.getResources().getColor(R.color.violet));
                classImage.setImageResource(R.drawable.select_class);
                classifyAdapter.setItems(classifyModels);
                selectedActivityId = classifyModel .getActivityID();
                // Refresh product list after category switch
                pageIndex = 1;
                requestList();
            }
        });

        classifyPopup.setFocusable(true);
    }

    /**
     * Builds the request body for loading root categories: memberID plus a fixed userType of "1".
     * A JSONException is only logged, and the partly filled object is still returned.
     */
    private String buildMemberParams(int type) {
        JSONObject params = new JSONObject();
        try {
            params.put("memberID", memberId);
            params.put("userType", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return params.toString();
    }

    @Override
    protected void initListeners() {
        // A stored value of "true" selects product type "1"; any other value, including a missing
        // one, selects "0".
        supplyMemberFlag = PreferenceUtils.getString(getActivity(), "isIfSpecialSupplyMember", "");
        if(StringUtils.equals("true", supplyMemberFlag)) {
            productTypeFilter = "1";
        } else {
            productTypeFilter = "0";
        }
        // If no member ID is stored, the literal fallback given here is used.
        memberId = PreferenceUtils.getString(activityRef.get(), "MEMBERID", "memberID");
        requestHelper = new CacheBridge(this);
        // The category result arrives in onRequestSuccess under the root-activity URL, which fills
        // classifyModels.
        requestHelper.loadRootActivities(buildMemberParams(1));
        requestList();
        //特供会员显示切换店铺按钮
        if(StringUtils.equals("true", supplyMemberFlag)) {
            // The floating switch is created only for special-supply members, so supplySwitchImage
            // stays null for everyone else and toggleSupplyMode is reachable only through this
            // button.
            supplySwitchImage = FloatingButton.show(getActivity(), customerInfoLayout, "supplyMemberSwitchShop", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleSupplyMode();
                }
            });
        }
    }

    /**
     * Flips productTypeFilter between "1" and "0", swaps the button image to match and reloads the
     * list from page 1.
     */
    private void toggleSupplyMode() {
        if(StringUtils.equals("1", productTypeFilter)) {
            productTypeFilter = "0";
            supplySwitchImage.setImageResource(R.drawable.switch_ifspecialsupply);
        } else if(StringUtils.equals("0", productTypeFilter)) {
            productTypeFilter = "1";
            supplySwitchImage.setImageResource(R.drawable.switch_ordinary);
        }
        //重新加载商品
        pageIndex = 1;
        requestList();
    }

    /*获取收藏商品列表*/
    private void requestList() {

        // Shows a loading dialog that onSuccess or onError dismisses.
        loadingDialog = DialogHelper.showLoadingDialogWithoutText(activityRef.get());
        // The page number goes both into the JSON condition and, as a string, into a separate
        // argument of the call.
        String params = buildFavoriteCondition(pageIndex);
        requestHelper.loadFavoriteProducts(params, pageIndex + "");
    }

    /**
     * Serializes the current filters for one page. For example, page 2 with default filters gives
     * currentPage 2, pageSize 15, an empty activityID, filterRevenueType "", filterPeriodType "1",
     * and filterProductType "0" or "1".
     */
    private String buildFavoriteCondition(int page) {
        JSONObject params = new JSONObject();
        try {
            params.put("memberID", memberId);
            params.put("currentPage", page);
            params.put("pageSize", 15);
            params.put("activityID", selectedActivityId);
            params.put("filterRevenueType", revenueFilter);
            params.put("filterPeriodType", periodFilter);
            params.put("filterProductType", productTypeFilter);
            Log.i("dev", "condition:" + params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return params.toString();
    }

    /**
     * Ends both the pull-to-refresh header and the load-more footer animations of the list.
     */
    private void stopLoading() {
        // 停止刷新
        productListView.stopRefresh();
        // 停止加载
        productListView.stopLoadMore();
    }

    /**
     * Same request as requestList, but it shows no loading dialog; pull-to-refresh uses it while
     * the list header shows progress.
     */
    private void refreshList() {
        pageIndex = 1;
        String params = buildFavoriteCondition(pageIndex);
        requestHelper.loadFavoriteProducts(params, pageIndex + "");
    }

    /**
     * Registers this fragment for pull-to-refresh and load-more events and for taps on the
     * category and filter headers.
     */
    @Override
    protected void initData() {
        productListView.setXListViewListener(this);
        classLayout.setOnClickListener(this);
        screenLayout.setOnClickListener(this);
    }

    @Override
    public void onRequestSuccess(String result, String url, String params) {
        // The dialog is dismissed first, whichever of the three URLs answered.
        loadingDialog.dismiss();
        Log.i("dev", "收藏商品result=" + result);
        if(url.equals("https://app.example:446/ldzProduct/getMyFavoriteProductListByDistributor")) {
            try{
                JSONObject resultObject = new JSONObject(result);
                int count = resultObject.getInt("count");
                String list = resultObject.getString("list");
                // For page 1 the list is replaced; a count of zero or less clears it instead of
                // parsing the list field.
                if(pageIndex == 1) {
                    if(count <= 0) {
                        favoriteProducts.clear();
                    } else {
                        favoriteProducts = JSON.parseArray(list, FavoriteProductModel.class);
                    }
                    // showFavoriteList picks between the empty placeholder and the list, and
                    // creates the adapter on first use.
                    showFavoriteList();
                } else {
                    moreProducts = JSON.parseArray(list, FavoriteProductModel.class);
                    if(moreProducts.size() == 0) {
                        // An empty later page steps the page back. For example, if page 3 returns
                        // nothing, pageIndex becomes 2, so the next load-more asks for page 3
                        // again.
                        pageIndex --;
                        // Scrolls to the bottom of the list before the "no more data" toast is
                        // shown.
                        productListView.setSelection(productListView.getCount());
                        ToastUtils.showToast(activityRef.get(), "没有新的数据啦");
                        return;
                    } else {
                        for(int i = 0; i < moreProducts.size(); i ++) {
                            favoriteProducts.add(moreProducts.get(i));
                        }
                        // Pushes the grown list to the existing adapter instead of rebuilding the
                        // view.
                        favoriteAdapter.setProducts(favoriteProducts);
                    }
                }
            } catch (Exception e) {
                // Parse failures are only logged, and the list keeps its previous contents.
                e.printStackTrace();
            }
        } else if(url.equals("https://app.example:446/product/deleteFavorite")) {
            try {
                JSONObject resultObject = new JSONObject(result);
                String resultCode = resultObject.getString("resultCode");
                // A resultCode of "0" counts as a successful removal. The removed product's ID is
                // read back from the request params handed to this callback.
                if("0".equals(resultCode)) {
                    ToastUtils.showToast(getActivity(), "已取消收藏哟", 0);
                    String productId = new JSONObject(params).getString("productID");
                    // Removes only the first matching product. The break is needed because
                    // continuing a for-each loop after removing from the list would throw
                    // ConcurrentModificationException.
                    for (FavoriteProductModel product: favoriteProducts) {
                        if(product.getProductID().equals(productId)) {
                            favoriteProducts.remove(product);
                            showFavoriteList();
                            break;
                        }
                    }
                }
            } catch (Exception e) {}
        } else if(url.equals("https://app.example:446/productActivity/getRootProductActivity")) {
            // Replaces the whole category list, so an adapter built earlier still holds the old
            // list until setUp pushes the new one. An "all" entry with an empty ID is then put at
            // index 0 and marked selected.
            classifyModels = JSON.parseArray(result, CommonInfoModel.class);
            CommonInfoModel all = new CommonInfoModel();
            all.setActivityName("全部分类");
            all.setIfSelect(true);
            all.setActivityID("");
            classifyModels.add(0, all);
        }
    }

    /**
     * With an empty list it shows the placeholder image and text and hides the list. Otherwise it
     * shows the list and either refreshes the adapter's data or, the first time, creates the
     * adapter and attaches the item action listener.
     */
    private void showFavoriteList() {
        if(favoriteProducts.size() <= 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            productListView.setVisibility(View.GONE);
            noDataImage.setImageResource(R.drawable.no_product);
            noDataText.setText("暂无相关商品，逛逛别的！");
        } else {
            noDataLayout.setVisibility(View.GONE);
            productListView.setVisibility(View.VISIBLE);
            // Once an adapter is set, later calls only push new data, so the action listener is
            // attached just once.
            if(productListView.getAdapter() != null) {
                favoriteAdapter.setProducts(favoriteProducts);
            } else{
                favoriteAdapter = new FavoriteProductAdapter(getActivity(),favoriteProducts);
                productListView.setAdapter(favoriteAdapter);
                favoriteAdapter.setOnProductActionListener(new FavoriteProductAdapter.OnProductActionListener() {
                    @Override
                    public void onItemClick(final FavoriteProductModel product) {
                        shareDialog = DialogHelper.showShareDialog(
                                getActivity(),
                                R.layout.commen_share_layout);
                        TextView shareCancel = (TextView) shareDialog
                                .findViewById(R.id.share_cancel);
                        GridView gridView = (GridView) shareDialog
                                .findViewById(R.id.gridview);
                        shareAdapter = new ShareTitleAdapter(
                                getActivity(),
                                ShareMenuBuilder.buildShareTitles("pro"));
                        gridView.setAdapter(shareAdapter);
                        shareDialog.show();
                        // 取消
                        shareCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                shareDialog.dismiss();
                            }
                        });

                        //分享
                        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> arg0, View arg1,
                                                    int position, long arg3) {
                                // Looks up the tapped share target in the adapter by its grid
                                // position.
                                ShareTitleModel model = (ShareTitleModel) shareAdapter
                                        .getItem(position);
                                shareProduct(product, model.getTitleType());
                            }
                        });

                    }

                    @Override
                    public void onCollectClick(FavoriteProductModel model) {
                        // The removal result comes back in the deleteFavorite branch of
                        // onRequestSuccess, which also drops the item locally.
                        cancelFavorite(model);
                    }

                    @Override
                    public void onShareClick(FavoriteProductModel model) {
                        // Opens the analysis page in CommonHtmlActivity and passes along the
                        // product's share link and ID; both URLs embed memberId and the product
                        // ID.
                        String analysisUrl = "https://mobile.shop.example/user/productAnalysis?memberID=" + memberId + "&productID=" + model.getProductID();
                        String shareUrl = "https://mobile.shop.example/product/info/" + memberId + "/" + model.getProductID();
                        Intent intent = new Intent();
                        intent.putExtra("webViewUrl", analysisUrl);
                        intent.putExtra("shareProductUrl", shareUrl);
                        intent.putExtra("productID", model.getProductID());
                        intent.putExtra("title", "基础分析");
                        intent.putExtra("isShow", "1");
                        intent.setClass(getActivity(), CommonHtmlActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onReserveClick(FavoriteProductModel model) {
                        // Opens ReserveActivity with the product ID as its only extra.
                        Intent intent = new Intent();
                        intent.putExtra("productID", model.getProductID());
                        intent.setClass(getActivity(), ReserveActivity.class);
                        startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * Shows the loading dialog, then sends memberID and productID to the removal endpoint. Any
     * JSONException is only logged, and in that case no request is sent.
     */
    private void cancelFavorite(FavoriteProductModel model) {
        JSONObject params = new JSONObject();
        try {
            loadingDialog = DialogHelper.showLoadingDialogWithoutText(activityRef.get());
            params.put("memberID", memberId);
            params.put("productID", model.getProductID());
            requestHelper.removeFavorite(params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    // 分享
    public void shareProduct(final FavoriteProductModel d, String shareToType) {
        // 点击分享后的地址
        String shareProductUrl = "https://mobile.shop.example/product/info/" + memberId + "/" + d.getProductID();
        // A null or empty price falls back to "0".
        String productPrice = d.getProductPrice() == null ? null : d.getProductPrice().toString();
        // For example, a null price gives a null string, which isEmpty treats as empty, so "0" is
        // sent.
        if (StringUtils.isEmpty(productPrice)) {
            productPrice = "0";
        }
        ShareDispatcher.share(
                getActivity(),
                "ProductShare",
                d.getProductID(),
                d.getProductTitle(),
                d.getProductPicUrl(),
                shareProductUrl,
                productPrice,
                shareToType);
        shareDialog.dismiss();
    }

    /**
     * Dismisses the dialog. For the list URL it also undoes the load-more increment: a failed
     * request for page 3 sets pageIndex back to 2. A failed page 1 is left at 1.
     */
    @Override
    public void onRequestFailure(String reason, String url, String params) {
        Log.i("dev", "收藏商品error*******************result=" + reason);
        loadingDialog.dismiss();
        if(url.equals("https://app.example:446/ldzProduct/getMyFavoriteProductListByDistributor") && pageIndex > 1) {
            pageIndex --;
        }
    }

    @Override
    public void onRefresh() {
        // Waits 500 ms, then reloads page 1. stopLoading runs right after the request is sent, not
        // when the response arrives.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshList();
                stopLoading();
            }
        }, 500);
    }

    @Override
    public void onLoadMore() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // pageIndex is incremented before the request. onSuccess undoes this when the
                // returned page is empty, and an error undoes it too.
                pageIndex ++;
                String params = buildFavoriteCondition(pageIndex);
                // 请求数据
                try {
                    // Reuses the existing loading dialog if there is one, otherwise creates a new
                    // one. Errors while showing it are logged so the request is still sent.
                    if(loadingDialog != null) {
                        loadingDialog.show();
                    } else {
                        loadingDialog = DialogHelper.showLoadingDialogWithoutText(activityRef.get());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                requestHelper.loadFavoriteProducts(params, pageIndex + "");
                stopLoading();
            }
        }, 500);
    }

    @Override
    public void onDestroy() {
        // Drops pending delayed refresh and load-more runnables so they do not fire after the
        // fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void setUp(View view) {
        // The adapter is built on first open from whatever classifyModels held at that time.
        // Because onSuccess replaces that list, each later open pushes the current list to the
        // adapter.
        if (classifyAdapter == null)
            classifyAdapter = new ActivitySelectAdapter(getActivity(), classifyModels);
        else
            classifyAdapter.setItems(classifyModels);
        // For example, five server categories plus the "all" entry make six, which leaves the flag
        // unchanged, while a seventh entry sets it.
        if (classifyModels.size() > 6) {
            hasManyClasses = true;
        }
        // Sizes the popup from the screen width and height and anchors it at the given view, which
        // is the divider line below the header.
        classifyPopup.show(ScreenUtils.getScreenWidth(getActivity()), ScreenUtils.getScreenHeight(getActivity()), classifyAdapter, selectListView, activityItemView, view, hasManyClasses);
    }

    @Override
    public void onClick(View v) {
        // One handler covers the two header tabs and every option, reset and submit button in the
        // filter dialog.
        switch (v.getId()) {
            // The divider view is passed as the popup's anchor.
            case R.id.lin_class:
                setUp(dividerView);
                break;
            case R.id.lin_screen:
                showScreenDialog();
                break;
            // Option taps only stage a value and move the highlight; nothing is requested until
            // submit.
            case R.id.tv_three_day:
                applyFilter("最近三天");
                break;
            case R.id.tv_lastweek:
                applyFilter("最近一周");
                break;
            case R.id.tv_lastmonth:
                applyFilter("最近一月");
                break;
            case R.id.tv_unlimited:
                applyFilter("不限");
                break;
            case R.id.tv_one_hundred:
                applyFilter("100");
                break;
            case R.id.tv_three_hundred:
                applyFilter("300");
                break;
            case R.id.tv_five_hundred:
                applyFilter("500");
                break;
            case R.id.tv_reset:
                // Reset to default filter values
                highlightRevenueOption(unlimitedText);
                highlightPeriodOption(threeDayText);
                revenueFilterValue = "";
                periodFilterValue = "1";
                break;
            case R.id.tv_submit:
                // Apply selected filters and refresh list
                revenueFilter = revenueFilterValue;
                periodFilter = periodFilterValue;
                // Closes the dialog before reloading from page 1 with the new filters.
                screenDialog.dismiss();
                pageIndex = 1;
                requestList();
                break;
        }
    }

    /**
     * Gives all four revenue options the plain background, then marks the chosen one. This only
     * works once showScreenDialog has looked up the views.
     */
    private void highlightRevenueOption(TextView selectedOption) {
        unlimitedText.setBackgroundResource(R.drawable.screning_bg);
        oneHundredText.setBackgroundResource(R.drawable.screning_bg);
        threeHundredText.setBackgroundResource(R.drawable.screning_bg);
        fiveHundredText.setBackgroundResource(R.drawable.screning_bg);
        selectedOption.setBackgroundResource(R.drawable.lin_screen);
    }

    /**
     * Same as highlightRevenueOption, for the three period options.
     */
    private void highlightPeriodOption(TextView selectedOption) {
        threeDayText.setBackgroundResource(R.drawable.screning_bg);
        lastWeekText.setBackgroundResource(R.drawable.screning_bg);
        lastMonthText.setBackgroundResource(R.drawable.screning_bg);
        selectedOption.setBackgroundResource(R.drawable.lin_screen);
    }

    /**
     * Maps an option label to its staged code and moves the highlight. For example, "300" stages
     * revenue code "2", and the last-week label stages period code "2". Unknown labels change
     * nothing.
     */
    private void applyFilter(String filterValue) {
        switch (filterValue) {
            case "不限":
                revenueFilterValue = "";
                highlightRevenueOption(unlimitedText);
                break;
            case "100":
                revenueFilterValue = "1";
                highlightRevenueOption(oneHundredText);
                break;
            case "300":
                revenueFilterValue = "2";
                highlightRevenueOption(threeHundredText);
                break;
            case "500":
                revenueFilterValue = "3";
                highlightRevenueOption(fiveHundredText);
                break;
            case "最近三天":
                periodFilterValue = "1";
                highlightPeriodOption(threeDayText);
                break;
            case "最近一周":
                periodFilterValue = "2";
                highlightPeriodOption(lastWeekText);
                break;
            case "最近一月":
                periodFilterValue = "3";
                highlightPeriodOption(lastMonthText);
                break;
        }
    }

    /**
     * Creates the dialog once and reuses it afterwards. Its window is pinned to the right edge at
     * full height and content width. Option views are looked up and listeners set again on every
     * open, and staged values are kept from earlier opens.
     */
    private void showScreenDialog() {
        if(screenDialog == null) {
            screenDialog = new Dialog(getActivity(), R.style.DialogRight);
            screenDialog.setContentView(R.layout.screening_note);
            screenDialog.setCanceledOnTouchOutside(true);
        }
        screenDialog.show();
        Window window = screenDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setGravity(Gravity.RIGHT);
        window.setWindowAnimations(R.style.mystylein);
        commissionLayout = (LinearLayout) screenDialog.findViewById(R.id.lin_commission);
        timeListLayout = (LinearLayout) screenDialog.findViewById(R.id.lin_timelist);
        unlimitedText = (TextView) screenDialog.findViewById(R.id.tv_unlimited);
        oneHundredText = (TextView) screenDialog.findViewById(R.id.tv_one_hundred);
        threeHundredText = (TextView) screenDialog.findViewById(R.id.tv_three_hundred);
        fiveHundredText = (TextView) screenDialog.findViewById(R.id.tv_five_hundred);
        threeDayText = (TextView) screenDialog.findViewById(R.id.tv_three_day);
        lastWeekText = (TextView) screenDialog.findViewById(R.id.tv_lastweek);
        lastMonthText = (TextView) screenDialog.findViewById(R.id.tv_lastmonth);
        resetText = (TextView) screenDialog.findViewById(R.id.tv_reset);
        submitText= (TextView) screenDialog.findViewById(R.id.tv_submit);
        unlimitedText.setOnClickListener(this);
        oneHundredText.setOnClickListener(this);
        threeHundredText.setOnClickListener(this);
        fiveHundredText.setOnClickListener(this);
        threeDayText.setOnClickListener(this);
        lastWeekText.setOnClickListener(this);
        lastMonthText.setOnClickListener(this);
        resetText.setOnClickListener(this);
        submitText.setOnClickListener(this);
    }
}
