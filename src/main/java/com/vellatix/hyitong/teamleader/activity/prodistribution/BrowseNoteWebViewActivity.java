/*
 * Shows a note page in a WebView and acts as its native bridge. The WebViewClient turns special
 * URL paths (/app/saveImg, /app/uploadImg, /app/uploadFile, /app/choiceLinkUrl, /app/noteList)
 * into native actions, and reloads other http(s) links itself with a Referer header. Photos go
 * from takeSuccess to uploadImageAndNotify. Videos go from onActivityResult code 520 to the video
 * uploader, its success listener and getVideoPlayUrl, then to uploadImageAndNotify, which calls
 * the page's appInteractive. Product or note choices return on codes 201 and 202 and reach the
 * page through appLinkUrl; skipReload stops onResume from reloading the page after these returns.
 */
package com.vellatix.hyitong.teamleader.activity.prodistribution;

import android.Manifest;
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
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClientImpl;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.CropPhotoActivity;
import com.vellatix.hyitong.teamleader.fragment.selectproduct.SelectProductAndNoteParentFragment;
import com.vellatix.hyitong.teamleader.model.ItemModel;
import com.vellatix.hyitong.teamleader.model.NoteInfoModel;
import com.vellatix.hyitong.teamleader.model.ShareTitleModel;
import com.vellatix.hyitong.teamleader.utils.CommonUtil;
import app.util2.ApiConfig;
import com.vellatix.hyitong.teamleader.utils.CropPicUtil;
import app.util2.DialogHelper;
import com.vellatix.hyitong.teamleader.utils.FileUtils;
import com.vellatix.hyitong.teamleader.utils.ImageUtil;
import com.vellatix.hyitong.teamleader.utils.NetServiceTask;
import app.util2.PreferenceUtils;
import com.vellatix.hyitong.teamleader.utils.ShareButtonUtil;
import com.vellatix.hyitong.teamleader.utils.ShareDialogUtil;
import app.util2.ToastUtils;
import com.vellatix.hyitong.teamleader.utils.upload.AliyunUpload;
import com.vellatix.hyitong.teamleader.utils.upload.AliyunUploadVideo;
import com.vellatix.hyitong.teamleader.view.CommonWebview;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import app.adapter.ShareTitleAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

import okhttp3.Call;

public class BrowseNoteWebViewActivity extends CropPhotoActivity implements
	View.OnClickListener, AliyunUploadVideo.OnUploadVideoSuccessListener {
    /**
     * Created and initialised on the first accepted video pick, then reused for later picks in
     * this activity.
     */
    private VODSVideoUploadClientImpl uploadClient;
    private TextView titleView;
    private CommonWebview webView;
    private Dialog pictureDialog, shareDialog, uploadDialog, loadingDialog;
    private LinearLayout menuBarBack, navLayout;
    /**
     * webViewUrl is overwritten by every intercepted navigation. videoPath keeps the path computed
     * for the chosen video so the play-URL callback can pass it to uploadImageAndNotify.
     */
    private String webViewUrl, shareUrl, editNoteWebViewUrl, playUrl, videoPath;
    private ItemModel item = null;
    private ImageView shareBtn, goBackBtn, goForwardBtn, editBtn;
    private ShareTitleAdapter shareAdapter;
    /**
     * Starts at 1 and grows by one per finished page. onPageFinished refreshes the nav buttons
     * only when it equals 2, that is after the second finished load.
     */
    private int pageLoadCount = 1;
    String jumpFlag = "";
    private String filePath;
    /**
     * Sent as the Referer header by loadUrlWithReferer, which then replaces it with the URL just
     * requested. Each intercepted load therefore names the previous one.
     */
    String referer="商户申请H5时提交授权域名";
    boolean isProductPage = false;
    String pageTitle = "";
    private ViewGroup.LayoutParams dialogParams, layoutParams;
    int screenWidth;
    protected String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    /**
     * Holds the relative object key while the upload task starts, then the full URL (image base
     * URL plus key) that the delayed callback sends to the page.
     */
    String uploadPath = "";
    // Set when the picture cannot be compressed or handed to the uploader.
    volatile boolean uploadFailed;
    private Uri imageUri;
    private String productCode, noteInfo,supplierId;

    private String pendingUrl = "";
    private String pendingTitle = "";
    /**
     * Set by onActivityResult so that the onResume following a picker or selector return skips
     * webView.reload and keeps the page's current state.
     */
    private boolean skipReload = false;

    private String isShow;
    private NoteInfoModel noteModel;


    @Override
    protected void initViews() {
	// Only looks up views and sets icons. The back arrow is hidden and the finish button shown;
	// clicks are wired in initListeners.
	menuBarBack = (LinearLayout) findViewById(R.id.menu_bar_back);
	ImageView menuBarBackBtn = (ImageView) findViewById(R.id.menu_bar_back_btn);
	ImageView menuBarFinishBtn = (ImageView) findViewById(R.id.menu_bar_finish_btn);
	menuBarBackBtn.setVisibility(View.GONE);
	menuBarFinishBtn.setVisibility(View.VISIBLE);

	titleView = (TextView) findViewById(R.id.title_name);
	webView = (CommonWebview) findViewById(R.id.webview);

	shareBtn = (ImageView) findViewById(R.id.menu_bar_common_btn);
	shareBtn.setImageResource(R.drawable.shared_grg_img);

	goBackBtn = (ImageView) findViewById(R.id.view_goback);
	goForwardBtn = (ImageView) findViewById(R.id.view_goforward);
	navLayout = (LinearLayout) findViewById(R.id.ll_go);
	editBtn = (ImageView) findViewById(R.id.edit_img);

    }

    @Override
    public int getLayoutId() {
	return R.layout.browse_note_layout;
    }

    @Override
    protected void initData() {

	// The video upload listener is a static slot. onResume registers this instance again and
	// onDestroy clears it only if it still points here.
	AliyunUploadVideo.setOnUploadVideoSuccessListener(this);

	DisplayMetrics dm = new DisplayMetrics();
	getWindowManager().getDefaultDisplay().getMetrics(dm);
	screenWidth = dm.widthPixels;
	pageTitle = getIntent().getStringExtra("title");
	webViewUrl = getIntent().getStringExtra("webViewUrl");
	shareUrl = getIntent().getStringExtra("shareUrl");
	editNoteWebViewUrl = getIntent().getStringExtra("editNoteWebViewUrl");
	jumpFlag = getIntent().getStringExtra("jumpBrowseNote");

	// The edit button starts another instance of this activity with jumpBrowseNote "1", so that
	// instance hides its own edit button.
	if ("1".equals(jumpFlag)) {
	    editBtn.setVisibility(View.GONE);
	}

	isShow = getIntent().getStringExtra("isShow");
	noteInfo = getIntent().getStringExtra("info");
	// The parsed note supplies the title, picture, content and ID used by shareNote and
	// buildOperateRecordJson.
	noteModel = JSONObject.parseObject(noteInfo, NoteInfoModel.class);

	supplierId = PreferenceUtils.getString(this,
		"supplierID", "");

	titleView.setText(pageTitle);

	// This loading dialog is dismissed in onPageFinished of either client.
	DialogHelper.showLoadingDialogWithoutText(this);

	String memberId = PreferenceUtils.getString(this, "MEMBERID", null);
	// Cookies are written before loadUrl so the first request already carries the member and
	// access token cookies.
	syncCookies(webViewUrl, memberId);

	Log.i("dbg", webViewUrl);
	// 设置支持javascript，并且设置好相关的站点配置信息
	WebSettings webSettings = webView.getSettings();
	webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 允许打开新窗口
	webSettings.setJavaScriptEnabled(true);// 支持javascript

	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
	    webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
	}
	// WebView timers stay paused here and are resumed by onResume through resumeTimers.
	webView.pauseTimers();
	webView.loadUrl(webViewUrl);

	// From Android N the request-based overload is used, and below it the String overload. Both
	// clients route the same paths, with small differences in order and in how imgUrl is read.
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
	    webView.setWebViewClient(new WebViewClient() {
		@RequiresApi(api = Build.VERSION_CODES.N)
		@Override
		public boolean shouldOverrideUrlLoading(WebView view,
                                                WebResourceRequest request) {
		    // Paths are matched with contains, so the first matching branch in this chain wins.
		    webViewUrl = request.getUrl().toString();

		    if (webViewUrl.contains("/app/saveImg")) {

			// getQueryParameter returns the decoded imgUrl value from the query string.
			String imgUrl = request.getUrl().getQueryParameter("imgUrl");
			// NetServiceTask fetches the bitmap on a new thread. The handler then saves it to the
			// gallery and shows a toast.
			NetServiceTask task = new NetServiceTask(imgUrl,
				new NetServiceTask.URLPostHandler() {

				    @Override
				    public void PostHandler(Bitmap bitmap) {
					app.util2.ImageUtil.saveBitmapToGallery(
						BrowseNoteWebViewActivity.this, bitmap);
					showToastMessage("图片已保存到手机相册");

				    }
				});
			new Thread(task).start();
		    } else if (webViewUrl.contains("/app/uploadFile")) {

			showVideoDialog();
		    }else if (webViewUrl.contains("/app/choiceLinkUrl")) {
			startSelectProduct(webViewUrl);
		    }  else if (webViewUrl.contains("/app/uploadImg")) {

			showPhotoDialog();
		    } else if (webViewUrl.contains("/app/noteList")) { // 内页点击x返回笔记列表
			finish();
			clearSearchCache();
		    } else if (!webViewUrl.startsWith("http:")
			    && !webViewUrl.startsWith("https:")) { // 拦截其它请求如app协议
			try {
			    Intent intent = new Intent("android.intent.action.VIEW",
				    Uri.parse(webViewUrl));
			    intent.addCategory(Intent.CATEGORY_BROWSABLE);
			    startActivity(intent);
			} catch (Exception e) {
			    e.printStackTrace();
			}
		    } else {
			// Http(s) links are loaded by the activity rather than the WebView so the Referer
			// header can be attached.
			loadUrlWithReferer(view,webViewUrl);
		    }
		    // Returning true for every URL means the WebView never continues a navigation on its
		    // own.
		    return true;
		}

		@Override
		public void onPageStarted(WebView view, String url,
                                  Bitmap favicon) {
		    updateNavButtons();
		    super.onPageStarted(view, url, favicon);

		}

		@Override
		public void onPageFinished(WebView view, String url) {

		    // StringUtils.equals is null-safe, so a missing isShow extra also shows the share
		    // button; only "0" keeps it hidden.
		    if (!StringUtils.equals("0", isShow)) {
			shareBtn.setVisibility(View.VISIBLE);

		    }

		    if (2 == pageLoadCount) {
			updateNavButtons();
		    }

		    pageLoadCount++;
		    DialogHelper.dismissLoadingDialog();
		    super.onPageFinished(view, url);
		}
	    });
	} else {
	    webView.setWebViewClient(new WebViewClient() {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view,
                                                String url) {
		    webViewUrl = url;
		    if (webViewUrl.contains("/app/uploadFile")) { // 视频上传
			showVideoDialog();
		    } else if (webViewUrl.contains("/app/saveImg")) {
			// 7 is the length of "imgUrl=", so everything after the marker is taken, undecoded.
			// For example, "...saveImg?imgUrl=a.png" yields "a.png".
			String imgUrl = url.substring(url.indexOf("imgUrl=") + 7);
			NetServiceTask task = new NetServiceTask(imgUrl,
				new NetServiceTask.URLPostHandler() {

				    @Override
				    public void PostHandler(Bitmap bitmap) {
					app.util2.ImageUtil.saveBitmapToGallery(
						BrowseNoteWebViewActivity.this, bitmap);
					showToastMessage("保存成功");
				    }
				});
			new Thread(task).start();

		    }else if (webViewUrl.contains("/app/uploadImg")) {

			showPhotoDialog();
		    }else if (webViewUrl.contains("/app/choiceLinkUrl")) {

			startSelectProduct(webViewUrl);
		    } else if (webViewUrl.contains("/app/noteList")) { // 内页点击x返回笔记列表
			finish();
			clearSearchCache();
		    } else if (!webViewUrl.startsWith("http:")
			    && !webViewUrl.startsWith("https:")) { // 拦截其它请求如app协议
			try {
			    Intent intent = new Intent("android.intent.action.VIEW",
				    Uri.parse(webViewUrl));
			    intent.addCategory(Intent.CATEGORY_BROWSABLE);
			    startActivity(intent);
			} catch (Exception e) {
			    e.printStackTrace();
			}
			// Returning from each branch has the same effect as the final return true: the WebView
			// never loads the URL itself.
			return true;
		    } else {
			loadUrlWithReferer(view,webViewUrl);
			return true;
		    }
		    return true;
		}

		@Override
		public void onPageStarted(WebView view, String url,
                                  Bitmap favicon) {
		    updateNavButtons();
		    super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {

		    if (!StringUtils.equals("0", isShow)) {
			shareBtn.setVisibility(View.VISIBLE);
		    }
		    if (2 == pageLoadCount) {
			updateNavButtons();
		    }

		    pageLoadCount++;
		    DialogHelper.dismissLoadingDialog();
		    super.onPageFinished(view, url);
		}

	    });
	}

    }

    /**
     * Loads the URL with a Referer header holding the previous intercepted URL, then stores this
     * URL as the next Referer.
     */
    private void loadUrlWithReferer(WebView view, String webViewUrl) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Referer", referer);
        view.loadUrl(webViewUrl, headers);
        referer = webViewUrl;
    }


    private void showPhotoDialog() {

	// A fresh image Uri is taken from CropPicUtil each time the photo dialog opens.
	imageUri = CropPicUtil.getImageUri();

	View view = View.inflate(this, R.layout.picture_select_dialog, null);
	TextView tvPhoto = (TextView) view
		.findViewById(R.id.select_Gender_man);
	TextView tvSelect = (TextView) view
		.findViewById(R.id.select_Gender_women);
	TextView tvCancel = (TextView) view
		.findViewById(R.id.select_Gender_many);

	// The first row is stretched to the full screen width measured in initData.
	dialogParams = tvPhoto.getLayoutParams();
	dialogParams.width = screenWidth;
	tvPhoto.setLayoutParams(dialogParams);
	tvSelect.setVisibility(View.VISIBLE);
	tvCancel.setVisibility(View.VISIBLE);

	tvPhoto.setText("拍照");
	tvSelect.setText("相册");
	tvCancel.setText("取消");

	// Tapping this view dismisses the dialog, just like the cancel row.
	final View v_gender = view.findViewById(R.id.select_Gender_V);

	pictureDialog = new Dialog(this, R.style.DialogStyle);
	pictureDialog.setContentView(view);
	pictureDialog.show();

	Log.v("dbg", "************");
	tvPhoto.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		// The TakePhoto result arrives later in takeSuccess.
		ImageUtil.takePhotoFromCamera(getTakePhoto(), 0, 0, 0);
	    }
	});

	tvSelect.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		ImageUtil.takePhotoFromGallery(getTakePhoto(), 0, 0, 0);
	    }
	});

	tvCancel.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		pictureDialog.dismiss();
	    }
	});
	v_gender.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		pictureDialog.dismiss();
	    }
	});

    }

    /**
     * Each returned image is uploaded with an empty flag. The page therefore receives
     * appInteractive("", url) once per picture, each after its own 2000 ms delay.
     */
    @Override
    public void takeSuccess(final TResult result) {

	if (pictureDialog != null) {
	    pictureDialog.dismiss();
	}

	ArrayList<TImage> images = result.getImages();
	for (TImage tImage : images) {
	    uploadImageAndNotify(tImage.getOriginalPath(), "");
	}

    }
    /**
     * The last character of the URL picks the request code: "1" gives 201 and anything else gives
     * 202. For example, "...choiceLinkUrl?type=1" gives 201 and "...type=2" gives 202.
     * onActivityResult maps these codes to appLinkUrl('1', ...) and appLinkUrl('2', ...).
     */
    private void startSelectProduct(String webViewUrl) {
	int length = webViewUrl.length();
	String flag=webViewUrl.substring(length-1, length);
	Intent intent = new Intent();
	intent.setClass(this, SelectProductAndNoteParentFragment.class);
	if(StringUtils.equals("1", flag)){
	    startActivityForResult(intent, 201);
	}else{
	    startActivityForResult(intent, 202);
	}
    }

    /**
     * Uses the same dialog layout as the photo picker, but with only two rows. The second row,
     * labelled cancel, only dismisses the dialog.
     */
    private void showVideoDialog() {

	View view = View.inflate(this, R.layout.picture_select_dialog, null);
	TextView tvPhoto = (TextView) view
		.findViewById(R.id.select_Gender_man);
	TextView tvSelect = (TextView) view
		.findViewById(R.id.select_Gender_women);
	TextView tvCancel = (TextView) view
		.findViewById(R.id.select_Gender_many);

	dialogParams = tvPhoto.getLayoutParams();
	dialogParams.width = screenWidth;
	tvPhoto.setLayoutParams(dialogParams);
	tvSelect.setVisibility(View.VISIBLE);
	tvCancel.setVisibility(View.GONE);

	tvPhoto.setText("选择视频");
	tvSelect.setText("取消");

	final View v_gender = view.findViewById(R.id.select_Gender_V);

	pictureDialog = new Dialog(this, R.style.DialogStyle);
	pictureDialog.setContentView(view);
	pictureDialog.show();

	Log.v("dbg", "************");
	tvPhoto.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		pickVideoFromGallery();
	    }
	});

	tvSelect.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		pictureDialog.dismiss();
	    }
	});

	v_gender.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		pictureDialog.dismiss();
	    }
	});

    }

    /**
     * Only the video ID is used; the image URL from the uploader is ignored here.
     */
    @Override
    public void OnUploadVideoSuccess(String videoId, String imageUrl) {
	getVideoPlayUrl(videoId);
    }

    /**
     * Signs the single videoID parameter with a timestamp and sends ts, sign and videoID as query
     * parameters. The answer's playUrl then becomes the flag for uploadImageAndNotify.
     */
    public void getVideoPlayUrl(String videoID) {
	LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
	map.put("videoID", videoID);
	String ts = CommonUtil.getTimestamp();
	String sign = CommonUtil.createIntnetSign(map, ts);

	OkHttpUtils.get().url("https://mobile.vendor.example:446/common/getAliyunVodPlayUrl")
	.addParams("ts", ts).addParams("sign", sign)
		.addParams("videoID", videoID).build()
		.execute(new StringCallback() {

		    @Override
		    public void onResponse(String response, int id) {
			parseResponse(response, id);
		    }

		    @Override
		    public void onError(Call call, Exception e, int id) {
			// On a network error the upload dialog is closed without a message to the user.
			Log.v("dbg", "1111");
			if (uploadDialog != null) {
			    uploadDialog.dismiss();
			}

		    }

		    // A response without playUrl throws JSONException and takes the catch path, which
		    // closes the upload dialog. Otherwise the image at videoPath is uploaded and the page
		    // gets appInteractive(playUrl, imageUrl).
		    public void parseResponse(String response, int id) {

			try {
			    org.json.JSONObject json = new org.json.JSONObject(response);
			    playUrl = json.getString("playUrl");
			    uploadImageAndNotify(videoPath, playUrl);
			} catch (Exception e) {
			    try {
				e.printStackTrace();
			    } catch (Exception e2) {
			    }
			    if (uploadDialog != null) {
				uploadDialog.dismiss();
			    }

			}
		    }
		});
    }

    /**
     * Runs the image upload off the main thread. Its result is always null and the post-execute
     * and progress hooks do nothing, so the outcome is reported only through uploadFailed.
     */
    public class UploadPhotoTask extends AsyncTask<String, Integer, Bitmap> {

	@Override
	protected Bitmap doInBackground(String... params) {
	    return upload(params);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
	    onUploaded(bitmap);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
	    onProgress(values);
	}

	/**
	 * params[0] is the local file path and params[1] the object key. Compression with watermark
	 * and the upload call both sit in the try block, so a throw from either sets uploadFailed.
	 */
	protected Bitmap upload(String... params) {
	    try {
		String path = params[0];
		String path1 = params[1];
		AliyunUpload.upyload(path1,
			ImageUtil.compressAndAddWatermark(path), BrowseNoteWebViewActivity.this);

	    } catch (Exception e) {
		e.printStackTrace();
		uploadFailed = true;
	    }
	    return null;
	}

	protected void onUploaded(Bitmap bitmap) {

	}

	protected void onProgress(Integer... values) {
	}
    }

    /**
     * Gives each upload a random key of the form "SharePic/BuyerPhoto/ProductPic/<uuid>.png".
     * After a fixed 2000 ms, not on task completion, it calls the page's appInteractive(flag,
     * fullUrl). Only a failure recorded by then stops the call.
     */
    private void uploadImageAndNotify(String originalPath,
	    final String flag) {

	uploadPath = "SharePic/BuyerPhoto/ProductPic/"
		+ UUID.randomUUID().toString() + ".png";
	loadingDialog = DialogHelper.showLoadingDialog(this, "请稍后...");
	// Reset before the task starts, so a failure from an earlier upload does not block this one.
	uploadFailed = false;
	// The task receives the relative key, because its arguments are read before uploadPath is
	// reassigned below.
	new UploadPhotoTask().execute(originalPath, uploadPath);
	Log.i("dbg", "***1111");
	uploadPath = ApiConfig.getImageBaseUrl(this) + uploadPath;
	Log.i("dbg", "***222" + uploadPath);
	// In the video flow, the dialog opened in onActivityResult code 520 is closed here, once the
	// image upload has started.
	if (uploadDialog != null) {
	    uploadDialog.dismiss();
	}

	// 延时等待上传后再通知页面; a picture that failed before the upload is reported instead
	new Handler().postDelayed(new Runnable() {

	    @Override
	    public void run() {

		loadingDialog.dismiss();
		if (uploadFailed) {
		    ToastUtils.showToast(BrowseNoteWebViewActivity.this, "上传失败");
		    return;
		}
		webView.loadUrl("javascript:appInteractive("
			+ org.json.JSONObject.quote(flag) + ", "
			+ org.json.JSONObject.quote(uploadPath) + ")");

	    }

	}, 2000);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	// Set before the result check, so even a cancelled picker avoids the reload in onResume.
	skipReload = true;

	// Cancelled results return here; the branches below read data without a null check.
	if (resultCode != RESULT_OK) {
	    return;
	}

	switch (requestCode) {
	    case 201:// 选择了商品

		String productUrl = data.getStringExtra("url");
		Log.i("dbg", "productUrl===:" + productUrl);
		// The check is strictly greater than KITKAT, so on API 19 itself the choice is not sent to
		// the page.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
		    String method = "appLinkUrl('1'," + org.json.JSONObject.quote(productUrl) + ")";

		    Log.i("dbg", "method=====:" + method);
		    webView.evaluateJavascript(method,
			    new ValueCallback<String>() {

				public void onReceiveValue(String s) {
				    onScriptResult(s);
				}

				public void onScriptResult(String s) {

				}
			    });
		}

		break;
	    case 202:


		String url = data.getStringExtra("url");
		Log.i("dbg", "url:" + url);

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
		    String method = "appLinkUrl('2'," + org.json.JSONObject.quote(url) + ")";

		    Log.i("dbg", "method:" + method);

		    webView.evaluateJavascript(method,
			    new ValueCallback<String>() {

				public void onReceiveValue(String s) {
				    onScriptResult(s);
				}

				public void onScriptResult(String s) {

				}
			    });
		}
		break;

	    // The chosen video must resolve to a path, exist, end in ".mp4" and be at most 50 * 1024 *
	    // 1024 = 52,428,800 bytes. For example, a 60 MB file (62,914,560 bytes) is rejected with a
	    // toast.
	    case 520: // 视频上传
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
		    filePath = FileUtils.getPath(BrowseNoteWebViewActivity.this, data.getData());
		} else {
		    filePath = FileUtils.getRealPathFromURI(BrowseNoteWebViewActivity.this, data.getData());
		}
		if (filePath == null) {
		    ToastUtils.showToast(BrowseNoteWebViewActivity.this, "文件格式有误");
		    return;
		}
		final File file = new File(filePath);
		if (!file.exists()) {
		    ToastUtils.showToast(BrowseNoteWebViewActivity.this, "文件不存在");
		    return;
		}
		if (!filePath.endsWith(".mp4")) {
		    ToastUtils.showToast(BrowseNoteWebViewActivity.this, "文件格式不正确");

		    return;
		}
		if (file.length() > 50 * 1024 * 1024) {
		    ToastUtils.showToast(BrowseNoteWebViewActivity.this, "文件大于50M");
		    return;

		}
		if (uploadClient == null) {
		    uploadClient = new VODSVideoUploadClientImpl(getApplicationContext());
		    uploadClient.init();
		}
		// An empty path from ImageUtil.getImagePath stops the flow before the upload dialog is
		// shown.
		videoPath = ImageUtil.getImagePath(BrowseNoteWebViewActivity.this, filePath);
		if (StringUtils.isEmpty(videoPath)) {
		    ToastUtils.showToast(BrowseNoteWebViewActivity.this, "文件格式有误");
		    return;

		}
		Log.i("dbg", "eeeeeeeeeeeeeeeeee");
		uploadDialog = DialogHelper.showLoadingDialog(BrowseNoteWebViewActivity.this, "加载中...");
		// Success arrives later through OnUploadVideoSuccess, which continues to getVideoPlayUrl.
		AliyunUploadVideo.upLoadVideo(BrowseNoteWebViewActivity.this, uploadClient, videoPath, filePath);
		break;
	    default:
	}

    }

    private void pickVideoFromGallery() {
	Intent galleryIntent = new Intent();
	galleryIntent.setType("video/*");
	galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
	galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
	startActivityForResult(galleryIntent, 520);

	pictureDialog.dismiss();
    }

    /**
     * Sets the isProductPage field as well as returning it; onClick reads that field to pick the
     * share buttons. For example, ".../product/info/<memberId>/BP12" gives productCode "BP12",
     * which contains "BP", so the result is true.
     */
    private boolean isProductUrl(String url) {
	isProductPage = false;
	if (url.indexOf("https://mobile.vendor.example/product/info") != -1) {
	    String productUrl = "https://mobile.vendor.example/product/info/" + memberId + "/";
	    int start = url.indexOf(productUrl);
	    productCode = start != -1 ? url.substring(start + productUrl.length(), url.length()) : "";
	    if (productCode.contains("BP")) {
		isProductPage = true;
	    } else {
		isProductPage = false;
	    }
	}

	return isProductPage;
    }

    /**
     * The nav bar is hidden when the WebView can move neither back nor forward. Otherwise each
     * arrow is drawn black when its direction is available and gray or plain when it is not.
     */
    private void updateNavButtons() {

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

    /**
     * Resets the three selector keys to empty strings. Every exit path here calls it: back, the
     * Back key and the /app/noteList link.
     */
    private void clearSearchCache() {
	PreferenceUtils.putString(BrowseNoteWebViewActivity.this, "selectProductSearchWords", "");
			PreferenceUtils.putString(BrowseNoteWebViewActivity.this, "selectQuestionnaireSearchWords", "");
			PreferenceUtils.putString(BrowseNoteWebViewActivity.this, "selectProductOrNoteFlag", "");
			
	
    }
    public void back() {
        finish();
        clearSearchCache();
    }

    protected void afterInit() {

    }

    /**
     * The static listener is cleared only if it still points here, because another instance may
     * have registered itself in its own onResume since.
     */
    @Override
    protected void onDestroy() {
	super.onDestroy();
	if (AliyunUploadVideo.onUploadVideoSuccessListener == this) {
	    AliyunUploadVideo.setOnUploadVideoSuccessListener(null);
	}
	// WebView teardown errors are swallowed so onDestroy always completes.
	try {
	    webView.stopLoading();
	    webView.removeAllViews();
	    webView.destroy();
	} catch (Exception e) {
	}
    }

    /**
     * Back always finishes this screen and clears the search keys, then still passes the event to
     * super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	if (keyCode == KeyEvent.KEYCODE_BACK) {
	    finish();
	    clearSearchCache();
	}

	return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initListeners() {

	menuBarBack.setOnClickListener(this);
	shareBtn.setOnClickListener(this);
	goBackBtn.setOnClickListener(this);
	goForwardBtn.setOnClickListener(this);
	editBtn.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
	super.onResume();
	// Registers again because a newer instance of this activity may have taken the static listener
	// slot.
	AliyunUploadVideo.setOnUploadVideoSuccessListener(this);
	if (webView != null) {
	    webView.onResume();
	    webView.resumeTimers();
	    // The page is reloaded on every resume except the one right after onActivityResult.
	    if (skipReload) {
		skipReload = false;
	    } else {
		webView.reload();
	    }
	}
    }

    @Override
    protected void onPause() {
	super.onPause();
	if (webView != null) {
	    webView.onPause();
	    webView.pauseTimers();
	}
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	    case R.id.menu_bar_back:

		back();
		break;
	    case R.id.menu_bar_common_btn:

		// The share grid shows the "pro" button set when isProductPage is true and the "mall" set
		// otherwise.
		shareDialog = DialogHelper.showShareDialog(
			BrowseNoteWebViewActivity.this,
			R.layout.commen_share_layout);
		TextView shareCancle = (TextView) shareDialog
			.findViewById(R.id.share_cancel);
		GridView shareGrView = (GridView) shareDialog
			.findViewById(R.id.gridview);

		if (isProductPage) {
		    shareAdapter = new ShareTitleAdapter(
			    BrowseNoteWebViewActivity.this,
			    ShareButtonUtil.getShareButton("pro"));
		} else {
		    shareAdapter = new ShareTitleAdapter(
			    BrowseNoteWebViewActivity.this,
			    ShareButtonUtil.getShareButton("mall"));
		}

		shareGrView.setAdapter(shareAdapter);

		shareDialog.show();
		shareCancle.setOnClickListener(new View.OnClickListener() {

		    @Override
		    public void onClick(View v) {
			shareDialog.dismiss();
		    }
		});

                // Each share tap first posts an operation record, then shares with the tapped
                // item's type.
                shareGrView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        addOperateRecord();
                        ShareTitleModel shareModel = (ShareTitleModel) shareAdapter
                                .getItem(position);
                        shareNote(shareModel.getTitleType());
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
	    case R.id.edit_img: // 编辑
		// Opens the edit URL in a new instance of this activity. jumpBrowseNote "1" hides the edit
		// button there, and isShow "1" shows the share button.
		Intent intent = new Intent();
		intent.putExtra("webViewUrl", editNoteWebViewUrl);
		intent.putExtra("shareUrl", shareUrl);
		intent.putExtra("title", "图文设置及预览");
		intent.putExtra("isShow", "1");
		intent.putExtra("jumpBrowseNote", "1");
		intent.putExtra("info", noteInfo);
		intent.setClass(BrowseNoteWebViewActivity.this, BrowseNoteWebViewActivity.class);
		startActivity(intent);
		break;
	    default:
		break;
	}

    }

    /**
     * The sign is computed over the condition JSON with a timestamp. buildOperateRecordJson is
     * called twice; both calls read the same fields, so the signed value and the sent value are
     * the same string. The server answer and any error are ignored.
     */
    private void addOperateRecord() {
	LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
	map.put("condition", buildOperateRecordJson());
	String ts = CommonUtil.getTimestamp();
	String sign = CommonUtil.createIntnetSign(map, ts);

                OkHttpUtils.post()
                        .url("https://mobile.vendor.example:446/notes/addNotesOperateRecord")
                        .addParams("ts", ts)
                        .addParams("sign", sign)
                        .addParams("condition", buildOperateRecordJson())
                        .build()
                        .execute(new StringCallback() {

                            @Override
                            public void onResponse(String response, int id) {
                                parseResponse(response, id);
                            }

                            @Override
                            public void onError(Call arg0, Exception arg1, int arg2) {

                            }

                            public void parseResponse(String response, int id) {


                            }
                        });
    }

    /**
     * Builds the record body from memberId, the note's employeeNotesID and actionType "2". A
     * JSONException is only logged, and whatever was put before it is still returned.
     */
    private String buildOperateRecordJson() {
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            json.put("memberID", memberId);
            json.put("employeeNotesID", noteModel.getEmployeeNotesID());
            json.put("actionType", "2");

        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
		
    }

    /**
     * Shares the parsed note's title, picture and content together with shareUrl, then closes the
     * share dialog that was opened in onClick.
     */
    public void shareNote(String titleType) {

        ShareDialogUtil.shareDialogDateCustomSlogan(this,
                "CustomSlogan", "",noteModel.getShowTitle(),noteModel.getPicUrl(),shareUrl,"", titleType,
                noteModel.getShowContent(),"");
        shareDialog.dismiss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);



        // Only the permission request made by CommonWebview is handled. A grant opens its camera,
        // and a denial or empty result calls cancelCallbacks.
        if (requestCode == webView.permissionRequestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                webView.openCamera();
            } else {
                webView.cancelCallbacks();
            }
        }
    }
    /**
     * Signs productID, memberID and ifGroupBuyLimiteType with a timestamp and sends the same three
     * values as query parameters. A network error sets item to null, while a parse failure only
     * logs and leaves item unchanged.
     */
    public void fetchProductDetail(final String memberId, String productCode) {

        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("productID", productCode);
        map.put("memberID", memberId);
        map.put("ifGroupBuyLimiteType", "1");
        String ts = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(map, ts);

        OkHttpUtils.get().url("https://mobile.vendor.example:446/product/getProductDetailsInfo")

                .addParams("ts", ts).addParams("sign", sign).addParams("productID", productCode)
                .addParams("memberID", memberId).
                addParams("ifGroupBuyLimiteType", "1").build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(String response, int id) {
                        parseResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        item = null;
                    }

                    public void parseResponse(String response, int id) {

                        try {
                            item = JSON.parseObject(response,ItemModel.class);
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                });
    }

    /**
     * Cookie names carry the supplier ID. For example, supplierId "7" and memberId "M1" give
     * "memberID_7=M1;path=/". Session cookies are removed and flushed first, then both cookies are
     * set for the page URL.
     */
    void syncCookies(String url, String memberId) {



        String supplierId = PreferenceUtils.getString(BrowseNoteWebViewActivity.this,
                "supplierID", "");



        String memberCookie = "memberID_" + supplierId + "=" + memberId
                + ";" + "path=/";


        String accessToken = CommonUtil.getAccessToken(memberId);
        String accessTokenCookie = "accessToken_" + supplierId + "=" + accessToken
                + ";" + "path=/";



        CookieManager cookieManager = CookieManager.getInstance();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeSessionCookies(null);
            cookieManager.flush();
        } else {
            cookieManager.removeSessionCookie();
            CookieSyncManager.getInstance().sync();
        }

        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, memberCookie);
        cookieManager.setCookie(url, accessTokenCookie);
    }

    /**
     * Returns the value of the first ';'-separated part containing keyName + "=", with the name
     * and all spaces removed, or "" if there is none. For example, "a=1; memberID_7=M1" with key
     * "memberID_7" gives "M1".
     */
    private String getCookieValue(String url, String keyName) {
        String cookieValue = "";
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String cookie = cookieManager.getCookie(url);
        if (!StringUtils.isEmpty(cookie)) {
            String[] split = cookie.split(";");
            for (int i = 0; i < split.length; i++) {
                if (split[i].contains(keyName + "=")) {
                    cookieValue = split[i].replace(keyName + "=", "");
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
}
