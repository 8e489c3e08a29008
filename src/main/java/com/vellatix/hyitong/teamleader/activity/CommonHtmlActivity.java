/*
 * Hosts an H5 page in a custom WebView: initViews reads the title, start URL, product ID, share
 * URL and share flag from the Intent, writes member cookies, and installs a WebViewClient that
 * watches navigation. Marker URLs close the activity, with or without a result type; non-http
 * schemes go to other apps; web links are reloaded with a Referer header. When a page is a product
 * page, loadProductDetail fetches the product into itemModel, and the share dialog later reads it.
 * Back/forward icons follow the WebView history, and camera and album results are passed back to
 * the WebView.
 */
package com.vellatix.hyitong.teamleader.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;
import com.vellatix.hyitong.teamleader.model.ItemModel;
import com.vellatix.hyitong.teamleader.model.ShareTitleModel;
import com.vellatix.hyitong.teamleader.view.CommonWebview;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import app.adapter.ShareTitleAdapter;

import app.util2.PreferenceUtils;
import app.util2.ShareDispatcher;
import app.util2.ShareMenuBuilder;
import app.util2.CommonUtils;
import app.util2.DialogHelper;
import app.util2.ToastUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import okhttp3.Call;

/**
 * 通用H5页面
 */
public class CommonHtmlActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout backBar;
    private TextView titleView;
    private CommonWebview webView;
    private ImageView shareButton;
    private ImageView goBackButton;
    private ImageView goForwardButton;
    private LinearLayout navLayout;
    private Dialog shareDialog;
    private ShareTitleAdapter shareAdapter;
    /**
     * Product data for sharing: set by a successful detail response and cleared on a failed
     * request; while it is null, shareProduct only closes the dialog.
     */
    private ItemModel itemModel = null;
    /**
     * Counts finished page loads, starting at 1; only the second finish refreshes the nav buttons
     * from onPageFinished.
     */
    private int pageCount = 1;
    /**
     * Last URL the WebView navigated to; it is the share link when no share URL was passed in.
     */
    private String currentUrl;
    private String shareUrl;
    private String showFlag;
    /**
     * Sent as the Referer header on the next web navigation and then replaced by the URL just
     * loaded, so each request carries the previous page.
     */
    String refererUrl = "商户申请H5时提交授权域名";
    /**
     * Set by checkProductUrl; it chooses the "pro" share menu.
     */
    boolean isBpProduct = false;
    String pageTitle = "";
    private String productId;
    private String supplierId;
    int screenWidth;

    @Override
    public int getLayoutId() {
        return R.layout.inline_paybank_layout;
    }

    @Override
    protected void initFromBundle(Bundle _bundle) {
        // The layout's back arrow is hidden and the finish icon shown; the whole backBar closes
        // the page through back().
        backBar = (LinearLayout) findViewById(R.id.menu_bar_back);
        ImageView menu_bar_back_btn = (ImageView) findViewById(R.id.menu_bar_back_btn);
        ImageView menu_bar_finish_btn = (ImageView) findViewById(R.id.menu_bar_finish_btn);
        menu_bar_back_btn.setVisibility(View.GONE);
        menu_bar_finish_btn.setVisibility(View.VISIBLE);
        titleView = (TextView) findViewById(R.id.title_name);
        webView = findViewById(R.id.webview);
        shareButton = findViewById(R.id.menu_bar_common_btn);
        shareButton.setImageResource(R.drawable.shared_grg_img);
        goBackButton = findViewById(R.id.view_goback);
        goForwardButton = findViewById(R.id.view_goforward);
        navLayout = findViewById(R.id.ll_go);
    }

    @Override
    protected void initViews() {
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels;
        pageTitle = getIntent().getStringExtra("title");
        productId = getIntent().getStringExtra("productID");
        currentUrl = getIntent().getStringExtra("webViewUrl");
        shareUrl = getIntent().getStringExtra("shareProductUrl");
        showFlag = getIntent().getStringExtra("isShow");
        supplierId = PreferenceUtils.getString(this, "supplierID", "");
        // Product data is fetched at once only when the caller passed a product ID; later product
        // pages fetch it again from onPageStarted.
        if (StringUtils.isNotEmpty(productId)) {
            loadProductDetail(supplierId, productId);
        }
        titleView.setText(pageTitle);
        // Dismissed in onPageFinished, so the spinner lasts until the first page has finished.
        DialogHelper.showLoadingDialogWithoutText(this);
        String memberId = PreferenceUtils.getString(CommonHtmlActivity.this, "MEMBERID", null);
        // Cookies are written before loadUrl so the first request already carries them.
        syncCookies(currentUrl, memberId);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);
        webView.loadUrl(currentUrl);

        // Two clients are needed because the WebResourceRequest overload of
        // shouldOverrideUrlLoading exists only from API 24; the two bodies handle URLs the same
        // way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            webView.setWebViewClient(new WebViewClient() {
                @RequiresApi(api = Build.VERSION_CODES.N)
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    currentUrl = request.getUrl().toString();
                    if (currentUrl.contains("/close/accountActivation")) {//如果URL包含关闭标志，关闭当前页
                        finish();
                        return true;
                    } else if (currentUrl.contains("/app/customerBook")) {//如果URL包含customerBook标志，返回类型2并关闭
                        finishWithType(2);
                        return true;
                    } else if (currentUrl.contains("/app/orderChannel")) {//如果URL包含订单渠道标志，返回类型3并关闭
                        finishWithType(3);
                        return true;
                    } else if (!(currentUrl.startsWith("http:") || currentUrl.startsWith("https:"))) {
                        try {
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(currentUrl));
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        loadUrlWithReferer(view, currentUrl);
                    }
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    // Product pages whose ID contains BP refetch the product details so sharing
                    // uses the current product.
                    if (checkProductUrl(url)) {
                        loadProductDetail(supplierId, productId);
                    }
                    updateNavButtons();
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // Run again when loading finishes, so isBpProduct and productId match the
                    // final URL.
                    checkProductUrl(url);
                    // The share button stays hidden only when the caller passed "0" for isShow; a
                    // missing flag shows it.
                    if (!StringUtils.equals("0", showFlag)) shareButton.setVisibility(View.VISIBLE);
                    // Example: the first finish sees pageCount 1 and raises it to 2; the second
                    // finish sees 2, refreshes the buttons, then raises it to 3.
                    if (2 == pageCount) {
                        updateNavButtons();
                    }
                    pageCount += 1;
                    DialogHelper.dismissLoadingDialog();
                    super.onPageFinished(view, url);
                }
            });
        } else {
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    currentUrl = url;
                    if (currentUrl.contains("/close/accountActivation")) {//如果URL包含关闭标志，关闭当前页
                        finish();
                        return true;
                    } else if (currentUrl.contains("/app/customerBook")) {//如果URL包含customerBook标志，返回类型2并关闭
                        finishWithType(2);
                        return true;
                    } else if (currentUrl.contains("/app/orderChannel")) {//如果URL包含订单渠道标志，返回类型3并关闭
                        finishWithType(3);
                        return true;
                    } else if (!(currentUrl.startsWith("http:") || currentUrl.startsWith("https:"))) {
                        try {
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(currentUrl));
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    } else {
                        loadUrlWithReferer(view, currentUrl);
                        return true;
                    }
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    if (checkProductUrl(url)) {
                        loadProductDetail(supplierId, productId);
                    }
                    updateNavButtons();
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    checkProductUrl(url);
                    if (!StringUtils.equals("0", showFlag)) shareButton.setVisibility(View.VISIBLE);
                    if (2 == pageCount) {
                        updateNavButtons();
                    }
                    pageCount += 1;
                    DialogHelper.dismissLoadingDialog();
                    super.onPageFinished(view, url);
                }

            });
        }
    }

    /**
     * Returns RESULT_OK with an int "type" extra (2 for customerBook, 3 for orderChannel) so the
     * caller can tell which marker closed the page.
     */
    private void finishWithType(int type) {
        Intent intent = new Intent();
        intent.putExtra("type", type);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Loads currentUrl rather than the url argument; the callers set both to the same value first.
     */
    private void loadUrlWithReferer(WebView view, String url) {
        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("Referer", refererUrl);
        // The appended parameter starts with "&" because the match already requires a "?" query;
        // the second check stops it being added twice.
        if (currentUrl.contains("/user/show?") && !currentUrl.contains("&switchShopHideByApp=1")) {
            currentUrl = currentUrl + "&switchShopHideByApp=1";
        }
        view.loadUrl(currentUrl, extraHeaders);
        refererUrl = url;
    }

    /**
     * Resets isBpProduct on every call. Only on a product-info URL does it take everything after
     * the "product/info/<member>/" prefix as productId (empty if that prefix is absent) and mark a
     * BP product. Example: a URL ending "/info/<member>/BP77" gives productId "BP77" and true.
     * Other URLs leave productId unchanged.
     */
    private boolean checkProductUrl(String url) {
        isBpProduct = false;
        if (url.indexOf("https://mobile.mall.example/product/info") != -1) {
            String productUrl = "https://mobile.mall.example/product/info/" + memberId + "/";
            int start = url.indexOf(productUrl);
            productId = start != -1 ? url.substring(start + productUrl.length(), url.length()) : "";
            if (productId.contains("BP")) {
                isBpProduct = true;
            } else {
                isBpProduct = false;
            }
        }
        return isBpProduct;
    }

    /**
     * The nav bar shows only when the WebView has history in either direction; each arrow is black
     * when that move is possible and gray otherwise.
     */
    private void updateNavButtons() {
        if (webView.canGoBack() || webView.canGoForward()) {
            navLayout.setVisibility(View.VISIBLE);
            if (webView.canGoBack()) {
                goBackButton.setImageResource(R.drawable.black_back_img);
            } else {
                goBackButton.setImageResource(R.drawable.gray_back_img);
            }
            if (webView.canGoForward()) {
                goForwardButton.setImageResource(R.drawable.black_turnright);
            } else {
                goForwardButton.setImageResource(R.drawable.turnright);
            }
        } else {
            navLayout.setVisibility(View.GONE);
        }
    }

    public void back() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.stopLoading();
        webView.removeAllViews();
        webView.destroy();
    }

    @Override
    protected void initData() {

    }

    /**
     * Back closes the whole page, not the WebView history; the on-screen arrows handle in-page
     * back and forward.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initListeners() {
        backBar.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        goBackButton.setOnClickListener(this);
        goForwardButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_bar_back:
                back();
                break;
            case R.id.menu_bar_common_btn:
                shareDialog = DialogHelper.showShareDialog(this, R.layout.commen_share_layout);
                TextView cancel = shareDialog.findViewById(R.id.share_cancel);
                GridView gridView = shareDialog.findViewById(R.id.gridview);
                // A BP product or a share URL passed by the caller gets the "pro" share menu;
                // anything else gets the "mall" menu.
                if (isBpProduct || StringUtils.isNotEmpty(shareUrl)) {
                    shareAdapter = new ShareTitleAdapter(this, ShareMenuBuilder.buildShareTitles("pro"));
                } else {
                    shareAdapter = new ShareTitleAdapter(this, ShareMenuBuilder.buildShareTitles("mall"));
                }
                gridView.setAdapter(shareAdapter);
                shareDialog.show();
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareDialog.dismiss();
                    }
                });
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int selectPosition, long id) {
                        // The menu entry's title type is passed on as the share channel.
                        ShareTitleModel tempModel = (ShareTitleModel) shareAdapter.getItem(selectPosition);
                        String selectType = tempModel.getTitleType();
                        shareProduct(selectType);
                    }
                });
                break;
            case R.id.view_goback:
                if (webView.canGoBack()) {
                    webView.goBack();
                }
                break;
            case R.id.view_goforward:
                if (webView.canGoForward()) {
                    webView.goForward();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 分享商品H5链接
     *
     * @param type 分享类型
     */
    public void shareProduct(String type) {
        // Without product details nothing is shared; the dialog simply closes, for example when
        // the detail request failed or has not returned.
        if (itemModel == null) {
            shareDialog.dismiss();
            return;
        }
        String picUrl = itemModel.getPicUrls();
        String price = itemModel.getProductPrice();
        // Picture URLs are joined with "|||"; the first is the cover, e.g. "a.jpg|||b.jpg" gives
        // "a.jpg".
        String[] infos = picUrl.split("\\|\\|\\|");
        String coverImage = infos[0];
        if (StringUtils.isEmpty(price)) {
            price = "0";
        }
        // A share URL passed in by the caller wins over the page currently shown.
        if (StringUtils.isNotEmpty(shareUrl)) {
            ShareDispatcher.share(this, "ProductShare", productId, itemModel.getShowTitle(), coverImage, shareUrl, price, type);
        } else {
            ShareDispatcher.share(this, "ProductShare", productId, itemModel.getShowTitle(), coverImage, currentUrl, price, type);
        }

        shareDialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // A camera result passes a null Uri with the flag true, so the WebView takes the
            // picture from its own capture; an album result needs the picked Uri.
            Uri result = null;
            if (requestCode == webView.cameraRequestCode) {
                webView.onResult(true, result);
            } else if (requestCode == webView.albumRequestCode) {
                result = data.getData();
                if (result != null) {
                    webView.onResult(false, result);
                } else {
                    webView.cancelCallbacks();
                    ToastUtils.showToast(this, "获取数据为空");
                }
            }
        } else {
            // Any cancelled or failed pick cancels the WebView's pending callbacks so the page is
            // not left waiting.
            webView.cancelCallbacks();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == webView.permissionRequestCode) {
            // Only the first grant result is checked; on a refusal the pending callbacks are
            // cancelled instead of opening the camera.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                webView.openCamera();
            } else {
                webView.cancelCallbacks();
            }
        }
    }

    public void loadProductDetail(String memberID, String productID) {
        // The LinkedHashMap keeps the insertion order productID, memberID, ifGroupBuyLimiteType
        // for signParams, and the query sends the same three values together with ts and sign.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("productID", productID);
        map.put("memberID", memberID);
        map.put("ifGroupBuyLimiteType", "1");
        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(map, ts);
        String url = "https://mobile.mall.example:446/product/getProductDetailsInfo";
        OkHttpUtils
                .get()
                .url(url)
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("productID", productID)
                .addParams("memberID", memberID)
                .addParams("ifGroupBuyLimiteType", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        parseResponse(response, id);
                    }

                    public void parseResponse(String response, int id) {
                        try {
                            // A response that fails to parse is only printed and leaves itemModel
                            // unchanged.
                            itemModel = JSON.parseObject(response, ItemModel.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        itemModel = null;
                    }
                });
    }

    /**
     * Writes member-ID and access-token cookies for the given URL, with names suffixed by the
     * stored supplier ID; the token comes from CommonUtils.signMember. Session cookies are cleared
     * and flushed first, using the API 21+ call or the older sync path.
     */
    void syncCookies(String url, String memberId) {
        String supplierId = PreferenceUtils.getString(this, "supplierID", "");
        String cookieMemberID = "memberID_" + supplierId + "=" + memberId + ";path=/";
        String cookieAccessToken = "accessToken_" + supplierId + "=" + CommonUtils.signMember(memberId) + ";path=/";

        CookieManager instance = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            instance.removeSessionCookies(null);
            instance.flush();
        } else {
            instance.removeSessionCookie();
            CookieSyncManager.getInstance().sync();
        }
        instance.setAcceptCookie(true);
        instance.setCookie(url, cookieMemberID);
        instance.setCookie(url, cookieAccessToken);
    }

    /**
     * Finds the first cookie for the url whose text contains "key=", removes that prefix and all
     * spaces, and returns the rest; it returns "" when there are no cookies or no match.
     */
    private String getCookieValue(String url, String key) {
        String value = "";
        CookieSyncManager.createInstance(this);
        CookieManager mgr = CookieManager.getInstance();
        mgr.setAcceptCookie(true);
        String cookieStr = mgr.getCookie(url);
        if (!StringUtils.isEmpty(cookieStr)) {
            String[] infos = cookieStr.split(";");
            for (int i = 0; i < infos.length; i++) {
                if (infos[i].contains(key + "=")) {
                    value = infos[i].replace(key + "=", "").replace(" ", "");
                    break;
                }
            }
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        } else {
            CookieManager.getInstance().flush();
        }
        return value;
    }
}
