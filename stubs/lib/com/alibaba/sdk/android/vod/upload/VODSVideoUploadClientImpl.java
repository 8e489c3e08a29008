// Stand-in for com.alibaba.sdk.android.vod.upload.VODSVideoUploadClientImpl (Aliyun VOD upload SDK, not
// served): uploads a video and its cover image with okhttp3. For each file it asks the VOD service for an
// upload address (POST of the form Action=CreateUploadVideo or CreateUploadImage with the STS AccessKeyId
// and SecurityToken; the answer is JSON with VideoId or ImageURL and UploadAddress, the object's URL in its
// bucket), then PUTs the file there. HTTP 403 means the STS token expired: onSTSTokenExpried is called and
// the upload starts again once refreshSTSToken brings a new one. Callbacks come on the main thread.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.vod.upload.model.SvideoInfo;
import com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig;
import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class VODSVideoUploadClientImpl {
    private static final String VOD_SERVICE = "https://vod.cn-shanghai.aliyuncs.com/";

    private Handler mainHandler;
    private OkHttpClient client;
    private VodSessionCreateInfo info;
    private VODSVideoUploadCallback callback;
    private String accessKeyId;
    private String securityToken;
    private volatile Call call;
    private volatile boolean paused;
    private volatile boolean cancelled;
    private volatile boolean waitingForToken;

    public VODSVideoUploadClientImpl(Context context) {
    }

    public void init() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public void uploadWithVideoAndImg(VodSessionCreateInfo info, VODSVideoUploadCallback callback) {
        this.info = info;
        this.callback = callback;
        accessKeyId = info.getAccessKeyId();
        securityToken = info.getSecurityToken();
        VodHttpClientConfig config = info.getVodHttpClientConfig();
        client = new OkHttpClient.Builder()
                .connectTimeout(config.getConnectionTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(config.getSocketTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(config.getSocketTimeout(), TimeUnit.MILLISECONDS)
                .build();
        cancelled = false;
        start();
    }

    public void refreshSTSToken(String accessKeyId, String accessKeySecret, String securityToken, String expriedTime) {
        this.accessKeyId = accessKeyId;
        this.securityToken = securityToken;
        if (waitingForToken) {
            waitingForToken = false;
            start();
        }
    }

    public synchronized void pause() {
        paused = true;
    }

    public synchronized void resume() {
        paused = false;
        notifyAll();
    }

    public synchronized void cancel() {
        cancelled = true;
        notifyAll();
        if (call != null) {
            call.cancel();
        }
    }

    private void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                upload();
            }
        }).start();
    }

    private void upload() {
        File video = new File(info.getVideoPath());
        File image = new File(info.getImagePath());
        final long total = video.length() + image.length();
        SvideoInfo svideoInfo = info.getSvideoInfo();
        try {
            final JSONObject videoAddress = new JSONObject(send(new Request.Builder().url(VOD_SERVICE).post(form("CreateUploadVideo")
                    .add("Title", svideoInfo.getTitle())
                    .add("Description", svideoInfo.getDesc())
                    .add("CateId", String.valueOf(svideoInfo.getCateId()))
                    .add("FileName", video.getName())
                    .add("FileSize", String.valueOf(video.length())).build()).build()));
            put(videoAddress.getString("UploadAddress"), video);
            final long videoSize = video.length();
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onUploadProgress(videoSize, total);
                }
            });
            String name = image.getName();
            final JSONObject imageAddress = new JSONObject(send(new Request.Builder().url(VOD_SERVICE).post(form("CreateUploadImage")
                    .add("ImageType", "cover")
                    .add("ImageExt", name.substring(name.lastIndexOf('.') + 1)).build()).build()));
            put(imageAddress.getString("UploadAddress"), image);
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onUploadProgress(total, total);
                    callback.onUploadSucceed(videoAddress.optString("VideoId"), imageAddress.optString("ImageURL"));
                }
            });
        } catch (TokenExpiredException e) {
            waitingForToken = true;
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onSTSTokenExpried();
                }
            });
        } catch (final Exception e) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onUploadFailed(e.getClass().getSimpleName(), String.valueOf(e.getMessage()));
                }
            });
        }
    }

    /**
     * The form carries only Action, the key id and the token. This stub adds no Signature,
     * Timestamp or Version parameters, while the real SDK signs each VOD call with the
     * AccessKeySecret.
     */
    private FormBody.Builder form(String action) {
        return new FormBody.Builder().add("Action", action).add("AccessKeyId", accessKeyId).add("SecurityToken", securityToken);
    }

    private void put(String address, File file) throws Exception {
        send(new Request.Builder().url(address).header("x-oss-security-token", securityToken)
                .put(RequestBody.create(MediaType.parse("application/octet-stream"), file)).build());
    }

    /** Sends the request, retrying a failed connection up to the configured count; returns the body. */
    private String send(Request request) throws Exception {
        int maxRetry = info.getVodHttpClientConfig().getMaxRetryCount();
        for (int attempt = 0; ; attempt++) {
            awaitResume();
            Response response;
            try {
                call = client.newCall(request);
                response = call.execute();
            } catch (final IOException e) {
                if (cancelled || attempt >= maxRetry) {
                    throw e;
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onUploadRetry("RetryConnection", String.valueOf(e.getMessage()));
                    }
                });
                continue;
            }
            if (attempt > 0) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onUploadRetryResume();
                    }
                });
            }
            try {
                if (response.code() == 403) {
                    throw new TokenExpiredException();
                }
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " from " + request.url());
                }
                return response.body().string();
            } finally {
                response.close();
            }
        }
    }

    private synchronized void awaitResume() throws InterruptedException {
        while (paused && !cancelled) {
            wait();
        }
    }

    /** Nothing is reported once the upload is cancelled. */
    private void post(final Runnable callbackCall) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    callbackCall.run();
                }
            }
        });
    }

    private static class TokenExpiredException extends IOException {
    }
}
