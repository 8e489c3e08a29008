/*
 * Asks the backend whether a member passes the buyer check and delivers the answer, with the
 * recommending member's ID, to one static listener. Because the listener is a shared static field,
 * the last one registered receives the results of every pending request, and it must be set before
 * the response arrives. A network failure is reported as ("", false).
 */
package com.vellatix.hyitong.teamleader.utils;

import android.content.Context;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

import org.json.JSONObject;

public class CheckBuyerByDistributorIDUtil {
    /**
     * A single listener shared by all callers; setting a new one replaces the old.
     */
    private static OnItemClickListener mOnItemClickListener;

    public static void ifCheckBuyerByDistributorID(String memberID, final Context mContext) {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("memberID", memberID);
        String ts = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(map, ts);
        // The request is signed over memberID alone with the current day's timestamp, and the same
        // value is sent as a query parameter.
        OkHttpUtils.get().url("https://api.example:446/distributor/ifCheckBuyerByDistributorID")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("memberID", memberID)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onCheckSuccess("", false);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // These defaults make malformed JSON or a missing key report false with an empty
                // ID; if ifCheckBuyer parses but recommendMemberID is missing, the result is still
                // reset to false.
                boolean isPass = false;
                String recommendMemberID = "";
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    isPass = jsonObject.getBoolean("ifCheckBuyer");
                    recommendMemberID = jsonObject.getString("recommendMemberID");
                } catch (Exception e) {
                    isPass = false;
                    e.printStackTrace();
                }
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onCheckSuccess(recommendMemberID, isPass);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onCheckSuccess(String recommendMemberID, boolean ifCheckBuyer);
    }

    public static void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
