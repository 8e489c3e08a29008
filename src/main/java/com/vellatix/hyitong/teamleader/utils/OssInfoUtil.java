/*
 * Fetches the user's location and object-storage settings from the backend and keeps them in
 * preferences. getCountryInfo saves the country, state and city. When the result code is "0" it
 * calls showOssDialog, which reads back the saved country code, requests bucket info for that
 * code, and parses the country list that getOssCountryList(Context) cached earlier. The bucket
 * request stores the bucket name, endpoint, access URL and sync queue URL. Each request is
 * asynchronous and carries a timestamp and a sign. The empty error callbacks leave the stored
 * values unchanged.
 */
package com.vellatix.hyitong.teamleader.utils;

import app.util2.PreferenceUtils;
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

public class OssInfoUtil {
    /**
     * Replaced on each showOssDialog call by the list parsed from the cached JSON, and empty until
     * then.
     */
    private static List<OssCountryInfoModel> ossClist = new ArrayList<>();
    /**
     * Copies of the stored country name and code, refreshed by showOssDialog.
     */
    private static String countryName;
    private static String countryCode;

    /**
     * The bucket request is only started here, so its results reach preferences after this method
     * returns. If no list has been cached, Gson yields null for ossClist.
     */
    public static void showOssDialog(int place, Context context) {
        try {
            countryName = PreferenceUtils.getString(context, "ossCName", null);
            countryCode = PreferenceUtils.getString(context, "ossCode", null);
            String ossClist_temp = PreferenceUtils.getString(context, "ossClist", null);
            // Uses the code just read, which is null if getCountryInfo has not yet stored one.
            getOssCountryList(context, countryCode);
            ossClist = new Gson().fromJson(ossClist_temp, new TypeToken<List<OssCountryInfoModel>>() {
            }.getType());// 解析JSONArray转相应类型列表
        } catch (Exception e) {
             e.printStackTrace();
        }
    }

    /**
     * Only countryCode goes into the signed map, so the sign is built from that code and the
     * timestamp. The code is also sent as its own parameter.
     */
    private static void getOssCountryList(Context context, String countryCode) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("countryCode", countryCode);
        String timestamp = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(map, timestamp);
        OkHttpUtils.post()
                .url("https://api.sample.example:446/common/getOssBucketInfo")
                .addParams("ts", timestamp)
                .addParams("sign", sign)
                .addParams("countryCode", countryCode)
                .build()
                .execute(new StringCallback() {

                    // Network or HTTP failures leave the stored bucket settings as they were.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            OssBucketInfoModel ossBucketInfoModel = JSON.parseObject(response, OssBucketInfoModel.class);
                            // An empty response body, or one without a bucket, leaves the stored
                            // bucket settings unchanged.
                            if (ossBucketInfoModel == null || ossBucketInfoModel.getBucketName() == null) {
                                return;
                            }
                            // A non-null bucket name is the only check, so the other three fields
                            // are stored without checks of their own.
                            PreferenceUtils.putString(context, "BUCKETNAME", ossBucketInfoModel.getBucketName());
                            PreferenceUtils.putString(context, "ENDPOINT", ossBucketInfoModel.getEndPoint());
                            PreferenceUtils.putString(context, "IMG_URL", ossBucketInfoModel.getAccessUrl());
                            PreferenceUtils.putString(context, "SENDTOSYNCFILEQUENUEURL", ossBucketInfoModel.getSendToSyncFileQuenueUrl());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sends only the timestamp and a sign built over an empty map.
     */
    public static void getCountryInfo(Context context) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        String timestamp = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(map, timestamp);
        OkHttpUtils.post()
                .url("https://api.sample.example:446/common/getCountryInfo")
                .addParams("ts", timestamp)
                .addParams("sign", sign)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Log.i("devlog", "response=======" + response);
                            OssCountryInfoModel countryInfo = JSON.parseObject(response, OssCountryInfoModel.class);
                            // Any result code other than "0" leaves the saved location untouched,
                            // and parse errors end in the catch below.
                            if ("0".equals(countryInfo.getResultCode())) {
                                PreferenceUtils.putString(context, "ossCName", countryInfo.getCountryName());
                                PreferenceUtils.putString(context, "ossCode", countryInfo.getCountryCode());// 国家代码
                                PreferenceUtils.putString(context, "stateCode", countryInfo.getStateCode());// 省代码
                                PreferenceUtils.putString(context, "stateName", countryInfo.getStateName());// 省名称
                                PreferenceUtils.putString(context, "cityName", countryInfo.getCityName());// 城市名称
                                // Must follow the writes above, because showOssDialog reads the
                                // country code back from preferences to request the bucket info.
                                showOssDialog(1, context);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * This overload takes no country code and signs an empty map.
     */
    public static void getOssCountryList(Context context) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        String timestamp = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(map, timestamp);
        OkHttpUtils.post()
                .url("https://api.sample.example:446/common/getOssCountryList")
                .addParams("ts", timestamp)
                .addParams("sign", sign)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The raw body is stored unparsed, whatever it holds, and showOssDialog
                        // parses it later.
                        PreferenceUtils.putString(context, "ossClist", response);
                    }
                });
    }
}
