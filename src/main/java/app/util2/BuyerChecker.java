/*
 * Asks a server whether a member counts as a buyer and reports the answer through one static
 * listener. checkBuyer signs the memberID with today's date stamp using CommonUtils and sends a
 * GET request. The callback parses the JSON fields ifCheckBuyer and recommendMemberID. Network
 * errors and parse failures both report false. Because the listener is static, all callers share
 * it and the most recent setListener receives every result.
 */
package app.util2;

import android.content.Context;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

import org.json.JSONObject;

public class BuyerChecker {

    /**
     * Null until setListener is called; results that arrive while it is null are dropped.
     */
    private static BuyerCheckListener listener;

    public static void checkBuyer(String memberId, Context context) {

        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("memberID", memberId);
        String timestamp = CommonUtils.getDateStamp();
        // The map holds the same memberID that is sent as a query parameter, so the receiver can
        // rebuild the signed string from ts and the parameters.
        String sign = CommonUtils.signParams(params, timestamp);
        OkHttpUtils
                .get()
                .url("https://mobile.shop.example:446/distributor/ifCheckBuyerByDistributorID")
                .addParams("ts", timestamp)
                .addParams("sign", sign)
                .addParams("memberID", memberId)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(String s, int i) {

                        parseResponse(s, i);
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {

                        // A transport failure is reported the same way as "not a buyer": an empty
                        // id and false.
                        if (listener != null) {
                            listener.onResult("", false);
                        }
                    }

                    public void parseResponse(String s, int i) {

                        // Starts empty so that a failure before the field is read reports "". For
                        // example, a response without recommendMemberID makes getString throw, and
                        // the listener gets ("", false) even if ifCheckBuyer was true.
                        String recommendMemberId = "";
                        try {
                            JSONObject json = new JSONObject(s);
                            boolean ifCheckBuyer = json.getBoolean("ifCheckBuyer");
                            recommendMemberId = json.getString("recommendMemberID");
                            if (listener != null) {
                                listener.onResult(recommendMemberId, ifCheckBuyer);
                            }
                        } catch (Exception e) {
                            if (listener != null) {
                                listener.onResult(recommendMemberId, false);
                            }
                            e.printStackTrace();
                        }
                    }
                });
    }

    public static void setListener(BuyerCheckListener l) {
        listener = l;
    }

    public interface BuyerCheckListener {
        void onResult(String recommendMemberId, boolean isBuyer);
    }
}
