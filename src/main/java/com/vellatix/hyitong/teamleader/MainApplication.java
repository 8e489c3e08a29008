/*
 * Initializes the application. It keeps the application context in a static field, starts the
 * config loaders, and installs a shared OkHttp client with timeouts and request logging. If a
 * member ID is stored, it fires two signed requests whose responses are written to preferences.
 * The client must be installed before loadMemberFlag runs, because both requests are sent through
 * OkHttpUtils.
 */
package com.vellatix.hyitong.teamleader;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vellatix.hyitong.teamleader.model.BuyerInfoModel;
import com.vellatix.hyitong.teamleader.model.MemberModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.log.LoggerInterceptor;

import app.util2.CommonUtils;
import app.util2.OssConfigLoader;
import app.util2.PreferenceUtils;

import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class MainApplication extends Application {
    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, because the loaders and the network callbacks read this field.
        // getAppContext returns null until it is set.
        appContext = this;
        OssConfigLoader.fetchCountryInfo(appContext);
        OssConfigLoader.fetchOssCountryList(appContext);
        // Connect and read timeouts are 10 s each, and every request passes through the logging
        // interceptor.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .addInterceptor(new LoggerInterceptor("TAG"))//log拦截器
                .build();
        OkHttpUtils.initClient(client);//设置OkHttpClient
        loadMemberFlag();
    }

    private void loadMemberFlag() {
        // With no stored member ID, for example before the first login, neither request is sent.
        String memberId =  PreferenceUtils.getString(appContext,"MEMBERID",null);
        if(StringUtils.isEmpty(memberId)){
            return;
        }
        // Fires the client-info request first. It runs asynchronously, so its response can arrive
        // before or after the member flag.
        loadClientInfo(memberId);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("memberID", memberId);
        String ts = CommonUtils.getDateStamp();
        // The signature covers the params map and the timestamp. The sent request repeats memberID
        // and adds ts and sign, so the signed map has to list the same business parameters as the
        // request.
        String sign = CommonUtils.signParams(params,ts);
        OkHttpUtils.post().url("https://api.example:446/member/getMemberFlag")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("memberID",memberId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        handleMemberFlag(response,id);
                    }
                    public void handleMemberFlag(String response, int id){
                        try {
                            MemberModel model = JSON.parseObject(response,MemberModel.class);
                            if(model!=null){
                                // Only a parsed, non-null model overwrites memberFlag. A parse
                                // failure is printed and leaves the old value in place.
                                PreferenceUtils.putString(appContext,"memberFlag",model.getMemberFlag());
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取用户账户信息
     * */
    public void loadClientInfo(String userId){
         JSONObject jsonObject=null;
        try {
             jsonObject = new JSONObject();
            // Builds the condition {"appType":6,"memberID":userId}. The same string is both signed
            // and sent as the condition parameter.
            jsonObject.put("appType",Integer.valueOf(6));
            jsonObject.put("memberID",userId);
        }catch (Exception e){

        }
        LinkedHashMap<String, String> reqparams = new LinkedHashMap<>();
        reqparams.put("condition", jsonObject.toString());
        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(reqparams,ts);

        OkHttpUtils.get().url("https://api.example:446/member/getClientInfo")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("condition",jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        handleClientInfo(response,id);
                    }

                    public void handleClientInfo(String info,int code){
                        try {
                            // A plain "0" response is treated as no data, and nothing is stored.
                            if(StringUtils.equals("0",info))return;
                            Log.i("app","info================="+info);
                                BuyerInfoModel buyerInfoModel = JSON.parseObject(info, BuyerInfoModel.class);
                                boolean ifShowSwitchMallIndexMenu = buyerInfoModel.getIfShowSwitchMallIndexMenu();
                            // Each value below is turned into a string with +"", so a null field
                            // is stored as the text "null".
                            PreferenceUtils.putBoolean(appContext, "ifShowSwitchMallIndexMenu",ifShowSwitchMallIndexMenu);//是否显示商城入口

                            PreferenceUtils.putString(appContext, "MemberGradeCode",buyerInfoModel.getMemberGradeCode()+"");//会员等级
                            PreferenceUtils.putString(appContext, "isIfSpecialSupplyMember",buyerInfoModel.isIfSpecialSupplyMember()+"");
                            PreferenceUtils.putString(appContext, "supplierID",buyerInfoModel.getSupplierID()+"");
                            PreferenceUtils.putString(appContext, "ifEditBuyer",buyerInfoModel.isIfEditBuyer()+"");
                            PreferenceUtils.putString(appContext, "ifCanPayLeaguer",buyerInfoModel.isIfCanPayLeaguer()+"");
                            PreferenceUtils.putString(appContext, "ifMulitAccount",buyerInfoModel.isIfMulitAccount()+"");
                            // The activity list is stored as JSON text, for readers to parse
                            // again.
                            PreferenceUtils.putString(appContext, "listActivityLinkUrlModel",JSON.toJSONString(buyerInfoModel.getDistributorActivities()));
                        }catch (Exception e){
                        }
                    }
                });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    public static Context getAppContext(){
        return appContext;
    }
}
