/*
 * Fetches temporary STS credentials through a signed POST request, keeps them in public static
 * fields, saves them through PreferenceUtils and builds an OSS client from them. getInstance
 * records the context that refreshCredentials and the response handler use, so it must run before
 * either. refreshCredentials requests a type-2 token when no video token is saved, and a type-1
 * token when the saved OSS token or client is missing or the saved lifetime has passed. A type-1
 * response rebuilds ossClient; a type-2 response saves the video credentials and hands them to the
 * given upload client.
 */
package app.util2;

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

/**
 * Video upload manager using Alibaba OSS SDK with STS token management.
 */
public class VideoUploadManager {
    /**
     * Overwritten by every getInstance call; the static request path reads it when saving results.
     */
    private static Context appContext;

    private static VideoUploadManager instance;
    public static OSSClient ossClient;
    private static String endpoint;
    public static String accessKeyId;
    public static String accessKeySecret;
    public static String securityToken;
    /**
     * The send time of the latest request, later saved as the type-1 token's start time.
     */
    private static long createTime;
    /**
     * A fresh 32-character hex id per request: the 36-character UUID string minus its four dashes.
     */
    private static String deviceID;

    private VideoUploadManager() {
    }

    /**
     * The context is replaced on every call, even after the instance exists.
     */
    public static VideoUploadManager getInstance(Context context) {
        appContext = context;
        if (instance == null) {
            synchronized (VideoUploadManager.class) {
                if (instance == null) {
                    instance = new VideoUploadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Refreshes STS credentials.
     */
    @SuppressLint("MissingPermission")
    public void refreshCredentials() {
        // Without a context no stored values can be read, so nothing is requested.
        if (appContext == null) return;

        endpoint = PreferenceUtils.getString(appContext, "ENDPOINT", null);
        String token = PreferenceUtils.getString(appContext, "videoSecurityToken", null);
        try {
            String savedCreateTime = PreferenceUtils.getString(appContext, "aliyunCreateTime", null);
            String aliyunToken = PreferenceUtils.getString(appContext, "aliyunToken", null);
            String lifeSpan = PreferenceUtils.getString(appContext, "aliyunLoseTime", null);
            // This check is separate from the OSS check, so one call can send both a type-2 and a
            // type-1 request.
            if (token == null) {
                requestStsToken(2, null);
            }
            // No OSS request is made until an endpoint has been stored.
            if (endpoint != null) {
                // ossClient lives only in memory, so after a process restart a new type-1 token is
                // requested whatever the saved token's age.
                if (StringUtils.isEmpty(aliyunToken) || ossClient == null) {
                    requestStsToken(1, null);
                } else {
                    // A missing or non-numeric saved time or lifetime throws NumberFormatException
                    // here, which ends the method without a request.
                    long savedTime = Long.parseLong(savedCreateTime);
                    long currentTime = System.currentTimeMillis();
                    // The division applies before the cast, so a long elapsed time does not
                    // overflow int; 90000 ms becomes 90 seconds.
                    int duration = (int) ((currentTime - savedTime) / 1000);
                    int aliyunLifeTime = Integer.valueOf(lifeSpan);
                    // Lifetime is in seconds: with 3600 saved, 3601 elapsed seconds requests a new
                    // token while exactly 3600 does not.
                    if (duration > aliyunLifeTime) {
                        // Token expired, request a new one
                        requestStsToken(1, null);
                    }
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Manual refresh of STS token.
     *
     * @param tokenType The token type (1 for OSS, 2 for video)
     * @param uploadClient The video upload client instance
     */
    public static void requestStsToken(final int tokenType, final VODSVideoUploadClientImpl uploadClient) {
        // Taken when the request is sent, so the saved age includes the network round trip and the
        // token counts as older than its response.
        createTime = System.currentTimeMillis();
        deviceID = UUID.randomUUID().toString().replace("-", "");
        // LinkedHashMap keeps deviceID before type, so signParams receives them in that order; the
        // same values also go out as plain parameters beside ts and sign.
        LinkedHashMap<String, String> maps = new LinkedHashMap<>();
        maps.put("deviceID", deviceID);
        maps.put("type", String.valueOf(tokenType));

        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(maps, ts);
        OkHttpUtils.post().url("https://mobile.api.example:446/common/getAliyunSTSTokenV1")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("deviceID", deviceID)
                .addParams("type", String.valueOf(tokenType))
                .build()
                .execute(new StringCallback() {
                    // On a network error nothing changes: the stored credentials and client stay
                    // as they were and no retry is made.
                    @Override
                    public void onError(Call call, Exception e, int i) {
                    }

                    @Override
                    public void onResponse(String o, int i) {
                        handleResponse(o, i);
                    }

                    public void handleResponse(String str, int i) {
                        // An empty body leaves all fields and stored values unchanged.
                        if (StringUtils.isNotEmpty(str)) {
                            try {
                                JSONObject jsonObject = new JSONObject(str);
                                // Each key must be present; a missing one throws JSONException
                                // before anything is saved, though static fields assigned before
                                // it keep their new values.
                                String durationSeconds = jsonObject.getString("durationSeconds");
                                securityToken = jsonObject.getString("securityToken");
                                accessKeyId = jsonObject.getString("accessKeyID");
                                accessKeySecret = jsonObject.getString("accessKeySecret");
                                // Type 1 saves lifetime, send time and token under the keys
                                // refreshCredentials reads, then rebuilds the client.
                                if (1 == tokenType) {
                                    PreferenceUtils.putString(appContext, "aliyunLoseTime", durationSeconds);
                                    PreferenceUtils.putString(appContext, "aliyunCreateTime", createTime + "");
                                    PreferenceUtils.putString(appContext, "aliyunToken", securityToken);
                                    initOssClient();
                                } else {
                                    // Type 2 also needs failureTimeIOS; without it the
                                    // JSONException skips saving every video value.
                                    String expriedTime = jsonObject.getString("failureTimeIOS");
                                    PreferenceUtils.putString(appContext, "videoExpriedTime", expriedTime);
                                    PreferenceUtils.putString(appContext, "videoAccessKeyId", accessKeyId);
                                    PreferenceUtils.putString(appContext, "videoSecurityToken", securityToken);
                                    PreferenceUtils.putString(appContext, "videoAccessKeySecret", accessKeySecret);
                                    // Without an upload client the video credentials are only
                                    // saved.
                                    if (uploadClient != null) {
                                        uploadClient.refreshSTSToken(accessKeyId, accessKeySecret, securityToken, expriedTime);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Initializes OSS client with STS token.
     */
    private static void initOssClient() {
        // Reads the static credentials the response handler has just assigned, so it must run
        // after them.
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // Connection timeout, 15 seconds
        conf.setSocketTimeout(15 * 1000); // Socket timeout, 15 seconds
        conf.setMaxConcurrentRequest(10); // Maximum concurrent requests
        conf.setMaxErrorRetry(2); // Number of retries on error
        ossClient = new OSSClient(appContext, "http://" + PreferenceUtils.getString(appContext, "ENDPOINT", null), credentialProvider, conf);
    }
}
