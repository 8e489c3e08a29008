/*
 * Uploads a video with its cover image to Aliyun VOD and shows a progress dialog. upLoadVideo
 * loads temporary credentials from preferences and checks them and both files. setVideoInfo then
 * builds the session and starts the upload, a pause-and-resume timer and the dialog. The upload
 * callbacks send progress (0 to 100) and success (300) to the Handler, which moves the bar or
 * dismisses the dialog and gives the video ID and image URL to the listener. Dismissing the dialog
 * cancels the timer and the upload. All state is static and shared between calls.
 */
package com.vellatix.hyitong.teamleader.utils.upload;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.sdk.android.vod.upload.VODSVideoUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.common.utils.StringUtil;
import com.alibaba.sdk.android.vod.upload.model.SvideoInfo;
import com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig;
import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;
import com.vellatix.hyitong.teamleader.R;
import app.util2.PreferenceUtils;
import app.util2.VideoUploadManager;
import app.util2.ToastUtils;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

//上传视频类
public class AliyunUploadVideo {
	/**
	 * Periodic pause-and-resume timer, cancelled by the dialog's dismiss listener.
	 */
	private static Timer mTimer;
	public static SeekBar progressBar;
	public static TextView progressTv;
	public static Context mContext;
	public static AlertDialog downloadDialog;
	/**
	 * Kept so the dismiss listener can cancel the running upload.
	 */
	private static VODSVideoUploadClientImpl mVodsVideoUploadClient;
	/**
	 * Set in onUploadSucceed and read by the handler when it gets message 300.
	 */
	private static String imageNetUrl;
	private static String videoID;
	/**
	 * Temporary credentials, filled by getAccessInfo; an empty value stops the upload before it
	 * starts.
	 */
	public static String accessKeyId;
	//安全密钥
	public static String accessKeySecret;
	//安全令牌（临时凭证）
	public static String securityToken;
	//过期时间（临时凭证）
	public static String expriedTime;

	/**
	 * paht1 is the video and imagePahtStr the cover image. mContext is set first because
	 * getAccessInfo reads preferences through it. An empty credential shows a network-error toast
	 * and a missing file shows an upload-failed toast; either way nothing is uploaded.
	 */
	public static void upLoadVideo(Context context,
								   final VODSVideoUploadClientImpl vodsVideoUploadClient,
								   String imagePahtStr, String paht1) {

		mContext = context;
		mVodsVideoUploadClient = vodsVideoUploadClient;

		getAccessInfo();



		if (StringUtil.isEmpty(accessKeyId)) {
			ToastUtils.showToast(context, "网络错误");
			return;
		}
		if (StringUtil.isEmpty(accessKeySecret)) {
			ToastUtils.showToast(context, "网络错误");
			return;
		}
		if (StringUtil.isEmpty(securityToken)) {
			ToastUtils.showToast(context, "网络错误");
			return;
		}
		if (StringUtil.isEmpty(expriedTime)) {
			ToastUtils.showToast(context, "网络错误");
			return;
		}
		final File videoFile = new File(paht1);

		final File imgFile = new File(imagePahtStr);
		if (!videoFile.exists()) {
			ToastUtils.showToast(context, "上传失败");
			return;
		}
		if (!imgFile.exists()) {
			ToastUtils.showToast(context, "上传失败");
			return;
		}

	setVideoInfo(vodsVideoUploadClient,imagePahtStr,paht1);

	}

	public static void setVideoInfo(final VODSVideoUploadClientImpl vodsVideoUploadClient, String imagePahtStr,String paht1){
		// Requests are retried up to 2 times, with 15-second connect and socket timeouts.
		VodHttpClientConfig vodHttpClientConfig = new VodHttpClientConfig.Builder()
				.setMaxRetryCount(2)
				.setConnectionTimeout(15 * 1000)
				.setSocketTimeout(15 * 1000).build();//点播服务接口客户端参数

		SvideoInfo svideoInfo = new SvideoInfo();
		// The title is the video's file name; for example, /sdcard/a.mp4 gives a.mp4.
		svideoInfo.setTitle(new File(paht1).getName());
		svideoInfo.setDesc("");
		svideoInfo.setCateId(1);
		//创建上传对象
		VodSessionCreateInfo info = new VodSessionCreateInfo.Builder()
				.setImagePath(imagePahtStr)
				.setVideoPath(paht1)
				.setAccessKeyId(accessKeyId)
				.setAccessKeySecret(accessKeySecret)
				.setSecurityToken(securityToken)
				.setExpriedTime(expriedTime)
				.setIsTranscode(true)
				.setSvideoInfo(svideoInfo).setPartSize(512000L)
				.setVodHttpClientConfig(vodHttpClientConfig).build();

		//定时暂停并恢复上传
		mTimer = new Timer();
		// Every 10 seconds after a 5-second delay, the upload is paused and immediately resumed.
		// The timer runs until the progress dialog is dismissed, after a success or a failure.
		TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {
				vodsVideoUploadClient.pause();
				vodsVideoUploadClient.resume();
			}
		};
		mTimer.schedule(timerTask, 5000, 1000 * 10);

		vodsVideoUploadClient.uploadWithVideoAndImg(info, new VODSVideoUploadCallback() {


			@Override
			public void onUploadSucceed(String s, String s1) {

				// s is the video ID and s1 the image URL. They are stored before message 300 is
				// sent, so the handler can pass them on.
				videoID = s;
				imageNetUrl = s1;

				handler.sendEmptyMessage(300);

			}

			@Override
			public void onUploadFailed(String s, String s1) {

				ToastUtils.showToast(mContext,"上传失败");
				// Dismissing the dialog also runs its listener, which stops the timer and cancels
				// the client.
				downloadDialog.dismiss();

			}

			@Override
			public void onUploadProgress(long uploadedSize, long totalSize) {

				// The percent uses integer division: 256000 of 1024000 bytes gives 25. A totalSize
				// of 0 would throw ArithmeticException.
				int p = (int) (uploadedSize * 100 / totalSize);

				handler.sendEmptyMessage(p);

			}

			@Override
			public void onUploadRetry(String s, String s1) {

			}

			@Override
			public void onUploadRetryResume() {

			}

			@Override
			public void onSTSTokenExpried() {

				// When the token expires, VideoUploadManager is asked for a new token for this
				// same client.
				VideoUploadManager.requestStsToken(2,vodsVideoUploadClient);

			}
		});

		startLoadProgress();


	}

	public static void startLoadProgress() {

		// The views are stored in statics so the handler can update them from messages.
		View view = LayoutInflater.from(mContext).inflate(R.layout.update_progress, null);
		progressBar = (SeekBar) view.findViewById(R.id.progress);
		progressBar.setEnabled(false);
		progressTv  = (TextView) view.findViewById(R.id.tv);

		TextView progress_name_tv= (TextView) view.findViewById(R.id.progress_name);
		progress_name_tv.setText("正在上传");
		TextView cancelTv= (TextView) view.findViewById(R.id.cancel);
		// With cancel hidden, the user cannot stop the upload from the dialog.
		cancelTv.setVisibility(View.GONE);


		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setView(view);
		downloadDialog = builder.create();
		// The cancel view is hidden and outside touches are ignored, so the dialog closes only
		// when the upload succeeds or fails.
		downloadDialog.setCanceledOnTouchOutside(false);
		downloadDialog.show();
		downloadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {

				// Dismissal is the only place where the timer and the client are stopped, after
				// both success and failure.
				if(mVodsVideoUploadClient != null) {
					mTimer.cancel();
					mVodsVideoUploadClient.cancel();
				}

			}
		});
	}


	/**
	 * Each key defaults to null when absent, and the empty checks in upLoadVideo catch that case.
	 * mContext must already be set.
	 */
	public static void getAccessInfo() {

		accessKeyId = PreferenceUtils.getString(mContext, "videoAccessKeyId",null);
		accessKeySecret = PreferenceUtils.getString(mContext, "videoAccessKeySecret", null);
		securityToken = PreferenceUtils.getString(mContext, "videoSecurityToken", null);
		expriedTime = PreferenceUtils.getString(mContext, "videoExpriedTime", null);
	}

	// 0-100 为上传进度，300 为上传成功
	public static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Progress only moves forward: a value below the bar's current one is dropped, so 40
			// arriving after 55 is ignored.
			if (msg.what >= 0 && msg.what <= 100) {
				if (progressBar.getProgress() < msg.what) {
					progressBar.setProgress(msg.what);
					progressTv.setText(msg.what + "%");
				}
			} else if(msg.what == 300){
				downloadDialog.dismiss();


				// The listener may be unset, in which case success only closes the dialog.
				if(onUploadVideoSuccessListener != null) {
					onUploadVideoSuccessListener.OnUploadVideoSuccess(videoID, imageNetUrl);
				}

			}

		}

	};

	public interface OnUploadVideoSuccessListener {
		void OnUploadVideoSuccess(String videoID,String imageNetUrl);
	}

	/**
	 * A single static listener: each call to the setter replaces the previous one for every later
	 * upload.
	 */
	public static OnUploadVideoSuccessListener onUploadVideoSuccessListener;

	public static void setOnUploadVideoSuccessListener(OnUploadVideoSuccessListener onUploadVideoSuccessListener) {
		AliyunUploadVideo.onUploadVideoSuccessListener = onUploadVideoSuccessListener;
	}

}
