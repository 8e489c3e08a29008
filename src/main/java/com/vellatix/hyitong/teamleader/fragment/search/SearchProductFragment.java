/*
 * Runs a product search screen that switches between a keyword history panel and a paged result
 * list. Typed or picked keywords are saved to preferences, newest first, and sent through
 * CacheBridge with a JSON condition. Replies come back to onRequestSuccess or onRequestFailure,
 * which are matched by request URL. pageNo is the shared page cursor: load-more moves it forward
 * before each request, and it is rolled back when a later page fails or comes back empty. The
 * result adapter is built once, on the first non-empty result. Its callbacks open the share
 * dialog, toggle a favourite, or open a product analysis page.
 */
package com.vellatix.hyitong.teamleader.fragment.search;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.CommonHtmlActivity;
import com.vellatix.hyitong.teamleader.base.fragment.BaseFragment;
import com.vellatix.hyitong.teamleader.model.FavoriteProductModel;
import com.vellatix.hyitong.teamleader.model.ShareTitleModel;
import com.vellatix.hyitong.teamleader.view.FloatingButton;
import com.vellatix.hyitong.teamleader.view.XListView;

import app.adapter.ShareTitleAdapter;
import app.adapter3.AutoSearchAdapter;
import app.bridge.storage.CacheBridge;
import app.net.callback.RequestCallback;
import app.ui.note.FavoriteProductAdapter;
import app.util2.CommonUtils;
import app.util2.DialogHelper;
import app.util2.PreferenceUtils;
import app.util2.ShareDispatcher;
import app.util2.ShareMenuBuilder;
import app.util2.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchProductFragment extends BaseFragment implements View.OnClickListener, XListView.IXListViewListener, RequestCallback {
    public static final String recommendHistoryKey = "search_recommend_history";   //推荐搜索历史key
    public static final String classHistoryKey = "search_class_history";   //分类搜索历史key
    /**
     * Nothing in this class reads this code.
     */
    private final int requestCode = 10011;
    /**
     * Set in createView from the hosting activity and not read anywhere in this class.
     */
    private WeakReference<FragmentActivity> activityRef;
    private CacheBridge presenter;
    /**
     * The results shown in the list. A first-page reply replaces this list, and each later page is
     * appended to it.
     */
    private List<FavoriteProductModel> productList = new ArrayList<>();
    /**
     * Holds only the items of the latest later page, before they are copied into productList.
     */
    private List<FavoriteProductModel> newProductList = new ArrayList<>();
    private ListView historyListView;
    private XListView productListView;
    private EditText searchEditText;
    private RelativeLayout searchMenuButton;
    private LinearLayout historyContent, backButtonBar;
    private ImageView deleteButton;
    private TextView historyInfoText;
    private FavoriteProductAdapter productAdapter;
    private String searchType;
    private List<String> historyList;
    private AutoSearchAdapter historyAdapter;
    private Dialog loadingDialog;
    private LinearLayout noDataLayout;
    private ImageView noDataImage, clearButton;
    private TextView noDataText, titleText;
    /**
     * The last searched keyword. It is reused by load-more, refresh and the supply mode switch, so
     * those calls always query the same term.
     */
    private String keyword = "";
    private LinearLayout historyLayout, productLayout;
    private List<String> recommendList = new ArrayList<>();            //推荐的关键词
    /**
     * Gets the stored recommend history string in initListeners and is not read after that.
     */
    private StringBuffer historyBuffer = new StringBuffer();
    private String recommendHistory;
    private String[] historyItems = new String[]{};
    private Handler handler = new Handler();
    private boolean hasLoaded = false;
    /**
     * The 1-based page of the last search request. Failures and empty later pages roll it back so
     * the next load-more asks for the same page again.
     */
    private int pageNo = 1;
    private String memberId;
    private String specialSupplyFlag = "";
    private String productFilterType = "";  // 商品类型过滤(0普通商品 1特供商品)
    private RelativeLayout customerInfoLayout;//客户信息
    private ImageView switchButton = null;

    private Dialog shareDialog;
    private ShareTitleAdapter shareAdapter;

    /**
     * Creates the fragment with an empty arguments bundle. All inputs come from preferences and
     * the host activity's intent instead.
     */
    public static SearchProductFragment newInstance() {
        Bundle args = new Bundle();
        SearchProductFragment fragment = new SearchProductFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * 清空搜索历史
     */
    private void clearHistory() {
        // The key is chosen by searchType, so the class history and the recommend history are
        // cleared separately.
        if ("class".equals(searchType)) {
            PreferenceUtils.putString(getActivity(), classHistoryKey, "");
        } else {
            PreferenceUtils.putString(getActivity(), recommendHistoryKey, "");
        }
        // Hides the list and shows the info text, the same state loadHistory shows for an empty
        // history.
        historyContent.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);
        historyInfoText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Img_search_del:
                clearHistory();
                break;
            case R.id.menu_bar_back:
                getActivity().finish();
                break;
            // Clearing the text also resets paging and returns to the history panel, with the
            // history reloaded from preferences.
            case R.id.clear:
                searchEditText.setText("");
                pageNo = 1;
                historyLayout.setVisibility(View.VISIBLE);
                productLayout.setVisibility(View.GONE);
                loadHistory();
                break;
            case R.id.search_btn_menu:
                CommonUtils.hideKeyboard(getActivity());
                // Trimmed so a keyword of only spaces counts as blank, and then nothing is saved
                // or searched.
                keyword = "" + searchEditText.getText().toString().trim();
                if (StringUtils.isNotBlank(keyword)) {
                    // The history is saved before the request is sent, so a keyword is remembered
                    // even if the search later fails.
                    saveSearchHistory(keyword);
                    searchProducts();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestSuccess(String result, String requestUrl, String parameter) {
        // Any parse failure, such as a missing "count" or "resultCode" key, is caught here and
        // reported with a toast. The dialog has already been dismissed by then, and the list stays
        // as it was.
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            Log.i("dev", "result===" + result);
            // Replies are told apart by comparing the request URL. A URL that matches none of the
            // three branches is ignored apart from closing the dialog.
            if (requestUrl.equals("https://app.example:446/ldzProduct/searchProducts")) {
                JSONObject jsonObject = new JSONObject(result);
                int count = jsonObject.getInt("count");
                String listStr = jsonObject.getString("list");
                // On the first page, a count of zero or less clears the list without reading
                // "list". Otherwise the parsed list replaces productList, and showProductList
                // chooses between the results view and the empty view.
                if (pageNo == 1) {
                    if (count <= 0) {
                        productList.clear();
                    } else {
                        productList = JSON.parseArray(listStr, FavoriteProductModel.class);
                    }
                    showProductList();
                } else {
                    // On a later page, an empty list undoes the pageNo++ from onLoadMore. Then the
                    // next load-more asks for the same page again, and the list scrolls to its
                    // end.
                    newProductList = JSON.parseArray(listStr, FavoriteProductModel.class);
                    if (newProductList.size() == 0) {
                        pageNo--;
                        productListView.setSelection(productListView.getCount());
                        ToastUtils.showToast(getActivity(), "没有新的数据啦");
                        return;
                    }
                    for (int i = 0; i < newProductList.size(); i++) {
                        productList.add(newProductList.get(i));
                    }
                    // The whole growing list is handed back to the adapter after the new items are
                    // appended.
                    productAdapter.setProducts(productList);
                }
            } else if (requestUrl.equals("https://app.example:446/product/deleteFavorite")) {
                JSONObject jsonObject = new JSONObject(result);
                String code = jsonObject.getString("resultCode");
                if ("0".equals(code)) {
                    ToastUtils.showToast(getActivity(), "已取消收藏哟", Toast.LENGTH_SHORT);
                    // The product ID comes from the JSON parameter that removeFavorite sent, not
                    // from the reply. Only the first model with that ID is updated before
                    // returning.
                    JSONObject object = new JSONObject(parameter);
                    String productId = object.getString("productID");
                    for (FavoriteProductModel model : productList) {
                        if (model.getProductID().equals(productId)) {
                            model.setIfFavorite(false);
                            productAdapter.setProducts(productList);
                            return;
                        }
                    }
                }
            } else if (requestUrl.equals("https://app.example:446/product/addFavorite")) {
                JSONObject jsonObject = new JSONObject(result);
                String code = jsonObject.getString("resultCode");
                if ("0".equals(code)) {
                    ToastUtils.showToast(getActivity(), "收藏成功哟", Toast.LENGTH_SHORT);
                    // Mirrors the delete branch. The product ID is read back from the request
                    // parameter built in addFavorite, and the first match is marked as a
                    // favourite.
                    JSONObject object = new JSONObject(parameter);
                    String productId = object.getString("productID");
                    for (FavoriteProductModel model : productList) {
                        if (model.getProductID().equals(productId)) {
                            model.setIfFavorite(true);
                            productAdapter.setProducts(productList);
                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(getActivity(), "数据加载失败");
        }
    }

    /**
     * Switches to the product panel. The empty view is shown only when productList is empty.
     * Otherwise the adapter is refreshed, or created on first use.
     */
    private void showProductList() {
        historyLayout.setVisibility(View.GONE);
        productLayout.setVisibility(View.VISIBLE);
        if (productList.size() <= 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            productListView.setVisibility(View.GONE);
            noDataImage.setImageResource(R.drawable.no_product);
            noDataText.setText("没有相关商品哟");
        } else {
            noDataLayout.setVisibility(View.GONE);
            productListView.setVisibility(View.VISIBLE);
            // An adapter already attached to the list means the listener below is also in place,
            // so only the data is swapped.
            if (productListView.getAdapter() != null) {
                productAdapter.setProducts(productList);
            } else {
                productAdapter = new FavoriteProductAdapter(getActivity(), productList);
                productListView.setAdapter(productAdapter);

                // Registered once, together with the adapter. It routes share, favourite and row
                // clicks back into this fragment.
                productAdapter.setListener(new FavoriteProductAdapter.OnProductActionListener() {
                    @Override
                    public void onShareClick(final FavoriteProductModel product) {

                        // Each share click builds a new dialog and a new ShareTitleAdapter. Both
                        // are kept in fields so that shareProduct and the item listener can reach
                        // them.
                        shareDialog = DialogHelper.showShareDialog(getActivity(), R.layout.commen_share_layout);
                        TextView cancel = (TextView) shareDialog.findViewById(R.id.share_cancel);
                        GridView gridview = (GridView) shareDialog.findViewById(R.id.gridview);

                        shareAdapter = new ShareTitleAdapter(getActivity(), ShareMenuBuilder.buildShareTitles("pro"));
                        gridview.setAdapter(shareAdapter);
                        shareDialog.show();

                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                shareDialog.dismiss();
                            }
                        });
                        //点击分享的监听
                        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The tapped grid cell gives the share type that is passed to
                                // shareProduct, together with the product captured from this
                                // click.
                                ShareTitleModel model = (ShareTitleModel) shareAdapter.getItem(position);
                                shareProduct(product, model.getTitleType());
                            }
                        });
                    }

                    @Override
                    public void onFavoriteClick(FavoriteProductModel product) {
                        // Chooses the request from the model's current flag. The flag is flipped
                        // only later, in onRequestSuccess, after the server returns resultCode
                        // "0".
                        if (product.getIfFavorite()) {
                            removeFavorite(product);
                        } else {
                            addFavorite(product);
                        }
                    }

                    @Override
                    public void onItemClick(FavoriteProductModel product) {
                        // Builds an analysis page URL and a product page URL from memberId and the
                        // product ID. Both are passed to CommonHtmlActivity with the ID, a fixed
                        // title and the isShow flag "1".
                        String url = "https://mobile.shop.example/user/productAnalysis?memberID=" + memberId + "&productID=" + product.getProductID();
                        String shareProductUrl = "https://mobile.shop.example/product/info/" + memberId + "/" + product.getProductID();
                        Intent intent = new Intent();
                        intent.putExtra("webViewUrl", url);
                        intent.putExtra("shareProductUrl", shareProductUrl);
                        intent.putExtra("productID", product.getProductID());
                        intent.putExtra("title", "基础分析");
                        intent.putExtra("isShow", "1");
                        intent.setClass(getActivity(), CommonHtmlActivity.class);
                        startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * Shows a loading dialog and sends memberID and productID as JSON. onRequestSuccess reads
     * productID back from that same JSON to find the model to update.
     */
    private void addFavorite(FavoriteProductModel product) {
        JSONObject object = new JSONObject();
        try {
            loadingDialog = DialogHelper.showLoadingDialogWithoutText(getActivity());
            object.put("memberID", memberId);
            object.put("productID", product.getProductID());
            presenter.addFavorite(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same request shape as addFavorite, sent to the remove call. The reply is handled by the
     * deleteFavorite branch of onRequestSuccess.
     */
    private void removeFavorite(FavoriteProductModel product) {
        JSONObject object = new JSONObject();
        try {
            loadingDialog = DialogHelper.showLoadingDialogWithoutText(getActivity());
            object.put("memberID", memberId);
            object.put("productID", product.getProductID());
            presenter.removeFavorite(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares through ShareDispatcher with the type "ProductShare", the product's ID, title,
     * picture URL, a link built from memberId and the product ID, and a price. This needs
     * shareDialog to have been set by onShareClick, because the dialog is dismissed at the end.
     */
    public void shareProduct(final FavoriteProductModel product, String shareType) {
        final String linkUrl = "https://mobile.shop.example/product/info/" + memberId + "/" + product.getProductID();
        // A null or blank price falls back to "0" below.
        String productPrice = product.getProductPrice() == null ? null : product.getProductPrice().toString();
        if (StringUtils.isBlank(productPrice)) {
            productPrice = "0";
        }
        ShareDispatcher.share(
                getActivity(),
                "ProductShare",
                product.getProductID(),
                product.getProductTitle(),
                product.getProductPicUrl(),
                linkUrl,
                productPrice,
                shareType
        );
        shareDialog.dismiss();
    }


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // The layout is inflated with no parent, so no parent layout params are applied to its
        // root.
        View v = inflater.inflate(R.layout.activity_search_new_layout, null);
        activityRef = new WeakReference<FragmentActivity>(getActivity());
        return v;
    }

    @Override
    protected void initView(View contentView) {
        historyListView = (ListView) contentView.findViewById(R.id.findwork_LV_Sea);
        searchEditText = (EditText) contentView.findViewById(R.id.input_search);
        searchMenuButton = (RelativeLayout) contentView.findViewById(R.id.search_btn_menu);
        historyContent = (LinearLayout) contentView.findViewById(R.id.lin_content);
        deleteButton = (ImageView) contentView.findViewById(R.id.Img_search_del);
        historyInfoText = (TextView) contentView.findViewById(R.id.search_txt_history_info);
        clearButton = (ImageView) contentView.findViewById(R.id.clear);
        backButtonBar = (LinearLayout) contentView.findViewById(R.id.menu_bar_back);
        titleText = (TextView) contentView.findViewById(R.id.title_name);
        historyLayout = (LinearLayout) contentView.findViewById(R.id.lin_search_history);
        productLayout = (LinearLayout) contentView.findViewById(R.id.lin_product);
        productListView = (XListView) contentView.findViewById(R.id.public_LV);
        // Only pulling up to load more is turned on. onRefresh is therefore not reached by a
        // pull-down gesture.
        productListView.setPullLoadEnable(true);
        productListView.setPullRefreshEnable(false);
        noDataLayout = (LinearLayout) contentView.findViewById(R.id.layout_nodata);
        noDataImage = (ImageView) contentView.findViewById(R.id.nodata_img);
        noDataText = (TextView) contentView.findViewById(R.id.nodata_tv);
        customerInfoLayout = (RelativeLayout) contentView.findViewById(R.id.ll_customer_info);
    }

    @Override
    protected void initListeners() {
        // Reads the member ID, the special supply flag, the search type and the history. It then
        // starts the history panel and, for special supply members only, a floating switch button.
        // It relies on the views bound in initView.
        memberId = PreferenceUtils.getString(getActivity(), "MEMBERID", null);
        specialSupplyFlag = PreferenceUtils.getString(getActivity(), "isIfSpecialSupplyMember", "");
        // Only the exact string "true" selects special supply products ("1"). Any other value,
        // including the empty default, selects ordinary products ("0").
        if (StringUtils.equals("true", specialSupplyFlag)) {
            productFilterType = "1";  //特供会员 商品过滤类型为 特供
        } else {
            productFilterType = "0";  //普通会员  商品过滤类型是普通商品
        }
        // The fragment itself is the callback for every request made through this presenter.
        presenter = new CacheBridge(this);
        Intent intent = getActivity().getIntent();
        searchType = intent.getStringExtra("search_type");
        try {
            searchEditText.setHint("请输入商品名称");
            // The recommend history is read here whatever searchType is. The loadHistory call
            // below then replaces what it shows with the history for the current searchType.
            recommendHistory = PreferenceUtils.getString(getActivity(), recommendHistoryKey, null);
            if (recommendHistory != null) {
                historyBuffer.append(recommendHistory);
                if (StringUtils.isNotBlank(recommendHistory)) {
                    historyItems = recommendHistory.split(",");
                }
                if (historyItems.length > 0) {
                    for (int i = 0; i < historyItems.length; i++) {
                        // Skips blank items and the literal text "null", so an item written from a
                        // null value is not shown.
                        if (StringUtils.isNotBlank(historyItems[i]) && !"null".equals(historyItems[i])) {
                            recommendList.add(historyItems[i]);
                        }
                    }
                    showHistory(recommendList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the recommend list is shown. Its showHistory call reuses the same adapter, so
        // the history chosen by searchType is what ends up on screen.
        loadHistory();

        //特供会员要显示切换按钮
        if (StringUtils.equals("true", specialSupplyFlag)) {
            // switchButton is set only on this path. switchSupplyMode, which uses it, is reached
            // only from this button's click.
            switchButton = FloatingButton.show(getActivity(), customerInfoLayout, "supplyMemberSwitchShop", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchSupplyMode();
                }
            });
        }
    }

    /**
     * 供应商模式切换
     */
    private void switchSupplyMode() {
        // Flips productFilterType between "1" and "0" and updates the button image. A value other
        // than these two is left as it is.
        if (StringUtils.equals("1", productFilterType)) {
            //如果是特供展示模式，就改成普通展示
            productFilterType = "0";
            switchButton.setImageResource(R.drawable.switch_ifspecialsupply);
            showToast("已切换为普通商品哟");
        } else if (StringUtils.equals("0", productFilterType)) {
            //如果是普通展示模式，就改成特供展示
            productFilterType = "1";
            switchButton.setImageResource(R.drawable.switch_ordinary);
            showToast("已切换为特供商品哟");
        }
        // Re-runs the current keyword from page 1 under the new filter. Without a keyword, only
        // the mode changes.
        if (StringUtils.isNotBlank(keyword)) {
            pageNo = 1;
            searchProducts();
        }
    }

    /**
     * 保存历史记录
     */
    private void saveSearchHistory(String keyword) {
        String history;
        List<String> historyList;
        if ("class".equals(searchType)) {
            history = PreferenceUtils.getString(getActivity(), classHistoryKey, "");
        } else {
            history = PreferenceUtils.getString(getActivity(), recommendHistoryKey, "");
        }
        // split drops trailing empty strings, so "a,b,c," gives [a, b, c]. An empty history gives
        // [""], which still has one element.
        String[] items = history.split(",");
        historyList = new ArrayList<String>(Arrays.asList(items));
        if (historyList.size() > 0) {
            for (int i = 0; i < historyList.size(); i++) {
                // Removes the first copy of the keyword and then puts it at the front. For
                // example, saving "b" into "a,b,c," stores "b,a,c,".
                if (keyword.equals(historyList.get(i))) {
                    historyList.remove(i);
                    break;
                }
            }
            historyList.add(0, keyword);
        }
        String newHistory;
        if (historyList.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < historyList.size(); i++) {
                // Blank items, such as the "" that an empty history produces, are dropped. Every
                // kept item is followed by a comma, so the stored string always ends with one.
                if (StringUtils.isNotBlank(historyList.get(i))) {
                    String temp = historyList.get(i) + ",";
                    sb.append(temp);
                }
            }
            newHistory = sb.toString();
        } else {
            newHistory = keyword + ",";
        }
        // The updated string goes back under the same key it was read from, chosen by searchType.
        if ("class".equals(searchType)) {
            PreferenceUtils.putString(getActivity(), classHistoryKey, newHistory);
        } else {
            PreferenceUtils.putString(getActivity(), recommendHistoryKey, newHistory);
        }
    }

    /**
     * 加载搜索历史记录
     */
    private void loadHistory() {
        String history;
        String[] items = new String[]{};
        if ("class".equals(searchType)) {
            history = PreferenceUtils.getString(getActivity(), classHistoryKey, "");
        } else {
            history = PreferenceUtils.getString(getActivity(), recommendHistoryKey, "");
        }
        // A blank stored string leaves items empty, which shows the "no history" state below.
        if (StringUtils.isNotBlank(history)) {
            items = history.split(",");
        }
        historyList = new ArrayList<String>();
        if (items.length > 0) {
            // Shows at most 10 keywords. Because the newest is saved first, a history of 12 shows
            // its 10 most recent. Blank items within those 10 are skipped, so fewer may appear.
            int size = 10;
            if (items.length <= 10) {
                size = items.length;
            }
            for (int i = 0; i < size; i++) {
                if (StringUtils.isNotBlank(items[i])) {
                    historyList.add(items[i]);
                }
            }
            showHistory(historyList);
        } else {
            historyContent.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            historyInfoText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示推荐和搜索历史关键词
     */
    private void showHistory(List<String> list) {
        historyContent.setVisibility(View.VISIBLE);
        deleteButton.setVisibility(View.VISIBLE);
        historyInfoText.setVisibility(View.GONE);
        // Makes the adapter once and later only swaps its items, so the recommend list and the
        // loaded history share one adapter.
        if (historyAdapter == null) {
            historyAdapter = new AutoSearchAdapter(getActivity(), list);
            historyListView.setAdapter(historyAdapter);
        } else {
            historyAdapter.setItems(list);
        }
        // Called on every showHistory, each time replacing the previous click listener with an
        // equal one.
        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                keyword = (String) (parent.getAdapter().getItem(position));
                // Setting the text fires the TextWatcher. Because the keyword is not blank, that
                // only shows the clear button. The search then runs with pageNo as it currently
                // stands and does not save the keyword to history.
                searchEditText.setText(keyword);
                searchEditText.setSelection(keyword.length());
                searchProducts();
            }
        });
    }

    /**
     * 发起网络请求
     */
    private void searchProducts() {
        // Opens a loading dialog that onRequestSuccess or onRequestFailure dismisses. The page
        // number is sent both inside the condition and as a separate string argument.
        loadingDialog = DialogHelper.showLoadingDialogWithoutText(getActivity());
        String condition = buildSearchCondition(pageNo);
        presenter.searchProducts(condition, "" + pageNo);
    }

    /**
     * 构造请求参数
     */
    private String buildSearchCondition(int pageNo) {
        // Builds the JSON body with memberID, currentPage, a page size of 15, keyWords and
        // filterProductType. If a put throws, the object built up to that point is still returned.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberID", memberId);
            jsonObject.put("currentPage", pageNo);
            jsonObject.put("pageSize", 15);
            jsonObject.put("keyWords", keyword);
            jsonObject.put("filterProductType", productFilterType);
            Log.i("dev", "condition:" + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    protected void initData() {
        clearButton.setOnClickListener(this);
        searchMenuButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        backButtonBar.setOnClickListener(this);
        productListView.setXListViewListener(this);
        // Only onTextChanged acts. When the trimmed text becomes blank, it resets paging and
        // returns to the history panel, as the clear button does.
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (StringUtils.isNotBlank(searchEditText.getText().toString().trim())) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                    pageNo = 1;
                    historyLayout.setVisibility(View.VISIBLE);
                    productLayout.setVisibility(View.GONE);
                    loadHistory();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                Log.i("dev", "******" + i);
                // Only the keyboard search action is consumed. Any other action returns false so
                // the default handling still runs.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager inputManager = (InputMethodManager) searchEditText
                            .getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    // Uses the window token of the activity's currently focused view to close the
                    // keyboard. This needs some view in the activity to have focus.
                    inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    keyword = searchEditText.getText().toString().trim();
                    // Restarts from page 1 and saves the keyword. Unlike the menu button path, no
                    // loading dialog is opened here.
                    if (StringUtils.isNotBlank(keyword)) {
                        pageNo = 1;
                        saveSearchHistory(keyword);
                        String condition = buildSearchCondition(pageNo);
                        presenter.searchProducts(condition, "" + pageNo);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Ends both XListView header and footer states. The callers run it right after sending a
     * request, without waiting for the reply.
     */
    private void stopListRefresh() {
        productListView.stopRefresh();
        productListView.stopLoadMore();
    }

    /**
     * Resets to page 1 under the current keyword and filter, with no loading dialog.
     */
    private void refreshFirstPage() {
        pageNo = 1;
        String condition = buildSearchCondition(pageNo);
        presenter.searchProducts(condition, "" + pageNo);
    }

    @Override
    public void onRequestFailure(String errorMethod, String methodTag, String requestData) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Only a failed search on a later page rolls pageNo back, undoing the increment made in
        // onLoadMore. Failed favourite requests leave paging unchanged.
        if (methodTag.equals("https://app.example:446/ldzProduct/searchProducts") && pageNo > 1) {
            pageNo--;
        }
        ToastUtils.showToast(getActivity(), "网络请求失败");
    }

    public void onIdle() {

    }

    @Override
    public void onRefresh() {
        // The refresh is deferred by 500 ms through the shared handler. onDestroy clears that
        // handler so a pending run does not reach a destroyed fragment.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshFirstPage();
                stopListRefresh();
            }
        }, 500);
    }

    @Override
    public void onLoadMore() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page is moved forward before the request. onRequestSuccess with an empty
                // page, or onRequestFailure, moves it back.
                pageNo++;
                String condition = buildSearchCondition(pageNo);
                try {
                    // Shows the existing loading dialog again if there is one, and creates one
                    // otherwise. Any exception from showing it is caught, so the request is still
                    // sent.
                    if (loadingDialog != null) {
                        loadingDialog.show();
                    } else {
                        loadingDialog = DialogHelper.showLoadingDialogWithoutText(getActivity());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                presenter.searchProducts(condition, "" + pageNo);
                stopListRefresh();
            }
        }, 500);
    }

    @Override
    public void onDestroy() {
        // A null token removes every pending runnable and message, including delayed refresh or
        // load-more posts that have not run yet.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
