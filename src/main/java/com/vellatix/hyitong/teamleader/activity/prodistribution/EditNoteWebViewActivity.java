/*
 * Hosts a web page for editing a note and turns certain in-page navigations into native actions:
 * saving an image to the gallery, picking and uploading a photo or a video, or closing the screen.
 * A photo goes from the picker dialog through the TakePhoto callback into saveImageAndNotify,
 * which compresses and uploads it on a background task and then passes the resulting URLs to the
 * page through the JavaScript function appInteractive. A video goes from the system chooser
 * through onActivityResult, where it is checked and a frame image is extracted, to VideoUploader;
 * its success callback fetches a play URL and then reuses the same upload path for the frame
 * image. The share button opens a platform grid whose item clicks first post an operation record
 * and then dispatch the share. The Web view gets member cookies before its first load, and the
 * webViewUrl and referer fields track the last intercepted address.
 */
package com.vellatix.hyitong.teamleader.activity.prodistribution;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClientImpl;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.CropPhotoActivity;
import com.vellatix.hyitong.teamleader.model.ItemModel;
import com.vellatix.hyitong.teamleader.model.NoteInfoModel;
import com.vellatix.hyitong.teamleader.model.ShareTitleModel;
import com.vellatix.hyitong.teamleader.view.CommonWebview;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import app.adapter.ShareTitleAdapter;

import app.util2.ImageLoadTask;
import app.util2.ApiConfig;
import app.util2.CommonUtils;
import app.util2.DialogHelper;
import app.util2.ImageUtil;
import app.util2.PhotoHelper;
import app.util2.PreferenceUtils;
import app.util2.ShareDispatcher;
import app.util2.ShareMenuBuilder;
import com.vellatix.hyitong.teamleader.utils.CropPicUtil;
import app.util2.ToastUtils;
import com.vellatix.hyitong.teamleader.utils.FileUtils;

import app.upload.VideoUploader;
import app.upload.OssUploader;

import org.apache.commons.lang3.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;

import org.json.JSONException;

/**
 * Implements UploadListener so that VideoUploader, registered through its static setter in
 * initViews, calls onUploadSuccess when a video upload started here finishes.
 */
public class EditNoteWebViewActivity extends CropPhotoActivity
		implements View.OnClickListener, VideoUploader.UploadListener {
	private CommonWebview webView;
	private TextView titleView;
	private ImageView shareBtn;
	private Dialog shareDialog;
	private ShareTitleAdapter shareAdapter;

	private LinearLayout navLayout;
	private ImageView goBackBtn;
	private ImageView goForwardBtn;

	private LinearLayout menuBarBackLayout;

	/**
	 * Filled by loadProductDetail when its response parses into an ItemModel; it stays null
	 * otherwise.
	 */
	private ItemModel item = null;
	private String productCode;
	/**
	 * Counts finished page loads starting at 1, so only the second onPageFinished (count 2)
	 * refreshes the navigation bar there; onPageStarted refreshes it on every load.
	 */
	private int pageLoadCount = 1;
	private Uri tempPhotoUri;
	protected String[] permissions2 = { android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO };
	private Dialog pickerDialog;
	private Dialog uploadDialog;
	private Dialog loadingDialog;
	private VODSVideoUploadClientImpl uploadClient;
	private String supplierId;
	/**
	 * Path of the frame image taken from the chosen video; fetchPlayUrl uploads this image
	 * together with the play URL.
	 */
	private String videoPath;
	private String selectedFilePath;
	private String playUrl;
	private String shareUrl;
	/**
	 * Holds the relative storage key while an upload task starts, then the full image URL that the
	 * delayed JavaScript call reads.
	 */
	String sharePicPath = "";
	/**
	 * Starts as the intent's address and is overwritten with every URL the WebViewClient
	 * intercepts.
	 */
	private String webViewUrl;
	/**
	 * Only the value "0" keeps the share button hidden; any other value, null included, shows it
	 * once a page finishes loading.
	 */
	private String isShowFlag;
	/**
	 * Parsed from the "info" extra; supplies the note id for operation records and the title and
	 * picture for sharing.
	 */
	private NoteInfoModel noteInfo;
	int screenWidth;
	private ViewGroup.LayoutParams pickerLayoutParams;
	private ViewGroup.LayoutParams spareLayoutParams;
	@Override
	protected void initFromBundle(Bundle savedInstanceState) {
		// Clicks on this whole layout are routed through onClick by its id, while the inner back
		// icon is hidden below and the finish icon is shown instead.
		menuBarBackLayout = (LinearLayout) findViewById(R.id.menu_bar_back);
		ImageView backBtn = (ImageView) findViewById(R.id.menu_bar_back_btn);
		ImageView finishLayout = (ImageView)findViewById(R.id.menu_bar_finish_btn);
		backBtn.setVisibility(View.GONE);
		finishLayout.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.title_name);
		webView = (CommonWebview) findViewById(R.id.webview);
		shareBtn = (ImageView) findViewById(R.id.menu_bar_common_btn);
		shareBtn.setImageResource(R.drawable.shared_grg_img);
		goBackBtn = (ImageView) findViewById(R.id.view_goback);
		goForwardBtn = (ImageView) findViewById(R.id.view_goforward);
		navLayout = (LinearLayout) findViewById(R.id.ll_go);
	}

	@Override
	public int getLayoutId() {
		return R.layout.inline_paybank_layout;
	}

	private String tempText = "";
	private String tempUrl = "";

	@Override
	protected void initData() {

	}

	@Override
	protected void initViews() {
		// The static setter means the listener is global to VideoUploader, so uploads started in
		// onActivityResult report back to this instance.
		VideoUploader.setListener(this);
		//获取屏幕宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Used to stretch the first option of both picker dialogs to the full screen width.
		screenWidth = dm.widthPixels;
		title = getIntent().getStringExtra("title");
		webViewUrl = getIntent().getStringExtra("webViewUrl");
		shareUrl = getIntent().getStringExtra("shareUrl");
		isShowFlag = getIntent().getStringExtra("isShow");
		String info = getIntent().getStringExtra("info");
		noteInfo = JSONObject.parseObject(info,NoteInfoModel.class);
		supplierId = PreferenceUtils.getString(this, "supplierID", "");
		titleView.setText(title);
		// The dialog stays up until the first onPageFinished dismisses it.
		DialogHelper.showLoadingDialogWithoutText(this);
		String memberId = PreferenceUtils.getString(this, "MEMBERID", null);
		// Cookies are written before loadUrl so the first request already carries the member and
		// token cookies.
		syncCookies(webViewUrl, memberId);
		Log.i("EditNote", webViewUrl);

		final WebSettings settings = webView.getSettings();
		settings.setJavaScriptCanOpenWindowsAutomatically(true);// 让JavaScript可以自动打开窗口的
		settings.setJavaScriptEnabled(true);// 设置JavaScript支持
		webView.loadUrl(webViewUrl);
		// From API 24 the request-based overload is used and imgUrl is read decoded through Uri;
		// below it the string overload is used and the image URL is cut out of the raw address.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			webView.setWebViewClient(new WebViewClient() {
				@Override
				@RequiresApi(api = 24)
				public boolean shouldOverrideUrlLoading(WebView view, final WebResourceRequest request) {
					// Every intercepted URL replaces the stored address, whether or not it is
					// handled natively.
					webViewUrl = request.getUrl().toString();
					// The markers are tested in order with contains, so an address holding several
					// takes the first match; for example one containing both /app/saveImg and
					// /app/uploadImg only saves the image.
					if (webViewUrl.contains("/app/saveImg")) {
						String url = request.getUrl().getQueryParameter("imgUrl");
						// The download runs on a new plain thread; its callback saves the bitmap
						// to the gallery and confirms with a toast.
						ImageLoadTask loadTask = new ImageLoadTask(url, new ImageLoadTask.BitmapCallback() {
							@Override
							public void onBitmapLoaded(Bitmap icon) {
								ImageUtil.saveBitmapToGallery(EditNoteWebViewActivity.this, icon);
								showToastMessage("图片已保存到手机相册");
							}
						});
						new Thread(loadTask).start();
						return true;
					} else if (webViewUrl.contains("/app/uploadFile")) {
						showVideoPicker();
						return true;
					} else if (webViewUrl.contains("/app/uploadImg")) {
						showPhotoPicker();
						return true;
					} else if (webViewUrl.contains("/app/noteList")) {
						// The note-list address closes this screen instead of loading the list in
						// the Web view.
						finish();
						return true;
					} else if (webViewUrl.startsWith("http:") || webViewUrl.startsWith("https:")) {
						loadUrlWithReferer(view,webViewUrl);
					} else {
						// Any other scheme goes to the system as ACTION_VIEW; a failure such as no
						// app handling it is only printed.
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
					updateNavigation();
					super.onPageStarted(view, url, favicon);
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					// Runs on every finished load, so the button appears after the first page and
					// stays visible.
					if (!StringUtils.equals("0",isShowFlag)) {
						shareBtn.setVisibility(View.VISIBLE);
					}

					if (2 == pageLoadCount) {
						updateNavigation();
					}
					pageLoadCount++;
					// Closing the loading dialog on each finish is harmless after the first time
					// and ends the one shown in initViews.
					DialogHelper.dismissLoadingDialog();
					super.onPageFinished(view, url);
				}
			});

		} else {
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String webViewUrl) {
					// The parameter shadows the field here, so the field is written through the
					// outer instance.
					EditNoteWebViewActivity.this.webViewUrl = webViewUrl;
					// Here uploadFile is tested before saveImg, the reverse of the API 24 branch;
					// this matters only when both markers appear.
					if (EditNoteWebViewActivity.this.webViewUrl.contains("/app/uploadFile")) {
						showVideoPicker();
						return true;
					} else if (EditNoteWebViewActivity.this.webViewUrl.contains("/app/saveImg")) {
						int index = webViewUrl.indexOf("imgUrl=");
						final String url = webViewUrl.substring(index + 7);
						ImageLoadTask loadTask = new ImageLoadTask(url, new ImageLoadTask.BitmapCallback() {
							@Override
							public void onBitmapLoaded(Bitmap icon) {
								ImageUtil.saveBitmapToGallery(EditNoteWebViewActivity.this, icon);
								showToastMessage("保存成功");
							}
						});
						new Thread(loadTask).start();
						return true;
					} else if (EditNoteWebViewActivity.this.webViewUrl.contains("/app/uploadImg")) {
						showPhotoPicker();
						return true;
					} else if (EditNoteWebViewActivity.this.webViewUrl.contains("/app/noteList")) {
						finish();
						return true;
					} else if (EditNoteWebViewActivity.this.webViewUrl.startsWith("http:") || EditNoteWebViewActivity.this.webViewUrl.startsWith("https:")) {
						loadUrlWithReferer(view, EditNoteWebViewActivity.this.webViewUrl);
						return true;
					} else {
						try {
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(EditNoteWebViewActivity.this.webViewUrl));
							startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
						return true;
					}
				}

				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					updateNavigation();
					super.onPageStarted(view, url, favicon);
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					if (!StringUtils.equals("0",isShowFlag)) {
						shareBtn.setVisibility(View.VISIBLE);
					}

					if (2 == pageLoadCount) {
						updateNavigation();
					}
					pageLoadCount++;
					DialogHelper.dismissLoadingDialog();
					super.onPageFinished(view, url);
				}
			});
		}
	}

	// 以上一次的地址作为Referer加载当前地址
	private void loadUrlWithReferer(WebView view,String webViewUrl) {
		// The header carries the previous referer value, so the first hand-made load sends the
		// field's initial text; afterwards each load sends the address loaded before it. The field
		// webViewUrl is loaded rather than the parameter, which callers set to the same value just
		// before.
		Map<String, String> extraHeaders = new HashMap<String, String>();
		extraHeaders.put("Referer", referer);
		view.loadUrl(EditNoteWebViewActivity.this.webViewUrl, extraHeaders);
		referer = webViewUrl;
	}

	/**
	 * Overwritten by loadUrlWithReferer after every hand-made load.
	 */
	String referer = "商户申请H5时提交授权域名";
	/**
	 * Set by isBuyerProduct(String) and read by the share button to choose the "pro" or "mall"
	 * title set; it stays false until that method finds a match.
	 */
	boolean isBuyerProduct = false;
	String title = "";

	/**
	 * Reuses the three-option select layout as take photo, album and cancel; the chosen image
	 * comes back through takeSuccess. The dialog goes into pickerDialog, shared with
	 * showVideoPicker, so callbacks dismiss whichever dialog was created last.
	 */
	private void showPhotoPicker() {
		tempPhotoUri = CropPicUtil.getImageUri();
		View vGender = View.inflate(EditNoteWebViewActivity.this, R.layout.picture_select_dialog, null);
		TextView selectMan = (TextView) vGender.findViewById(R.id.select_Gender_man);
		TextView selectWomen = (TextView) vGender.findViewById(R.id.select_Gender_women);
		TextView selectMany = (TextView) vGender.findViewById(R.id.select_Gender_many);
		pickerLayoutParams = selectMan.getLayoutParams();
		pickerLayoutParams.width = screenWidth;
		selectMan.setLayoutParams(pickerLayoutParams);
		selectWomen.setVisibility(View.VISIBLE);
		selectMany.setVisibility(View.VISIBLE);
		selectMan.setText("拍照");
		selectWomen.setText("相册");
		selectMany.setText("取消");
		View view = (View) vGender.findViewById(R.id.select_Gender_V);
		pickerDialog = new Dialog(EditNoteWebViewActivity.this, R.style.DialogStyle);
		pickerDialog.setContentView(vGender);
		pickerDialog.show();
		Log.v("EditNote", "************");
		selectMan.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				PhotoHelper.takePhoto(getTakePhoto(), 0, 0, 0);
			}
		});
		selectWomen.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				PhotoHelper.pickFromGallery(getTakePhoto(), 0, 0, 0);
			}
		});
		selectMany.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pickerDialog.dismiss();
			}
		});
		// Tapping the layout's background view dismisses the dialog like cancel does.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pickerDialog.dismiss();
			}
		});
	}

	@Override
	public void takeSuccess(TResult result) {
		if (pickerDialog != null) {
			pickerDialog.dismiss();
		}
		String imgUrl = "";
		for (TImage image : result.getImages()) {//理论上只有一张
			saveImageAndNotify(image.getOriginalPath(),imgUrl);
		}
	}

	/**
	 * Same layout with two options, choose video and cancel, and the third hidden; choosing opens
	 * the system chooser, whose result arrives in onActivityResult with request code 520.
	 */
	private void showVideoPicker() {
		View vGender = View.inflate(EditNoteWebViewActivity.this, R.layout.picture_select_dialog, null);
		TextView selectMan = (TextView) vGender.findViewById(R.id.select_Gender_man);
		TextView selectWomen = (TextView) vGender.findViewById(R.id.select_Gender_women);
		TextView selectMany = (TextView) vGender.findViewById(R.id.select_Gender_many);
		pickerLayoutParams = selectMan.getLayoutParams();
		pickerLayoutParams.width = screenWidth;
		selectMan.setLayoutParams(pickerLayoutParams);
		selectWomen.setVisibility(View.VISIBLE);
		selectMany.setVisibility(View.GONE);
		selectMan.setText("选择视频");
		selectWomen.setText("取消");
		View view = (View) vGender.findViewById(R.id.select_Gender_V);
		pickerDialog = new Dialog(EditNoteWebViewActivity.this, R.style.DialogStyle);
		pickerDialog.setContentView(vGender);
		pickerDialog.show();
		Log.v("EditNote", "************");
		selectMan.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openVideoChooser();
			}
		});
		selectWomen.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				pickerDialog.dismiss();
			}
		});
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pickerDialog.dismiss();
			}
		});
	}

	@Override
	public void onUploadSuccess(String videoId, String imageURL) {
		fetchPlayUrl(videoId);
	}

	/**
	 * Requests the play URL for an uploaded video; on success the frame image at videoPath is
	 * uploaded and the page gets playUrl as its first argument. A failed request, or a response
	 * without playUrl, closes the upload dialog and shows a toast.
	 */
	public void fetchPlayUrl(final String videoId) {
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("videoID", videoId);
		String ts = CommonUtils.getDateStamp();
		// The signature covers the params map (just videoID) with the timestamp; ts and sign then
		// travel as extra query parameters.
		String sign = CommonUtils.signParams(params, ts);
		OkHttpUtils.get().url("https://mobile.shop.example:446/common/getAliyunVodPlayUrl").addParams("ts", ts).addParams("sign", sign).addParams("videoID", videoId).build().execute(new StringCallback() {
			@Override
			public void onResponse(String response, int id) {
				handleResponse(response,id);
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				Log.v("EditNote","1111");
				if (uploadDialog != null) {
					uploadDialog.dismiss();
				}
				ToastUtils.showToast(EditNoteWebViewActivity.this, "获取视频地址失败");
			}

			public void handleResponse(String response, int id) {
				try{
					org.json.JSONObject object = new org.json.JSONObject(response);
					// getString throws JSONException when the key is missing, which lands in the
					// catch below.
					playUrl = object.getString("playUrl");
					saveImageAndNotify(videoPath,playUrl);
				}catch(Exception e){
					try {
						e.printStackTrace();
					}catch(Exception e1){

					}
					if (uploadDialog != null) {
						uploadDialog.dismiss();
					}
					ToastUtils.showToast(EditNoteWebViewActivity.this, "获取视频地址失败");
				}

			}

		});
	}

	/**
	 * Each call picks a fresh random key under SharePic/BuyerPhoto/ProductPic/, shows a loading
	 * dialog, starts the compress-and-upload task and, once it ends, waits before calling
	 * appInteractive with imgUrl and the picture URL.
	 */
	private void saveImageAndNotify(final String croppedPath,final String imgUrl){
		sharePicPath = "SharePic/BuyerPhoto/ProductPic/" + UUID.randomUUID().toString() + ".png";
		loadingDialog = DialogHelper.showLoadingDialog(this, "请稍后...");
		ImageSaveTask saveTask = new ImageSaveTask() {
			@Override
			protected void onImageSaved(Bitmap result) {
				// uploaded is true only when compression and the upload call raised no exception.
				if (!uploaded) {
					loadingDialog.dismiss();
					ToastUtils.showToast(EditNoteWebViewActivity.this, "上传失败");
					return;
				}
				// uploadFile only starts the upload, so the page still gets the URL 2 s later.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						loadingDialog.dismiss();
						//调用js函数
						webView.loadUrl("javascript:appInteractive('" + imgUrl + "', '" + sharePicPath + "')");
					}
				}, 2000);
			}
		};
		// The task gets the relative key now; the field is rewritten just below, and since
		// onPostExecute runs later on this main thread, the delayed JavaScript call sees the full
		// URL, for example the image base URL followed by
		// "SharePic/BuyerPhoto/ProductPic/<uuid>.png".
		saveTask.execute(new String[] { croppedPath, sharePicPath });
		Log.i("EditNote","***1111");
		sharePicPath = ApiConfig.getImageBaseUrl(this) + sharePicPath;
		Log.i("EditNote","***222" + sharePicPath);
		// The video upload dialog closes here because the image loading dialog has taken over.
		if (uploadDialog != null) {
			uploadDialog.dismiss();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is Activity.RESULT_OK, so cancelled or failed picks are ignored.
		if(resultCode != -1)  return;
		if (requestCode == 520) {
			// Above KITKAT the path is resolved through the document-aware helper, below it
			// through the older URI lookup.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
				selectedFilePath = FileUtils.getPath(this, data.getData());
			} else {
				selectedFilePath = FileUtils.getRealPathFromURI(this, data.getData());
			}
			if (selectedFilePath == null) {
				ToastUtils.showToast(this, "文件格式有误");
				return;
			} else {
				File temp = new File(selectedFilePath);
				if (!temp.exists()) {
					ToastUtils.showToast(this, "文件不存在");
					return;
				} else {
					// The suffix check is case-sensitive, so a name ending in ".MP4" is rejected.
					if (!selectedFilePath.endsWith(".mp4")) {
						ToastUtils.showToast(this, "文件格式不正确");
						return;
					} else if (temp.length() > 50 * 1024 * 1024) {
						ToastUtils.showToast(this, "文件大于50M");
						return;
					}
				}
				// The VOD client is created and initialised once and reused for later uploads from
				// this screen.
				if (null == uploadClient) {
					uploadClient = new VODSVideoUploadClientImpl(getApplicationContext());
					uploadClient.init();
				}
				// An empty result means no frame image could be taken, and the upload is not
				// started.
				videoPath = PhotoHelper.saveVideoFrame(this, selectedFilePath);
				if (StringUtils.isEmpty(videoPath)) {
					ToastUtils.showToast(this, "文件格式有误");
					return;
				}
				Log.i("EditNote", "eeeeeeeeeeeeeeeeee");
				// This dialog stays open until saveImageAndNotify or a play-URL failure closes it.
				uploadDialog = DialogHelper.showLoadingDialog(this, "加载中...");
				VideoUploader.startUpload(this, uploadClient, videoPath, selectedFilePath);
			}
		}
	}

	private void openVideoChooser() {
		Intent intent = new Intent();
		intent.setType("video/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		// 520 is the request code onActivityResult checks; the picker closes once the chooser is
		// launched.
		startActivityForResult(intent,520);
		pickerDialog.dismiss();
	}

	/**
	 * For addresses containing the product info path, takes the rest after
	 * ".../product/info/<memberId>/" as the product code and marks a buyer product when it
	 * contains "BP"; with memberId "M1" and an address ending in "/product/info/M1/BP77" the code
	 * is "BP77" and the result true. Any other address resets the flag to false.
	 */
	private boolean isBuyerProduct(String url) {
		isBuyerProduct = false;
		if (url.indexOf("https://mobile.shop.example/product/info") != -1) {
			String start = "https://mobile.shop.example/product/info/" + memberId + "/";
			int len = start.length();
			productCode = url.substring(len, url.length());
			if (productCode.contains("BP")) {
				isBuyerProduct = true;
			} else {
				isBuyerProduct = false;
			}
		}
		return isBuyerProduct;
	}

	/**
	 * Hides the arrow bar when the page has no history either way; otherwise black icons mark a
	 * possible step and gray ones an unavailable step.
	 */
	private void updateNavigation() {
		if (!webView.canGoBack() && !webView.canGoForward()) {
			navLayout.setVisibility(View.GONE);
		} else {
			navLayout.setVisibility(View.VISIBLE);
			if (webView.canGoBack()) {
				goBackBtn.setImageResource(R.drawable.black_back_img);
			} else {
				goBackBtn.setImageResource(R.drawable.gray_back_img);
			}

			if (webView.canGoForward()) {
				goForwardBtn.setImageResource(R.drawable.black_turnright);
			} else {
				goForwardBtn.setImageResource(R.drawable.turnright);
			}
		}
	}

	public void back() {
		this.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping, detaching child views and destroying the Web view releases it along with the
		// activity.
		webView.stopLoading();
		webView.removeAllViews();
		webView.destroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the screen directly rather than stepping back in web history;
		// history moves only through the on-screen arrows.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void initListeners() {
		menuBarBackLayout.setOnClickListener(this);
		shareBtn.setOnClickListener(this);
		goBackBtn.setOnClickListener(this);
		goForwardBtn.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.menu_bar_back:
				back();
				break;

			case R.id.view_goforward:
				if (webView.canGoForward()) {
					webView.goForward();
				}
				break;
			case R.id.menu_bar_common_btn:
				shareDialog = DialogHelper.showShareDialog(this, R.layout.commen_share_layout);
				TextView cancel = (TextView) shareDialog.findViewById(R.id.share_cancel);
				GridView gridview = (GridView) shareDialog.findViewById(R.id.gridview);

				// The flag is only what isBuyerProduct(String) last left, so it stays false unless
				// that method ran and matched.
				if (isBuyerProduct) {
					shareAdapter = new ShareTitleAdapter(this, ShareMenuBuilder.buildShareTitles("pro"));
				} else {
					shareAdapter = new ShareTitleAdapter(this, ShareMenuBuilder.buildShareTitles("mall"));
				}
				gridview.setAdapter(shareAdapter);
				shareDialog.show();

				cancel.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(android.view.View view) {
						shareDialog.dismiss();
					}
				});

				gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
						// A record is posted before every share tap, whatever the share's outcome;
						// its response is ignored.
						addOperateRecord();
						ShareTitleModel shareTitle = (ShareTitleModel) shareAdapter.getItem(position);
						shareToPlatform(shareTitle.getTitleType());
					}
				});
				break;

			case R.id.view_goback:
				if (webView.canGoBack()) {
					webView.goBack();
				}
				break;
		}
	}

	private void addOperateRecord() {
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("condition", buildOperateJson());
		String ts = CommonUtils.getDateStamp();
		String sign = CommonUtils.signParams(params, ts);
		// condition is rebuilt for the request, while the signature is computed over the map built
		// above.
		OkHttpUtils.post().url("https://mobile.shop.example:446/notes/addNotesOperateRecord").addParams("ts", ts).addParams("sign", sign).addParams("condition", buildOperateJson()).build().execute(new StringCallback() {
			@Override
			public void onResponse(String response, int id) {
				handleResponse(response,id);
			}

			public void handleResponse(String response, int id) {
			}

			@Override
			public void onError(Call call, Exception e, int id) {

			}
		});
	}

	/**
	 * Builds the record body from the member id, the note id in noteInfo and actionType "2"; a
	 * JSONException is only printed, leaving whatever keys were put before it.
	 */
	private String buildOperateJson() {
		org.json.JSONObject object = new org.json.JSONObject();
		try {
			object.put("memberID",memberId);
			object.put("employeeNotesID",noteInfo.getEmployeeNotesID());
			object.put("actionType","2");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object.toString();
	}




	public void shareToPlatform(String type) {
		// Shares the note's title and picture with the share URL from the intent, then closes the
		// share dialog.
		ShareDispatcher.share(EditNoteWebViewActivity.this, "HotKeyShare", "",noteInfo.getShowTitle(),noteInfo.getPicUrl(),shareUrl,"",type);
		shareDialog.dismiss();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwards the permission result for requests made by CommonWebview: if the first
		// permission is granted its camera opens, otherwise its pending callbacks are cancelled.
		if(requestCode== CommonWebview.permissionRequestCode ){
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				CommonWebview.openCamera();
			} else {
				CommonWebview.cancelCallbacks();
			}
		}
	}

	/**
	 * The background step compresses and uploads, the main-thread step calls onImageSaved, which
	 * subclasses override; the bitmap passed along is always null.
	 */
	public class ImageSaveTask extends AsyncTask<String, Integer, Bitmap> {
		protected boolean uploaded = false;

		@Override
		protected Bitmap doInBackground(String... params) {
			return saveImageInBackground(params);
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			onImageSaved(result);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			onProgressValues(values);
		}

		protected void onProgressValues(Integer... values) {

		}

		protected void onImageSaved(Bitmap result) {

		}

		protected Bitmap saveImageInBackground(String... params) {
			try {
				// params[0] is the local image path and params[1] the remote key.
				String imgpath = params[0];
				String filename = params[1];
				imgpath = PhotoHelper.compressImage(imgpath);
				OssUploader.uploadFile(filename, imgpath,EditNoteWebViewActivity.this);
				uploaded = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * Signs productID, memberID and ifGroupBuyLimiteType "1" and stores the parsed ItemModel in
	 * item; parse and request errors leave item unchanged.
	 */
	public void loadProductDetail(final String memberId,String productID) {
		String ifGroupBuyLimiteType = "1";
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("productID",productID);
		params.put("memberID",memberId);
		params.put("ifGroupBuyLimiteType",ifGroupBuyLimiteType);
		String ts = CommonUtils.getDateStamp();
		String sign = CommonUtils.signParams(params,ts);

		OkHttpUtils.get().url("https://mobile.shop.example:446/product/getProductDetailsInfo").addParams("ts", ts).addParams("sign", sign).addParams("productID", productID).addParams("memberID", memberId).addParams("ifGroupBuyLimiteType", "1").build().execute(new StringCallback() {
			@Override
			public void onResponse(String response, int id) {
				handleResponse(response,id);
			}

			public void handleResponse(String response, int id) {
				try{
					item = JSON.parseObject(response,ItemModel.class);
				}catch(Exception e){
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Call call, Exception e, int id) {

			}
		});
	}

	//同步cookie
	void syncCookies(String url, String memberId) {

		// Builds two cookies named after the supplier id; with supplierID "S1" and memberId "M9"
		// the first is "memberID_S1=M9;path=/" and the second carries the signed member value as
		// accessToken_S1.
		String supplierID = PreferenceUtils.getString(this, "supplierID", "");
		String token = "memberID_" + supplierID + "="
				+ memberId + ";" + "path=/";
		String tokenString = "accessToken_" + supplierID
				+ "=" + CommonUtils.signMember(memberId) + ";"
				+ "path=/";

		CookieManager cookieManager = CookieManager.getInstance();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Session cookies are cleared first so values left from an earlier member do not stay
			// alongside the new ones; the older API path does the same through the sync manager.
			cookieManager.removeSessionCookies(null);
			cookieManager.flush();
		} else {
			cookieManager.removeSessionCookie();
			CookieSyncManager.getInstance().sync();
		}
		cookieManager.setAcceptCookie(true);
		cookieManager.setCookie(url, token);
		cookieManager.setCookie(url, tokenString);
	}

	//获取特定cookie值
	private String getCookieValue(String url, String name) {
		// Splits the cookie header on ";" and returns the first segment containing name=, with the
		// name and all spaces removed; for "a=1; memberID_S1=M9" and name "memberID_S1" it returns
		// "M9", and "" when no segment matches.
		String temp = "";
		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		String cookie = cookieManager.getCookie(url);
		if (!StringUtils.isEmpty(cookie)) {
			String[] temp1 = cookie.split(";");
			for (int i = 0; i < temp1.length; i++) {
				if (temp1[i].contains(name + "=")) {
					temp = temp1[i].replace(name + "=", "").replace(" ", "");
					break;
				}
			}
		}
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			CookieSyncManager.getInstance().sync();
		} else {
			CookieManager.getInstance().flush();
		}
		return temp;
	}
}
