/*
 * Sends two signed POST requests, one for invited friends by a condition string and one for buyer
 * info by buyer ID, and reports each result through the BuyerCallback held in listener. Each
 * method builds a parameter map and signs it with a fresh timestamp. It then sends the same values
 * plus "ts" and "sign", and on completion passes the raw response body or the error message to the
 * listener. The int argument is never sent; it is only handed back with the result so the caller
 * can tell which request answered.
 */
package account;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import app.callback.CountCallback;
import app.util2.CommonUtils;

import java.util.LinkedHashMap;

import okhttp3.Call;

public class BuyerApi implements CountCallback {

    /**
     * Read when each response arrives, not when the request is sent, so replacing it while a call
     * is in flight sends that call's result to the new listener.
     */
    public BuyerCallback listener;

    public BuyerApi(BuyerCallback listener) {
        this.listener = listener;
    }

    /**
     * count is final so the anonymous callback can pass it to onSuccess or onFailure unchanged.
     */
    @Override
    public void loadInvitedFriends(final String condition, final int count) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("condition", condition);
        String date = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, date);
        String url = "https://mobile.backend.example:446/selectedSupplier/getInvitedFriendsByMemberID";
        OkHttpUtils.post()
                .url(url)
                .addParams("ts", date)
                .addParams("sign", sign)
                .addParams("condition", condition)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // e.getMessage() can be null for exceptions built without a message, so
                        // onFailure must accept a null errMsg.
                        listener.onFailure(e.getMessage(), count);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        listener.onSuccess(response, count);
                    }
                });
    }

    @Override
    public void loadBuyerInfo(final String firstParam, final int secondParam) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("buyerID", firstParam);
        String date = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, date);
        String url = "https://mobile.backend.example:446/member/selectBuyerInfoByBuyerID";
        OkHttpUtils.post()
                .url(url)
                .addParams("ts", date)
                .addParams("sign", sign)
                .addParams("buyerID", firstParam)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onFailure(e.getMessage(), secondParam);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        listener.onSuccess(response, secondParam);
                    }
                });
    }

    public interface BuyerCallback {

        void onSuccess(String response, int count);

        void onFailure(String errMsg, int count);
    }
}
