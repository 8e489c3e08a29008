/*
 * Keeps object-storage settings for the user's country in shared preferences using three signed
 * POST requests. fetchCountryInfo stores the country, state and city, then calls loadCachedConfig.
 * loadCachedConfig copies the stored country name and code into static fields, requests the bucket
 * settings for that code and parses the cached country list. fetchOssCountryList fills that cached
 * list, and the bucket callback stores the bucket name, endpoint, access URL and sync-queue URL.
 * Network errors are ignored and parse failures are only printed, so stored values stay as they
 * were.
 */
package app.util2;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vellatix.hyitong.teamleader.model.OssBucketInfoModel;
import com.vellatix.hyitong.teamleader.model.OssCountryInfoModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

public class OssConfigLoader {

    /**
     * Static state shared by all callers, set only by loadCachedConfig from preferences.
     */
    private static String countryName;
    private static String countryCode;
    /**
     * Starts empty, but Gson returns null for a null or empty string, so this becomes null when no
     * list has been cached.
     */
    private static List<OssCountryInfoModel> countries = new ArrayList<>();

    public static void loadCachedConfig(int version, Context context) {
        try {
            countryName = PreferenceUtils.getString(context, "ossCName", null);
            countryCode = PreferenceUtils.getString(context, "ossCode", null);

            // The bucket request is sent before the list is parsed, so a malformed cached list,
            // caught below, does not stop it; its result arrives later through the callback.
            fetchOssBucketInfo(context, countryCode);

            // The list is read at call time, so a list fetch that finishes afterwards is only
            // picked up by the next call.
            countries = (List<OssCountryInfoModel>) new Gson().fromJson(
                    PreferenceUtils.getString(context, "ossClist", null),
                    new TypeToken<List<OssCountryInfoModel>>() {
                    }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void fetchOssBucketInfo(final Context context, String countryCode) {
        String endpoint = "https://mobile.shop-service.example:446/common/getOssBucketInfo";
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("countryCode", countryCode);

        String timestamp = CommonUtils.getDateStamp();
        // The signature is built from this map and the timestamp, while the request fields are
        // added separately, so the map and the addParams calls must carry the same fields for
        // signParams to see what is sent.
        String sign = CommonUtils.signParams(params, timestamp);

        OkHttpUtils.post().url(endpoint)
                .addParams("ts", timestamp)
                .addParams("sign", sign)
                .addParams("countryCode", countryCode)
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                parseBucketResponse(response, id);
            }

            public void parseBucketResponse(String response, int which) {
                try {
                    OssBucketInfoModel bucketInfo = JSON.parseObject(response, OssBucketInfoModel.class);
                    // A null parse result, such as from an empty body, or a reply without a
                    // bucket leaves all four stored values unchanged.
                    if (bucketInfo == null || bucketInfo.getBucketName() == null) return;

                    PreferenceUtils.putString(context, "BUCKETNAME", bucketInfo.getBucketName());
                    PreferenceUtils.putString(context, "ENDPOINT", bucketInfo.getEndPoint());
                    PreferenceUtils.putString(context, "IMG_URL", bucketInfo.getAccessUrl());
                    PreferenceUtils.putString(context, "SENDTOSYNCFILEQUENUEURL", bucketInfo.getSendToSyncFileQuenueUrl());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Failed requests are dropped without retry, and stored settings keep their previous
            // values.
            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    public static void fetchCountryInfo(final Context context) {
        String endpoint = "https://mobile.shop-service.example:446/common/getCountryInfo";

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        String timestamp = CommonUtils.getDateStamp();
        // There are no business fields, so the signature covers an empty map and the timestamp
        // only.
        String sign = CommonUtils.signParams(params, timestamp);

        OkHttpUtils.post().url(endpoint)
                .addParams("ts", timestamp).addParams("sign", sign)
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                parseCountryResponse(response, id);
            }

            public void parseCountryResponse(String response, int which) {
                try {
                    Log.i("dev", "response=======" + response);
                    OssCountryInfoModel info = JSON.parseObject(response, OssCountryInfoModel.class);
                    // Only result code "0" counts as success; a null parse result throws here and
                    // is caught below, leaving preferences unchanged.
                    if ("0".equals(info.getResultCode())) {
                        PreferenceUtils.putString(context, "ossCName", info.getCountryName());
                        PreferenceUtils.putString(context, "ossCode", info.getCountryCode());

                        PreferenceUtils.putString(context, "stateCode", info.getStateCode());
                        PreferenceUtils.putString(context, "stateName", info.getStateName());
                        PreferenceUtils.putString(context, "cityName", info.getCityName());
                        // Re-reads the values just written, so the bucket request uses the new
                        // country code.
                        loadCachedConfig(1, context);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    public static void fetchOssCountryList(final Context context) {
        String endpoint = "https://mobile.shop-service.example:446/common/getOssCountryList";

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        String timestamp = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, timestamp);

        OkHttpUtils.post().url(endpoint)
                .addParams("ts", timestamp).addParams("sign", sign)
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                parseCountryListResponse(response, id);
            }

            public void parseCountryListResponse(String response, int which) {
                // The raw body is stored without checking a result code; it is parsed only later
                // by loadCachedConfig, whose catch handles a body that is not a JSON list.
                PreferenceUtils.putString(context, "ossClist", response);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }
}
