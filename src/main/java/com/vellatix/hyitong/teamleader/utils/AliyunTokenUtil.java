/*
 * Fetches temporary STS credentials from the backend and keeps them in static fields and
 * preferences. The credentials either build an OSS client for images (type 1) or refresh a video
 * upload client (type 2). getInstance stores the Context that every later step reads through the
 * static mContext, so call it before initData or getAliyunSTSToken. initData uses stored
 * preference values to decide which credential types to request. Each request is asynchronous: its
 * callback parses the JSON, saves the expiry data and, for type 1, rebuilds oss through
 * initAliyun. Failed requests are dropped, so the earlier credentials stay in place.
 */
package com.vellatix.hyitong.teamleader.utils;

import app.util2.PreferenceUtils;
import android.annotation.SuppressLint;
import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClientImpl;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class AliyunTokenUtil {
    /**
     * Overwritten on every getInstance call, even when the instance already exists, so pending
     * callbacks write preferences through whichever Context was set last.
     */
    private static Context mContext;
    private static AliyunTokenUtil aliInstance;
    private static String DEVICE_ID;
    /**
     * Set when a request starts, not when it answers, and saved on type-1 success as the creation
     * time, so expiry is measured from the moment of the request.
     */
    private static long aliyunCreateTime = 0;
    /**
     * These three credential fields are overwritten by every successful response of either type,
     * so they hold the newest values whether image or video was refreshed last.
     */
    public static String securityToken;
    public static String accessKeyID;
    public static String accessKeySecret;
    /**
     * Stays null until the first successful type-1 response; initData treats null as a reason to
     * request new image credentials.
     */
    public static OSSClient oss;
    private static String ENDPOINT;

    private AliyunTokenUtil() {

    }

    /**
     * Double-checked creation under the class lock; the instance has no state of its own, since
     * everything it works on is static.
     */
    public static AliyunTokenUtil getInstance(Context context) {
        mContext = context;
        if (aliInstance == null) {
            synchronized (AliyunTokenUtil.class) {
                if (aliInstance == null)
                    aliInstance = new AliyunTokenUtil();
            }
        }
        return aliInstance;
    }

    @SuppressLint("MissingPermission")
    public void initData() {
        // Without a Context no preference can be read, so nothing is refreshed.
        if (mContext == null) return;
        ENDPOINT = PreferenceUtils.getString(mContext, "ENDPOINT", null);
        // Only the presence of a stored video token under "videoSecurityToken" is tested; the
        // stored video expiry time is not checked here.
        String videoAccessKeyID = PreferenceUtils.getString(mContext, "videoSecurityToken", null);
        try {
            String aliyunTokenCreateTime = PreferenceUtils.getString(mContext, "aliyunCreateTime", null);
            String aliyunToken = PreferenceUtils.getString(mContext, "aliyunToken", null);
            String aliyunTokenLoseTime = PreferenceUtils.getString(mContext, "aliyunLoseTime", null);
            //刷新视频
            if (videoAccessKeyID == null) {
                getAliyunSTSToken(2, null);
            }
            // Image credentials are requested only when an endpoint is stored, because initAliyun
            // builds the client URL from it.
            if (ENDPOINT != null) {
                if (StringUtils.isBlank(aliyunToken) || oss == null) {
                    getAliyunSTSToken(1, null);
                } else {
                    // Elapsed whole seconds since the stored creation time, compared with the
                    // server's durationSeconds; e.g. 3,700,000 ms elapsed gives 3700 > 3600, so a
                    // refresh is requested. A missing or non-numeric stored value throws
                    // NumberFormatException, which is caught below, and then no refresh happens.
                    int aliyunTokenNowTime = (int) ((System.currentTimeMillis() - Long.parseLong(aliyunTokenCreateTime)) / 1000);
                    if (aliyunTokenNowTime > Integer.valueOf(aliyunTokenLoseTime)) {
                        getAliyunSTSToken(1, null);
                    }
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }

    //type为1表示刷新图片,2表示刷新视频
    public static void getAliyunSTSToken(final int type, final VODSVideoUploadClientImpl vodsVideoUploadClient) {
        aliyunCreateTime = System.currentTimeMillis();
        // A new random 32-character ID is made for every request, with the hyphens removed.
        DEVICE_ID = UUID.randomUUID().toString().replace("-", "");
        // The map's insertion order (deviceID, then type) is the order that gets signed, and the
        // same values are sent as form parameters.
        LinkedHashMap<String, String> mapIntent = new LinkedHashMap<String, String>();
        mapIntent.put("deviceID", DEVICE_ID);
        mapIntent.put("type", String.valueOf(type));
        String timestamp = CommonUtil.getTimestamp();
        String cms = CommonUtil.createIntnetSign(mapIntent, timestamp);
        OkHttpUtils.post().url("https://api.example:446/common/getAliyunSTSTokenV1")
                .addParams("ts", timestamp)
                .addParams("sign", cms)
                .addParams("deviceID", DEVICE_ID)
                .addParams("type", String.valueOf(type))
                .build().execute(new StringCallback() {
            // Network errors are ignored and nothing is retried.
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                if (StringUtils.isNotBlank(response)) {
                    try {
                        JSONObject object = new JSONObject(response);
                        // getString throws JSONException on a missing key; any credential fields
                        // already assigned before that key keep their new values, but nothing is
                        // saved to preferences.
                        String durationSeconds = object.getString("durationSeconds");
                        securityToken = object.getString("securityToken");
                        accessKeyID = object.getString("accessKeyID");
                        accessKeySecret = object.getString("accessKeySecret");
                        //刷新图片
                        if (1 == type) {
                            // The type-1 path persists lifetime, creation time and token, which
                            // are exactly the three values initData reads back, then rebuilds the
                            // client.
                            PreferenceUtils.putString(mContext, "aliyunLoseTime", durationSeconds);
                            PreferenceUtils.putString(mContext, "aliyunCreateTime", aliyunCreateTime + "");
                            PreferenceUtils.putString(mContext, "aliyunToken", securityToken);
                            initAliyun();
                        } else {
                            //刷新视频
                            String failureTimeIOS = object.getString("failureTimeIOS");
                            PreferenceUtils.putString(mContext, "videoExpriedTime", failureTimeIOS);
                            PreferenceUtils.putString(mContext, "videoAccessKeyId", accessKeyID);
                            PreferenceUtils.putString(mContext, "videoSecurityToken", securityToken);
                            PreferenceUtils.putString(mContext, "videoAccessKeySecret", accessKeySecret);
                            // With a null client the video credentials are only cached in
                            // preferences.
                            if (vodsVideoUploadClient != null) {
                                vodsVideoUploadClient.refreshSTSToken(accessKeyID, accessKeySecret, securityToken, failureTimeIOS);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    private static void initAliyun() {
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyID, accessKeySecret, securityToken);
        ClientConfiguration conf = new ClientConfiguration();
        // 连接超时，15秒。
        conf.setConnectionTimeout(15 * 1000);
        // socket超时，15秒。
        conf.setSocketTimeout(15 * 1000);
        // 最大并发请求数。
        conf.setMaxConcurrentRequest(10);
        // 失败后最大重试次数。
        conf.setMaxErrorRetry(2);
        oss = new OSSClient(mContext, "https://" + PreferenceUtils.getString(mContext, "ENDPOINT", null), credentialProvider, conf);
    }
}
