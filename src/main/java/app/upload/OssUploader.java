/*
 * Uploads a local file to an OSS bucket through the shared client and reports failures to a remote
 * upload-record service. uploadFile reads bucket and account settings from preferences, stores the
 * start time under the file path, then submits an asynchronous put. On success, notifySyncQueue
 * sends the object key to a queue URL. A failed put or a failed notice copies its settings into
 * the static fields under the class lock, then calls reportUploadRecord, which reads those fields
 * to build a signed record.
 */
package app.upload;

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
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import app.util2.CommonUtils;
import app.util2.PreferenceUtils;
import app.util2.VideoUploadManager;

import java.io.File;
import java.util.LinkedHashMap;

import okhttp3.Call;

/**
 * @Description OSS文件上传类
 */
public class OssUploader {
    /**
     * Static fields hold the settings for the report being built; they are only written inside a
     * synchronized (OssUploader.class) block right before reportUploadRecord reads them.
     */
    public static String bucketName = "";
    private static String memberId;
    private static String endPoint;
    private static String accessToken;
    // 文件大小
    protected static Double fileSizeKb;

    /**
     * 阿里云对象存储文件上传
     *
     * @param saveKey  文件保存路径
     * @param filePath 本地文件路径
     * @param context  上下文对象
     */
    public static void uploadFile(final String saveKey, String filePath, final Context context) {
        // Settings are re-read on every call; each upload keeps its own copy, which is put into
        // the static fields before its reports are built.
        final String callToken = PreferenceUtils.getString(context, "aliyunToken", null);
        // Values are captured when the call starts, so the failure report below carries the
        // settings that were in force for this upload.
        final String callEndPoint = PreferenceUtils.getString(context, "ENDPOINT", null);
        final String callMemberId = PreferenceUtils.getString(context, "MEMBERID", null);
        final String callBucket = PreferenceUtils.getString(context, "BUCKETNAME", null);

        // 记录文件开始上传的时间
        PreferenceUtils.putString(context, filePath, "" + System.currentTimeMillis());

        // Errors thrown while building or submitting the request land in the catch below and are
        // only logged; no upload record is sent for them.
        try {

            // 构造上传请求
            PutObjectRequest putObjectRequest = new PutObjectRequest(callBucket, saveKey, filePath);

            // Progress is received but not used.
            putObjectRequest.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                }
            });
            // The put runs asynchronously; both callbacks fire later, after uploadFile has
            // returned.
            VideoUploadManager.ossClient.asyncPutObject(putObjectRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {

                    // 文件上传成功事件通知任务托管子系统
                    notifySyncQueue(request.getObjectKey(), request.getUploadFilePath(), context);

                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    // Reads back the start time stored under the local file path before the upload
                    // began.
                    String spendTime = PreferenceUtils.getString(context, request.getUploadFilePath(), null);
                    // Start time was stored under the file path at upload start. The difference is
                    // in milliseconds and is converted to seconds.
                    long timeSpend = System.currentTimeMillis() - Long.parseLong(spendTime);
                    // Example: a failure 2500 ms after the start gives 2.5 seconds.
                    double spendSec = timeSpend / 1000.0;
                    // The lock keeps another callback from overwriting the shared fields between
                    // setting them and building the report.
                    synchronized (OssUploader.class) {
                        accessToken = callToken;
                        endPoint = callEndPoint;
                        memberId = callMemberId;
                        bucketName = callBucket;
                        // 文件大小
                        fileSizeKb = getFileSizeKb(new File(request.getUploadFilePath()));
                        // 本地异常如网络异常等
                        if (clientExcepion != null) {
                            clientExcepion.printStackTrace();
                            // A client-side error such as a network failure is reported with its
                            // message.
                            reportUploadRecord(saveKey, spendSec, clientExcepion.getMessage());
                        }
                        // 服务异常
                        if (serviceException != null) {
                            // This check is separate from the client check, so if both exceptions
                            // are present, two records are sent.
                            reportUploadRecord(saveKey, spendSec, serviceException.getMessage());
                        }
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            // 上传异常
            Log.i("uploader", "***********************" + e.getMessage());
        }
    }

    /**
     * 文件上传成功事件通知任务托管子系统
     *
     * A failed notice is reported to the upload record, as a failed upload is.
     *
     * @param saveKey 文件保存路径
     * @param filePath 本地文件路径
     * @param context 上下文对象
     */
    private static void notifySyncQueue(final String saveKey, final String filePath, final Context context) {
        // The queue URL comes from preferences at notice time.
        String url = PreferenceUtils.getString(context, "SENDTOSYNCFILEQUENUEURL", null);
        // GET request carrying the object key as the saveKey query parameter.
        OkHttpUtils.get().url(url).addParams("saveKey", saveKey)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Time is measured from the upload start, so it covers the transfer plus the
                // failed notice.
                long timeSpend = System.currentTimeMillis() - Long.parseLong(PreferenceUtils.getString(context, filePath, null));
                synchronized (OssUploader.class) {
                    // Unlike the put-failure path, settings are re-read here at callback time
                    // rather than taken from the values captured when the upload started.
                    accessToken = PreferenceUtils.getString(context, "aliyunToken", null);
                    endPoint = PreferenceUtils.getString(context, "ENDPOINT", null);
                    memberId = PreferenceUtils.getString(context, "MEMBERID", null);
                    bucketName = PreferenceUtils.getString(context, "BUCKETNAME", null);
                    fileSizeKb = getFileSizeKb(new File(filePath));
                    reportUploadRecord(saveKey, timeSpend / 1000.0, e.getMessage());
                }
            }

            // Any response counts as success; nothing is recorded.
            @Override
            public void onResponse(String response, int id) {

            }
        });
    }

    /**
     * 获取文件大小，返回文件大小是kb
     */
    public static Double getFileSizeKb(File fileName) {
        //获得文件大小，返回的是byte为单位
        long size = fileName.length();
        // Floating-point division keeps fractional KB: 1536 bytes gives 1.5.
        return size / 1024.0;
    }

    /**
     * 上传文件记录接口
     */
    private static void reportUploadRecord(String fileName, double spendSec, String exceptionMessage) {
        // The record combines the arguments with the static settings and file size set by the
        // caller under the class lock.
        UploadFileRecordModel record = new UploadFileRecordModel();
        record.setFileName(fileName);
        // Reads the static field set by a failure callback, which holds the class lock while reporting.
        record.setFileSize("" + fileSizeKb);
        record.setSpendSec("" + spendSec);
        record.setMemberID(memberId);
        // Upload type is sent as the fixed string "2".
        record.setUploadType("2");
        record.setBucketName(bucketName);
        record.setEndPoint(endPoint);
        record.setAccessToken(accessToken);
        record.setUploadResult(exceptionMessage);

        // LinkedHashMap keeps insertion order for the parameters passed to signing.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();

        // 1、上传调用参数

        params.put("UploadFileRecordInfo", JSON.toJSONString(record));
        // 2、加时间戳
        String dateStamp = CommonUtils.getDateStamp();
        // 3、获取签名
        String sign = CommonUtils.signParams(params, dateStamp);

        // Posts the timestamp, the signature over the params and the record JSON.
        OkHttpUtils.post().url("https://api.example:446/api/Utility/AddUploadFileRecord").addParams("ts", dateStamp).addParams("sign", sign).addParams("UploadFileRecordInfo", JSON.toJSONString(record)).build()
                .execute(new StringCallback() {
            // The outcome of the report is ignored either way.
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
            }
        });
    }
}
