/*
 * A WebView that enables JavaScript and DOM storage, turns off caching, lets pages pick an image
 * from the camera or the gallery, and reports scroll position and downward swipes to one listener.
 * Static fields hold the pending page callback, the camera output Uri and the context that shows
 * dialogs and receives activity results, so all instances share one pending pick. The chrome
 * client stores the callback and context and calls showChooser, which opens the camera or gallery.
 * onResult later delivers the Uri, and cancelCallbacks hands back null.
 */
package com.vellatix.hyitong.teamleader.view;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.vellatix.hyitong.teamleader.R;

import app.util2.ToastUtils;

import java.io.File;

public class CommonWebview extends WebView {

	/**
	 * Set by openCamera before launch; the camera writes to this EXTRA_OUTPUT location instead of
	 * returning a Uri, so onResult reads it when isCamera is true.
	 */
	public static Uri cameraUri;
	/**
	 * Single-Uri form set by the openFileChooser overloads; onResult uses it only when the array
	 * form is null.
	 */
	public static ValueCallback<Uri> filePathCallback;
	public static ValueCallback<Uri[]> filePathCallbacks;

	/**
	 * Passed to startActivityForResult or requestPermissions, so code that handles the outcome can
	 * tell camera, album and permission results apart.
	 */
	public static int cameraRequestCode = 100;
	public static int albumRequestCode = 200;
	public static int permissionRequestCode = 300;

	/**
	 * Holds the context of the instance that last opened the file chooser (or was last
	 * constructed); the dialogs and activity results use that one.
	 */
	private static Context activity;
	/**
	 * Replaced on each openCamera call by a new file named after the current millisecond.
	 */
	private static File tempFile;

	public CommonWebview(Context context) {
		super(context);
		init(context);
	}

	public CommonWebview(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * This constructor also runs init, so settings, the chooser and displayMetrics are set up.
	 */
	public CommonWebview(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Filled only when empty, so attaching one view does not overwrite a context set by
		// another instance.
		if (CommonWebview.activity == null) {
			CommonWebview.activity = getContext();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Cleared only if it still belongs to this view, so detaching one view leaves another's
		// context in place.
		if (CommonWebview.activity == getContext()) {
			CommonWebview.activity = null;
		}
		super.onDetachedFromWindow();
	}

	private void init(Context context) {
		// The casts here and in the static helpers need an Activity context, or they throw
		// ClassCastException; displayMetrics supplies the screen height for the swipe test.
		CommonWebview.activity = context;
		displayMetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		WebSettings webSettings = getSettings();
		// 设置与Js交互的权限
		webSettings.setJavaScriptEnabled(true);
		// 设置允许JS弹窗
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// 允许加载网络图片
		webSettings.setBlockNetworkImage(false);
		// 设置缓存模式
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 设置混合内容
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		// 设置缩放
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setDomStorageEnabled(true);
		// 设置文字百分比缩放
		webSettings.setTextZoom(100);
		// The two openFileChooser overloads carry no @Override and fill the single-Uri callback,
		// while onShowFileChooser fills the array callback.
		setWebChromeClient(new WebChromeClient() {
			public void openFileChooser(ValueCallback<Uri> valueCallback) {
				CommonWebview.activity = CommonWebview.this.getContext();
				CommonWebview.filePathCallback = valueCallback;
				showChooser();
			}

			public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
				CommonWebview.activity = CommonWebview.this.getContext();
				CommonWebview.filePathCallback = valueCallback;
				showChooser();
			}

			@Override
			public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
				CommonWebview.activity = CommonWebview.this.getContext();
				CommonWebview.filePathCallbacks = filePathCallback;
				showChooser();
				// Returning true means the callback must later get a value or null, which onResult
				// or cancelCallbacks supplies.
				return true;
			}
		});
	}

	public static void showChooser() {
		AlertDialog.Builder builder = new AlertDialog.Builder((Activity) activity);
		builder.setOnCancelListener(new CancelListener());
		builder.setTitle("选择");
		builder.setItems(R.array.options, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Item 0 is the camera and any other index the gallery; without camera permission
				// only the request is made, and the camera is not opened from here.
				if (which == 0) {
					if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
						ActivityCompat.requestPermissions((Activity) activity, new String[] { Manifest.permission.CAMERA }, CommonWebview.permissionRequestCode);
					} else {
						openCamera();
					}
				} else {
					Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					((Activity) activity).startActivityForResult(intent, CommonWebview.albumRequestCode);
				}
			}
		});
		builder.show();
	}

	private static class CancelListener implements DialogInterface.OnCancelListener {
		@Override
		public void onCancel(DialogInterface dialog) {
			// Handing null to any pending callback keeps the page from waiting on a pick that will
			// never come.
			CommonWebview.cancelCallbacks();
		}
	}

	public static void openCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		cameraUri = getOutputMediaFileUri();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // android7.0之后
			// From Android 7.0 the output Uri comes from FileProvider, so the camera app needs a
			// read grant for it.
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
		intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE); // 照相
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
		((Activity) activity).startActivityForResult(intent, cameraRequestCode);
	}

	private static Uri getOutputMediaFileUri() {
		// Example: a call at millisecond 1700 gives temp/1700.png under external storage; missing
		// parent folders are created first.
		tempFile = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".png");
		if (!tempFile.getParentFile().exists()) {
			tempFile.getParentFile().mkdirs();
		}

		Uri uri;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// This authority must match a FileProvider declared for the app, or getUriForFile
			// throws.
			uri = FileProvider.getUriForFile(activity, "com.vellatix.hyitong.teamleader.FileProvider", tempFile); // android7.0之后 获取uri修改
		} else {
			uri = Uri.fromFile(tempFile); // 获取文件uri
		}
		return uri;
	}

	public void onResult(boolean isCamera, Uri uriTemp) {
		try {
			if (isCamera) {
				uriTemp = CommonWebview.cameraUri;
			}
			// The array callback wins when both are set; each is cleared after use so a later
			// result is not delivered twice.
			if (filePathCallbacks != null) {
				Uri[] results = new Uri[] { uriTemp };
				filePathCallbacks.onReceiveValue(results);
				filePathCallbacks = null;
			} else if (filePathCallback != null) {
				filePathCallback.onReceiveValue(uriTemp);
				filePathCallback = null;
			} else {
				// With nothing pending, cancelling is a no-op and the toast reports that no data
				// could be delivered.
				CommonWebview.cancelCallbacks();
				ToastUtils.showToast(activity, "无法获取数据");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static void cancelCallbacks() {
		// Null tells the page that nothing was chosen, and clearing lets the next chooser start
		// fresh.
		if (CommonWebview.filePathCallback != null) {
			CommonWebview.filePathCallback.onReceiveValue(null);
			CommonWebview.filePathCallback = null;
		}
		if (CommonWebview.filePathCallbacks != null) {
			CommonWebview.filePathCallbacks.onReceiveValue(null);
			CommonWebview.filePathCallbacks = null;
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Bottom test: content height times scale within 1 px of view height plus scrollY.
		// Example: 1000 at scale 2 gives 2000, and height 800 plus scroll 1200 is 2000, so it is
		// the bottom. It is checked first, so a page that fits exactly at scroll 0 reports bottom
		// rather than top.
		if (Math.abs(getContentHeight() * getScale() - (getHeight() + getScrollY())) < 1) {
			// 已经处于底端
			if (scrollListener != null) {
				scrollListener.onScrollToBottom(l, t, oldl, oldt);
			}
		} else if (getScrollY() == 0) {
			// 已经处于顶端
			if (scrollListener != null) {
				scrollListener.onScrollToTop(l, t, oldl, oldt);
			}
		} else {
			if (scrollListener != null) {
				scrollListener.onScrolling(l, t, oldl, oldt);
			}
		}
	}

	/**
	 * Only one listener is kept; when it is null, scroll and swipe events are dropped.
	 */
	private OnScrollChangeListener scrollListener;

	public void setOnScrollChangeListener(OnScrollChangeListener listener) {
		this.scrollListener = listener;
	}

	public interface OnScrollChangeListener {
		/** 滚动到底部 */
		void onScrollToBottom(int l, int t, int oldl, int oldt);

		/** 滑动到顶部 */
		void onScrollToTop(int l, int t, int oldl, int oldt);
		
		/** 滑动 */
		void onScrolling(int l, int t, int oldl, int oldt);

		/** 滑动下拉 */
		void onSwipeDown();
	}

	// ***** Touch Event
	private DisplayMetrics displayMetrics;
	public float downX;
	public float downY;
	public float moveY = 0;
	public float moveX = 0;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			moveX = downX;
			moveY = downY;
			break;
		// Swipe down: the touch starts in the upper half, moves down more than 30 px, and drifts
		// at most 150 px sideways. Without a MOVE event, moveX and moveY hold the down position.
		case MotionEvent.ACTION_UP:
			// 上方下移
			if (downY <= displayMetrics.heightPixels / 2 && (moveY - downY) > 30 && Math.abs(moveY - downY) > 30 &&
				(moveX - downX) <= 150 && (moveX - downX) >= -150) {
				// Example: with a 1920 px screen, a down at (500, 400) and a last move to (560,
				// 480) gives dy 80 > 30 and dx 60 within ±150, so the swipe fires.
				if (scrollListener != null) {
					scrollListener.onSwipeDown();
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// The swipe test uses this last MOVE position, not the coordinates of the UP event.
			moveX = event.getX();
			moveY = event.getY();
			break;
		default:
			break;
		}
		// Every event still reaches WebView, so swipe detection never blocks scrolling or link
		// taps.
		return super.onTouchEvent(event);
	}
}
