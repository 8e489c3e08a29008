/*
 * Shows a web page passed in through the intent, titled with the intent's title, inside a WebView
 * with JavaScript on, file access off and caching disabled. Links open in the same view, and a
 * cancelable loading dialog is shown from each page start until that page finishes. File uploads
 * from the page go through one pending callback: the chrome client stores it and starts a system
 * content chooser, and onActivityResult turns the chosen item into a file URI and hands it back.
 * The back key steps through the page history before it closes the activity.
 */
package com.vellatix.hyitong.teamleader.m7.imkfsdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;

import com.vellatix.hyitong.teamleader.utils.FileUtils;

import java.io.File;

public class MoorWebCenter extends Activity{
	private WebView webView;
	String openUrl ;
	String pageTitle;
	private ImageView backButton;
	private TextView titleView;
	private Dialog loadingDialog;

	// pending callback of the web page's file chooser
	private ValueCallback filePathCallback;
	// file chooser request code
	private static final int FILE_CHOOSER_REQUEST_CODE = 10000;

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		setContentView(R.layout.kf_act_web);
		Intent intent = getIntent();
		// The extra "OpenUrl" is the first page to load, and "titleName" is shown in the title
		// bar.
		openUrl = intent.getStringExtra("OpenUrl");
		pageTitle = intent.getStringExtra("titleName");
		titleView = (TextView) findViewById(R.id.titlebar_name);
		titleView.setText(pageTitle);
		backButton  = (ImageView) findViewById(R.id.titlebar_back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		webView = (WebView) findViewById(R.id.webView1) ;
		WebSettings webSetting = webView.getSettings();
		webSetting.setJavaScriptEnabled(true);
		webSetting.setAllowFileAccess(false);
		webSetting.setAllowFileAccessFromFileURLs(false);
		webSetting.setAllowUniversalAccessFromFileURLs(false);
		// Every chooser entry point first answers any still-pending callback with null so that the
		// earlier request is not left waiting, then stores the new callback and starts the same
		// chooser request.
		webView.setWebChromeClient(new WebChromeClient() {
			// legacy file chooser entry points called by older WebView versions
			public void openFileChooser(ValueCallback<Uri> uploadFile) {
				if (filePathCallback != null) {
					filePathCallback.onReceiveValue(null);
				}
				filePathCallback = uploadFile;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("*/*");
				startActivityForResult(Intent.createChooser(i,"File Chooser"), FILE_CHOOSER_REQUEST_CODE);
			}

			public void openFileChooser( ValueCallback uploadMsg, String acceptType ) {
				if (filePathCallback != null) {
					filePathCallback.onReceiveValue(null);
				}
				filePathCallback = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType(TextUtils.isEmpty(acceptType)?"*/*":acceptType);
				startActivityForResult(Intent.createChooser(i,"File Chooser"), FILE_CHOOSER_REQUEST_CODE);
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg,
										String acceptType, String capture) {
				if (filePathCallback != null) {
					filePathCallback.onReceiveValue(null);
				}
				filePathCallback = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType(TextUtils.isEmpty(acceptType)?"*/*":acceptType);
				startActivityForResult(Intent.createChooser(i,"File Chooser"), FILE_CHOOSER_REQUEST_CODE);
			}

			@SuppressLint("NewApi")
			@Override
			public boolean onShowFileChooser(WebView webView,
											 ValueCallback<Uri[]> uploadMsg, WebChromeClient.FileChooserParams fileChooserParams) {
				if (filePathCallback != null) {
					filePathCallback.onReceiveValue(null);
				}
				filePathCallback = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				if(null!=fileChooserParams&&null!=fileChooserParams.getAcceptTypes()&&0<fileChooserParams.getAcceptTypes().length&&!"".equals(fileChooserParams.getAcceptTypes()[0])){
					i.setType(fileChooserParams.getAcceptTypes()[0]);
				}else{
					i.setType("*/*");
				}
				startActivityForResult(Intent.createChooser(i,"File Chooser"), FILE_CHOOSER_REQUEST_CODE);
				// Returning true tells WebView that this client handles the chooser and will
				// invoke the callback itself.
				return true;
			}
		});

		// Created and shown before the first page starts loading.
		loadingDialog = ProgressDialog.show(MoorWebCenter.this, null, "正在加载，请稍后...");
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The new URL is kept in openUrl and loaded in this WebView instead of being
				// handed to another app.
				openUrl = url;
				view.loadUrl(url);
				return true;
			}
			@Override
			public void onPageStarted(WebView view, String url,
									  Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// The one dialog is shown again for each page load; being cancelable lets the user
				// dismiss it while the page is still loading.
				loadingDialog.show();
				loadingDialog.setCancelable(true);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				loadingDialog.cancel();
			}
		});
		// LOAD_NO_CACHE makes every load fetch from the network instead of from the cache.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.loadUrl(openUrl) ;
	}




	@Override
	protected void onDestroy() {
		// Dismissing here stops the dialog's window from outliving the activity.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks the WebView history, and the activity closes only when no earlier page
		// is left.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {   
	        webView.goBack();
	        return true;   
	    }
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
	    return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
			if(null==filePathCallback){
				return;
			}
			Uri resultUri = null;
			// A cancelled chooser or a result with no intent leaves resultUri null, and the page
			// receives null.
			if(intent!=null&&resultCode==RESULT_OK){
				resultUri = intent.getData();
			}

			if(null==resultUri){
				filePathCallback.onReceiveValue(null);
				filePathCallback = null;
				return;
			}else{
				// The content URI is resolved to a filesystem path; when no path is found, the
				// page receives null.
				String path = FileUtils.getPath(this,resultUri);
				if(TextUtils.isEmpty(path)){
					filePathCallback.onReceiveValue(null);
					filePathCallback = null;
					return;
				}
				File imageFile = new File(path);
				Uri afterChosenUri= Uri.fromFile(imageFile);
				// Callbacks from onShowFileChooser, which is used from Lollipop on, expect an
				// array, while the older openFileChooser callbacks expect a single Uri.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					filePathCallback.onReceiveValue(new Uri[]{afterChosenUri});
				} else {
					filePathCallback.onReceiveValue(afterChosenUri);
				}
			}
			// Cleared after delivery so a later result cannot answer the same request twice.
			filePathCallback = null;
		}
	}

}
