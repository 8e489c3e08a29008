/*
 * Shows a mall page for a recommended member in a custom WebView and lets that page start a share
 * flow. newInstance stores bindSign and recommendMemberID, createView reads them back, and
 * initData loads the mall URL with member cookies and installs a client that reloads http(s) links
 * through loadUrlWithReferer and sends other schemes to an external intent. Page script calls the
 * bridge named "android" to run requestShareShop, whose success opens a share grid handled by
 * shareToPartners. Scroll callbacks set scrollEnabled so that a swipe down from the top of a mall
 * index page asks the host activity for the next buyer.
 */
package com.vellatix.hyitong.teamleader.fragment;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.service.RecommendGuidanceActivity;
import com.vellatix.hyitong.teamleader.base.fragment.BaseFragment;
import com.vellatix.hyitong.teamleader.model.ResponseModel;
import com.vellatix.hyitong.teamleader.model.ShareTitleModel;
import com.vellatix.hyitong.teamleader.view.CommonWebview;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import app.adapter.ShareTitleAdapter;

import app.util2.PreferenceUtils;
import app.util2.ShareMenuBuilder;
import app.util2.ShareDispatcher;
import app.util2.DialogHelper;
import app.util2.CommonUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import okhttp3.Call;

public class CommonWebviewFragment extends BaseFragment{

	private CommonWebview webView;
	/**
	 * URL of the latest load or navigation; loadUrlWithReferer loads it and the swipe handler
	 * checks it to tell whether the mall index is showing.
	 */
	private String currentUrl;
	/**
	 * Held weakly so pending callbacks do not keep the activity alive; each get() can return null
	 * once it has been collected.
	 */
	private WeakReference<FragmentActivity> activityRef;
	/**
	 * Buyer ID from the arguments; sent as buyerID in the share request and URLs, and passed back
	 * to the activity on swipe.
	 */
	private String bindSign;
	private String recommendMemberId;
	/**
	 * Logged-in member ID, re-read from preferences before each load or request; the network
	 * callback also reads it to build the share link.
	 */
	private String memberId;
	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container) {
		View view=inflater.inflate(R.layout.webview_layout, null);
		activityRef=new WeakReference<FragmentActivity>(getActivity());
		Bundle bundle=getArguments();
		// These keys must match the ones written by newInstance, including "recommendMemberID".
		bindSign=bundle.getString("bindSign");
		recommendMemberId=bundle.getString("recommendMemberID");
		return view;
	}

	private void requestShareShop() {
		memberId = PreferenceUtils.getString(activityRef.get(), "MEMBERID", null);
		// The same JSON string is both signed under applyParam and sent as that form field, so the
		// sign covers exactly what the server receives.
		JSONObject json = new JSONObject();
		json.put("memberID", memberId);
		json.put("buyerID",bindSign);
		LinkedHashMap<String, String> stringParams = new LinkedHashMap<String, String>();
		stringParams.put("applyParam", json.toJSONString());
		// The timestamp is given to signParams and also sent as ts, so the sign and the request
		// use the same value.
		String ts = CommonUtils.getDateStamp();
		String sign = CommonUtils.signParams(stringParams, ts);
		
		OkHttpUtils.post()
				.url("https://mobile.mall.example:446/distributor/addSupplierByRecommendShopShare")
				.addParams("ts", ts)
				.addParams("sign", sign)
				.addParams("applyParam", json.toJSONString())
				.build()
				.execute(new StringCallback() {
					
					@Override
					public void onError(Call call, Exception e,int id) {
						
					}
					
					@Override
					public void onResponse(String response,int id) {
						try {
							ResponseModel model=JSON.parseObject(response,ResponseModel.class);
							// Only result code "0" opens the share dialog; any other code does
							// nothing, and a parse failure or a null code ends in the catch.
							if(model.getResultCode().equals("0")){
								// The share link is the mall index for the logged-in member and
								// this buyer, without the switchShopHideByApp flag that in-app
								// loads add.
								String shareUrl="https://mobile.mall.example/mall/mallIndex?memberID="+memberId+"&buyerID="+bindSign;
								showShareDialog(shareUrl);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
		
	}
	
	/**
	 * Kept so shareToPartners can dismiss the dialog after a target is chosen.
	 */
	private Dialog shareDialog;
	/**
	 * Kept so item clicks can look up their ShareTitleModel by position.
	 */
	private ShareTitleAdapter shareAdapter;
	
	private void showShareDialog(String shareUrl) {
		shareDialog=DialogHelper.showShareDialog(activityRef.get(), R.layout.commen_share_layout);
		GridView shareGrid=(GridView)shareDialog.findViewById(R.id.gridview);
		// Titles come from the "comm" menu; each item's titleType is passed on to ShareDispatcher.
		shareAdapter=new ShareTitleAdapter(activityRef.get(), ShareMenuBuilder.buildShareTitles("comm"));
		shareGrid.setAdapter(shareAdapter);
		shareDialog.show();
		shareGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ShareTitleModel model=(ShareTitleModel)shareAdapter.getItem(position);
				shareToPartners(model.getTitleType(), shareUrl);
			}
		});
	}
	
	/**
	 * 分享到合作伙伴
	 * @param titleType
	 */
	public void shareToPartners(String titleType,String shareUrl) {
		// Falls back to the LoginName preference when USER_NAME is missing or blank, so the share
		// carries a display name if either is stored.
		String userName = PreferenceUtils.getString(activityRef.get(), "USER_NAME", null);
		if(StringUtils.isBlank(userName)){
			userName = PreferenceUtils.getString(activityRef.get(), "LoginName", null);
		}
		ShareDispatcher.share(activityRef.get(), "InvitePartners", "", userName, "", shareUrl, "", titleType);
		
		if(shareDialog !=null){
			shareDialog.dismiss();
		}
	}
	

	@Override
	protected void initView(View view) {
		webView=(CommonWebview)view.findViewById(R.id.webview);
		goBackView=(ImageView)view.findViewById(R.id.view_goback);
		goForwardView=(ImageView)view.findViewById(R.id.view_goforward);
		navLayout=(LinearLayout)view.findViewById(R.id.ll_go);
	}

	@Override
	protected void initData() {
		
		// Loading starts here; an empty bindSign yields a mall URL without buyerID.
		loadMallUrl(bindSign);
			
	}

	/**
	 * 设置cookie
	 */
	void setWebCookies(String url,String memberId) {

		// Cookie names end with the supplier ID, e.g. supplierID 12 gives memberID_12 and
		// accessToken_12; with none stored they become memberID_ and accessToken_.
		String activityid = PreferenceUtils.getString(getActivity(), "supplierID", "");// 供应商id,没有为空
		String memberIDCookie="memberID_"+activityid+"="+memberId+";path=/";
		String accessToken="accessToken"+"_"+activityid+"="+CommonUtils.signMember(memberId)+";path=/";
		CookieManager cookieManager = CookieManager.getInstance();
		// Session cookies are cleared first so those of an earlier login are dropped; Lollipop and
		// later flush through CookieManager, older versions through CookieSyncManager.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			cookieManager.removeSessionCookies(null);
			cookieManager.flush();
		}else{
			cookieManager.removeSessionCookie();
			CookieSyncManager.getInstance().sync();
		}
		cookieManager.setAcceptCookie(true);
		// Both cookies are bound to the page URL, so the page's requests to that host carry the
		// member ID and its signed token.
		cookieManager.setCookie(url, memberIDCookie);
		cookieManager.setCookie(url, accessToken);
	}

	
	/**
	 * 获取cookie的值
	 * @param url
	 * @param key
	 */
	private String getCookieValue(String url, String key) {

		// Stays empty when there is no cookie for the URL or no name matches.
		String value = "";
		CookieSyncManager.createInstance(activityRef.get());
		CookieManager cookieManager = CookieManager.getInstance();// 获取cookie管理类
		cookieManager.setAcceptCookie(true);

		String cookie =cookieManager.getCookie(url);
		if (!StringUtils.isEmpty(cookie)) {
			// The first part containing key= wins, with key= and every space removed; for "a=1;
			// memberID_5=77" and key memberID_5 the result is 77.
			String[] cookieNames = cookie.split(";");
			for (int i = 0; i < cookieNames.length; i++) {

				if (cookieNames[i].contains(key + "=")) {

					value = cookieNames[i].replace(key + "=", "").replace(" ", "");
					break;
				}

			}
		}

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			CookieSyncManager.getInstance().sync();
		}
		else {
			CookieManager.getInstance().flush();
		}
		return value;

	}
	
	private void loadMallUrl(String buyerID){
		// Example: recommendMemberId 9 and buyerID 4 give
		// memberID=9&buyerID=4&switchShopHideByApp=1; an empty or null buyerID drops the buyerID
		// parameter.
		currentUrl="https://mobile.mall.example/mall/mallIndex?memberID="+recommendMemberId+"&buyerID="+buyerID+"&switchShopHideByApp=1";
		
		if(StringUtils.isEmpty(buyerID)){
			currentUrl="https://mobile.mall.example/mall/mallIndex?memberID="+recommendMemberId+"&switchShopHideByApp=1";
		}
		memberId = PreferenceUtils.getString(activityRef.get(), "MEMBERID", null);
		// Cookies are written before loadUrl so the first request already carries them.
		setWebCookies(currentUrl, memberId);
		webView.loadUrl(currentUrl);

			// Dismissed in onPageFinished of either client.
			DialogHelper.showLoadingDialogWithoutText(activityRef.get());
			// 发送推荐给合作者
			webView.addJavascriptInterface(new ShareJsBridge(activityRef.get()), "android");

			// API 24 added the WebResourceRequest overload of shouldOverrideUrlLoading, so the
			// client is picked by version; both clients act the same.
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
				webView.setWebViewClient(new WebViewClient() {

					@TargetApi(24)
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

						// Every navigation updates currentUrl before it is loaded.
						currentUrl=request.getUrl().toString();
						if (currentUrl.startsWith("http:") || currentUrl.startsWith("https:")) {
							// http and https links are loaded again here to attach the Referer
							// header; returning true keeps the WebView from also loading them
							// itself.
							loadUrlWithReferer(view, currentUrl);
						}else{
							try {
								// Other schemes go to an external app; if none can open it, the
								// exception is printed and the page stays.
								Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(currentUrl));
								startActivity(intent);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						return true;
					}

					@Override
					public void onPageStarted(WebView view, String url, Bitmap favicon) {
						super.onPageStarted(view, url, favicon);
					}

					@Override
					public void onPageFinished(WebView view, String url) {
						// Back/forward history changes on each finished page, so the nav arrows
						// are refreshed here.
						updateNavButtons();
						DialogHelper.dismissLoadingDialog();
						super.onPageFinished(view, url);
					}

				});	
			}else{
				webView.setWebViewClient(new WebViewClient() {

					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {

						// Same routing as the API 24 client, keyed on the plain URL string.
						currentUrl=url;
						if (currentUrl.startsWith("http:") || currentUrl.startsWith("https:")) {
							loadUrlWithReferer(view, currentUrl);
							// Below API 24 this branch returns true after starting its own load,
							// so the WebView does not also load the original URL.
							return true;
						}else{
							try {
								Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(currentUrl));
								startActivity(intent);
							} catch (Exception e) {
								e.printStackTrace();
							}
							return true;
						}
					}

					@Override
					public void onPageStarted(WebView view, String url, Bitmap favicon) {
						super.onPageStarted(view, url, favicon);
					}

					@Override
					public void onPageFinished(WebView view, String url) {
						updateNavButtons();
						DialogHelper.dismissLoadingDialog();
						super.onPageFinished(view, url);
					}

				});	
			}
			

	}
	
	/**
	 * 以上一次加载的url作为Referer请求头加载页面
	 * @param view
	 * @param url
	 */
	private String referer="商户申请H5时提交授权域名";
	/**
	 * Sends the previously loaded URL as Referer: the first call uses the initial referer string,
	 * and each call then stores its url for the next. Mall index and user show pages get
	 * &switchShopHideByApp=1 when absent, so .../user/show?id=3 becomes
	 * .../user/show?id=3&switchShopHideByApp=1. It loads currentUrl, so callers set currentUrl
	 * first; referer keeps the url without the suffix.
	 */
	private void loadUrlWithReferer(WebView view,String url){
		Map<String, String> header=new HashMap<String,String>();
		header.put("Referer", referer);
		if((currentUrl.contains("/mall/mallIndex?") || currentUrl.contains("/user/show?") ) && !currentUrl.contains("&switchShopHideByApp=1")){
			currentUrl=currentUrl+"&switchShopHideByApp=1";
		}
		view.loadUrl(currentUrl,header);
		referer=url;
	}
	
	/**
	 * Delays the next-buyer call until the swipe animation has run.
	 */
	private Handler handler=new Handler();
	private LinearLayout navLayout;
	private ImageView goBackView;
	private ImageView goForwardView;
	/**
	 * Starts true; reaching the top sets it, any scrolling or reaching the bottom clears it, so a
	 * swipe down switches buyers only from the top.
	 */
	private boolean scrollEnabled=true;
	@Override
	protected void initListeners() {
		
		webView.setOnScrollChangeListener(new CommonWebview.OnScrollChangeListener() {
			
			@Override
			public void onSwipeDown() {
				// Only the mall index page reacts to swipe down.
				if(currentUrl.contains("/mall/mallIndex?")){
					if(scrollEnabled){
						webView.clearAnimation();
						// Slides the WebView 120 pixels down over 350 ms; the delayed runnable
						// uses the same 350 ms so the buyer switches as the slide ends.
						Animation animation=new TranslateAnimation(0, 0, 0, 120);
						animation.setDuration(350);
						webView.startAnimation(animation);
						handler.postDelayed(new Runnable() {
							
							@Override
							public void run() {
								// The host activity must be a RecommendGuidanceActivity for this
								// cast to succeed.
								webView.clearAnimation();
								((RecommendGuidanceActivity)activityRef.get()).showNextBuyer(bindSign);
							}
						}, 350);
					}
				}
			}
			
			@Override
			public void onScrollToTop(int newX, int newY, int oldX, int oldY) {
				scrollEnabled=true;
			}
			
			@Override
			public void onScrollToBottom(int newX, int newY, int oldX, int oldY) {
				scrollEnabled=false;
			}
			
			@Override
			public void onScrolling(int newX, int newY, int oldX, int oldY) {
				scrollEnabled=false;
			}
		});
		
		goBackView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(webView.canGoBack()){
					webView.goBack();
				}
			}
		});
		
		goForwardView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(webView.canGoForward()){
					webView.goForward();
				}
			}
		});
	}
	
	/**
	 * 展示导航栏按钮
	 */
	private void updateNavButtons(){
		// The bar shows only when there is history in either direction; each arrow is dark when
		// usable and gray otherwise.
		if(webView.canGoBack() || webView.canGoForward()){
			navLayout.setVisibility(View.VISIBLE);
			if(webView.canGoBack()){
				goBackView.setImageResource(R.drawable.black_back_img);
			}else{
				goBackView.setImageResource(R.drawable.gray_back_img);
			}
			
			if(webView.canGoForward()){
				goForwardView.setImageResource(R.drawable.black_turnright);
			}else{
				goForwardView.setImageResource(R.drawable.turnright);
			}
		}else{
			navLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 创建实例
	 * @param bindSign
	 * @param recommendeMemberID
	 */
	public static CommonWebviewFragment newInstance(String bindSign,String recommendeMemberID) {
		
		// Values travel in the arguments Bundle, which createView reads back under the same keys.
		Bundle args=new Bundle();
		args.putString("bindSign", bindSign);
		args.putString("recommendMemberID", recommendeMemberID);
		CommonWebviewFragment instance=new CommonWebviewFragment();
		instance.setArguments(args);
		return instance;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Loading is stopped and child views removed before destroy so the WebView releases its
		// resources; initView must have set webView.
		webView.stopLoading();
		webView.removeAllViews();
		webView.destroy();
	}

	
	public class ShareJsBridge{

		Context context;
		public ShareJsBridge(Context context) {
			this.context=context;
		}
		
		/**
		 * 推荐提交商户信息
		 */
		@JavascriptInterface
		public void recommandShareShop(String url){
			// The url argument is ignored; the request is built from stored IDs.
			requestShareShop();
		}
	}
}
