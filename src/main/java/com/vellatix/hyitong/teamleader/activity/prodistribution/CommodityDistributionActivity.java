/*
 * Lists products the current user can promote and distribute, fetched page by page and sorted by
 * one of four tabs. Each request is built by buildPageJson from shared fields: sort field and
 * direction, search words, selected supplier, special-supply flag and page. The request is sent
 * through DatabaseBridge, whose callbacks (showAllProducts, showBuyerList, showOptimization and
 * others) update the list, paging and the idle flag. The supplier list decides whether a floating
 * button opens a supplier picker or toggles the special-supply filter. Popups and dialogs launch
 * search, brand, category and share actions, and the list offers paging, detail pages and a
 * recommend toggle.
 */
package com.vellatix.hyitong.teamleader.activity.prodistribution;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.ClassDistribution.ClassifyActivity;
import com.vellatix.hyitong.teamleader.activity.CommonHtmlActivity;
import com.vellatix.hyitong.teamleader.activity.brand.BrandActivity;
import com.vellatix.hyitong.teamleader.activity.search.SearchActivity;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;
import com.vellatix.hyitong.teamleader.model.BuyerListForDistributionModel;
import com.vellatix.hyitong.teamleader.model.ItemModel;
import com.vellatix.hyitong.teamleader.model.ResponseModel;
import com.vellatix.hyitong.teamleader.model.ShareTitleModel;
import com.vellatix.hyitong.teamleader.view.XListView;
import com.vellatix.hyitong.teamleader.view.FloatingButton;
import com.vellatix.hyitong.teamleader.view.mListView;

import app.adapter.BuyerListAdapter;
import app.adapter.ShareTitleAdapter;

import app.adapter3.RecommendAdapter;

import app.bridge.storage.DatabaseBridge;

import app.net.callback.ListDataView;

import app.util2.DialogHelper;
import app.util2.PopupPositionUtils;
import app.util2.PreferenceUtils;
import app.util2.ShareDispatcher;
import app.util2.ShareMenuBuilder;
import org.apache.commons.lang3.StringUtils;
import app.util2.ToastUtils;

import java.util.ArrayList;
import java.util.List;


import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives pull-to-refresh and load-more events from XListView and the network results as
 * ListDataView callbacks; every request starts with buildPageJson, so the loading dialog is shown
 * before any callback dismisses it.
 */
public class CommodityDistributionActivity extends BaseActivity
        implements View.OnClickListener, XListView.IXListViewListener, ListDataView {

    /**
     * Created lazily by buildPageJson and dismissed by the product-list callbacks; since each load
     * goes through buildPageJson first, it is non-null by the time those callbacks run.
     */
    private Dialog loadingDialog = null; // 加载中锁屏
    private Dialog shareDialog; // 分享的dialog

    private PopupWindow supplierPopup; // 供应商弹框
    private PopupWindow morePopup; // 搜索  品牌推广  分类推广

    private XListView listView;
    private RecommendAdapter recommendAdapter;
    private ShareTitleAdapter shareAdapter;

    private LinearLayout backButton;
    private ImageView moreButton; // 更多

    private TextView titleView; // 标题
    private String title; // ActivityTitle

    private LinearLayout colligateLayout; // 综合
    private TextView colligateText;
    private LinearLayout commissionLayout; // 分销佣金
    private TextView commissionText;
    private LinearLayout salesVolumeLayout; // 销量
    private TextView salesVolumeText;
    private LinearLayout priceLayout; // 价格
    private TextView priceText;
    private ImageView priceOrderImage; // 升序、降序
    /**
     * True when the last selected tab was not price, so the next price click starts again from the
     * default direction instead of flipping the previous one.
     */
    private boolean resetPriceOrder = true;

    private LinearLayout searchItem; // 搜索
    private LinearLayout brandItem; // 品牌推广
    private LinearLayout classItem; // 分类推广

    private LinearLayout noDataLayout; // 没有任何内容时
    private ImageView noDataImage;
    private TextView noDataText;

    private DatabaseBridge databaseBridge;

    /**
     * Page number of the last product request; load-more raises it, and an empty or failed later
     * page lowers it again so the next load-more asks for the same page.
     */
    private int currentPage = 1; // 当前页

    /**
     * Backing list of the adapter; a first-page result replaces its contents, and later pages are
     * appended to it.
     */
    private List<ItemModel> items = new ArrayList<>(); // 商品推广
    private List<ItemModel> newItems = new ArrayList<>(); // 更新的数据

    private String searchWords = "";       // 搜索的词
    private String buyerId = "";           // 买家ID  默认为当前用户
    /**
     * Sent as filterProductType; holds "1" or "0" and is flipped by toggleSupplyShop.
     */
    private String specialSupplyFlag;      // 是否为精选供应商

    // 供应商列表
    private List<BuyerListForDistributionModel> leftBuyers = new ArrayList<>();
    /**
     * Filled by showBuyerList; the split between the two lists decides the two columns of the
     * supplier popup.
     */
    private List<BuyerListForDistributionModel> rightBuyers = new ArrayList<>();
    private BuyerListAdapter leftBuyerAdapter;
    private BuyerListAdapter rightBuyerAdapter;

    private static final int SEARCH = 201; // 搜索请求码

    private Handler handler = new Handler();
    private int templateStyleId; // 模板风格ID
    /**
     * Read from the starting intent, defaulting to true, and passed to RecommendAdapter.
     */
    private boolean whaleBlackCardFlag = true;    // 是否为巨鲸黑卡用户

    // 排序状态设置
    private int orderByField = 4; // 排序字段
    /**
     * Defaults are field 4 (the 综合 tab) in descending order, matching the tab codes listed in
     * buildPageJson.
     */
    private int orderByType = 2;  // 排序方式  1 升序  2 降序

    private RelativeLayout contentContainer;

    /**
     * Each sort tab click clears this flag. It is set back to true only by showAllProducts (except
     * the empty-page return) or onListFailure, so a second sort cannot be sent while one is still
     * running.
     */
    private boolean idle = true; // 上次请求结束后才能再次切换排序
    private String supplyMemberFlag = "";  // 是否为精选供应商
    private ImageView switchImage = null;  // 悬浮按钮

    @Override
    public int getLayoutId() {
        return R.layout.activity_recommend_layout;
    }

    @Override
    protected void initFromBundle(Bundle arg0) {
        listView = (XListView) findViewById(R.id.public_LV);
        // Enables load-more at the bottom of the list, which drives onLoadMore.
        listView.setPullLoadEnable(true);
        contentContainer=(RelativeLayout) findViewById(R.id.container);

        noDataLayout = (LinearLayout) findViewById(R.id.layout_nodata);
        noDataImage = (ImageView) findViewById(R.id.nodata_img);
        noDataText = (TextView) findViewById(R.id.nodata_tv);

        backButton = (LinearLayout) findViewById(R.id.menu_bar_back);
        titleView = (TextView) findViewById(R.id.title_name);
        moreButton = (ImageView) findViewById(R.id.menu_bar_common_btn);
        // The header's common button is reused as the entry to the more popup (search, brand,
        // category).
        moreButton.setVisibility(View.VISIBLE);
        moreButton.setImageResource(R.drawable.moreimg);

        // 综合
        colligateLayout = (LinearLayout) findViewById(R.id.ll_colligate);
        colligateText = (TextView) findViewById(R.id.tv_colligate);
        // 分销佣金
        commissionLayout = (LinearLayout) findViewById(R.id.ll_distribution_commission);
        commissionText = (TextView) findViewById(R.id.tv_distribution_commission);
        // 销量
        salesVolumeLayout = (LinearLayout) findViewById(R.id.ll_salesvolume);
        salesVolumeText = (TextView) findViewById(R.id.tv_salesvolume);
        // 价格
        priceLayout = (LinearLayout) findViewById(R.id.ll_price);
        priceText = (TextView) findViewById(R.id.tv_price);
        priceOrderImage = (ImageView) findViewById(R.id.iv_price_order);
    }

    @Override
    protected void initData() {
        // Any of these extras may be absent, leaving the field null; buildPageJson and the brand
        // and category actions treat an empty buyerId as the current member.
        searchWords = getIntent().getStringExtra("SearchWords");
        buyerId = getIntent().getStringExtra("buyerID");
        title = getIntent().getStringExtra("title");

        // The special-supply filter starts at "1" only when the stored preference is exactly
        // "true"; any other value, including a missing one, gives "0".
        supplyMemberFlag = PreferenceUtils.getString(this, "isIfSpecialSupplyMember", "");
        if (StringUtils.equals("true", supplyMemberFlag)) {
            specialSupplyFlag = "1";
        } else {
            specialSupplyFlag = "0";
        }
        whaleBlackCardFlag = getIntent().getBooleanExtra("isIfWhaleBlackCardFlag", true);

        titleView.setText(title);
    }

    /**
     * Shows a dimmed, focusable popup with two columns of suppliers next to the floating button.
     * Picking a supplier makes it the buyerId, reloads its theme style and page 1 of its products,
     * then closes the popup.
     */
    private void showSupplierPopup(View view) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.switch_suppliers_popwind_layout, null);

        mListView mlistView1 = (mListView) contentView.findViewById(R.id.list1);
        mListView mlistView2 = (mListView) contentView.findViewById(R.id.list2);

        // The right column is shown only when showBuyerList put more than three suppliers in it,
        // or split exactly four as two and two.
        if (rightBuyers.size() > 0) {// 右侧列表有供应商时显示
            mlistView2.setVisibility(View.VISIBLE);
            if (mlistView2.getAdapter() != null) {
                rightBuyerAdapter.notifyDataSetChanged();
            } else {
                rightBuyerAdapter = new BuyerListAdapter(this, rightBuyers);
                mlistView2.setAdapter(rightBuyerAdapter);
            }
            // Same action as the left column: switching supplier resets paging by asking for page
            // 1 with the tag "1", so the result replaces the list.
            rightBuyerAdapter.setClickListener(new BuyerListAdapter.OnBuyerClickListener() {
                @Override
                public void onBuyerClick(BuyerListForDistributionModel buyerModel) {
                    buyerId = buyerModel.getMemberID();

                    databaseBridge.loadThemeStyle(buyerId, "");
                    String params = buildPageJson(1);
                    databaseBridge.loadAllProducts(params, "1");
                    supplierPopup.dismiss();
                }
            });
        }

        // The left column is always shown, and its click listener is attached after the popup is
        // displayed.
        if (mlistView1.getAdapter() != null) {
            leftBuyerAdapter.notifyDataSetChanged();
        } else {
            leftBuyerAdapter = new BuyerListAdapter(this, leftBuyers);
            mlistView1.setAdapter(leftBuyerAdapter);
        }

        // A transparent background together with outside-touchable lets a tap outside close the
        // popup, which runs the dismiss listener that removes the dimming.
        supplierPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        supplierPopup.setFocusable(true);
        supplierPopup.setBackgroundDrawable(new ColorDrawable());
        supplierPopup.setOutsideTouchable(true);

        //计算弹窗位置
        int[] offset = PopupPositionUtils.computePopupOffset(view,contentView);

        ColorDrawable cd = new ColorDrawable(0);
        supplierPopup.setBackgroundDrawable(cd);
        // Dims the whole activity window to half opacity while the popup is open; the dismiss
        // listener brings it back to 1.0.
        setWindowAlpha(this, 0.5f);
        supplierPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(CommodityDistributionActivity.this, 1.0f);
            }
        });

        // The x offset computed by PopupPositionUtils is used only when there is not enough room
        // to the right of the button; otherwise the popup is placed at x 0.
        if (PopupPositionUtils.hasRoomToRight(view,contentView)) {
            offset[0] = 0;
        }
        supplierPopup.showAtLocation(view, Gravity.TOP | Gravity.START,offset[0], offset[1]);

        leftBuyerAdapter.setClickListener(new BuyerListAdapter.OnBuyerClickListener() {
            @Override
            public void onBuyerClick(BuyerListForDistributionModel buyerModel) {
                buyerId = buyerModel.getMemberID();

                databaseBridge.loadThemeStyle(buyerId, "");
                String params = buildPageJson(1);
                databaseBridge.loadAllProducts(params, "1");
                supplierPopup.dismiss();
            }
        });
    }

    /**
     * Changes the window's alpha and adds FLAG_DIM_BEHIND, then reapplies the attributes so the
     * change takes effect at once; used with 0.5 to dim and 1.0 to restore.
     */
    public void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = alpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(layoutParams);
    }

    @Override
    protected void initViews() {
        moreButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        listView.setXListViewListener(this);


        // 综合
        colligateLayout.setOnClickListener(this);
        // 分销佣金
        commissionLayout.setOnClickListener(this);
        // 销量
        salesVolumeLayout.setOnClickListener(this);
        // 价格
        priceLayout.setOnClickListener(this);

        // Scroll listener used only to fade the floating button: 0.4 alpha while the list moves
        // and full opacity once it settles in SCROLL_STATE_IDLE.
        listView.setOnScrollListener(new XListView.OnXScrollListener() {
            @Override
            public void onXScrolling(View view) {}

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // The floating button exists only after showBuyerList created it, so scrolling
                // before that, or when no button is shown, does nothing.
                if (CommodityDistributionActivity.this.switchImage != null) {
                    // 滚动时图标半透明 停止滚动时恢复
                    if (i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        CommodityDistributionActivity.this.switchImage.setAlpha(1f);
                    } else {
                        CommodityDistributionActivity.this.switchImage.setAlpha(0.4f);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {}
        });
    }

    @Override
    protected void initListeners() {
        // Created here, before the first loads, because every request below and every later
        // callback path goes through this bridge.
        databaseBridge = new DatabaseBridge(this);

        // The supplier list, and so the floating button, is requested unless the screen was opened
        // with the title "推广收益".
        if (!"推广收益".equals(title)) {
            databaseBridge.loadBuyerList(memberId);
        }
        // The theme style is loaded for the stored supplierID, falling back to memberId when none
        // is stored.
        databaseBridge.loadThemeStyle(PreferenceUtils.getString(this, "supplierID", memberId), "");
        String params = buildPageJson(1);
        databaseBridge.loadAllProducts(params, "1");
    }

    @Override
    public void onClick(View v) {
        // Shared by the search, brand and category cases; the other cases leave it unused.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.menu_bar_back:
                finish();
                break;
            case R.id.menu_bar_common_btn:
                showMorePopup(moreButton);
                break;
            case R.id.ll_colligate:
                // Each sort tab runs only when no earlier product request is pending; otherwise
                // the click is ignored.
                if (idle) {
                    idle = false;

                    // 综合
                    orderByField = 4;
                    orderByType = 2;
                    selectSortTab(colligateText, true);
                }
                break;
            case R.id.ll_distribution_commission:
                if (idle) {
                    idle = false;

                    // 分销佣金
                    orderByField = 5;
                    orderByType = 2;
                    selectSortTab(commissionText, true);
                }
                break;
            case R.id.ll_salesvolume:
                if (idle) {
                    idle = false;

                    // 销量
                    orderByField = 2;
                    orderByType = 2;
                    selectSortTab(salesVolumeText, true);
                }
                break;
            case R.id.ll_price:
                if (idle) {
                    idle = false;

                    // 价格
                    if (resetPriceOrder) {
                        orderByType = 1;
                    }
                    orderByField = 3;
                    if (orderByType == 2) {
                        orderByType = 1;
                        priceOrderImage.setImageResource(R.drawable.screening_up);
                    } else if (orderByType == 1) {
                        orderByType = 2;
                        priceOrderImage.setImageResource(R.drawable.screening_down);
                    }
                    // Passing false keeps the arrow icon set above and marks the next price click
                    // as a flip of the current direction.
                    selectSortTab(priceText, false);
                }
                break;
            // These three ids belong to the more popup, whose items use this activity as their
            // click listener, so each case also closes that popup.
            case R.id.ll_search: // 搜索
                intent.setClass(this, SearchActivity.class);
                intent.putExtra("search_type", "pro");
                startActivityForResult(intent, SEARCH);
                morePopup.dismiss();
                break;
            case R.id.ll_brand_promotion: // 品牌推广
                intent.setClass(this, BrandActivity.class);
                // When no supplier is chosen, buyerId is set to the current member here; later
                // requests then send it as memberID, which gives the same value.
                if (StringUtils.isEmpty(buyerId)) {
                    buyerId = memberId;
                }
                intent.putExtra("ifSpecialSupplyActivity", specialSupplyFlag);
                intent.putExtra("buyerID", buyerId);
                startActivity(intent);
                morePopup.dismiss();
                break;
            case R.id.ll_class_promotion: // 分类推广
                intent.setClass(this, ClassifyActivity.class);
                if (StringUtils.isEmpty(buyerId)) {
                    buyerId = memberId;
                }
                //是否是精选供应商
                intent.putExtra("ifSpecialSupplyActivity", specialSupplyFlag);
                intent.putExtra("buyerID", buyerId);
                startActivity(intent);
                morePopup.dismiss();
                break;
            default:
                break;
        }

    }

    /**
     * Inflates a new menu popup on each call and anchors it below the given button, dimming the
     * window until it is dismissed.
     */
    private void showMorePopup(ImageView popup) {
        View view = LayoutInflater.from(this).inflate(R.layout.setting_commodity_popwind_layout, null);
        morePopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        morePopup.setFocusable(true);
        morePopup.setBackgroundDrawable(new ColorDrawable());
        morePopup.setOutsideTouchable(true);
        //获取按钮的左上角坐标
        int location[] = new int[2];
        popup.getLocationInWindow(location);

        morePopup.showAsDropDown(popup);

        // An opaque black background replaces the transparent one set above while
        // outside-touchable stays on, so a tap outside still dismisses the popup.
        ColorDrawable cd = new ColorDrawable(0xFF000000);
        morePopup.setBackgroundDrawable(cd);
        setWindowAlpha(this, 0.5f);
        morePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(CommodityDistributionActivity.this, 1.0f);
            }
        });

        morePopup.showAsDropDown(popup);

        // The menu items are looked up in this popup's own view, so the fields always point to the
        // menu of the last popup shown.
        searchItem = (LinearLayout) view.findViewById(R.id.ll_search);
        brandItem = (LinearLayout) view.findViewById(R.id.ll_brand_promotion);
        classItem = (LinearLayout) view.findViewById(R.id.ll_class_promotion);

        searchItem.setOnClickListener(this);
        brandItem.setOnClickListener(this);
        classItem.setOnClickListener(this);
    }

    /**
     * Bolds only the chosen tab, resets the price arrow to its neutral icon unless the price tab
     * itself was chosen, and reloads page 1 with the current sort fields.
     */
    private void selectSortTab(TextView tab, boolean resetPriceOrder) {
        this.resetPriceOrder = resetPriceOrder;
        colligateText.setTypeface(Typeface.DEFAULT);  // 综合
        commissionText.setTypeface(Typeface.DEFAULT); // 分销佣金
        salesVolumeText.setTypeface(Typeface.DEFAULT); // 销量
        priceText.setTypeface(Typeface.DEFAULT);    // 价格

        tab.setTypeface(Typeface.DEFAULT_BOLD);
        // Reads the field just assigned, so the arrow is reset for every tab except price.
        if (this.resetPriceOrder) {
            priceOrderImage.setImageResource(R.drawable.screening);
        }

        String params = buildPageJson(1);
        databaseBridge.loadAllProducts(params, "1");
    }

    @Override
    public void onSuccess(Object o) {

    }

    @Override
    public void onError(Throwable t) {
    }

    @Override
    public void showAllProductsFailed(String json, String stampTime) {
        // Restores state after a failed load: the spinner is closed and sorting is allowed again.
        loadingDialog.dismiss();
        idle = true;
        // String.contains is true when stampTime is "1" or empty; the first-page case keeps
        // currentPage at 1, and any other page number is rolled back by one.
        if ("1".contains(stampTime)) {
            currentPage = 1;
        } else {
            currentPage--;
        }
    }

    @Override
    public void showBuyerListFailed(String json) {
    }

    @Override
    public void showAllProducts(String json, String stampTime) {
        // Closed before parsing, so the spinner goes away even when the response cannot be parsed.
        loadingDialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // The count value is read only so that getInt throws when it is missing or not
            // numeric. In that case nothing is shown and idle is released in the catch below.
            jsonObject.getInt("count");
            String listJson = jsonObject.getString("list");
            // A list of JSON null, read as the string "null", or an empty value is treated as an
            // empty array, so a first page can still show the empty-result screen.
            if ("null".equals(listJson) || StringUtils.isEmpty(listJson)) {
                listJson = "[]";
            }
            // Tag "1" (or an empty tag) means a fresh query, from the first load, a sort change, a
            // refresh, a search or a supplier switch, so the list is rebuilt; other tags are page
            // numbers from onLoadMore.
            if ("1".contains(stampTime)) {
                currentPage = 1;
                items.clear();
                if (!StringUtils.isEmpty(listJson)) {
                    items.addAll(JSON.parseArray(listJson, ItemModel.class));
                }
                showResultList();
            } else {
                // parseArray of "[]" gives an empty list, which is handled as the end of the data.
                newItems = JSON.parseArray(listJson, ItemModel.class);
                // Example: with 23 items the load-more for page 4 returns nothing, currentPage
                // goes back to 3 and the list jumps to its end; this return leaves idle unchanged.
                if (newItems.size() == 0) {
                    currentPage--;
                    listView.setSelection(listView.getCount());
                    ToastUtils.showToast(CommodityDistributionActivity.this, "没有新的数据啦");
                    return;
                }
                for (int i = 0; i < newItems.size(); i++) {
                    items.add(newItems.get(i));
                }
                // Appended pages reuse the adapter created by showResultList and only replace its
                // items.
                recommendAdapter.setItems(items, specialSupplyFlag);
            }
            idle = true;
        } catch (Exception e) {
            e.printStackTrace();
            idle = true;
        }
    }

    private void showResultList() {
        // With no items the list is hidden and the no-data screen shown instead; a downward drag
        // on it calls refreshData.
        if (items.size() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            noDataImage.setImageResource(R.drawable.norecommend);
            noDataText.setText("没找到相关的商品推广");
            bindSwipeUpRefresh(noDataLayout);
        } else {
            noDataLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // A new adapter is built for each first page, so the click listeners below always
            // refer to the current items list.
            recommendAdapter = new RecommendAdapter(this, items, "pro", whaleBlackCardFlag, specialSupplyFlag);
            listView.setAdapter(recommendAdapter);
            recommendAdapter.setOnRecommendClickListener(new RecommendAdapter.OnRecommendClickListener() {
                @Override
                public void onTopClick(int position, ItemModel itemModel, String ifOptimization) {
                    setOptimization(position, itemModel.getProductID(), ifOptimization);
                }

                @Override
                public void onShareClick(final ItemModel model) {
                    // The share dialog is stored in a field because shareProduct dismisses it
                    // after a share target is picked.
                    shareDialog = DialogHelper.showShareDialog(CommodityDistributionActivity.this, R.layout.commen_share_layout);
                    TextView share_cancel = (TextView) shareDialog.findViewById(R.id.share_cancel);
                    GridView gridView = (GridView) shareDialog.findViewById(R.id.gridview);
                    shareAdapter = new ShareTitleAdapter(CommodityDistributionActivity.this,
                            ShareMenuBuilder.buildShareTitles("pro"));
                    gridView.setAdapter(shareAdapter);
                    shareDialog.show();
                    share_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shareDialog.dismiss();
                        }
                    });
                    // The tapped grid entry's title type chooses the share target; the product
                    // from this click is captured by the final parameter.
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            ShareTitleModel item = (ShareTitleModel) shareAdapter.getItem(i);
                            shareProduct(model, item.getTitleType());
                        }
                    });
                }

                @Override
                public void onItemClick(ItemModel data) {
                    // The detail page is loaded in CommonHtmlActivity from a link built from the
                    // member id and product id, and the whole item is passed along as JSON.
                    String url = "https://mobile.store.example/product/info/" + memberId + "/" + data.productID;

                    Intent intent = new Intent();
                    intent.putExtra("webViewUrl", url);
                    intent.putExtra("title", "商品详情");
                    intent.putExtra("buyerID", buyerId);
                    intent.putExtra("info", JSON.toJSONString(data));
                    intent.setClass(CommodityDistributionActivity.this, CommonHtmlActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Sends the recommend or unrecommend request for one product; ifOptimization is passed to the
     * request as stateCode and returned to the callback together with the list position.
     */
    private void setOptimization(int position, String productId, String ifOptimization) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("productID", productId);
            jsonObject.put("memberID", memberId);
            jsonObject.put("stateCode", ifOptimization);
            // The position comes back in showOptimization and showOptimizationFailed, so the
            // matching item in items can be updated there.
            databaseBridge.setProductOptimization(position, jsonObject.toString(), ifOptimization);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showOptimizationFailed(int position, String json, String ifOptimization) {
        // "1" means the user tried to set the flag, any other value that they tried to clear it,
        // so the message names the failed action.
        if ("1".equals(ifOptimization)) {
            ToastUtils.showToast(this, "设置失败");
        } else {
            ToastUtils.showToast(this, "取消失败");
        }
    }

    @Override
    public void showOptimization(int position, String json, String ifOptimization) {
        // A null parse result ends the callback with no message.
        ResponseModel data = JSON.parseObject(json, ResponseModel.class);
        if (data == null) {
            return;
        }
        // Result code "0" counts as success; only then is the local item changed, which keeps the
        // list in step with the server.
        if ("0".equals(data.getResultCode())) {
            if ("1".equals(ifOptimization)) {
                ToastUtils.showToast(this, "设置成功");
                // Uses the position reported back with the request, so items must not have been
                // rebuilt in between for the right product to change.
                items.get(position).setIfOptimization(true);
            } else {
                items.get(position).setIfOptimization(false);
                ToastUtils.showToast(this, "取消成功");
            }
            recommendAdapter.setItems(items, specialSupplyFlag);
        } else {
            ToastUtils.showToast(this, "操作失败");
        }
    }

    @Override
    public void showBuyerList(String data) {
        try {
            // Fills the supplier columns and shows the floating button; with no suppliers, a
            // special-supply member instead gets a button that toggles the filter. A parse failure
            // is only logged, leaving no button.
            List<BuyerListForDistributionModel> list = JSON.parseArray(data, BuyerListForDistributionModel.class);
            if (list != null && list.size() > 0) {
                int size = list.size();
                // Example of the split: 4 suppliers go two per column; 5 give three on the left
                // and two on the right; 2 stay on the left only, so the right column is hidden.
                if (size == 4) {// 供应商为4个时 两列各显示两个
                    this.leftBuyers.add(list.get(0));
                    this.leftBuyers.add(list.get(1));

                    this.rightBuyers.add(list.get(2));
                    this.rightBuyers.add(list.get(3));
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        if (i < 3) {
                            this.leftBuyers.add(list.get(i));
                        } else {
                            this.rightBuyers.add(list.get(i));
                        }
                    }
                }

                // With at least one supplier the floating button opens the supplier popup,
                // anchored at the button itself.
                switchImage = FloatingButton.show(CommodityDistributionActivity.this, contentContainer, "switchmall", new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        showSupplierPopup(arg0);
                    }
                });
            } else {
                // Without suppliers, only a special-supply member gets a button, and it toggles
                // the filter instead of opening a picker.
                if (StringUtils.equals("true", supplyMemberFlag)) {
                    switchImage = FloatingButton.show(CommodityDistributionActivity.this, contentContainer, "supplyMemberSwitchShop", new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            toggleSupplyShop();
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void toggleSupplyShop() {
        // Flips the filter between "1" and "0", shows the icon for the new state and reloads page
        // 1 with it.
        if (StringUtils.equals("1", specialSupplyFlag)) {
            specialSupplyFlag = "0";
            switchImage.setImageResource(R.mipmap.supplywitchshop_img);
        } else if (StringUtils.equals("0", specialSupplyFlag)) {
            specialSupplyFlag = "1";
            switchImage.setImageResource(R.mipmap.switchshop_img);
        }
        // Runs even when the flag held neither value, in which case it only reloads.
        String params = buildPageJson(1);
        databaseBridge.loadAllProducts(params, "1");
    }

    @Override
    public void showActivityProducts(String json, int position) {

    }

    @Override
    public void showActivityProductsFailed(String json, int position) {

    }

    @Override
    public void showThemeStyle(String json) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
            // getInt throws when templateStyleID is missing or not a number; the old value is then
            // kept and the error is only logged.
            templateStyleId = jsonObject.getInt("templateStyleID");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showPosts(String json, int position) {

    }

    @Override
    public void showThemeStyleFailed(String json) {

    }

    @Override
    public void showPostsFailed(String json, int position) {

    }

    @Override
    public void showTopProduct(int position, String json, boolean state) {

    }

    @Override
    public void showTopProductFailed(int position, String json, boolean state) {

    }

    /**
     * Lets an empty-result screen be refreshed by a downward drag of more than 25 pixels from
     * press to release. A tap without a move leaves moveY equal to downY.
     */
    private void bindSwipeUpRefresh(View target) {
        target.setOnTouchListener(new View.OnTouchListener() {
            private float downX, downY, moveX, moveY;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = motionEvent.getX();
                        downY = motionEvent.getY();
                        moveY = downY;
                        break;
                    case MotionEvent.ACTION_UP:
                        // Only a downward drag counts: with a press at y 100 and a release at y
                        // 130 the difference is 30, which is above 25, so the data is refreshed;
                        // an upward drag gives a negative difference and is ignored.
                        if (moveY - downY > 0 && Math.abs(moveY - downY) > 25.0F) {
                            refreshData();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        moveX = motionEvent.getX();
                        moveY = motionEvent.getY();
                        break;
                }
                // Returning true claims every event, so the no-data layout keeps receiving the
                // MOVE and UP events that follow the press.
                return true;
            }
        });
    }

    public void shareProduct(ItemModel model, String type) {
        // Uses the same product link as the detail page, built from the current member and the
        // product id.
        String addr = "https://mobile.store.example/product/info/" + memberId
                + "/" + model.getProductID();

        String price = model.getProductPrice();

        // A null or blank price is shared as "0".
        if (StringUtils.isBlank(price)) {
            price = "0";
        }

        // The price passed here is never blank, so the share receives a real price or "0".
        ShareDispatcher.share(this, "ProductShare", model.getProductID(),
                model.getShowTitle(), model.getPicture(), addr, price, type);

        // Closes the share dialog opened in onShareClick; this path is only reached from that
        // dialog's grid.
        shareDialog.dismiss();
    }

    @Override
    public void onRefresh() {
        // 下拉刷新
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // After a 500 ms delay it reloads page 1 without search words, then ends the pull
                // animation whether or not the request has finished.
                refreshData();
                stopListRefresh();
            }
        }, 500);
    }

    @Override
    public void onLoadMore() {
        // 加载更多
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page number is raised before the request and sent as the stampTime tag, so
                // showAllProducts and showAllProductsFailed can tell it apart from a first page
                // and undo it.
                currentPage += 1;
                String paramsJson = buildPageJson(currentPage);
                databaseBridge.loadAllProducts(paramsJson, String.valueOf(currentPage));
                // The footer animation is stopped right after the request is sent; the result
                // itself arrives later through showAllProducts.
                stopListRefresh();
            }
        }, 500);
    }

    private void stopListRefresh() {
        // Both indicators are stopped, since either a refresh or a load-more may have started
        // them.
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    private void refreshData() {
        // Clears any search first, so a refresh always returns to the unfiltered first page with
        // the current sort and supplier.
        searchWords = "";
        String paramsJson = buildPageJson(1);
        databaseBridge.loadAllProducts(paramsJson, "1");
    }

    /**
     * Builds the product-list request body and, as a side effect, manages the shared loading
     * dialog. The first call creates and shows it; every later call shows the existing one
     * again. So every request of the screen shows a spinner.
     */
    private String buildPageJson(int currentPage) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The spinner appears before the request leaves, which is why every result and failure
            // callback of the product list dismisses it first.
            if (loadingDialog == null) {
                loadingDialog = DialogHelper.showLoadingDialogWithoutText(CommodityDistributionActivity.this);
            } else {
                loadingDialog.show();
            }
            jsonObject.put("currentPage", currentPage);
            jsonObject.put("pageSize", 10);
            jsonObject.put("searchWords", searchWords);
            // The selected supplier's id is sent as memberID when set; otherwise the current
            // member's id is used, and buyerID itself is always sent empty.
            if (StringUtils.isEmpty(buyerId)) {
                jsonObject.put("memberID", memberId);
            } else {
                jsonObject.put("memberID", buyerId);
            }
            jsonObject.put("buyerID", "");
            jsonObject.put("filterType", 0);
            jsonObject.put("filterPeriodType", 0);

            /*
             * 2 销量  3 价格  4 综合  5 分销佣金
             */
            jsonObject.put("orderByField", orderByField);
            jsonObject.put("orderByType", orderByType);
            // 是否精选供应商
            jsonObject.put("filterProductType", specialSupplyFlag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled search leaves the current list and search words as they were.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case SEARCH:
                // The words returned by SearchActivity become the filter for a fresh page 1; they
                // stay in effect until a refresh clears them.
                searchWords = data.getStringExtra("SearchWords");
                String params = buildPageJson(1);
                databaseBridge.loadAllProducts(params, "1");
                break;
            default:
                break;
        }
    }

}
