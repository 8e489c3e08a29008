/*
 * Fetches one member's client info over HTTP and caches selected fields as strings in shared
 * preferences. loadMemberInfo builds a JSON condition and signs it with a timestamp. It then sends
 * a GET whose StringCallback parses the reply into a BuyerInfoModel, writes the preference keys,
 * and notifies the single static listener. Callers that want the notification must register
 * through setListener before the reply arrives, and each registration replaces the previous one.
 */
package app.util2;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.model.BuyerInfoModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import org.apache.commons.lang3.StringUtils;

public class MemberInfoLoader {
    /**
     * One slot shared by every call; it is fired from onResponse, including when the server
     * replies with "0".
     */
    private static MemberInfoCallback listener;

    public interface MemberInfoCallback{
        void onMemberInfoLoaded();
    }

    /**
     * 加载会员信息
     * @param memberId 会员的id
     * @param context 上下文
     */
    public static void loadMemberInfo(String memberId, final Context context){
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("memberID", memberId);
            jsonObject.put("appType", 6);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The same condition text is signed here and sent as a query parameter below, with ts
        // passed both to the signer and to the request.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("condition", jsonObject.toString());
        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);
        OkHttpUtils.get()
                .url("https://mobile.app.example:446/member/getClientInfo")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("condition", jsonObject.toString())
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String o, int i) {
                        handleResponse(o, i);
                    }
                    public void handleResponse(String result, int i){
                        try {
                            // A reply of exactly "0" skips all caching but still reaches the
                            // listener call below.
                            if (!StringUtils.equals("0", result)) {
                                BuyerInfoModel buyerInfo = JSON.parseObject(result, BuyerInfoModel.class);
                                // Values are stored as text via + "", so booleans become "true" or
                                // "false" and a null reference becomes the text "null".
                                PreferenceUtils.putString(context, "MemberGradeCode", buyerInfo.getMemberGradeCode() + "");
                                PreferenceUtils.putString(context, "isIfSpecialSupplyMember", buyerInfo.isIfSpecialSupplyMember() + "");
                                PreferenceUtils.putString(context, "supplierID", buyerInfo.getSupplierID() + "");
                                PreferenceUtils.putString(context, "ifEditBuyer", buyerInfo.isIfEditBuyer() + "");
                                PreferenceUtils.putString(context, "ifCanPayLeaguer", buyerInfo.isIfCanPayLeaguer() + "");

                                // The flag is "add" when the member has a supplier ID and apply
                                // status 1, and "pass" for any other status. It is removed when
                                // the ID is null or empty, since a null value passed to putString
                                // drops the key.
                                if (!StringUtils.isEmpty(buyerInfo.getSupplierID())) {
                                    if (1 == buyerInfo.getApplySupplierStatus()) {
                                        PreferenceUtils.putString(context, "addSupplierPassFalg", "add");//供应商 资格标识
                                    } else {
                                        PreferenceUtils.putString(context, "addSupplierPassFalg", "pass");//供应商 资格标识
                                    }
                                } else {
                                    PreferenceUtils.putString(context, "addSupplierPassFalg", null);
                                }
                            }
                            if(listener!=null){
                                listener.onMemberInfoLoaded();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Replaces the static listener; passing null stops notifications.
     */
    public static void setListener(MemberInfoCallback listener){
        MemberInfoLoader.listener = listener;
    }
}
