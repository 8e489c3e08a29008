/*
 * Uploads a video and its cover image through the VOD short-video client and shows a blocking
 * progress dialog. startUpload stores the context and client, loads STS credentials from
 * preferences and stops with a toast if any credential or either file is missing. uploadVideo
 * builds the session, starts a timer that pauses and resumes the client, starts the upload and
 * then opens the dialog. SDK callbacks post integer codes to progressHandler: 0–100 moves the bar,
 * and 300 closes the dialog and passes the video id and cover URL to the listener. Dismissing the
 * dialog cancels both the timer and the upload.
 */
package app.upload;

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
import app.util2.ToastUtils;
import app.util2.VideoUploadManager;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @Description 视频上传的封装
 */
public class VideoUploader {
    // 上下文对象
    public static Context context;
    /**
     * Kept so the dialog's dismiss listener can cancel the running upload.
     */
    private static VODSVideoUploadClientImpl uploadClient;

    // 上传的视频id
    private static String videoId;
    // 封面图url
    private static String imageUrl;
    /**
     * Created anew by each uploadVideo call and cancelled when the dialog is dismissed.
     */
    private static Timer refreshTimer;
    /**
     * Filled by loadCredentials from preferences and read by uploadVideo when building the
     * session.
     */
    public static String accessKeyId;
    public static String accessKeySecret;
    public static String securityToken;
    public static String expiredTime;
    // loading框
    public static AlertDialog progressDialog;
    public static SeekBar progressBar;
    public static TextView progressText;
    // 上传回调监听类
    public static UploadListener listener;

    /**
     * Receives the result only when the upload succeeds; failures are shown as a toast.
     */
    public interface UploadListener {
        /**
         * 视频上传成功回调
         *
         * @param videoId_ 上传的视频id
         * @param imageUrl 封面图路径
         */
        void onUploadSuccess(String videoId_, String imageUrl);
    }

    /**
     * 开始上传
     *
     * @param context_     上下文对象
     * @param uploadClient 上传对象
     * @param coverPath    封面图路径
     * @param videosrc     本地视频路径
     */
    public static void startUpload(Context context_, VODSVideoUploadClientImpl uploadClient, String coverPath, String videosrc) {
        // Must be set first: loadCredentials, the toasts and showProgressDialog all use this
        // static context.
        context = context_;
        VideoUploader.uploadClient = uploadClient;
        // 获取密钥信息
        loadCredentials();
        // 空验证
        if (StringUtil.isEmpty(accessKeyId)) {
            // Each empty credential ends the call before any upload, timer or dialog is started.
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
        if (StringUtil.isEmpty(expiredTime)) {
            ToastUtils.showToast(context, "网络错误");
            return;
        }
        // 视频不存在
        if (!new File(videosrc).exists()) {
            // A missing video or cover file also stops the call before uploading.
            ToastUtils.showToast(context, "上传失败");
            return;
        }
        // 封面图不存在
        if (!new File(coverPath).exists()) {
            ToastUtils.showToast(context, "上传失败");
            return;
        }

        uploadVideo(uploadClient, coverPath, videosrc);
    }

    /**
     * Public, but it uses the static credential fields as they stand, so loadCredentials must
     * already have run.
     */
    public static void uploadVideo(final VODSVideoUploadClientImpl vodsEndpointVideoUploadClient, String coverPath, String videosrc) {

        // httpClient配置
        VodHttpClientConfig config = new VodHttpClientConfig.Builder().setMaxRetryCount(2).setConnectionTimeout(15 * 1000).setSocketTimeout(15 * 1000).build();
        // The video title is the local file name without its directory.
        SvideoInfo svideoInfo = new SvideoInfo();
        svideoInfo.setTitle(new File(videosrc).getName());
        svideoInfo.setDesc("");
        // Category id is the fixed value 1.
        svideoInfo.setCateId(1);

        // Part size is 500 * 1024 = 512000 bytes per piece.
        VodSessionCreateInfo vodSessionCreateInfo = new VodSessionCreateInfo.Builder().setImagePath(coverPath).setVideoPath(videosrc)

                .setAccessKeyId(accessKeyId).setAccessKeySecret(accessKeySecret).setSecurityToken(securityToken).setExpriedTime(expiredTime)

                .setIsTranscode(true).setSvideoInfo(svideoInfo)
                // 设置分片大小，单位是byte
                .setPartSize(500 * 1024L).setVodHttpClientConfig(config).build();

        // First run comes after 5 s, then every 10 s, until dismissal cancels the timer.
        refreshTimer = new Timer();
        TimerTask sessionRefreshTask = new TimerTask() {
            @Override
            public void run() {
                // Each tick pauses the client and immediately resumes it.
                vodsEndpointVideoUploadClient.pause();
                vodsEndpointVideoUploadClient.resume();
            }
        };
        //设置刷新间隔
        long refreshInterval = 10 * 1000;
        // Dismissing the dialog, after a success or a failure, cancels this timer.
        refreshTimer.schedule(sessionRefreshTask, 5 * 1000, refreshInterval);//定时任务

        vodsEndpointVideoUploadClient.uploadWithVideoAndImg(vodSessionCreateInfo, new VODSVideoUploadCallback() {
            @Override
            public void onUploadSucceed(String videoId_, String imageUrl_) {
                // Stored in statics because the handler, not this callback, delivers them to the
                // listener.
                videoId = videoId_;
                imageUrl = imageUrl_;
                // Code 300 is outside the 0–100 progress range, so the handler treats it as
                // completion.
                progressHandler.sendEmptyMessage(300);
            }

            @Override
            public void onUploadFailed(String code, String message) {
                ToastUtils.showToast(context, "上传失败");
                // Dismissal triggers the dismiss listener, which cancels the timer and the client.
                progressDialog.dismiss();
            }

            @Override
            public void onUploadProgress(long uploadedSize, long totalSize) {
                // Multiplying before dividing keeps precision in long arithmetic: 3145728 of
                // 4194304 bytes gives 75.
                int valueProgress = (int) (100 * uploadedSize / (totalSize));
                progressHandler.sendEmptyMessage(valueProgress);
            }

            @Override
            public void onSTSTokenExpried() {
                // Expired STS credentials are handed to VideoUploadManager.requestStsToken with
                // this client.
                VideoUploadManager.requestStsToken(2, vodsEndpointVideoUploadClient);
            }

            // Retry events are received but not acted on.
            @Override
            public void onUploadRetry(String code, String message) {
            }

            @Override
            public void onUploadRetryResume() {
            }
        });
        showProgressDialog();
    }

    // 进度条
    public static Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 进度条走动
            if (0 <= msg.what && msg.what <= 100) {
                // The bar only moves forward; a repeated or lower percentage is ignored.
                if (progressBar.getProgress() < msg.what) {
                    progressBar.setProgress(msg.what);
                    progressText.setText(msg.what + "%");
                }
            }
            // 上传完成，关闭进度条对话框界面
            else if (msg.what == 300) {
                // Dismissing here also cancels the timer and calls cancel on the client through
                // the dismiss listener.
                progressDialog.dismiss();
                // Without a registered listener, the video id and cover URL are kept only in the
                // static fields.
                if (listener != null) {
                    // 返回上传的视频id和封面图url
                    listener.onUploadSuccess(videoId, imageUrl);
                }
            }
        }
    };

    /**
     * loading对话框
     */
    public static void showProgressDialog() {
        // Inflated with a null root because the dialog supplies the parent.
        View progressView = LayoutInflater.from(context).inflate(R.layout.update_progress, null);
        progressBar = (SeekBar) progressView.findViewById(R.id.progress);
        // Disabled so the user cannot drag the bar.
        progressBar.setEnabled(false);
        progressText = (TextView) progressView.findViewById(R.id.tv);
        TextView progressName = (TextView) progressView.findViewById(R.id.progress_name);
        progressName.setText("正在上传");
        TextView tv = (TextView) progressView.findViewById(R.id.cancel);
        // The cancel view is hidden.
        tv.setVisibility(View.GONE);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(progressView);
        progressDialog = builder.create();
        // Touches outside the dialog do not close it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // The listener is attached after show(); any dismissal then stops both the timer and the
        // upload.
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // 上传进度对话框退出同时退出视频上传
                if (uploadClient != null) {
                    refreshTimer.cancel();
                    uploadClient.cancel();
                }
            }
        });
    }

    /**
     * 从本地获取密钥信息
     */
    public static void loadCredentials() {
        // An absent key yields null, which the empty checks in startUpload reject.
        accessKeyId = PreferenceUtils.getString(context, "videoAccessKeyId", null);
        accessKeySecret = PreferenceUtils.getString(context, "videoAccessKeySecret", null);
        securityToken = PreferenceUtils.getString(context, "videoSecurityToken", null);
        expiredTime = PreferenceUtils.getString(context, "videoExpriedTime", null);
    }

    /**
     * 设置视频上传成功监听回调
     */
    public static void setListener(UploadListener listener) {
        // Replaces any earlier listener; only one receives the result.
        VideoUploader.listener = listener;
    }
}
