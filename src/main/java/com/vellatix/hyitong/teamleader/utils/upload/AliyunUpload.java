/*
 * Uploads a local file to Aliyun OSS through the shared client in VideoUploadManager, and posts a
 * failure record when the upload fails. upyload stores the start time in preferences under the
 * file path and then starts an asynchronous put. On success the object key goes to a sync-queue
 * URL read from preferences. If the upload fails, or that notice fails, the elapsed seconds, the
 * file size and the upload settings are copied into the static fields under a lock on the class,
 * and UploadFile posts them as a signed JSON record.
 */
package com.vellatix.hyitong.teamleader.utils.upload;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.vellatix.hyitong.teamleader.model.UploadFileRecordModel;
import com.vellatix.hyitong.teamleader.utils.CommonUtil;
import app.util2.PreferenceUtils;
import app.util2.VideoUploadManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.LinkedHashMap;

import okhttp3.Call;

//aliyun oss上传类
public class AliyunUpload {

	/**
	 * Settings of the failed upload, written inside the class lock just before UploadFile reads
	 * them; bucketName is also public.
	 */
	public static String bucketName = "";
	private static String aliyunToken;
	private static String endPoint;
	private static String memberId;
	public static Context mContext;
	/**
	 * Size in KB of the failed file, set from getFile before each record is posted.
	 */
	protected static Double fileS;

	// A failed notice is reported to the upload record, as a failed upload is.
	private static void sendToSyncFileQuenueUrl(final String saveKey, final String filePath, final Context context) {
		// The URL is read from preferences with null as the default; the success response is
		// ignored.
		String sendToSyncFileQuenueUrl = PreferenceUtils.getString(context,
				"SENDTOSYNCFILEQUENUEURL", null);
		OkHttpUtils.get().url(sendToSyncFileQuenueUrl)
				.addParams("saveKey", saveKey).build()
				.execute(new StringCallback() {

					@Override
					public void onResponse(String response, int id) {

					}

					@Override
					public void onError(Call call, Exception e, int id) {
						// Unlike onFailure in upyload, this path rereads the settings from
						// preferences when the notice fails, not at upload start.
						double diffSec = (System.currentTimeMillis() - Long
								.parseLong(PreferenceUtils.getString(context, filePath, null))) / 1000.0;
						// The statics are shared by every callback, so writing them and posting
						// the record happen under one lock on the class.
						synchronized (AliyunUpload.class) {
							aliyunToken = PreferenceUtils.getString(context, "aliyunToken", null);
							endPoint = PreferenceUtils.getString(context, "ENDPOINT", null);
							memberId = PreferenceUtils.getString(context, "MEMBERID", null);
							bucketName = PreferenceUtils.getString(context, "BUCKETNAME", null);
							fileS = getFile(new File(filePath));
							UploadFile(saveKey, diffSec, e.getMessage());
						}
					}

				});
	}

	// 文件大小（KB）
	public static Double getFile(File f) {

		// The division is on doubles, so the size keeps its fractional KB: 1536
		// bytes gives 1.5.
		Double s = (double) f.length() / 1024L;
		return s;

	}

	/**
	 * Starts an asynchronous put of filePath to the object key savePath in the stored bucket. The
	 * settings are copied into finals now, so a later failure reports the values in effect at the
	 * start even if preferences change.
	 */
	public static void upyload(final String savePath, String filePath,
			Context applicationContext) {
		final String callToken = PreferenceUtils.getString(applicationContext, "aliyunToken",
				null);
		final String callEndPoint = PreferenceUtils.getString(applicationContext, "ENDPOINT", null);
		final String callMemberId = PreferenceUtils.getString(applicationContext, "MEMBERID", null);
		final String callBucket = PreferenceUtils.getString(applicationContext, "BUCKETNAME",
				null);
		// 记录上传开始时间，用于计算失败时的耗时
		PreferenceUtils.putString(applicationContext, filePath,
				System.currentTimeMillis() + "");
		// mContext is static and the callbacks read it, so a later call replaces the context that
		// an earlier upload's callbacks use.
		mContext = applicationContext;

		// 构造上传请求
		try {
			// The arguments are bucket, object key and local file path, in that order.
			PutObjectRequest put = new PutObjectRequest(callBucket, savePath,
					filePath);
			// 异步上传时可以设置进度回调
			put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
				@Override
				public void onProgress(PutObjectRequest request,
                                       long currentSize, long totalSize) {

				}

			});

			// 异步上传
			VideoUploadManager.ossClient.asyncPutObject(put,
					new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
						@Override
						public void onSuccess(PutObjectRequest request,
								PutObjectResult result) {

							// A successful upload writes no record; one is posted only if this
							// notice fails.
							sendToSyncFileQuenueUrl(request.getObjectKey(),
									request.getUploadFilePath(), mContext);

						}

						@Override
						public void onFailure(PutObjectRequest request,
								ClientException clientException,
								ServiceException serviceException) {

							// The millisecond difference is converted to seconds: a failure 2500 ms
							// after the start gives 2.5. If the start time was never stored
							// under this path, parseLong throws.
							double diffSec = (System.currentTimeMillis() - Long
									.parseLong(PreferenceUtils.getString(mContext,
											request.getUploadFilePath(), null))) / 1000.0;

							// The lock keeps another callback from overwriting the statics between
							// these writes and UploadFile reading them.
							synchronized (AliyunUpload.class) {
								aliyunToken = callToken;
								endPoint = callEndPoint;
								memberId = callMemberId;
								bucketName = callBucket;
                                fileS =  getFile(new File(request.getUploadFilePath()));

								// 请求异常
								if (clientException != null) {
									// 本地异常如网络异常等
									clientException.printStackTrace();
                                    UploadFile(savePath, diffSec
                                            , clientException.getMessage());
								}
								// The two exceptions are checked separately, so a failure that
								// carries both posts two records.
								if (serviceException != null) {

                                    UploadFile(savePath, diffSec
											, serviceException.getMessage());
								}
							}
						}
					});

		} catch (Exception e) {
			// Errors raised while building or submitting the request are only logged, and no
			// record is posted.
			e.printStackTrace();
			Log.i("oss_upload", "***********************" + e.getMessage());

		}
	}

	// 上报上传失败记录
	private static void UploadFile(final String savePath, double diffSec
			,String uploadResult) {

		// Every field except the result comes from the statics, which a failure callback
		// sets to its own upload's settings before calling this.
		UploadFileRecordModel fileModel = new UploadFileRecordModel();

		fileModel.setFileName(savePath);
		fileModel.setFileSize(fileS + "");
		fileModel.setSpendSec(diffSec + "");
		fileModel.setMemberID(memberId);
		fileModel.setUploadType("2");
		fileModel.setBucketName(bucketName);
		fileModel.setEndPoint(endPoint);
		fileModel.setAccessToken(aliyunToken);
		fileModel.setUploadResult(uploadResult);


		// The record JSON is signed together with the timestamp. The same JSON, ts and sign are
		// then sent as form parameters.
		LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("UploadFileRecordInfo",JSON.toJSONString(fileModel));
        String ts = CommonUtil.getTimestamp();

		String sign = CommonUtil.createIntnetSign(map,ts);
		OkHttpUtils
				.post()
				.url("https://api.upload-records.example:446/api/Utility/AddUploadFileRecord")
                .addParams("ts",ts)
				.addParams("sign",sign)
				.addParams("UploadFileRecordInfo",JSON.toJSONString(fileModel))
				.build()
				.execute(new StringCallback() {

					// The server's reply and any send error are both ignored.
					@Override
					public void onResponse(String response, int id) {

					}

					@Override
					public void onError(Call call, Exception e, int id) {

					}

				});

	}

}
