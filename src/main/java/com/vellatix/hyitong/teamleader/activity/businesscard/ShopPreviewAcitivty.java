/*
 * Shows a web store page in an in-app WebView after writing member login cookies, and adds
 * back/forward buttons, a share menu and camera or album results for the page. initViews reads the
 * intent extras, calls syncCookies, loads the URL and installs a WebViewClient that routes every
 * link through loadUrlWithReferer, spots product pages with checkProductPage and fetches their
 * details into itemModel. The page callbacks write webViewUrl, productId, isProductPage and
 * itemModel, and onClick writes shareInfo; share reads all of them when a share menu item is
 * tapped. Camera, album and permission results go back to the CommonWebview.
 */
package com.vellatix.hyitong.teamleader.activity.businesscard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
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
import com.vellatix.hyitong.teamleader.model.ShareBean;
import com.vellatix.hyitong.teamleader.model.ShareTitleModel;
import com.vellatix.hyitong.teamleader.view.CommonWebview;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import app.adapter.ShareTitleAdapter;

import app.util2.ApiConfig;
import app.util2.CommonUtils;
import app.util2.DialogHelper;
import app.util2.PreferenceUtils;
import app.util2.ShareDispatcher;
import app.util2.ShareMenuBuilder;
import app.util2.ToastUtils;
import com.vellatix.hyitong.teamleader.utils.StringUtil;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import okhttp3.Call;

public class ShopPreviewAcitivty extends BaseActivity implements View.OnClickListener {

    private static File file;
    private LinearLayout menuBarBack;
    private TextView titleView;
    private CommonWebview webView;

    private ImageView shareButton;
    private Dialog shareDialog;
    private ShareTitleAdapter shareAdapter;
    /**
     * Set from the intent extra "isIfWhaleBlackCardFlag"; only when true is the share button
     * visible.
     */
    private boolean isWhaleBlackCard = false;
    String title = null;
    private String webViewUrl = null;
    
    /**
     * Counts finished page loads, starting at 1, so onPageFinished can act on the second finish
     * only.
     */
    private int pageLoadCount = 1;
    /**
     * Holds the switchBuyerID cookie value read at each page start; readSwitchBuyerId clears it
     * when the cookie string has no such entry.
     */
    private String switchBuyerId = ""; //根据cookie确定是否需要加参

    private String supplierId;
    private String productId;
    private String userName;
    /**
     * Sent as the Referer header on the first intercepted load; loadUrlWithReferer then replaces
     * it with each URL it loads.
     */
    private String referer = "商户申请H5时提交授权域名";

    /**
     * Written by checkProductPage on every page start and finish; it picks the share menu type in
     * onClick.
     */
    boolean isProductPage = false;
    private ImageView goBackButton;
    private ImageView goForwardButton;
    private LinearLayout navigationBar;
    /**
     * Product details from the last successful loadProductDetails response; share reads its price,
     * and it stays null until a response parses.
     */
    private ItemModel itemModel = null;
    /**
     * Raw value returned by the page's appGetShareInfo() script, parsed later in share.
     */
    String shareInfo = "";

    @Override
    public int getLayoutId() {
        return R.layout.inline_paybank_layout;
    }

    @Override
    protected void initFromBundle(Bundle savedInstanceState) {
        menuBarBack = (LinearLayout) findViewById(R.id.menu_bar_back);
        shareButton = (ImageView) findViewById(R.id.menu_bar_common_btn);
        shareButton.setImageResource(R.drawable.shared_grg_img);
        ImageView backButton = (ImageView) findViewById(R.id.menu_bar_back_btn);
        ImageView finishButton = (ImageView) findViewById(R.id.menu_bar_finish_btn);
        backButton.setVisibility(View.GONE);
        finishButton.setVisibility(View.VISIBLE);
        titleView = (TextView) findViewById(R.id.title_name);
        webView = (CommonWebview) findViewById(R.id.webview);
        goBackButton = (ImageView) findViewById(R.id.view_goback);
        goForwardButton = (ImageView) findViewById(R.id.view_goforward);
        navigationBar = (LinearLayout)findViewById(R.id.ll_go);
    }

    /** 为Cookie拼接webView的Url ,在webView的url加载之前
     */
    void syncCookies(String url, String token) {
        String supplierId = PreferenceUtils.getString(this, "supplierID", "");
        String memberIDValue = "memberID_" + supplierId + "=" + token + ";path=/";
        String accessToken = CommonUtils.signMember(token);
        String accessTokenValue = "accessToken_" + supplierId + "=" + accessToken + ";path=/";

        CookieManager cookieManager = CookieManager.getInstance();
        // removeSessionCookies and flush exist only from Lollipop; older releases use the
        // CookieSyncManager calls instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeSessionCookie();
            CookieSyncManager.getInstance().sync();
        } else {
            cookieManager.removeSessionCookies(null);
            cookieManager.flush();
        }
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, accessTokenValue);
        cookieManager.setCookie(url, memberIDValue);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void initViews() {
        title = getIntent().getStringExtra("title");
        webViewUrl = getIntent().getStringExtra("webViewUrl");
        userName = getIntent().getStringExtra("userName");
        supplierId = PreferenceUtils.getString(this, "supplierID", "");
        isWhaleBlackCard = getIntent().getBooleanExtra("isIfWhaleBlackCardFlag", false);
        titleView.setText(title);
        
        if (isWhaleBlackCard) {
            shareButton.setVisibility(View.VISIBLE);
        } else {
            shareButton.setVisibility(View.GONE);
        }
        // The member ID is the cookie token; it is synced before the first loadUrl so that the
        // first request carries the cookies.
        String memberId = PreferenceUtils.getString(this, "MEMBERID", null);
        syncCookies(webViewUrl, memberId);

        WebSettings websetting = webView.getSettings();
        websetting.setJavaScriptEnabled(true);
        webView.loadUrl(webViewUrl);
        DialogHelper.showLoadingDialogWithoutText(ShopPreviewAcitivty.this);
        // Both branches install the same logic; from Android N the request-based
        // shouldOverrideUrlLoading is used, below it the String-based one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            webView.setWebViewClient(new WebViewClient() {
                @RequiresApi(api = Build.VERSION_CODES.N)
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    // Every link is intercepted and true is returned, so the WebView never loads a
                    // link on its own: http and https links reload here with a Referer header, any
                    // other scheme goes to an outside app through ACTION_VIEW.
                    webViewUrl = request.getUrl().toString();
                    if (webViewUrl.startsWith("http:") || webViewUrl.startsWith("https:")) {
                        loadUrlWithReferer(view, webViewUrl);
                    } else {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webViewUrl));
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    // checkProductPage must run first because it sets the productId field that
                    // loadProductDetails reads.
                    if (checkProductPage(url)) {
                        // 获取商品详情
                        loadProductDetails(supplierId, productId);
                    }
                    readSwitchBuyerId(url);
                    updateNavButtons();
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // pageLoadCount is 1 on the first finish and 2 on the second, so only the
                    // second finish refreshes the buttons; onPageStarted refreshes them on every
                    // start.
                    if (2 == pageLoadCount) {
                        updateNavButtons();
                    }
                    checkProductPage(url);
                    pageLoadCount++;
                    // Closes the loading dialog opened in initViews once a page finishes.
                    DialogHelper.dismissLoadingDialog();
                    super.onPageFinished(view, url);
                }
            });
        } else {
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    webViewUrl = url;
                    if (webViewUrl.startsWith("http:") || webViewUrl.startsWith("https:")) {
                        loadUrlWithReferer(view, webViewUrl);
                    } else {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webViewUrl));
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    if (checkProductPage(url)) {
                        // 获取商品详情
                        loadProductDetails(supplierId, productId);
                    }
                    readSwitchBuyerId(url);
                    updateNavButtons();
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    if (2 == pageLoadCount) {
                        updateNavButtons();
                    }
                    checkProductPage(url);
                    pageLoadCount++;
                    DialogHelper.dismissLoadingDialog();
                    super.onPageFinished(view, url);
                }
            });
        }
    }

    /**
     * Sends an asynchronous signed GET for one product. The LinkedHashMap keeps productID,
     * memberID and ifGroupBuyLimiteType in that order for CommonUtils.signParams, and the same
     * three values plus ts and sign go out as query parameters. The supplier ID is sent as
     * memberID. The result lands in itemModel later, so share may still see null or an older
     * product if the user shares before the response arrives.
     */
    public void loadProductDetails(String supplierId, String productId) {
        String url = "https://app.storefront.example:446/product/getProductDetailsInfo";
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("productID", productId);
        params.put("memberID", supplierId);
        params.put("ifGroupBuyLimiteType", "1");
        String ts = CommonUtils.getDateStamp();
        String sign =CommonUtils.signParams(params, ts);
        OkHttpUtils
                .get()
                .url(url)
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("productID", productId)
                .addParams("memberID", supplierId)
                .addParams("ifGroupBuyLimiteType", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request clears itemModel, so share sends an empty price.
                        itemModel = null;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String jsonData = response;
                        parseItem(jsonData, id);
                    }

                    public void parseItem(String jsonData, int id) {
                        // A body that doesn't parse is only logged, which leaves itemModel at its
                        // previous value.
                        try {
                            itemModel = JSON.parseObject(jsonData,ItemModel.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * 商品页面url包含/product/info，且商品ID包含BP时为商品页
     */
    private boolean checkProductPage(String url) {
        isProductPage = false;
        if (url.indexOf("https://app.storefront.example/product/info") != -1) { // 商品页
            String productUrl = "https://app.storefront.example/product/info/" + supplierId + "/";
            int start = url.indexOf(productUrl);
            productId = start != -1 ? url.substring(start + productUrl.length(), url.length()) : "";
            if (productId.contains("BP")) {
                isProductPage = true;
            } else {
                isProductPage = false;
            }
        }
        return isProductPage;
    }
    /** 带Referer头加载webViewUrl，并把url记为下次的Referer
     * @param view
     * @param url
     */
    private void loadUrlWithReferer(WebView view, String url) {
        Map<String, String> header = new HashMap<String, String>();
        header.put("Referer", referer);
        if (webViewUrl.contains("/user/show?")) {
            if (!webViewUrl.contains("&switchShopHideByApp=1")) {
                webViewUrl += "&switchShopHideByApp=1";
            }
        }

        view.loadUrl(webViewUrl , header);
        // The URL as passed in, without the appended flag, becomes the Referer for the next
        // intercepted load.
        referer = url;
    }

    /**
     * 控制前进后退按钮的显示
     */
    private void updateNavButtons() {
        // With no history either way the bar is hidden; otherwise each arrow shows its black image
        // when that direction is possible and the gray image when it is not.
        if (webView.canGoBack() || webView.canGoForward()) {
            navigationBar.setVisibility(View.VISIBLE);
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
            navigationBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void back() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops loading and detaches child views before destroy so the WebView does no further
        // work.
        webView.stopLoading();
        webView.removeAllViews();
        webView.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The hardware back key closes the screen instead of stepping back in the page
            // history; the arrow buttons handle history.
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }

        return super.onKeyDown(keyCode, event);
    }
    /**
     * 
     * @Description 初始化事件监听器
     */

    @Override
    protected void initListeners() {
        menuBarBack.setOnClickListener(this);
        goBackButton.setOnClickListener(this);
        goForwardButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }
    /**
     * 
     * @Description 控件事件监听器
     * 
     * @param v
     */

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_bar_back:
                back();
                break;
            case R.id.menu_bar_common_btn:  // common share
                // The script call runs only above KitKat; on older releases shareInfo keeps
                // whatever value it had. The result arrives asynchronously, so the dialog opens at
                // once and share uses whatever value shareInfo holds when an item is tapped.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                    webView.evaluateJavascript("javascript:appGetShareInfo()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                            saveShareInfo(s);
                        }

                        public void saveShareInfo(String value) {
                            shareInfo = value;
                        }
                    });
                }
                shareDialog = DialogHelper.showShareDialog(this, R.layout.commen_share_layout);
                GridView gridView = (GridView) shareDialog.findViewById(R.id.gridview);
                final List<ShareTitleModel> shareTitles;
                // Any URL containing "mallIndex" gets link share titles for "mall"; other pages
                // get "pro" titles on a product page and "mall" titles otherwise.
                if (webViewUrl.indexOf("mallIndex") != -1) {
                    shareTitles = ShareMenuBuilder.buildLinkShareTitles("mall", this);
                } else {
                    if (isProductPage) {// pro
                        shareTitles = ShareMenuBuilder.buildShareTitles("pro");
                    } else {
                        shareTitles = ShareMenuBuilder.buildShareTitles("mall");
                    }
                }
                final ShareTitleAdapter adapter = new ShareTitleAdapter(this, shareTitles);
                gridView.setAdapter(adapter);
                shareDialog.show();
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        ShareTitleModel shareTitleModel = (ShareTitleModel) adapter.getItem(position);
                        // Common share
                        share(shareTitleModel);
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
    
    public void share(ShareTitleModel shareTitleModel) {
        // The image URL is the configured base URL plus the stored member image path, trimmed by
        // StringUtil.subStringUrl; page share info may replace it.
        String shareImageUrl = PreferenceUtils.getString(this, "MemberImgURL", null);
        shareImageUrl = ApiConfig.getImageBaseUrl(this) + shareImageUrl;
        shareImageUrl = StringUtil.subStringUrl(shareImageUrl);
        try {
            if (StringUtils.isNotEmpty(shareInfo)) {
                /*mall/mallIndex 页面不使用H5返回的分享信息*/
                if (webViewUrl.contains("/mall/mallIndex")) {

                } else {
                    // evaluateJavascript returns its result JSON-encoded, so a string result
                    // arrives wrapped in quotes; JSON.parse then unwraps it to the inner JSON
                    // text, while an object result comes back out as JSON text again. Either way
                    // parseObject then reads a ShareBean.
                    String jsonlist = JSON.parse(shareInfo).toString();
                    ShareBean shareBean = JSON.parseObject(jsonlist,ShareBean.class);
                    // A usable ShareBean replaces the image URL and the userName field used as the
                    // share title; any parse failure is swallowed and the defaults are used.
                    if (shareBean != null) {
                        shareImageUrl = shareBean.getImgUrl();
                        try {
                            userName = shareBean.getTitle();
                        } catch (Exception e) {

                        }
                    }
                }
            }
        } catch (Exception e) {

        }

        String productPrice = "";
        if (null != itemModel) {
            // Trailing ".00" is dropped from the price text, so "12.00" becomes "12" while "12.50"
            // stays as it is.
            productPrice = itemModel.getProductPrice() + "";
            productPrice = productPrice.replace(".00", "");
        }
        ShareDispatcher.share(this,"HotKeyShare",productId,
                userName, shareImageUrl, webViewUrl, productPrice,
                shareTitleModel.getTitleType(), shareTitleModel.getActivityUrl());
        // Closes the share dialog after the share is dispatched.
        if (null != shareDialog) {
            shareDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Uri uri = null;
        if (resultCode == Activity.RESULT_OK) {
            // A camera result reports success to the WebView with no URI; an album result passes
            // the chosen URI, or cancels the pending callbacks and shows a toast when the URI is
            // null.
            if (requestCode == webView.cameraRequestCode) {
                // 拍照回调
                webView.onResult(true, null);
            } else if ( requestCode == webView.albumRequestCode) {
                // 相册回调
                uri = intent.getData();
                if (null != uri) {
                    webView.onResult(false, uri);
                } else {
                    // 发送空数据给H5
                    webView.cancelCallbacks();
                    ToastUtils.showToast(this, "获取数据为空");
                }
            }
        } else {
            webView.cancelCallbacks();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == webView.permissionRequestCode) {
            // Only the first grant result is checked; if it is granted the camera opens, otherwise
            // the pending callbacks are cancelled.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                webView.openCamera();
            } else {
                webView.cancelCallbacks();
            }
        }
    }


    /** 获取前面拼接的cookie
     */
    @SuppressWarnings("deprecation")
    private String getCookieValue(String url, String key){
        String cookieValue = "";
        CookieSyncManager.createInstance(ShopPreviewAcitivty.this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String cookie = cookieManager.getCookie(url);
        if (!StringUtils.isEmpty(cookie)) {
            // Example: for the cookie "a=1; memberID_S1=T" and key "memberID_S1", the entry "
            // memberID_S1=T" gives "T" once the key and space are stripped.
            String[] members = cookie.split(";");
            for (int i = 0; i < members.length; i++) {
                if(members[i].contains( key + "=")) {
                    cookieValue = members[i].replace(key + "=", "");
                    cookieValue = cookieValue.replace(" ", "");
                    break;
                }
            }
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        } else {
            CookieManager.getInstance().flush();
        }
        return cookieValue;
    }

    /** 从url的cookie中读取switchBuyerID，不存在时置空
     * @param url
     */
    @SuppressWarnings("deprecation")
    private void readSwitchBuyerId(String url) {
        CookieSyncManager.createInstance(ShopPreviewAcitivty.this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String cookie = cookieManager.getCookie(url);
        if (!StringUtils.isEmpty(cookie)) {
            String[] members = cookie.split(";");
            boolean isHasCookie = false;
            for (int i = 0; i < members.length; i++) {
                if(members[i].contains( "switchBuyerID=")) {
                    switchBuyerId = members[i].replace("switchBuyerID=", "");
                    switchBuyerId = switchBuyerId.replace(" ", "");
                    isHasCookie = true;
                }
            }
            if (!isHasCookie) { // 置空
                switchBuyerId = "";
            }
        }
        // Flushes the cookie store after reading, using the API that matches the platform version,
        // as syncCookies does.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        } else {
            CookieManager.getInstance().flush();
        }

    }
}
