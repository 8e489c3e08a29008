/*
 * Shows a paged list of recommended products for the stored member, with a category dropdown, a
 * side dialog for filtering by commission, favourite toggling, sharing and a detail page per
 * product. Setup reads the member ID and the special-supply flag from preferences, builds a
 * CacheBridge with this fragment as its callback, and asks for the root categories and the first
 * page of products. Every response comes back through onRequestSuccess or onRequestFailure, which
 * branch on the service URL. Search requests are built from shared fields (pageIndex, category ID,
 * product type and the committed commission filter), so callers must set those fields before
 * calling loadProducts. pageIndex is set to 1 for each new search, raised by load-more and lowered
 * again when a later page is empty or fails.
 */
package com.vellatix.hyitong.teamleader.fragment.recommend;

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
import com.vellatix.hyitong.teamleader.base.fragment.BaseFragment;
import com.vellatix.hyitong.teamleader.model.CommonInfoModel;
import com.vellatix.hyitong.teamleader.model.FavoriteProductModel;
import com.vellatix.hyitong.teamleader.model.ShareTitleModel;
import com.vellatix.hyitong.teamleader.view.FloatingButton;
import com.vellatix.hyitong.teamleader.view.XListView;

import dropdown.DropdownPopup;

import app.adapter.ShareTitleAdapter;

import app.net.callback.RequestCallback;

import app.util2.PreferenceUtils;
import app.util2.ScreenUtils;
import app.util2.ShareMenuBuilder;
import app.util2.ShareDispatcher;
import app.util2.ToastUtils;
import app.util2.DialogHelper;

import app.ui.note.FavoriteProductAdapter;

import app.bridge.storage.CacheBridge;

import app.ui.dict.ActivitySelectAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plays three callback roles: click handler for the header buttons and the filter dialog options,
 * pull-to-refresh and load-more listener for the XListView, and receiver of the network results
 * from CacheBridge.
 */
public class RecommendProductFragment extends BaseFragment implements View.OnClickListener, XListView.IXListViewListener, RequestCallback {
    private XListView productList;
    /**
     * Stays null until the first non-empty first page reaches refreshProductList, which creates it
     * and attaches the product action listener.
     */
    private FavoriteProductAdapter productAdapter;

    /**
     * 提示
     */
    private LinearLayout noDataLayout;
    private ImageView noDataImage;
    private TextView noDataText;

    /**
     * One-based page of the last search request. Example: page 3 is requested by load-more and
     * comes back empty, so it drops to 2 and the next load-more asks for page 3 again.
     */
    private int pageIndex = 1;//页码

    /**
     * Holds every product loaded so far across pages; a first page replaces it and later pages are
     * appended to it.
     */
    private List<FavoriteProductModel> favoriteProducts = new ArrayList<>();
    /**
     * Holds only the page most recently parsed by load-more, before it is appended.
     */
    private List<FavoriteProductModel> newProducts = new ArrayList<>();

    private RelativeLayout customerInfoLayout;
    /**
     * Runs the delayed refresh and load-more work; onDestroy clears its queue.
     */
    private Handler handler = new Handler();
    private boolean hasPendingLoad = false;
    private Dialog screeningDialog;//筛选弹出框
    private Dialog shareDialog;//分享弹出框
    private ShareTitleAdapter shareAdapter;
    private List<CommonInfoModel> classList = new ArrayList<>();
    private DropdownPopup classifyPopup;
    private ActivitySelectAdapter classifyAdapter;
    private int selectedClassIndex = 0;
    boolean hasMoreClasses = false;
    /**
     * All requests share this one reference, so each new request replaces it and any response
     * dismisses whichever dialog was shown last.
     */
    private Dialog loadingDialog;


    /**
     * 分类
     */
    private TextView classNameView;
    private ImageView classArrowImage;
    private ListView classifyListView;
    private LinearLayout classLayout;
    /**
     * 筛选
     */
    private LinearLayout screenLayout;
    /**
     * 弹出框筛选
     */
    private TextView unlimitedView;//不限
    private TextView oneHundredView;//100+
    private TextView threeHundredView;//300+
    private TextView fiveHundredView;//500+
    private TextView threeDayView;//最近三天
    private TextView lastWeekView;//最近一周
    private TextView lastMonthView;//最近一月
    private TextView resetView;//重置筛选条件
    private TextView submitView;//提交筛选条件
    private LinearLayout commissionLayout;//佣金筛选
    private LinearLayout timeListLayout;//时间筛选
    /**
     * Read from preferences in initListeners and put into every request body and into the product
     * page URLs.
     */
    private String memberId;

    /**
     * Built with this fragment as the callback, so results from all of its calls come back to
     * onRequestSuccess and onRequestFailure.
     */
    private CacheBridge requestPresenter;//数据请求代理
    /**
     * Captured in createView; dialogs, toasts and preference reads go through it.
     */
    private WeakReference<FragmentActivity> activityRef;



    /**
     * Committed value sent as filterRevenueType; it changes only when the filter dialog is
     * submitted, taking the pending choice from selectedRevenueFilter.
     */
    private String revenueFilter = "0";//佣金筛选 0，不限；1，100+；2,300+；3，500+
    private String periodFilter = "4";//时间筛选，1，最近三天；2，最近一个星期；3，最近一个月
    /**
     * The synthetic "all categories" entry gets this same initial ID, so choosing that entry
     * before any other does nothing in the select listener.
     */
    private String activityId = "";//分类ID
    private String specialSupplySetting = "";//用来判断下方是否有切换按钮
    private String productTypeFilter = "";//区分普通商品与特供商品
    /**
     * Created only when the special-supply preference is exactly "true", so toggleSupplyMode can
     * only be reached in that mode.
     */
    private ImageView supplySwitchImage = null;//切换浮标


    /**
     * Returns the fragment with an empty argument bundle attached.
     */
    public static RecommendProductFragment newInstance() {
        Bundle bundle = new Bundle();
        RecommendProductFragment fragment = new RecommendProductFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.region_fragment_layout, null);
        // Kept weakly so that the later dialogs and preference reads use the host activity without
        // the fragment holding it strongly.
        activityRef = new WeakReference<FragmentActivity>(getActivity());
        return view;
    }

    /**
     * Binds the header, list and empty-state views and inflates the two layouts the dropdown
     * needs. It also builds the category popup, whose listener drives a new first-page search.
     */
    @Override
    protected void initView(View view) {
        classifyListView = (ListView) view.findViewById(R.id.classify_list);
        //  推荐商品
        classNameView = (TextView)view.findViewById(R.id.tv_name);
        classArrowImage = (ImageView)view.findViewById(R.id.img_class);
        classLayout = (LinearLayout)view.findViewById(R.id.lin_class);
        screenLayout = (LinearLayout)view.findViewById(R.id.lin_screen);
        productList = (XListView)view.findViewById(R.id.public_LV);
        productList.setPullLoadEnable(true);
        noDataLayout = (LinearLayout)view.findViewById(R.id.layout_nodata);//为空时显示
        noDataImage = (ImageView)view.findViewById(R.id.nodata_img);
        noDataText = (TextView)view.findViewById(R.id.nodata_tv);
        customerInfoLayout=(RelativeLayout) view.findViewById(R.id.ll_customer_info);
        selectListView = LayoutInflater.from(getActivity()).inflate(R.layout.pup_selectlist, null);//分类布局
        itemView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_item1, null);//分类item布局
        lineView = view.findViewById(R.id.view_line);
        classifyPopup = DropdownPopup.create(getActivity(), new DropdownPopup.DropdownSelectListener() {
            @Override
            public void onSelect(Object item, int position) {


                CommonInfoModel model = (CommonInfoModel) item;
                /**记录选择状态*/
                if (model.getActivityID().equals(activityId)) {
                    return;
                }

                // Clears every flag and then sets it on each entry whose ID matches; the match is
                // by ID, not by position.
                for (CommonInfoModel commonInfoModel : classList) {
                    commonInfoModel.setIfSelect(false);
                    if (model.getActivityID().equals(commonInfoModel.getActivityID())) {
                        commonInfoModel.setIfSelect(true);
                    }
                }
                selectedClassIndex = position;
                classNameView.setText(model.getActivityName());//动态设置TextView的文本
                classNameView.setTextColor(activity.getResources().getColor(R.color.violet));


                classArrowImage.setImageResource(R.drawable.select_class);
                //重新设置商品分类列表
                classifyAdapter.setItems(classList);
                //重置页码
                activityId = model.getActivityID();
                pageIndex = 1;
                loadProducts();
            }
        });
        classifyPopup.setDividerColor(R.color.line);
        classifyPopup.setFocusable(true);//分类弹框

    }

    /**
     * Builds the body for the root-category request from the member ID and a fixed user type of
     * "1". A JSONException is only printed, and the object built so far is still returned.
     */
    private String buildMemberJson(int type) {
        JSONObject object = new JSONObject();
        try {
            object.put("memberID", memberId);
            object.put("userType", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * The order matters: the product type and memberId must be set, and requestPresenter created,
     * before the category request and the first search are sent, because both read these fields.
     * The two requests are sent back to back, so their responses may arrive in either order.
     */
    @Override
    protected void initListeners() {
        specialSupplySetting = PreferenceUtils.getString(getActivity(), "isIfSpecialSupplyMember", "");
        // Only the exact string "true" turns on special-supply mode; any other stored value, or a
        // missing one, gives product type "0".
        if (StringUtils.equals("true", specialSupplySetting)) {
            productTypeFilter = "1";
        } else {
            productTypeFilter = "0";
        }
        memberId = PreferenceUtils.getString(activityRef.get(), "MEMBERID", "memberID");
        requestPresenter = new CacheBridge(this);
        requestPresenter.loadRootActivities(buildMemberJson(1));
        loadProducts();
        if (StringUtils.equals("true", specialSupplySetting)) {
            // The floating switch button exists only for special-supply members; its click flips
            // the product type and reloads.
            supplySwitchImage = FloatingButton.show(getActivity(), customerInfoLayout, "supplyMemberSwitchShop", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleSupplyMode();
                }
            });
        }
    }

    /**
     * Shows a loading dialog and searches for whatever page pageIndex holds now; callers reset
     * pageIndex first when they want a fresh list.
     */
    private void loadProducts() {
        loadingDialog = DialogHelper.showLoadingDialogWithoutText(activityRef.get());
        String conditionJson = buildSearchCondition(pageIndex);
        // The page number goes both into the JSON body and, as a string, into the second argument.
        requestPresenter.searchProducts(conditionJson, pageIndex + "");
    }

    /**
     * Flips the product type between "1" and "0", swaps the button image and restarts at page 1. A
     * value other than these two is left as it is, but the reload still happens.
     */
    private void toggleSupplyMode(){
        if (StringUtils.equals("1", productTypeFilter)) {
            productTypeFilter = "0";
            supplySwitchImage.setImageResource(R.drawable.switch_ifspecialsupply);
        } else if (StringUtils.equals("0", productTypeFilter)) {
            productTypeFilter = "1";
            supplySwitchImage.setImageResource(R.drawable.switch_ordinary);
        }
        pageIndex = 1;
        loadProducts();
    }

    /***
     * 组织一个Json格式的数据
     */
    private String buildSearchCondition(int currentPage) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberID",memberId);
            jsonObject.put("currentPage", currentPage);
            jsonObject.put("pageSize", 15);
            jsonObject.put("filterType",1);
            jsonObject.put("filterPeriodType", periodFilter);
            jsonObject.put("filterProductType", productTypeFilter);
            jsonObject.put("activityID", activityId);//筛选类型的ID
            jsonObject.put("filterRevenueType", revenueFilter);

            Log.i("dev", "condition:" + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();

    }


    /**
     * Ends both the pull-down and the load-more animations of the list. Callers run it right after
     * sending the request, so the spinner stops before the response arrives.
     */
    private void stopListLoading() {
        productList.stopRefresh();
        productList.stopLoadMore();
    }

    /**
     * Same request as loadProducts but without a loading dialog; it serves pull-to-refresh, where
     * the list header already shows progress.
     */
    private void reloadProducts() {
        pageIndex = 1;

        String conditionJson = buildSearchCondition(pageIndex);
        requestPresenter.searchProducts(conditionJson, pageIndex + "");
    }

    /**
     * Attaches the list and header listeners; the listeners for the filter dialog's own options
     * are set each time showScreeningDialog runs.
     */
    @Override
    protected void initData() {
        //  推荐商品
        productList.setXListViewListener(this);
        classLayout.setOnClickListener(this);
        screenLayout.setOnClickListener(this);
    }

    //  请求结果
    @Override
    public void onRequestSuccess(String result, String serviceUrl, String requestUrl) {
        loadingDialog.dismiss();
        Log.i("dev", "推荐商品result=" + result);

        //  推荐商品列表
        if (serviceUrl.equals("https://app.example:446/ldzProduct/searchProducts")) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // The count must be present: a missing key throws, and the catch below leaves the
                // current list unchanged.
                int prductCount = jsonObject.getInt("count");//商品总数为空时为0
                String managerInfoModels = jsonObject.getString("list");
                // A first page replaces the whole list and re-renders it, which picks the empty
                // state or the list. A later page is appended to the products already shown.
                if (pageIndex == 1) {
                    if (prductCount<=0){//空页面
                        favoriteProducts.clear();
                    }else {
                        favoriteProducts = JSON.parseArray(managerInfoModels, FavoriteProductModel.class);
                    }

                    refreshProductList();
                  } else {
                    newProducts = JSON.parseArray(managerInfoModels, FavoriteProductModel.class);
                    // An empty later page undoes the increment from onLoadMore, scrolls to the
                    // last row and shows a toast, then returns before the adapter is touched.
                    if (newProducts.size() == 0) {
                        pageIndex--;
                        productList.setSelection(productList.getCount());
                        ToastUtils.showToast(activityRef.get(), "没有新的数据啦");
                        return;
                    }
                    // Appends in server order, so earlier pages stay on top.
                    for (int i = 0; i < newProducts.size(); i++) {
                        favoriteProducts.add(newProducts.get(i));
                    }
                    productAdapter.setProducts(favoriteProducts);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (serviceUrl.equals("https://app.example:446/product/deleteFavorite")) {
            //判断是否成功
            try {
                JSONObject jsonObject = new JSONObject(result);
                String resultCode = jsonObject.getString("resultCode");//返回参数
                // A resultCode of "0" is the only case treated as success; on any other code the
                // favourite flag stays as it was.
                if ("0".equals(resultCode)) {
                    ToastUtils.showToast(getActivity(), "已取消收藏哟", 0);
                    // The requestUrl argument is parsed as JSON to get back the productID sent in
                    // the removal body.
                    JSONObject localParams = new JSONObject(requestUrl);
                    String productId = localParams.getString("productID");
                    // Updates only the first product with a matching ID, then rebinds the adapter
                    // so the row redraws.
                    for (FavoriteProductModel favoriteProduct : favoriteProducts) {
                        if (favoriteProduct.getProductID().equals(productId)) {
                            favoriteProduct.setIfFavorite(false);
                            productAdapter.setProducts(favoriteProducts);
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                //解析失败时不处理
            }
        } else if (serviceUrl.equals("https://app.example:446/product/addFavorite")) {
            //判断是否成功
            try {
                JSONObject jsonObject = new JSONObject(result);
                String resultCode = jsonObject.getString("resultCode");//返回参数
                if ("0".equals(resultCode)) {
                    ToastUtils.showToast(getActivity(), "收藏成功哟", 0);
                    // As in the removal branch, the productID is read back from the JSON that was
                    // sent, and only the first match is marked as a favourite.
                    JSONObject localParams = new JSONObject(requestUrl);
                    String productId = localParams.getString("productID");
                    for (FavoriteProductModel favoriteProduct : favoriteProducts) {
                        if (favoriteProduct.getProductID().equals(productId)) {
                            favoriteProduct.setIfFavorite(true);
                            productAdapter.setProducts(favoriteProducts);
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                //解析失败时不处理
            }
        } else if (serviceUrl.equals("https://app.example:446/productActivity/getRootProductActivity")) {
            // Replaces the whole category list with the server's array and puts an "all
            // categories" entry, already marked selected, at position 0.
            classList = JSON.parseArray(result, CommonInfoModel.class);
            CommonInfoModel commonInfoModel = new CommonInfoModel();
            commonInfoModel.setActivityName("全部分类");
            commonInfoModel.setIfSelect(true);
            commonInfoModel.setActivityID("");//空字符串
            classList.add(0, commonInfoModel);
            // The adapter exists only after the dropdown has been opened once; if it doesn't exist
            // yet, setUp builds it from this new list.
            if (classifyAdapter != null) {
                classifyAdapter.setItems(classList);
            }
        }
    }

    /**
     * Shows the empty-state image and text when no products are loaded; otherwise shows the list.
     * The adapter and its action listener are created only the first time, and later calls just
     * pass the list to the adapter.
     */
    private void refreshProductList() {
        /**判断布局显示状态*/
        if (favoriteProducts.size() <= 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            productList.setVisibility(View.GONE);
            noDataImage.setImageResource(R.drawable.no_product);
            noDataText.setText("暂无相关商品，逛逛别的！");
        } else {
            noDataLayout.setVisibility(View.GONE);
            productList.setVisibility(View.VISIBLE);
            // Checks the list's adapter rather than the field, so the adapter and its listener are
            // set up only once for this list view.
            if (productList.getAdapter() != null) {
                productAdapter.setProducts(favoriteProducts);
            } else {
                productAdapter = new FavoriteProductAdapter(getActivity(), favoriteProducts);
                productList.setAdapter(productAdapter);
                productAdapter.setListener(new FavoriteProductAdapter.OnProductActionListener() {
                    @Override
                    public void onShareClick(final FavoriteProductModel productItem) {
                        shareDialog = DialogHelper.showShareDialog(getActivity(), R.layout.commen_share_layout);
                        TextView cancleView = (TextView) shareDialog.findViewById(R.id.share_cancel);
                        GridView gridView = (GridView) shareDialog.findViewById(R.id.gridview);
                        shareAdapter = new ShareTitleAdapter(getActivity(), ShareMenuBuilder.buildShareTitles("pro"));
                        gridView.setAdapter(shareAdapter);
                        shareDialog.show();
                        cancleView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                shareDialog.dismiss();

                            }
                        });
                        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                ShareTitleModel shareTitle = (ShareTitleModel) shareAdapter.getItem(i);
                                shareProduct(productItem, shareTitle.getTitleType());
                            }
                        });
                    }

                    @Override
                    public void onFavoriteClick(FavoriteProductModel productItem) {
                        if (!productItem.getIfFavorite()) {
                            addFavorite(productItem);
                        } else {
                            removeFavorite(productItem);
                        }

                    }

                    @Override
                    public void onItemClick(FavoriteProductModel productItem) {
                        String url = "https://mobile.shop.example/user/productAnalysis?memberID=" + memberId + "&productID=" + productItem.getProductID();
                        String shareProductUrl = "https://mobile.shop.example/product/info/"+ memberId + "/" + productItem.getProductID();
                        Intent intent = new Intent();
                        intent.putExtra("webViewUrl", url);
                        intent.putExtra("shareProductUrl", shareProductUrl);
                        intent.putExtra("productID",productItem.getProductID());
                        intent.putExtra("title", "基础分析");
                        intent.putExtra("isShow", "1");
                        intent.setClass(getActivity(), CommonHtmlActivity.class);
                        startActivity(intent);
                    }


                });
            }
        }
    }

    //  增加收藏
    private void addFavorite(FavoriteProductModel product) {
        JSONObject jsonObject = new JSONObject();
        try {
            loadingDialog = DialogHelper.showLoadingDialogWithoutText(activityRef.get());
            jsonObject.put("memberID", memberId);
            jsonObject.put("productID", product.getProductID());
            requestPresenter.addFavorite(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirror of addFavorite for removal, with the same body shape and the same shared loading
     * dialog.
     */
    private void removeFavorite(FavoriteProductModel product) {
        JSONObject jsonObject = new JSONObject();
        try {
            loadingDialog = DialogHelper.showLoadingDialogWithoutText(activityRef.get());
            jsonObject.put("memberID", memberId);
            jsonObject.put("productID", product.getProductID());
            requestPresenter.removeFavorite(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same share URL as onItemClick, passes the product's ID, title, picture, URL,
     * price and the chosen share type to ShareDispatcher, then closes the share dialog.
     */
    public void shareProduct(FavoriteProductModel productItem, String titleType) {
        String shareProductUrl = "https://mobile.shop.example/product/info/"+ memberId + "/" + productItem.getProductID();
        // Turns the price into a string with toString and falls back to an empty string when it is
        // null, before the empty check below.
        String productPrice = productItem.getProductPrice() == null ? "" : productItem.getProductPrice().toString();
        // productPrice falls back to "0" when it is null or empty.
        if (StringUtils.isEmpty(productPrice)){
            productPrice = "0";
        }
        ShareDispatcher.share(getActivity(), "ProductShare",productItem.getProductID(),productItem.getProductTitle(), productItem.getProductPicUrl(), shareProductUrl, productPrice,titleType);
        shareDialog.dismiss();
    }

    @Override
    public void onRequestFailure(String result, String serviceUrl, String requestUrl) {
        Log.i("dev", "收藏商品error*******************result=" + result);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if ("https://app.example:446/ldzProduct/searchProducts".equals(serviceUrl) && pageIndex > 1) {
            pageIndex--;
        }
    }

    /**
     * After a 500 ms delay, requests page 1 again and stops the pull spinner; the list is replaced
     * when the response arrives.
     */
    @Override
    public void onRefresh() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                reloadProducts();
                stopListLoading();
            }
        }, 500);
    }

    /**
     * After 500 ms, raises pageIndex before building the request, so the body asks for the next
     * page. It reuses the shared loading dialog if there is one and creates one otherwise.
     */
    @Override
    public void onLoadMore() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageIndex++;

                String condition = buildSearchCondition(pageIndex);
                try {
                    if (loadingDialog != null) {
                        loadingDialog.show();
                    } else {
                        loadingDialog = DialogHelper.showLoadingDialogWithoutText(activityRef.get());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                requestPresenter.searchProducts(condition, pageIndex + "");

                stopListLoading();
            }
        }, 500);
    }

    @Override
    public void onDestroy() {
        // Removes every delayed refresh and load-more runnable, so none of them runs after the
        // fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 下拉列表视图
     */
    private View selectListView;//整块下拉分类布局
    private View itemView;         //下拉列表ListView的一块
    /**
     * Anchor view for the dropdown popup, passed in by the category click.
     */
    private View lineView;         //分类框和下拉列表视图位置偏移

    ActivitySelectAdapter holder;

    /**
     * 设置下拉列表视图
     */

    private void setUp(View view) {
        if (classifyAdapter == null) {
            classifyAdapter = new ActivitySelectAdapter(getActivity(), classList);//适配器初始化
        }
        //设置选中
        if (classList.size() > 6) {
            hasMoreClasses = true;
        }

        classifyPopup.show(ScreenUtils.getScreenWidth(getActivity()), ScreenUtils.getScreenHeight(getActivity())
                , classifyAdapter, selectListView, itemView, view, hasMoreClasses);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_class://点击分类
                setUp(lineView);

                break;
            case R.id.lin_screen://点击筛选
                showScreeningDialog();
                break;

            //筛选弹框
            case R.id.tv_three_day:
                applyFilterOption("最近三天");
                break;
            case R.id.tv_lastweek:
                applyFilterOption("最近一周");
                break;
            case R.id.tv_lastmonth:
                applyFilterOption("最近一月");
                break;
            case R.id.tv_reset:
                highlightRevenueOption(unlimitedView);
                selectedRevenueFilter = "0";

                break;
            case R.id.tv_submit:

                revenueFilter = selectedRevenueFilter;
                screeningDialog.dismiss();
                pageIndex = 1;
                loadProducts();
                break;

            //佣金筛选
            case R.id.tv_unlimited:
                applyFilterOption("不限");
                break;
            case R.id.tv_one_hundred:
                applyFilterOption("100");
                break;
            case R.id.tv_three_hundred:
                applyFilterOption("300");
                break;
            case R.id.tv_five_hundred:
                applyFilterOption("500");
                break;
        }
    }

    /**
     * Pending commission code chosen in the dialog, sent only after submit copies it to
     * revenueFilter; because the field keeps its value, the choice survives closing and reopening
     * the dialog.
     */
    private String selectedRevenueFilter = "0";
    private String selectedTimeFilter = "1";

    /**
     * Resets all four commission options to the plain background and highlights the chosen one.
     * The views are bound in showScreeningDialog, so this must run only after the dialog has been
     * shown.
     */
    private void highlightRevenueOption(TextView optionView) {
        unlimitedView.setBackgroundResource(R.drawable.screning_bg);
        oneHundredView.setBackgroundResource(R.drawable.screning_bg);
        threeHundredView.setBackgroundResource(R.drawable.screning_bg);
        fiveHundredView.setBackgroundResource(R.drawable.screning_bg);
        optionView.setBackgroundResource(R.drawable.lin_screen);
    }

    /**
     * Same single-highlight rule for the three time options, with the same need for the dialog to
     * have been shown first.
     */
    private void highlightTimeOption(TextView optionView) {
        threeDayView.setBackgroundResource(R.drawable.screning_bg);
        lastWeekView.setBackgroundResource(R.drawable.screning_bg);
        lastMonthView.setBackgroundResource(R.drawable.screning_bg);
        optionView.setBackgroundResource(R.drawable.lin_screen);
    }

    /**
     * Maps an option label to its code and highlights it; for example, "300" gives
     * selectedRevenueFilter "2" and highlights the 300+ view. An unknown label changes nothing.
     */
    private void applyFilterOption(String optionType) {
        switch (optionType) {
            case "不限":
                selectedRevenueFilter = "0";
                highlightRevenueOption(unlimitedView);
                break;
            case "100":
                selectedRevenueFilter = "1";
                highlightRevenueOption(oneHundredView);
                break;
            case "300":
                selectedRevenueFilter = "2";
                highlightRevenueOption(threeHundredView);
                break;
            case "500":
                selectedRevenueFilter = "3";
                highlightRevenueOption(fiveHundredView);
                break;
            case "最近三天":
                selectedTimeFilter = "1";
                highlightTimeOption(threeDayView);
                break;
            case "最近一周":
                selectedTimeFilter = "2";
                highlightTimeOption(lastWeekView);
                break;
            case "最近一月":
                selectedTimeFilter = "3";
                highlightTimeOption(lastMonthView);
                break;
        }
    }

    /**
     * Creates the dialog once and reuses it, so highlighted backgrounds persist between openings.
     * The dialog is shown before its window is sized to full height and content width and placed
     * on the right. Views and listeners are found and set again on every call, and the time list
     * is hidden each time.
     */
    private void showScreeningDialog() {
        if (screeningDialog == null) {
            screeningDialog = new Dialog(getActivity(), R.style.DialogRight);
            screeningDialog.setContentView(R.layout.screening_note);
            screeningDialog.setCanceledOnTouchOutside(true);
        }
        screeningDialog.show();
        Window window = screeningDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.RIGHT);
        window.setWindowAnimations(R.style.mystylein);
        commissionLayout = (LinearLayout) screeningDialog.findViewById(R.id.lin_commission);
        timeListLayout = (LinearLayout) screeningDialog.findViewById(R.id.lin_timelist);
        timeListLayout.setVisibility(View.GONE);
        unlimitedView = (TextView) screeningDialog.findViewById(R.id.tv_unlimited);
        oneHundredView = (TextView) screeningDialog.findViewById(R.id.tv_one_hundred);
        threeHundredView = (TextView) screeningDialog.findViewById(R.id.tv_three_hundred);
        fiveHundredView = (TextView) screeningDialog.findViewById(R.id.tv_five_hundred);
        threeDayView = (TextView) screeningDialog.findViewById(R.id.tv_three_day);
        lastWeekView = (TextView) screeningDialog.findViewById(R.id.tv_lastweek);
        lastMonthView = (TextView) screeningDialog.findViewById(R.id.tv_lastmonth);
        resetView = (TextView) screeningDialog.findViewById(R.id.tv_reset);//重置按钮
        submitView = (TextView) screeningDialog.findViewById(R.id.tv_submit);//提交按钮
        unlimitedView.setOnClickListener(this);
        oneHundredView.setOnClickListener(this);
        threeHundredView.setOnClickListener(this);
        fiveHundredView.setOnClickListener(this);

        threeDayView.setOnClickListener(this);
        lastWeekView.setOnClickListener(this);
        lastMonthView.setOnClickListener(this);

        resetView.setOnClickListener(this);
        submitView.setOnClickListener(this);

    }

}
