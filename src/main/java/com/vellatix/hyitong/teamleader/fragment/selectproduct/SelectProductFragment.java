/*
 * Lets the user pick a product from a paged, filterable list and hands the chosen product's page
 * address back to the calling activity. All server calls go through productPresenter (a
 * CacheBridge), and replies come back to onRequestSuccess or onRequestFailure, which branch on the
 * request URL. The search state (pageNo, searchWords, activityId, revenueFilter, periodFilter,
 * productType) is shared by every request path and is serialized by buildSearchJson. Category
 * picks, the right-side filter dialog, the VIP/ordinary switch, pull-to-refresh and load-more each
 * change that state and then resend the search. Requests need productPresenter, which only
 * initData creates.
 */
package com.vellatix.hyitong.teamleader.fragment.selectproduct;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.base.fragment.BaseFragment;
import com.vellatix.hyitong.teamleader.model.CommonInfoModel;
import com.vellatix.hyitong.teamleader.model.FavoriteProductModel;
import app.util2.DialogHelper;
import app.util2.PreferenceUtils;
import app.util2.ScreenUtils;
import com.vellatix.hyitong.teamleader.utils.ShareDialogUtil;
import app.util2.ToastUtils;
import com.vellatix.hyitong.teamleader.view.XListView;
import com.vellatix.hyitong.teamleader.view.FloatingButton;

import dropdown.DropdownPopup;
import app.ui.dict.ActivitySelectAdapter;

import app.adapter.ShareTitleAdapter;


import adapter.FavoriteProductAdapter;

import app.bridge.storage.CacheBridge;

import app.net.callback.RequestCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择商品：支持分类、筛选和搜索，选中商品后把商品链接返回给上一个界面
 */
public class SelectProductFragment extends BaseFragment implements
        OnClickListener, XListView.IXListViewListener, RequestCallback {

    /**
     * Created only once, in updateProductView, when the first non-empty page arrives; it stays
     * null until then. Later pages and favorite changes push the list into it through setData.
     */
    private FavoriteProductAdapter productAdapter;

    /**
     * Set in createView. Loading dialogs, toasts and the member ID lookup take the activity from
     * this reference.
     */
    private WeakReference<FragmentActivity> activityRef;

    private TextView noDataText;

    /**
     * 分页查询条件 请求第几页
     */
    private int pageNo = 1;

    /**
     * 搜索的关键词
     */
    private String searchWords = "";

    private ImageView noDataImage;

    private LinearLayout noDataLayout;

    /**
     * Runs the delayed refresh and load-more tasks. onDestroy clears its queue.
     */
    private Handler handler = new Handler();

    private XListView listView;
    private boolean loadFlag = false;
    /**
     * Category entries from the root-category reply, with an "all categories" entry always placed
     * first. The popup callback flips each entry's ifSelect flag, and showClassPopup hands this
     * list to classAdapter.
     */
    private List<CommonInfoModel> classList = new ArrayList<CommonInfoModel>();
    private LinearLayout screenLayout;
    private LinearLayout classLayout;
    private TextView classNameText;
    private DropdownPopup classSelectPopup;
    private ActivitySelectAdapter classAdapter;
    private ImageView classArrowImage;

    // 筛选请求参数

    /**
     * 收益筛选类型
     */
    private String revenueFilter = "0";
    /**
     * 时间筛选类型
     */
    private String periodFilter = "0";
    /**
     * 分类筛选
     */
    private String activityId = "";
    /**
     * Read from preferences in initData. It goes into both request bodies and into the product
     * page address returned to the caller.
     */
    private String memberId;


    /**
     * 是否为特供体系会员
     */
    private String specialSupplyFlag = "";
    /**
     * 商品类型:0为普通商品，1为特供商品
     */
    private String productType = "";

    /**
     * VIP商品区和普通商品区切换的按钮
     */
    private ImageView supplyMemberSwitch = null;


    /**
     * The products now shown. A page-1 reply replaces this list, later pages append to it, and
     * favorite replies change the flags of its entries in place.
     */
    private List<FavoriteProductModel> favoriteProducts = new ArrayList<FavoriteProductModel>();

    private ShareTitleAdapter productPopupHelper;

    /**
     * Builds the fragment with an empty argument bundle, so no start-up arguments are read.
     */
    public static SelectProductFragment newInstance() {

        Bundle args = new Bundle();
        SelectProductFragment fragment = new SelectProductFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inflates the layout without attaching it and keeps a weak reference to the host activity for
     * later dialogs and preferences.
     */
    @Override
    protected View createView(LayoutInflater inflaterInflater,
                              ViewGroup container) {
        View getView = inflaterInflater.inflate(
                R.layout.region_fragment_layout, null);
        activityRef = new WeakReference<FragmentActivity>(getActivity());
        return getView;
    }

    @Override
    protected void initView(View getView) {
        classifyList = (ListView) getView.findViewById(R.id.classify_list);
        classNameText = (TextView) getView.findViewById(R.id.tv_name);
        classArrowImage = (ImageView) getView.findViewById(R.id.img_class);
        classLayout = (LinearLayout) getView.findViewById(R.id.lin_class);
        screenLayout = (LinearLayout) getView.findViewById(R.id.lin_screen);

        // Restores the keywords that were saved the last time a product was picked. The first
        // search request therefore reuses them until a refresh clears them.
        searchWords = PreferenceUtils.getString(getActivity(),
                "selectProductSearchWords", "");

        listView = (XListView) getView.findViewById(R.id.public_LV);
        // Turning on pull-load is what lets the list call onLoadMore when the user drags up at the
        // bottom.
        listView.setPullLoadEnable(true);
        noDataLayout = (LinearLayout) getView.findViewById(R.id.layout_nodata);
        noDataImage = (ImageView) getView.findViewById(R.id.nodata_img);
        noDataText = (TextView) getView.findViewById(R.id.nodata_tv);
        customerInfoLayout = (RelativeLayout) getView.findViewById(R.id.ll_customer_info);

        classPopupView = LayoutInflater.from(getActivity()).inflate(R.layout.pup_selectlist, null);
        itemView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_item1, null);
        lineView = getView.findViewById(R.id.view_line);
        // Handles a category choice. Choosing the category that is already active returns at once.
        // Any other choice marks only that entry as selected, updates the header label, colour and
        // arrow, stores its ID in activityId (an empty ID for the all-categories entry), and
        // reloads from page 1.
        classSelectPopup = DropdownPopup.create(getActivity(), new DropdownPopup.DropdownSelectListener() {
            @Override
            public void onSelect(Object object, int selectIndex) {
                CommonInfoModel classModel = (CommonInfoModel) object;
                // activityId starts as "", the same ID as the all-categories entry. So choosing
                // that entry before any other category sends no request.
                if (classModel.getActivityID().equals(activityId)) {
                    return;
                }
                // Keeps a single selection. Each entry is cleared, and only the one whose ID
                // matches the choice is set again.
                for (CommonInfoModel item : classList) {
                    item.setIfSelect(false);
                    if (classModel.getActivityID().equals(item.getActivityID())) {
                        item.setIfSelect(true);
                    }
                }
                selectedIndex = selectIndex;

                classNameText.setText(classModel.getActivityName());
                classNameText.setTextColor(activity.getResources()
                        .getColor(R.color.violet));
                classArrowImage.setImageResource(R.drawable.select_class);
                classAdapter.setItems(classList);
                activityId = classModel.getActivityID();
                // Page 1 makes onRequestSuccess replace the list rather than append the new
                // category's results to the old ones.
                pageNo = 1;
                requestFirstPage();
            }
        });
        classSelectPopup.setDividerColor(R.color.line);
        classSelectPopup.setFocusable(Boolean.valueOf(true));
    }

    /**
     * 分类列表
     */
    private ListView classifyList;


    private View lineView;
    ActivitySelectAdapter pageDataHelper;



    /**
     * 会员信息请求参数
     *
     * @return
     */
    private String buildMemberJson(int isFavourite) {
        // Builds the body for the root-category request, with the member ID and a fixed userType
        // of "1". A JSONException is only logged, and the JSON built so far is still returned.
        JSONObject mJSONObject = new JSONObject();
        try {
            mJSONObject.put("memberID", memberId);
            mJSONObject.put("userType", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return mJSONObject.toString();

    }

    @Override
    protected void initData() {

        // The stored flag sets the starting product area. Only the exact text "true" selects the
        // VIP area ("1"); anything else, including a missing value, selects the ordinary area
        // ("0").
        specialSupplyFlag = PreferenceUtils.getString(getActivity(),
                "isIfSpecialSupplyMember", "");

        if (StringUtils.equals("true", specialSupplyFlag)) {
            // 如果是特供体系会员，请求VIP商品区（即特供商品区）的数据
            productType = "1";
        } else {
            // 否则请求普通商品区的数据
            productType = "0";
        }
        memberId = PreferenceUtils.getString(activityRef.get(), "MEMBERID", "memberID");

        // Every request method below calls this presenter, so no search may start before this
        // line.
        productPresenter = new CacheBridge(this);

        // Category loading is asynchronous. Until its reply fills classList, the category popup
        // shows an empty list.
        productPresenter.loadRootActivities(buildMemberJson(1));
        requestFirstPage();
        // Only special-supply members get the switch button. toggleSupplyMember uses
        // supplyMemberSwitch, so it can only run from this button's click.
        if (StringUtils.equals("true", specialSupplyFlag)) {
            // 如果是特供体系会员，显示VIP商品区和普通商品区切换的按钮
            supplyMemberSwitch = FloatingButton.show(getActivity(), customerInfoLayout,
                    "supplyMemberSwitchShop", new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toggleSupplyMember();
                        }
                    });

        }


    }

    @Override
    protected void initListeners() {
        // Only the list callbacks and the two header buttons are wired here. The filter option
        // clicks are wired each time showScreenDialog runs.
        listView.setXListViewListener(this);
        classLayout.setOnClickListener(this);
        screenLayout.setOnClickListener(this);


    }

    private Dialog loadingDialog;

    private CacheBridge productPresenter;

    /**
     * Entry point for a keyword search from outside the fragment. It stores the keywords, restarts
     * at page 1 so the reply replaces the list, and shows a loading dialog that the reply closes.
     */
    public void searchProducts(String searchWords) {
        loadingDialog = DialogHelper.showLoadingDialogWithoutText(activityRef.get());
        this.searchWords = searchWords;
        pageNo = 1;
        String searchContent = buildSearchJson(pageNo);

        productPresenter.searchProducts(searchContent, pageNo + "");

    }

    /**
     * Sends the current pageNo as-is, so callers set pageNo to 1 first. initData relies on the
     * field's starting value of 1.
     */
    private void requestFirstPage() {
        loadingDialog = DialogHelper.showLoadingDialogWithoutText(activityRef.get());
        String searchContent = buildSearchJson(pageNo);

        productPresenter.searchProducts(searchContent, pageNo + "");
    }

    /**
     * 请求成功回调
     */
    @Override
    public void onRequestSuccess(String result, String url, String body) {
        // Any reply closes the loading dialog, including category and favorite replies.
        loadingDialog.dismiss();
        Log.i("devlog", "推荐商品result=" + result);

        if (url.equals("https://app.example:446/ldzProduct/searchProducts")) {
            try {
                List<FavoriteProductModel> newProducts;
                JSONObject mJSONObject = new JSONObject(result);
                // A page-1 reply replaces the whole list, or clears it when count is 0 or less,
                // and then updateProductView switches between the list and the empty view. A later
                // page is appended to the list.
                int count = mJSONObject.getInt("count");
                String list = mJSONObject.getString("list");
                if (pageNo == 1) {
                    if (count <= 0) {
                        favoriteProducts.clear();
                    } else {
                        favoriteProducts = JSON.parseArray(list,
                                FavoriteProductModel.class);
                    }
                    updateProductView();

                } else {
                    newProducts = JSON
                            .parseArray(list, FavoriteProductModel.class);

                    if (newProducts.size() == 0) {
                        // An empty later page undoes the increment from onLoadMore. For example,
                        // if page 3 comes back empty, pageNo returns to 2 and the next load-more
                        // asks for page 3 again.
                        pageNo--;
                        // Scrolls to the last row so the user stays at the end when a toast says
                        // there is nothing more.
                        listView.setSelection(listView.getCount());
                        ToastUtils.showToast(activityRef.get(), "没有新的数据啦");
                    } else {
                        for (int j = 0; j < newProducts.size(); j++) {
                            favoriteProducts.add(newProducts.get(j));
                        }

                        productAdapter.setData(favoriteProducts);

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (url.equals("https://app.example:446/product/deleteFavorite")) {
            // 取消收藏
            try {
                JSONObject mJSONObject = new JSONObject(result);
                String resultCode = mJSONObject.getString("resultCode");
                if ("0".equals(resultCode)) {
                    ToastUtils.showToast(getActivity(), "已取消收藏哟", Toast.LENGTH_SHORT);
                    JSONObject paramJson = new JSONObject(body);
                    String productID = paramJson.getString("productID");
                    for (FavoriteProductModel productModel : favoriteProducts) {

                        if (productModel.getProductID().equals(productID)) {
                            productModel.setIfFavorite(false);
                            productAdapter.setData(favoriteProducts);// 更新界面
                            break;
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (url.equals("https://app.example:446/product/addFavorite")) {
            // 收藏
            try {
                JSONObject mJSONObject = new JSONObject(result);
                String resultCode = mJSONObject.getString("resultCode");
                if ("0".equals(resultCode)) {
                    ToastUtils.showToast(getActivity(), "收藏成功哟", Toast.LENGTH_SHORT);
                    JSONObject paramJson = new JSONObject(body);
                    String productID = paramJson.getString("productID");
                    for (FavoriteProductModel productModel : favoriteProducts) {
                        if (productModel.getProductID().equals(productID)) {
                            productModel.setIfFavorite(true);
                            productAdapter.setData(favoriteProducts);// 更新界面
                            break;
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (url.equals("https://app.example:446/productActivity/getRootProductActivity")) {
            // Puts a synthetic "all categories" entry at index 0, selected and with an empty ID,
            // so an empty activityId always has a matching entry to highlight.
            classList = JSON.parseArray(result, CommonInfoModel.class);
            CommonInfoModel classModel = new CommonInfoModel();
            classModel.setActivityName("全部分类");
            classModel.setIfSelect(true);
            classModel.setActivityID("");
            classList.add(0, classModel);
        }
    }

    /**
     * 初始化商品的界面
     */
    private void updateProductView() {
        // An empty list hides the list view and shows the no-product image and text. Otherwise the
        // list is shown, and the adapter and its click listener are created only the first time.
        if (favoriteProducts.size() <= 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            noDataImage.setImageResource(R.drawable.no_product);
            noDataText.setText("暂无相关商品，逛逛别的！");
        } else {
            noDataLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            if (listView.getAdapter() != null) {

                productAdapter.setData(favoriteProducts);

            } else {
                productAdapter = new FavoriteProductAdapter(getActivity(),
                        favoriteProducts);
                listView.setAdapter(productAdapter);
                productAdapter
                        .setProductItemListener(new FavoriteProductAdapter.ProductItemListener() {

                            @Override
                            public void onItemClick(
                                    FavoriteProductModel productModel) {//商品选择回调函数
                                // Returns the pick in the result intent's "url" extra as the
                                // product page address built from memberId and the product ID.
                                // Non-empty keywords are saved so the next open restores them,
                                // then the activity is finished and the "selectProductOrNoteFlag"
                                // preference is set to "0".
                                String url = "https://mobile.store.example/product/info/" + memberId + "/" + productModel.getProductID();
                                Intent intent = new Intent();
                                intent.putExtra("url", url);
                                getActivity().setResult(Activity.RESULT_OK, intent);
                                if(StringUtils.isNotEmpty(searchWords)){
                                    PreferenceUtils.putString(getActivity(), "selectProductSearchWords", searchWords);
                                }
                                getActivity().finish();
                                PreferenceUtils.putString(getActivity(),
                                        "selectProductOrNoteFlag", "0");
                            }

                            @Override
                            public void onSelectClick(
                                    FavoriteProductModel productModel) {
                               // The select button returns the product the same way as a tap on
                               // the row.
                               String url = "https://mobile.store.example/product/info/" + memberId + "/" + productModel.getProductID();
                                Intent intent = new Intent();
                                intent.putExtra("url",url);
                                getActivity().setResult(Activity.RESULT_OK, intent);
                                if(StringUtils.isNotEmpty(searchWords)){
                                    PreferenceUtils.putString(getActivity(), "selectProductSearchWords", searchWords);
                                }
                                getActivity().finish();
                                PreferenceUtils.putString(getActivity(),
                                        "selectProductOrNoteFlag", "0");
                            }
                        });
            }
        }
    }

    /**
     * Shows a two-button dialog with the given title and a fixed prompt text. Cancel, or a touch
     * outside, closes it.
     */
    private void showConfirmDialog(String title, String content) {
        final Dialog dialog = DialogHelper.showSendOrderDialog(getActivity(),
                title);
        final Button cancelBt = (Button) dialog
                .findViewById(R.id.del_per_dia_cancel);
        TextView contentTv = (TextView) dialog.findViewById(R.id.dialog_content);
        contentTv.setText("提示");
        cancelBt.setText("取消");
        Button noBt = (Button) dialog.findViewById(R.id.del_per_dia_save);
        noBt.setText("确认");
        dialog.setCanceledOnTouchOutside(true);
        if (!dialog.isShowing()) {
            dialog.show();
        }
        cancelBt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        noBt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private Dialog shareDialog;

    /**
     * Opens the share dialog for one product with its title, picture, page address and price. A
     * null or empty price is sent as "0"; for example, a product with no price shares "0". Any
     * open shareDialog is then closed.
     */
    public void shareProduct(FavoriteProductModel productModel, String channel) {
        String url = "https://mobile.store.example/product/info/" + memberId + "/" + productModel.getProductID();
        String price=productModel.getProductPrice() == null ? null : productModel.getProductPrice().toString();
        price = StringUtils.isEmpty(price) ? "0" : price;
        ShareDialogUtil.shareDialogDate(getActivity(), "ProductShare", productModel.getProductID(), productModel.getProductTitle(),
                productModel.getProductPicUrl(), url, price, channel);
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    /**
     * Closes the loading dialog if there is one. A failed search beyond page 1 undoes the
     * load-more increment; for example, if page 4 fails, pageNo goes back to 3, so the next
     * load-more asks for page 4 again.
     */
    @Override
    public void onRequestFailure(String result, String url, String body) {
        Log.i("devlog", "收藏商品error*******************result=" + result);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (url.equals("https://app.example:446/ldzProduct/searchProducts") && pageNo > 1) {
            pageNo--;
        }
    }

    /**
     * Ends the list's refresh and load-more indicators. The callers run it right after sending a
     * request, not when the reply arrives.
     */
    private void stopLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Waits 500 ms before reloading. The task is dropped if the fragment is destroyed first.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                refreshList();
                stopLoading();
            }
        }, 500);

    }

    /**
     * 刷新列表数据
     */
    private void refreshList() {
        // A pull-to-refresh clears the keywords but keeps the category, revenue and product-area
        // filters. No loading dialog is shown on this path.
        pageNo = 1;
        searchWords = "";
        String searchContent = buildSearchJson(pageNo);
        productPresenter.searchProducts(searchContent, pageNo + "");
    }

    /**
     * 底部上拉刷新 加载更多
     */
    @Override
    public void onLoadMore() {
        // After 500 ms this moves to the next page and shows the loading dialog, reusing it if one
        // exists. Dialog errors are only logged, so the request is still sent.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNo = pageNo + 1;
                String searchContent = buildSearchJson(pageNo);
                try {
                    if (loadingDialog != null) {
                        loadingDialog.show();
                    } else {
                        loadingDialog = DialogHelper.showLoadingDialogWithoutText(activityRef
                                .get());//获取加载对话框
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                productPresenter.searchProducts(searchContent, pageNo + "");
                stopLoading();
            }
        }, 500);

    }

    @Override
    public void onDestroy() {
        // Removes all pending refresh and load-more tasks so none of them runs against a destroyed
        // view.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Views of the filter dialog. showScreenDialog looks them up again each time it opens, and
     * they are null before its first display.
     */
    private LinearLayout commissionLayout;
    private LinearLayout timeListLayout;
    private Dialog screenDialog;
    private TextView unlimitedText;// 不限
    private TextView hundredText;// 100
    private TextView threeHundredText;// 300
    private TextView fiveHundredText;// 500
    private TextView threeDayText;// 最近三天
    private TextView lastWeekText;// 最近一周
    private TextView lastMonthText;// 最近一个月
    private TextView resetButton;// 重置
    private TextView submitButton;// 提交
    View classPopupView;
    View itemView;
    private RelativeLayout customerInfoLayout;
    boolean classListScrollable = false;//分类多于6个时为true
    /**
     * 显示分类
     */
    private void showClassPopup(View view) {
        // The category adapter is made once and then given the current classList, which may have
        // been replaced by a later category reply.
        if (classAdapter == null) {
            classAdapter = new ActivitySelectAdapter(getActivity(), classList);
        } else {
            classAdapter.setItems(classList);
        }
        if (classList.size() > 6) {
            classListScrollable = true;
        }
        // Shows the category list over the full screen size, anchored below the divider line. The
        // scroll flag lets a long list scroll.
        classSelectPopup.show(ScreenUtils.getScreenSize(getActivity()).x, ScreenUtils.getScreenSize(getActivity()).y, classAdapter, classPopupView, itemView, view, classListScrollable);
    }

    /**
     * 处理分类和筛选按钮的点击
     */
    @Override
    public void onClick(View v) {
        // Option taps only stage a pending value and move the highlight. Reset stages the "no
        // limit" revenue option. Submit copies the pending revenue value into revenueFilter,
        // closes the dialog and reloads from page 1.
        switch (v.getId()) {

            case R.id.tv_unlimited:// 不限
                applyFilter("不限");
                break;
            case R.id.tv_one_hundred:// 100元
                applyFilter("100");
                break;
            case R.id.tv_three_hundred:// 300元
                applyFilter("300");
                break;
            case R.id.tv_five_hundred:// 500元
                applyFilter("500");
                break;
            case R.id.tv_three_day:// 最近三天
                applyFilter("最近三天");
                break;
            case R.id.tv_lastweek:// 最近一周
                applyFilter("最近一周");
                break;
            case R.id.tv_lastmonth:// 最近一个月
                applyFilter("最近一月");
                break;
            case R.id.tv_reset:// 重置
                highlightRevenueOption(unlimitedText);
                pendingRevenueFilter = "0";
                break;
            case R.id.tv_submit:// 提交
                revenueFilter = pendingRevenueFilter;
                screenDialog.dismiss();
                pageNo = 1;
                requestFirstPage();
                break;
            case R.id.lin_class:
                showClassPopup(lineView);//显示分类列表
                break;
            case R.id.lin_screen:
                showScreenDialog();//显示右侧筛选界面
        }
    }

    /**
     * Values staged in the filter dialog. Until submit, they have no effect on any request.
     */
    private String pendingRevenueFilter = "0";
    private String pendingPeriodFilter = "1";

    /**
     * Resets all four revenue options to the plain background and then highlights the one given,
     * so at most one looks selected.
     */
    private void highlightRevenueOption(TextView option) {
        unlimitedText.setBackgroundResource(R.drawable.screning_bg);
        hundredText.setBackgroundResource(R.drawable.screning_bg);
        threeHundredText.setBackgroundResource(R.drawable.screning_bg);
        fiveHundredText.setBackgroundResource(R.drawable.screning_bg);
        option.setBackgroundResource(R.drawable.lin_screen);
    }

    private void highlightPeriodOption(TextView option) {
        threeDayText.setBackgroundResource(R.drawable.screning_bg);
        lastWeekText.setBackgroundResource(R.drawable.screning_bg);
        lastMonthText.setBackgroundResource(R.drawable.screning_bg);
        option.setBackgroundResource(R.drawable.lin_screen);
    }

    /**
     * Turns an option label into the code the server expects. The revenue labels 不限, 100, 300 and
     * 500 become "0" to "3", and the three period labels become "1" to "3". For example, tapping
     * the 300 option stages "2". An unknown label changes nothing.
     */
    private void applyFilter(String type) {
        switch (type) {
            case "不限":
                pendingRevenueFilter = "0";
                highlightRevenueOption(unlimitedText);
                break;
            case "100":
                pendingRevenueFilter = "1";
                highlightRevenueOption(hundredText);
                break;
            case "300":
                pendingRevenueFilter = "2";
                highlightRevenueOption(threeHundredText);
                break;
            case "500":
                pendingRevenueFilter = "3";
                highlightRevenueOption(fiveHundredText);
                break;
            case "最近三天":
                pendingPeriodFilter = "1";
                highlightPeriodOption(threeDayText);
                break;
            case "最近一周":
                pendingPeriodFilter = "2";
                highlightPeriodOption(lastWeekText);
                break;
            case "最近一月":
                pendingPeriodFilter = "3";
                highlightPeriodOption(lastMonthText);
                break;
        }
    }
    /**
     * Position of the last chosen category, set by the popup callback.
     */
    private int selectedIndex = 0;

    /**
     * 在VIP商品区和普通商品区之间切换
     */
    private void toggleSupplyMember() {
        // Switches between the VIP area ("1") and the ordinary area ("0"), changing the icon and
        // showing a toast, and then reloads from page 1. initData only ever sets "0" or "1", so
        // one of the two branches always runs.
        if (StringUtils.equals("1", productType)) {
            productType = "0";
            supplyMemberSwitch.setImageResource(R.drawable.switch_ifspecialsupply);
            showToast("已切换至普通商品区");
        } else if (StringUtils.equals("0", productType)) {
            productType = "1";
            supplyMemberSwitch.setImageResource(R.drawable.switch_ordinary);
            showToast("已切换至VIP商品区");
        }
        pageNo = 1;
        requestFirstPage();

    }

    /**
     * 显示右侧筛选界面
     */
    private void showScreenDialog() {
        // The dialog is built once and reused. Its views are looked up and their listeners
        // reattached on every display, which keeps the fields above in step with the dialog.
        if (screenDialog == null) {
            screenDialog = new Dialog(getActivity(),
                    R.style.DialogRight);
            screenDialog.setContentView(R.layout.screening_note);
            screenDialog.setCanceledOnTouchOutside(true);
        }
        screenDialog.show();

        Window dialogWindow = screenDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow
                .getAttributes();
        // 设置宽度
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT; // 宽度
        // Full height, placed at the right edge, so the dialog opens as a side panel.
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.RIGHT);
        dialogWindow.setWindowAnimations(
                R.style.mystylein);
        commissionLayout = (LinearLayout) screenDialog
                .findViewById(R.id.lin_commission);
        timeListLayout = (LinearLayout) screenDialog
                .findViewById(R.id.lin_timelist);

        // Hides the period options, so the staged period value cannot be changed from the panel.
        timeListLayout.setVisibility(View.GONE);
        unlimitedText = (TextView) screenDialog
                .findViewById(R.id.tv_unlimited);
        hundredText = (TextView) screenDialog
                .findViewById(R.id.tv_one_hundred);
        threeHundredText = (TextView) screenDialog
                .findViewById(R.id.tv_three_hundred);
        fiveHundredText = (TextView) screenDialog
                .findViewById(R.id.tv_five_hundred);
        threeDayText = (TextView) screenDialog
                .findViewById(R.id.tv_three_day);
        lastWeekText = (TextView) screenDialog
                .findViewById(R.id.tv_lastweek);
        lastMonthText = (TextView) screenDialog
                .findViewById(R.id.tv_lastmonth);
        resetButton = (TextView) screenDialog
                .findViewById(R.id.tv_reset);
        submitButton = (TextView) screenDialog
                .findViewById(R.id.tv_submit);
        unlimitedText.setOnClickListener(this);
        hundredText.setOnClickListener(this);
        threeHundredText.setOnClickListener(this);
        fiveHundredText.setOnClickListener(this);
        threeDayText.setOnClickListener(this);
        lastWeekText.setOnClickListener(this);
        lastMonthText.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

    }

    /**
     * 搜索请求参照的参数
     *
     * @param pageNo
     */
    private String buildSearchJson(int pageNo) {
        // Builds the search body with a fixed page size of 15 and filterType 0, plus the current
        // keywords and filters. For example, the first unfiltered page in the ordinary area sends
        // currentPage 1, activityID "", filterRevenueType "0", filterPeriodType "0" and
        // filterProductType "0". A JSONException is only logged.
        JSONObject searchJson = new JSONObject();
        try {
            searchJson.put("memberID", memberId);
            searchJson.put("currentPage", pageNo);
            searchJson.put("pageSize",
                    15);
            searchJson.put("filterType", 0);
            searchJson.put("keyWords", searchWords);
            searchJson.put("filterPeriodType", periodFilter);
            searchJson.put("filterProductType", productType);
            searchJson.put("activityID", activityId);
            searchJson.put("filterRevenueType", revenueFilter);
            Log.i("devlog", "condition:*****" + searchJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return searchJson.toString();
    }

}
