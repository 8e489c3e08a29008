/*
 * Runs a product search screen: it shows saved search keywords, sends paged product searches
 * through a CacheBridge requester, and lists the results with favorite, share and open-detail
 * actions. Keyword history is kept in preferences as one comma-separated string, and
 * saveSearchHistory, loadHistory and clearHistory pick its key from the "search_type" intent
 * extra. Every search request is built by buildQueryJson from shared fields: keyword, pageIndex,
 * filterType and the inherited memberId. Responses arrive later in onRequestSuccess, which tells
 * request kinds apart by requestId and relies on pageIndex still holding the page that was asked
 * for. Special-supply members also get a floating button that flips filterType between "0" and "1"
 * and restarts the search from page 1.
 */
package com.vellatix.hyitong.teamleader.activity.search;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.vellatix.hyitong.teamleader.activity.prodistribution.CommodityDistributionActivity;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own view clicks and XListView pull events, and is passed as "this" to the
 * CacheBridge it creates, so request results come back through the RequestCallback methods below.
 */
public class SearchNewActivity extends BaseActivity implements OnClickListener, XListView.IXListViewListener, RequestCallback {

    /**
     * Preference keys for the two history strings; "class" searches use the second and every other
     * search type uses the first.
     */
    public static final String RECOMMEND_HISTORY_KEY = "search_recommend_history";
    public static final String CLASS_HISTORY_KEY = "search_class_history";

    private ListView historyListView;
    private EditText searchInput;
    private RelativeLayout searchButtonLayout;
    private LinearLayout contentLayout;
    private ImageView deleteImage;
    private TextView historyInfoText;
    private ImageView clearImage;
    private LinearLayout backLayout;
    private TextView titleText;
    private LinearLayout historyLayout;
    private LinearLayout productLayout;
    private XListView resultListView;
    private LinearLayout noDataLayout;
    private ImageView nodataImage;
    private TextView nodataText;
    private RelativeLayout customerInfoLayout;

    private Dialog loadingDialog;

    private String searchType;
    private String keyword = "";
    /**
     * Raw history string read once in initViews; later reads go through loadHistory.
     */
    private String recommendHistory;
    private List<String> historyItems = new ArrayList<String>();
    private StringBuffer historyBuffer = new StringBuffer();
    private String[] historyArray = new String[]{};
    private boolean hasInitialized = false;
    /**
     * Request code that onActivityResult matches in order to forward a scanned "CodeInfo" value
     * back to the caller.
     */
    private final int scanRequestCode = 10011;

    /**
     * Created with the activity on the main thread, so the delayed pull-event runnables also run
     * on the UI thread and may touch views.
     */
    private Handler handler = new Handler();
    private CacheBridge requester;
    /**
     * 1-based page of the latest search request; it is reset to 1 for each new search, incremented
     * before a load-more, and stepped back when a later page comes back empty.
     */
    private int pageIndex = 1;
    /**
     * Holds "true" when the stored preference marks the member as special-supply; it decides the
     * starting filterType and whether the switch button is shown.
     */
    private String specialSupplyFlag = "";
    // value sent as filterProductType in the search query
    private String filterType = "";

    /**
     * Up to 10 non-blank keywords built by loadHistory for the history list.
     */
    private List<String> historyList;
    private AutoSearchAdapter historyAdapter;

    private FavoriteProductAdapter productAdapter;

    private ImageView switchImage = null;

    /**
     * Full list bound to the result adapter; page 1 replaces it, and later pages append to it
     * through newProducts.
     */
    private List<FavoriteProductModel> products = new ArrayList<FavoriteProductModel>();
    private List<FavoriteProductModel> newProducts = new ArrayList<FavoriteProductModel>();

    private Dialog shareDialog;
    private ShareTitleAdapter shareAdapter;

    @Override
    protected void initFromBundle(Bundle savedInstanceState) {
        historyListView = (ListView) this.findViewById(R.id.findwork_LV_Sea);
        searchInput = (EditText) this.findViewById(R.id.input_search);
        searchButtonLayout = (RelativeLayout) this.findViewById(R.id.search_btn_menu);
        contentLayout = (LinearLayout) this.findViewById(R.id.lin_content);
        deleteImage = (ImageView) this.findViewById(R.id.Img_search_del);
        historyInfoText = (TextView) this.findViewById(R.id.search_txt_history_info);
        clearImage = (ImageView) this.findViewById(R.id.clear);
        backLayout = (LinearLayout) this.findViewById(R.id.menu_bar_back);
        titleText = (TextView) this.findViewById(R.id.title_name);
        historyLayout = (LinearLayout) this.findViewById(R.id.lin_search_history);
        productLayout = (LinearLayout) this.findViewById(R.id.lin_product);
        resultListView = (XListView) this.findViewById(R.id.public_LV);
        // Only pull-up loading is enabled, so extra pages come through onLoadMore.
        resultListView.setPullLoadEnable(true);
        resultListView.setPullRefreshEnable(false);
        noDataLayout = (LinearLayout) this.findViewById(R.id.layout_nodata);
        nodataImage = (ImageView) this.findViewById(R.id.nodata_img);
        nodataText = (TextView) this.findViewById(R.id.nodata_tv);
        customerInfoLayout = (RelativeLayout) this.findViewById(R.id.ll_customer_info);
        titleText.setText("搜索");
    }

    @Override
    protected void initViews() {
        // Any value other than "true", including the "" default for a missing preference, starts
        // the filter at "0".
        specialSupplyFlag = PreferenceUtils.getString(this, "isIfSpecialSupplyMember", "");
        if (StringUtils.equals("true", specialSupplyFlag)) {
            filterType = "1";
        } else {
            filterType = "0";
        }
        requester = new CacheBridge(this);
        // A missing extra leaves searchType null, which falls into the non-"class" branches for
        // history and matches no branch in returnSearchResult.
        searchType = this.getIntent().getStringExtra("search_type");
        try {
            this.searchInput.setHint("请输入商品名称");
            // Example: a stored "shoes,bag," splits into ["shoes","bag"], because split drops
            // trailing empty strings; blank entries and the literal "null" are skipped. This first
            // pass shows every entry without a limit.
            recommendHistory = PreferenceUtils.getString(this, RECOMMEND_HISTORY_KEY, null);
            if (recommendHistory != null) {
                historyBuffer.append(recommendHistory);
                if (StringUtils.isNotBlank(recommendHistory)) {
                    historyArray = recommendHistory.split(",");
                }
                if (historyArray.length > 0) {
                    for (int i = 0; i < historyArray.length; i++) {
                        if (StringUtils.isNotBlank(historyArray[i]) && !"null".equals(historyArray[i])) {
                            historyItems.add(historyArray[i]);
                        }
                    }
                    showHistory(historyItems);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Re-reads history under the key that searchType selects and caps it at 10. Because the
        // adapter already exists by then, this replaces the list shown just above.
        loadHistory();
        if (StringUtils.equals("true", specialSupplyFlag)) {
            // The returned ImageView is kept in switchImage. toggleSpecialSupply dereferences it,
            // and it is only reachable from this listener, so it runs only when the button exists.
            switchImage = FloatingButton.show(SearchNewActivity.this, customerInfoLayout, "supplyMemberSwitchShop", new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleSpecialSupply();
                }
            });
        }
    }

    /**
     * Flips "1" to "0" and "0" to "1" and shows the matching icon; any other value is left as it
     * is, but a search is still sent. The search restarts at page 1 with the current keyword.
     */
    private void toggleSpecialSupply() {
        if (StringUtils.equals("1", filterType)) {
            filterType = "0";
            switchImage.setImageResource(R.drawable.switch_ifspecialsupply);
        } else if (StringUtils.equals("0", filterType)) {
            filterType = "1";
            switchImage.setImageResource(R.drawable.switch_ordinary);
        }
        pageIndex = 1;
        searchProducts();
    }

    @Override
    protected void initListeners() {
        clearImage.setOnClickListener(this);
        searchButtonLayout.setOnClickListener(this);
        deleteImage.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        resultListView.setXListViewListener(this);

        // When the field becomes blank, the screen goes back to the history panel and reloads it,
        // so a keyword saved by the last search is listed.
        this.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (StringUtils.isNotBlank(searchInput.getText().toString().trim())) {
                    clearImage.setVisibility(View.VISIBLE);
                } else {
                    clearImage.setVisibility(View.GONE);
                    historyLayout.setVisibility(View.VISIBLE);
                    productLayout.setVisibility(View.GONE);
                    loadHistory();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Handles the keyboard's search action. A blank keyword sends nothing, but the action is
        // still consumed by returning true.
        this.searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.i("xyz", "******" + actionId);
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    keyword = searchInput.getText().toString().trim();
                    if (StringUtils.isNotBlank(keyword)) {
                        pageIndex = 1;
                        // History is saved before the request is sent, so the keyword is kept even
                        // if the search fails.
                        saveSearchHistory(keyword);
                        // This path sends the request without showing the loading dialog, unlike
                        // this screen's own searchProducts().
                        requester.searchProducts(buildQueryJson(pageIndex), "" + pageIndex);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.Img_search_del) {
            clearHistory();
        } else if (id == R.id.clear) {
            // Setting empty text also fires the TextWatcher above, which performs the same switch
            // back to history.
            this.searchInput.setText("");
            historyLayout.setVisibility(View.VISIBLE);
            productLayout.setVisibility(View.GONE);
            loadHistory();
        } else if (id == R.id.search_btn_menu) {
            CommonUtils.hideKeyboard(this);
            keyword = this.searchInput.getText().toString().trim() + "";
            if (StringUtils.isNotBlank(keyword)) {
                pageIndex = 1;
                // Same search flow as the keyboard action, but searchProducts also shows the
                // loading dialog.
                saveSearchHistory(keyword);
                searchProducts();
            }
        } else if (id == R.id.menu_bar_back) {
            finish();
        }
    }

    /**
     * Stores the new loading dialog in the shared field so that onRequestSuccess can dismiss it.
     * The page number is also passed as a string second argument.
     */
    private void searchProducts() {
        loadingDialog = DialogHelper.showLoadingDialogWithoutText(SearchNewActivity.this);
        String query = buildQueryJson(pageIndex);
        requester.searchProducts(query, "" + pageIndex);
    }

    /**
     * Example: keyword "tea", page 2 and filter "0" give
     * {"memberID":<memberId>,"currentPage":2,"pageSize":15,"keyWords":"tea","filterProductType":"0"}.
     * The page size is fixed at 15, and keyword and filterType are read from the fields at call
     * time.
     */
    private String buildQueryJson(int pageIndex) {
        JSONObject js = new JSONObject();
        try {
            js.put("memberID", this.memberId);
            js.put("currentPage", pageIndex);
            js.put("pageSize", 15);
            js.put("keyWords", this.keyword);
            js.put("filterProductType", filterType);
            Log.i("xyz", "condition:" + js.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return js.toString();
    }

    /**
     * Hands the current keyword onward by search type: "home" opens the distribution screen with
     * it, while "pro" and "class" return it as an OK result. Both paths finish this screen; any
     * other type does nothing.
     */
    public void returnSearchResult() {
        if ("home".equals(searchType)) {
            Intent _intent = new Intent(this, CommodityDistributionActivity.class);
            _intent.putExtra("buyerID", "");
            _intent.putExtra("SearchWords", keyword);
            _intent.putExtra("title", "商品推广");
            startActivity(_intent);
            finish();
        } else if ("pro".equals(searchType)) {
            Intent _intent = new Intent();
            _intent.putExtra("SearchWords", keyword);
            setResult(RESULT_OK, _intent);
            finish();
        } else if ("class".equals(searchType)) {
            Intent _intent = new Intent();
            _intent.putExtra("SearchWords", keyword);
            setResult(RESULT_OK, _intent);
            finish();
        }
    }

    /**
     * Writes an empty string under the active key and shows the empty-history text. The adapter
     * keeps its rows, but its container is hidden.
     */
    private void clearHistory() {
        if ("class".equals(searchType)) {
            PreferenceUtils.putString(this, CLASS_HISTORY_KEY, "");
        } else {
            PreferenceUtils.putString(this, RECOMMEND_HISTORY_KEY, "");
        }
        contentLayout.setVisibility(View.GONE);
        deleteImage.setVisibility(View.GONE);
        historyInfoText.setVisibility(View.VISIBLE);
    }

    /**
     * Moves the keyword to the front of the stored list. Example: "a,b,c," with key "b" splits to
     * [a,b,c], drops b, inserts it at 0 and joins to "b,a,c,". Only the first duplicate is
     * removed, and the stored list has no length cap.
     */
    private void saveSearchHistory(String key) {
        String history;
        if ("class".equals(searchType)) {
            history = PreferenceUtils.getString(this, CLASS_HISTORY_KEY, "");
        } else {
            history = PreferenceUtils.getString(this, RECOMMEND_HISTORY_KEY, "");
        }
        // An empty stored string splits into [""] (size 1), so the key is prepended and the blank
        // entry is skipped, giving "key,". A string of only commas splits into an empty array,
        // which is the case the else branch below handles.
        String[] historys = history.split(",");
        List<String> resultHistory = new ArrayList<String>(Arrays.asList(historys));
        if (resultHistory.size() > 0) {
            for (int i = 0; i < resultHistory.size(); i++) {
                if (key.equals(resultHistory.get(i))) {
                    resultHistory.remove(i);
                    break;
                }
            }
            resultHistory.add(0, key);
        }
        String finalHistory = "";
        if (resultHistory.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < resultHistory.size(); i++) {
                if (StringUtils.isNotBlank(resultHistory.get(i))) {
                    sb.append(resultHistory.get(i) + ",");
                }
            }
            finalHistory = sb.toString();
        } else {
            finalHistory = key + ",";
        }
        if ("class".equals(searchType)) {
            PreferenceUtils.putString(this, CLASS_HISTORY_KEY, finalHistory);
        } else {
            PreferenceUtils.putString(this, RECOMMEND_HISTORY_KEY, finalHistory);
        }
    }

    /**
     * Reads the active key and shows at most 10 keywords. If the stored string splits into
     * nothing, the empty-history text is shown instead.
     */
    private void loadHistory() {
        String history = "";
        if ("class".equals(searchType)) {
            history = PreferenceUtils.getString(this, CLASS_HISTORY_KEY, "");
        } else {
            history = PreferenceUtils.getString(this, RECOMMEND_HISTORY_KEY, "");
        }
        String[] historys = new String[]{};
        if (StringUtils.isNotBlank(history)) {
            historys = history.split(",");
        }
        historyList = new ArrayList<String>();
        // The cap is applied to the raw entries before blank ones are filtered out, so blanks
        // among the first 10 leave fewer than 10 rows.
        int length = historys.length > 10 ? 10 : historys.length;
        if (historys.length > 0) {
            for (int i = 0; i < length; i++) {
                if (StringUtils.isNotBlank(historys[i])) {
                    historyList.add(historys[i]);
                }
            }
            this.showHistory(historyList);
        } else {
            contentLayout.setVisibility(View.GONE);
            deleteImage.setVisibility(View.GONE);
            historyInfoText.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 显示历史
     */
    private void showHistory(List<String> items) {
        // The adapter is created on the first call and updated through setItems after that, so
        // historyListView keeps the same adapter.
        contentLayout.setVisibility(View.VISIBLE);
        deleteImage.setVisibility(View.VISIBLE);
        historyInfoText.setVisibility(View.GONE);
        if (this.historyAdapter == null) {
            historyAdapter = new AutoSearchAdapter(this, items);
            historyListView.setAdapter(historyAdapter);
        } else {
            historyAdapter.setItems(items);
        }
        // The click listener is set again on every call. Tapping an entry searches that keyword
        // from page 1.
        historyListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                keyword = (String) parent.getAdapter().getItem(position);
                // Putting the keyword into the field fires the TextWatcher, which only shows the
                // clear icon because the text is non-blank. This path does not call
                // saveSearchHistory.
                searchInput.setText(keyword);
                searchInput.setSelection(keyword.length());
                pageIndex = 1;
                searchProducts();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {// resultCode为回传的标记
            // -1 is the value of RESULT_OK. Any other result, or any other request code, is
            // ignored.
            case -1:
                switch (requestCode) {
                    case scanRequestCode:// scanRequestCode为startActivityForResult的自定义请求码
                        String codeInfo = data.getStringExtra("CodeInfo");
                        Intent intent = new Intent();
                        intent.putExtra("CodeInfo", codeInfo);
                        setResult(RESULT_OK, intent);
                        finish();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestSuccess(String result, String requestId, String paramJson) {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            Log.i("xyz", "result===" + result);
            if (requestId.equals("https://app.example:446/ldzProduct/searchProducts")) {
                JSONObject js = new JSONObject(result);
                int count = js.getInt("count");
                String list = js.getString("list");
                // Uses the page number held now, not the one in paramJson. A reset to 1 made
                // before an older load-more reply arrives will make that reply replace the list.
                if (pageIndex == 1) {
                    // A count of zero or below clears the list without parsing. Otherwise the
                    // parsed page becomes the new list, and showProductList decides between the
                    // result list and the empty view.
                    if (count <= 0) {
                        products.clear();
                    } else {
                        products = JSON.parseArray(list, FavoriteProductModel.class);
                    }
                    showProductList();
                } else {
                    newProducts = JSON.parseArray(list, FavoriteProductModel.class);
                    // An empty later page steps pageIndex back to the last page that loaded, so
                    // the next load-more asks for the same page again. Example: pages 1 and 2 are
                    // shown, page 3 comes back empty, and pageIndex returns to 2.
                    if (newProducts.size() == 0) {
                        pageIndex--;
                        resultListView.setSelection(resultListView.getCount());
                        ToastUtils.showToast(this, "没有新的数据啦");
                        return;
                    } else {
                        for (int i = 0; i < newProducts.size(); i++) {
                            products.add(newProducts.get(i));
                        }
                    }
                    // productAdapter exists here only if an earlier page-1 response was non-empty,
                    // since showProductList creates it on the first non-empty list.
                    productAdapter.setProducts(products);
                }
            } else if (requestId.equals("https://app.example:446/product/deleteFavorite")) {
                // A resultCode of "0" counts as success. The productID is read back from the
                // request JSON, and only the first product with that ID is marked not-favorite
                // before the adapter is refreshed.
                JSONObject rep = new JSONObject(result);
                if ("0".equals(rep.getString("resultCode"))) {
                    ToastUtils.showToast(this, "已取消收藏哟", Toast.LENGTH_SHORT);
                    JSONObject req = new JSONObject(paramJson);
                    String productID = req.getString("productID");
                    for (FavoriteProductModel product : products) {
                        if (product.getProductID().equals(productID)) {
                            product.setIfFavorite(false);
                            productAdapter.setProducts(products);
                            break;
                        }
                    }
                }
            } else if (requestId.equals("https://app.example:446/product/addFavorite")) {
                // Same matching as removal, but it marks the product as a favorite.
                JSONObject rep = new JSONObject(result);
                if ("0".equals(rep.getString("resultCode"))) {
                    ToastUtils.showToast(this, "收藏成功哟", Toast.LENGTH_SHORT);
                    JSONObject req = new JSONObject(paramJson);
                    String productID = req.getString("productID");
                    for (FavoriteProductModel product : products) {
                        if (product.getProductID().equals(productID)) {
                            product.setIfFavorite(true);
                            productAdapter.setProducts(products);
                            break;
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Switches from the history panel to the result panel. An empty list shows the no-data image
     * and text instead of the list.
     */
    private void showProductList() {
        historyLayout.setVisibility(View.GONE);
        productLayout.setVisibility(View.VISIBLE);
        if (products.size() <= 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            resultListView.setVisibility(View.GONE);
            nodataImage.setImageResource(R.drawable.norecommend);
            nodataText.setText("没有相关商品哟");
        } else {
            noDataLayout.setVisibility(View.GONE);
            resultListView.setVisibility(View.VISIBLE);
            // The adapter and its listener are created once, on the first non-empty result; later
            // calls only push the current list into it.
            if (resultListView.getAdapter() != null) {
                productAdapter.setProducts(products);
            } else {
                productAdapter = new FavoriteProductAdapter(SearchNewActivity.this, products);
                resultListView.setAdapter(productAdapter);
                productAdapter.setListener(new FavoriteProductAdapter.OnProductActionListener() {
                    @Override
                    public void onShareClick(final FavoriteProductModel product) {
                        // A new share dialog and adapter are built on each share tap and stored in
                        // fields that shareProduct later reads.
                        shareDialog = DialogHelper.showShareDialog(SearchNewActivity.this, R.layout.commen_share_layout);
                        TextView shareCancelText = (TextView) shareDialog.findViewById(R.id.share_cancel);
                        GridView shareGridView = (GridView) shareDialog.findViewById(R.id.gridview);
                        shareAdapter = new ShareTitleAdapter(SearchNewActivity.this, ShareMenuBuilder.buildShareTitles("pro"));
                        shareGridView.setAdapter(shareAdapter);
                        shareDialog.show();

                        shareCancelText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                shareDialog.dismiss();
                            }
                        });
                        shareGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                ShareTitleModel model = (ShareTitleModel) shareAdapter.getItem(position);
                                shareProduct(product, model.getTitleType());
                            }
                        });
                    }

                    @Override
                    public void onFavoriteClick(FavoriteProductModel product) {
                        // Chooses the request from the current flag. The flag itself changes only
                        // when onRequestSuccess sees a successful reply.
                        if (product.getIfFavorite()) {
                            removeFavorite(product);
                        } else {
                            addFavorite(product);
                        }
                    }

                    @Override
                    public void onItemClick(FavoriteProductModel product) {
                        // Opens a web page for the product, passing both the analysis URL and the
                        // share URL built from memberId and the product ID.
                        String productAnalysisUrl = "https://mobile.shop.example/user/productAnalysis?memberID=" + memberId + "&productID=" + product.getProductID();
                        String shareProductUrl = "https://mobile.shop.example/product/info/" + memberId + "/" + product.getProductID();
                        Intent intent = new Intent();
                        intent.putExtra("webViewUrl", productAnalysisUrl);
                        intent.putExtra("shareProductUrl", shareProductUrl);
                        intent.putExtra("productID", product.getProductID());
                        intent.putExtra("title", "基础分析");
                        intent.putExtra("isShow", "1");
                        intent.setClass(SearchNewActivity.this, CommonHtmlActivity.class);
                        SearchNewActivity.this.startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * Shows the loading dialog and sends memberID and productID. onRequestSuccess expects to read
     * productID back from paramJson to find the row to update.
     */
    private void addFavorite(FavoriteProductModel product) {
        JSONObject js = new JSONObject();
        try {
            loadingDialog = DialogHelper.showLoadingDialogWithoutText(SearchNewActivity.this);
            js.put("memberID", memberId);
            js.put("productID", product.getProductID());
            requester.addFavorite(js.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void removeFavorite(FavoriteProductModel product) {
        JSONObject js = new JSONObject();
        try {
            loadingDialog = DialogHelper.showLoadingDialogWithoutText(SearchNewActivity.this);
            js.put("memberID", memberId);
            js.put("productID", product.getProductID());
            requester.removeFavorite(js.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or blank price is sent as "0". This dismisses the dialog most recently stored in
     * shareDialog.
     */
    public void shareProduct(FavoriteProductModel product, String flag) {
        String shareProductUrl = "https://mobile.shop.example/product/info/" + memberId + "/" + product.getProductID();
        String productPrice = product.getProductPrice() == null ? null : product.getProductPrice().toString();
        if (StringUtils.isBlank(productPrice)) {
            productPrice = "0";
        }
        ShareDispatcher.share(this, "ProductShare", product.getProductID(), product.getProductTitle(), product.getProductPicUrl(), shareProductUrl, productPrice, flag);
        this.shareDialog.dismiss();
    }

    /**
     * Restarts at page 1 without showing a loading dialog.
     */
    private void reloadFirstPage() {
        pageIndex = 1;
        String query = buildQueryJson(pageIndex);
        requester.searchProducts(query, "" + pageIndex);
    }

    @Override
    public void onRefresh() {
        // After a 500 ms delay, page 1 is requested and the list indicators stop right after the
        // request is sent, not when the response arrives.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                reloadFirstPage();
                stopListRefresh();
            }
        }, 500L);
    }

    private void stopListRefresh() {
        resultListView.stopRefresh();
        resultListView.stopLoadMore();
    }

    @Override
    public void onLoadMore() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page number is incremented before the query is built, so the request and
                // onRequestSuccess both see the new page. An existing dialog object is shown
                // again; otherwise a new one is created.
                pageIndex = pageIndex + 1;
                String query = buildQueryJson(pageIndex);

                try {
                    if (loadingDialog != null) {
                        loadingDialog.show();
                    } else {
                        loadingDialog = DialogHelper.showLoadingDialogWithoutText(SearchNewActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                requester.searchProducts(query, "" + pageIndex);
                // The load-more footer stops as soon as the request is sent; the new rows are
                // added later by onRequestSuccess.
                stopListRefresh();
            }
        }, 500L);
    }

    @Override
    public void onRequestFailure(String result, String requestId, String paramJson) {
    }

    @Override
    protected void initData() {
    }

    @Override
    public int getLayoutId() {
        // Layout inflated by the base activity for this screen.
        return R.layout.activity_search_new_layout;
    }
}
