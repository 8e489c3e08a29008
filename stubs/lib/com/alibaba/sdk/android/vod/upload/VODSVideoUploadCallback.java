// Stand-in for com.alibaba.sdk.android.vod.upload.VODSVideoUploadCallback (Aliyun VOD upload SDK, not
// served): progress and result of a video upload, called on the main thread.
package com.alibaba.sdk.android.vod.upload;

public interface VODSVideoUploadCallback {
    void onUploadSucceed(String videoId, String imageUrl);

    void onUploadFailed(String code, String message);

    void onUploadProgress(long uploadedSize, long totalSize);

    void onSTSTokenExpried();

    void onUploadRetry(String code, String message);

    void onUploadRetryResume();
}
