/*
 * Fetches one member's finance account info with a signed GET and hands the raw response, or the
 * exception message, to the FinanceCallback given at construction. MemberID goes into a
 * LinkedHashMap, is signed with a timestamp from CommonUtils, and is sent alongside ts and sign.
 */
package account;

import app.callback.TextCallback;
import app.util2.CommonUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

/**
 * 账户相关网络请求处理类
 */
public class FinanceApi implements TextCallback {
    /**
     * Read when the request completes, so reassigning it changes where pending results go.
     */
    public FinanceCallback callback;
    public FinanceApi(FinanceCallback callback) {
        this.callback = callback;
    }

    @Override
    public void loadFinanceAccount(String id) {
        // friendUserId is another name for id. It is used both for signing and as the query
        // parameter, so the two always match.
        String friendUserId = id;
        String GET_FINANCE_ACCOUNT = "https://net.portal.example:446/api/Account/GetMyFinanceAccountInfo";
        LinkedHashMap<String,String> params = new LinkedHashMap<>();
        params.put("MemberID", friendUserId);

        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);
        OkHttpUtils
                .get()
                .url(GET_FINANCE_ACCOUNT)
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("MemberID", friendUserId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFinanceAccountError(e.getMessage());
                    }

                    public void handleResponse(String response, int id) {
                        // The body is passed on unparsed.
                        callback.onFinanceAccount(response);
                    }
                });
    }

    public interface FinanceCallback {
        void onFinanceAccount(String json);

        void onFinanceAccountError(String error);
    }
}
