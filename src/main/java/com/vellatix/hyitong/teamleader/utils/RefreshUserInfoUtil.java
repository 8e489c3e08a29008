/*
 * Fetches the member's client info from the server, caches selected fields in preferences and then
 * notifies one statically registered listener. refreshUserInfo builds a JSON condition, signs it
 * with a timestamp through CommonUtil, and sends ts, sign and condition as GET parameters. The
 * callback parses the body into BuyerInfoModel and writes the values as strings. The listener must
 * be registered before the response arrives to hear about it.
 */
package com.vellatix.hyitong.teamleader.utils;

import app.util2.PreferenceUtils;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.model.BuyerInfoModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import org.apache.commons.lang3.StringUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class RefreshUserInfoUtil {
    /**
     * Only one listener is kept: each call to setOnItemClickListener replaces the previous one,
     * and passing null stops notifications.
     */
    private static OnItemClickListener mOnItemClickListener;

    public static void refreshUserInfo(final String memberId, final Context context) {
        //添加参数
        JSONObject condition = null;
        try {
            condition = new JSONObject();
            condition.put("memberID", memberId);
            condition.put("appType", 6);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        // The signed map holds the same condition string that is later sent as the condition
        // parameter.
        map.put("condition", condition.toString());
        String ts = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(map, ts);
        OkHttpUtils.get()
                .url("https://mobile.example:446/member/getClientInfo")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("condition", condition.toString())
                .build()
                .execute(new StringCallback() {
                    // Network and HTTP errors end here with nothing cached and no listener call.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {

                            // A body of exactly "0" is treated as no data, so preferences are left
                            // as they were, but the listener is still notified.
                            if (!StringUtils.equals("0", response)) {
                                BuyerInfoModel bim = JSON.parseObject(response, BuyerInfoModel.class);
                                // Each value is turned into a string by concatenation, so for
                                // instance a boolean true is stored as "true".
                                PreferenceUtils.putString(context, "MemberGradeCode", bim.getMemberGradeCode() + "");
                                PreferenceUtils.putString(context, "isIfSpecialSupplyMember", bim.isIfSpecialSupplyMember() + "");
                                PreferenceUtils.putString(context, "supplierID", bim.getSupplierID() + "");
                                PreferenceUtils.putString(context, "ifEditBuyer", bim.isIfEditBuyer() + "");
                                PreferenceUtils.putString(context, "ifCanPayLeaguer", bim.isIfCanPayLeaguer() + "");
                                // With a supplier ID, apply status 1 stores "add" and any other
                                // status stores "pass"; without a supplier ID the flag is set to
                                // null.
                                if (!StringUtils.isEmpty(bim.getSupplierID())) {
                                    if (1 == bim.getApplySupplierStatus()) {
                                        PreferenceUtils.putString(context, "addSupplierPassFalg", "add");
                                    } else {
                                        PreferenceUtils.putString(context, "addSupplierPassFalg", "pass");
                                    }
                                } else {
                                    PreferenceUtils.putString(context, "addSupplierPassFalg", null);
                                }
                            }
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.refreshUserInfoSuccess();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public static void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void refreshUserInfoSuccess();
    }

}
