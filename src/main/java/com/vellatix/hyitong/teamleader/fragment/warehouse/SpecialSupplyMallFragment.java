/*
 * Hosts a WebView that shows the special-supply mall page for the logged-in member and lets the
 * user share the current page. On setup it reads the member, user and supplier ids from
 * preferences, plants login cookies, loads the mall URL and installs a WebViewClient. That client
 * routes http(s) links back into the WebView with a Referer header and hands other schemes to
 * outside apps. Each page start re-reads cookies for the buyer id, refreshes the back/forward bar
 * and, on some product pages, fetches product details into productItem. showShareDialog and share
 * later read the url, productId, isProMode, productItem and shareContent fields to build the share
 * payload.
 */
package com.vellatix.hyitong.teamleader.fragment.warehouse;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.base.fragment.BaseFragment;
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
import com.vellatix.hyitong.teamleader.utils.StringUtil;
import app.util2.PreferenceUtils;
import app.util2.ShareDispatcher;
import app.util2.ShareMenuBuilder;

import org.apache.commons.lang3.StringUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class SpecialSupplyMallFragment extends BaseFragment implements View.OnClickListener{

    private String userName;
    /**
     * Holds the URL of the latest navigation, not only the start page: both
     * shouldOverrideUrlLoading versions overwrite it, and loadUrlWithReferer may append a flag to
     * it; showShareDialog and share choose their behaviour from it.
     */
    private String url;
    private CommonWebview webView;
    private WeakReference<FragmentActivity> activityRef;
    private String memberId;
    private String supplierId;
    private Dialog shareDialog;
    private String productId;
    /**
     * Filled from the switchBuyerID cookie by syncCookies, and reset to empty when cookies exist
     * but that one is absent.
     */
    private String buyerId="";
    /**
     * Referer header for the next in-WebView load; it starts as a fixed string and, after each
     * load, becomes the URL just requested.
     */
    private String referer="商户申请H5时提交授权域名";
    private LinearLayout navLayout;
    private LinearLayout llExtra;
    private ImageView goBackView;
    private ImageView goForwardView;
    /**
     * Written asynchronously by the page's JavaScript result in showShareDialog, so when share
     * runs it may still be empty or hold an earlier page's value.
     */
    String shareContent="";
    //页面加载计数
    private int pageLoadCount=1;

    public SpecialSupplyMallFragment() {
    }

    public static SpecialSupplyMallFragment newInstance() {
        // The Bundle is empty; the fragment takes everything it needs from preferences instead.
        Bundle args = new Bundle();
        SpecialSupplyMallFragment fragment = new SpecialSupplyMallFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.webview_layout, null);
        // initListeners reads preferences through this reference, so it depends on createView
        // having run first.
        activityRef = new WeakReference<>(getActivity());
        return view;
    }

    @Override
    protected void initView(View view) {
        webView=(CommonWebview)view.findViewById(R.id.webview);
        navLayout = (LinearLayout) view.findViewById(R.id.ll_go);
        goBackView = (ImageView)view.findViewById(R.id.view_goback);
        goForwardView = (ImageView)view.findViewById(R.id.view_goforward);
    }

    @Override
    protected void initData() {
        goBackView.setOnClickListener(this);
        goForwardView.setOnClickListener(this);
    }
    @Override
    protected void initListeners() {
        // A missing MEMBERID preference gives null, which string concatenation writes into the URL
        // as the text null.
        memberId = PreferenceUtils.getString(activityRef.get(), "MEMBERID", null);
        url="https://mobile.shop.example/mall/mallIndex" + "?memberID=" + memberId + "&ifSpecialSupplyMember=1";
        userName = PreferenceUtils.getString(activityRef.get(), "USER_NAME", null);
        supplierId= PreferenceUtils.getString(activityRef.get(), "supplierID", "");
        // Cookies are planted before loadUrl so that the first request already carries them.
        setLoginCookies(url,memberId);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
        // The WebResourceRequest overload of shouldOverrideUrlLoading exists only from API 24, so
        // older devices get a client using the String overload with the same logic.
        if  (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
            webView.setWebViewClient(new WebViewClient() {

                @android.support.annotation.RequiresApi(api = Build.VERSION_CODES.N)
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    // No local variable here is named url, so this assigns the fragment's field,
                    // which loadUrlWithReferer then loads.
                    url = request.getUrl().toString();
                    if ( url.startsWith("http:") || url.startsWith("https:")) {
                        loadUrlWithReferer(view, url);
                    } else {
                        // Non-web schemes are sent to another app as a browsable VIEW intent with
                        // component and selector cleared; any failure, such as no app to handle
                        // it, is printed and swallowed.
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Returning true stops the WebView from loading the URL itself, because either
                    // loadUrlWithReferer already started the load or another app took it.
                    return true;
                }


                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    // checkProductPage sets productId and isProMode as a side effect, but the
                    // detail fetch runs only when it returns true, that is when the product id
                    // contains BP.
                    if(checkProductPage(url)){
                        fetchProductDetail(supplierId,productId);
                    }
                    syncCookies(url);
                    // The back/forward state is refreshed at every page start, before the new page
                    // has finished.
                    updateNavButtons();
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // An extra refresh of the navigation bar happens once, on the second finished
                    // load.
                    if(2==pageLoadCount) {
                        updateNavButtons();
                    }
                    // The result is ignored; this only refreshes productId and isProMode for the
                    // finished URL, without a fetch.
                    checkProductPage(url);
                    pageLoadCount++;
                    super.onPageFinished(view, url);

                }

            });
        }else {
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Qualified because the url parameter shadows the field.
                    SpecialSupplyMallFragment.this.url=url;
                    if ( url.startsWith("http:") || url.startsWith("https:")) {
                        loadUrlWithReferer(view, url);
                        // Consumed here, because loadUrlWithReferer has already started the
                        // load itself.
                        return true;
                    } else {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            // Intent.setSelector exists only from API 15, hence the guard.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                                intent.setSelector(null);
                            }
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                }

                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    if(checkProductPage(url)){
                        fetchProductDetail(supplierId,productId);
                    }
                    syncCookies(url);
                    updateNavButtons();
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {

                    if(2 == pageLoadCount){
                        updateNavButtons();
                    }
                    checkProductPage(url);
                    pageLoadCount++;
                    super.onPageFinished(view, url);

                }

            });
        }
    }

    /**
     * Starts reading share info from the page, then shows a grid of share targets; tapping one
     * calls share.
     */
    public void showShareDialog() {

        // evaluateJavascript needs API 19, and this check runs it only from API 21; the result
        // arrives later, so this dialog's share may still use an older or empty shareContent.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript("javascript:appGetShareInfo()", new ValueCallback() {
                @Override
                public void onReceiveValue(Object o) {
                    setShareContent((String) o);
                }

                void setShareContent(String value) {
                    shareContent = value;
                }
            });
        }

        shareDialog = DialogHelper.showShareDialog(getActivity(), R.layout.commen_share_layout);
        GridView gridView = (GridView) shareDialog.findViewById(R.id.gridview);
        List<ShareTitleModel> shares=null;
        // URLs containing mallIndex get link-share titles; otherwise isProMode, left by the last
        // checkProductPage call, picks the pro or mall title set.
        if(-1 != url.indexOf("mallIndex")){
            shares = ShareMenuBuilder.buildLinkShareTitles("mall",getActivity());
        }else{
            if(isProMode){
                shares = ShareMenuBuilder.buildShareTitles("pro");
            }else{
                shares = ShareMenuBuilder.buildShareTitles("mall");
            }
        }

        final ShareTitleAdapter adapter = new ShareTitleAdapter(getActivity(), shares);
        gridView.setAdapter(adapter);
        shareDialog.show();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ShareTitleModel item = (ShareTitleModel) adapter.getItem(position);
                share(item);
            }
        });
    }

    public void share(ShareTitleModel stm){
        // The defaults are the member's image appended to the image base URL and the stored
        // userName as title; page share info may replace both below.
        String photo= PreferenceUtils.getString(getActivity(), "MemberImgURL", null);
        String actImgUrl= ApiConfig.getImageBaseUrl(getActivity()) +photo;
        actImgUrl = StringUtil.subStringUrl(actImgUrl);
        String price="";    //分享的价格
        String from = "HotKeyShare";    //分享的页面，按实际赋值

        try {
            // evaluateJavascript delivers its result JSON-encoded, so a string result arrives
            // quoted: the first parse unwraps it and the second maps the text onto ShareBean. Any
            // failure is swallowed and the defaults stay.
            if (StringUtils.isNotEmpty(shareContent) && !url.contains("/mall/mallIndex")) {
                Object share = JSON.parse(shareContent);
                ShareBean shareObj = JSON.parseObject(share.toString(), ShareBean.class);
                if (shareObj != null) {
                    actImgUrl = shareObj.getImgUrl();
                    try {
                        // This writes the userName field, so a page title also replaces the stored
                        // name for later shares.
                        userName = shareObj.getTitle();
                    }catch (Exception e2){}
                }
            }
        }catch (Exception e){}

        // The price is text with a trailing .00 removed, e.g. 12.00 becomes 12, while 12.50 stays
        // unchanged.
        if(null != productItem){
            price+=productItem.getProductPrice();
            price = price.replace(".00","");
        }

        ShareDispatcher.share(getActivity(),from,productId,userName,actImgUrl,url,price,stm.getTitleType(),stm.getActivityUrl());
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    /**
     * 同步H5页面cookie
     * @param url
     */
    private void syncCookies(String url){
        // Reads the WebView cookies for the page to pick out switchBuyerID, then persists the
        // cookie store.
        CookieSyncManager.createInstance(getActivity());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        String cookieStr = cookieManager.getCookie(url);
        if(!StringUtils.isEmpty(cookieStr)){
            String arr[] = cookieStr.split(";");
            boolean isMatched = false;
            for(int i = 0;i<arr.length;i++){
                // For a cookie string a=1; switchBuyerID=42, the split piece " switchBuyerID=42"
                // loses its name to give " 42", and removing spaces leaves 42.
                if(arr[i].contains("switchBuyerID=")){
                    buyerId=arr[i].replace("switchBuyerID=","");
                    buyerId=buyerId.replace(" ","");
                    isMatched=true;
                }
            }
            // When the cookie string is empty, this reset is skipped and buyerId keeps its
            // previous value.
            if(!isMatched){
                buyerId = "";
            }
        }
        // Before API 21 cookies are persisted through CookieSyncManager; from API 21
        // CookieManager.flush does it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        } else {
            CookieManager.getInstance().flush();
        }
    }
    /**
     * Set only by checkProductPage and read by showShareDialog to pick the share titles.
     */
    boolean isProMode=false;
    private ItemModel productItem=null;
    /**
     * Requests product details signed over the parameters with a timestamp; the query repeats the
     * signed parameters in the same order. Request errors clear productItem.
     */
    public void fetchProductDetail(String supplierId, String productId) {

        // LinkedHashMap keeps insertion order, so the signature covers the same parameter order
        // the query repeats; the memberID slot carries supplierId, not memberId.
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("productID", productId);
        param.put("memberID", supplierId);
        param.put("ifGroupBuyLimiteType","1");
        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(param, ts);

        // The request runs asynchronously, so productItem keeps its previous value until a
        // callback arrives.
        OkHttpUtils
                .get()
                .url("https://mobile.shop.example:446/product/getProductDetailsInfo")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("productID", productId)
                .addParams("memberID", supplierId)
                .addParams("ifGroupBuyLimiteType","1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        productItem = null;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        parseResponse(response, id);
                    }

                    public void parseResponse(String json, int id) {
                        try {
                            // A parse failure clears productItem, as onError does, so share then
                            // sends an empty price.
                            productItem = JSON.parseObject(json, ItemModel.class);
                        }catch (Exception e){
                            e.printStackTrace();
                            productItem = null;
                        }
                    }
                });
    }
    private boolean checkProductPage(String url){
        String proUrl="";
        // The reset runs on every call, so non-product URLs clear pro mode while productId keeps
        // its last value.
        isProMode = false;
        if(-1 != url.indexOf("https://mobile.shop.example/product/info")){
            proUrl = "https://mobile.shop.example/product/info/"+memberId+"/";
            productId=url.substring(proUrl.length(),url.length());
            if(productId.contains("BP")){
                isProMode=true;
            }else {
                isProMode=false;
            }
        }

        return isProMode;
    }
    @Override
    public void onClick(View v) {
        // Only the two arrow views are wired to this listener; each moves only if the history
        // allows that direction.
        switch (v.getId()) {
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
        }

    }
    /**
     * 设置Referer
     * @param v
     * @param url
     */
    private void loadUrlWithReferer(WebView v, String url){
        // Loads the field url, not the parameter, with the previous page as Referer.
        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("Referer", referer);
        // A URL like .../user/show?id=5 is loaded as .../user/show?id=5&switchShopHideByApp=1, and
        // the check keeps the flag from being added twice.
        if(this.url.contains("/user/show?") && !this.url.contains("&switchShopHideByApp=1")){
            this.url = this.url+"&switchShopHideByApp=1";
        }
        v.loadUrl(this.url,extraHeaders);
        // The referer becomes the parameter URL, which lacks any flag appended above.
        referer=url;
    }

    private void updateNavButtons(){
        // The bar hides when there is no history in either direction; otherwise each arrow shows a
        // dark or grey icon by availability.
        if (!webView.canGoBack() && !webView.canGoForward()) {
            navLayout.setVisibility(View.GONE);
        } else {
            navLayout.setVisibility(View.VISIBLE);
            //导航按钮处理
            if (webView.canGoBack()) {
                goBackView.setImageResource(R.drawable.black_back_img);
            } else {
                goBackView.setImageResource(R.drawable.gray_back_img);
            }
            if (webView.canGoForward()) {
                goForwardView.setImageResource(R.drawable.black_turnright);
            } else {
                goForwardView.setImageResource(R.drawable.turnright);
            }
        }
    }
    /**
     * For supplier S9 and member M1, this sets memberID_S9=M1;path=/ plus an accessToken_S9 cookie
     * holding CommonUtils.signMember(M1), both for the mall URL.
     */
    void setLoginCookies(String url,String memberId){
        // This local supplierId shadows the field and is read again from preferences.
        String supplierId= PreferenceUtils.getString(getActivity(), "supplierID", "");
        String memberCookie = "memberID_"+supplierId+"="+memberId+";path=/";
        String tokenValue= CommonUtils.signMember(memberId);
        String tokenCookie = "accessToken_"+supplierId+"="+tokenValue+";path=/";

        CookieManager cookieManager = CookieManager.getInstance();
        if  (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Session cookies are removed before the login cookies are set, so earlier session
            // values do not remain.
            cookieManager.removeSessionCookies(null);
            cookieManager.flush();
        } else {
            cookieManager.removeSessionCookie();
            CookieSyncManager.createInstance(getActivity()).sync();
        }
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, tokenCookie);
        cookieManager.setCookie(url, memberCookie);
    }
}
