/*
 * Serializes recharge and transaction fields into a JSON string, and holds the action name used
 * for payment results.
 */
package com.vellatix.hyitong.teamleader.lxbase;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

public class PayConstants {
    public static String payResultAction = "com.vellatix.hyitong.lv.pay.result";

    /**
     * Builds the JSON transaction info sent with a monetary transaction request.
     */
    public static String buildRechargeParams(String cur_id, double price,String orderIDs,String couponID,String rechargeType,String rechargePlatForm){
        JSONObject object = new JSONObject();
        try {
            object.put("memberID",cur_id);
            object.put("amount",price);
            object.put("orderIDs",orderIDs);
            object.put("couponID",couponID);
            object.put("rechargeType",rechargeType);
            object.put("rechargePlatForm",rechargePlatForm);
            // Every request carries the fixed appType 6, whatever the caller passes.
            object.put("appType",6);


        } catch (JSONException e) {
            // If a put fails part-way, the fields added before it are still serialized and
            // returned.
            e.printStackTrace();
        }
        return object.toString();
    }

}
