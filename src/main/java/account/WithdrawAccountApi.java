/*
 * Fetches a member's withdrawal account info with a signed GET and checks, with a signed POST,
 * whether real-time withdrawal is available. Both calls build a LinkedHashMap of parameters and
 * sign it with a timestamp from CommonUtils. They then send the same values plus ts and sign
 * through OkHttpUtils and pass the raw response or exception message to the
 * WithdrawAccountCallback from the constructor.
 */
package account;

import app.callback.ReadyCallback;
import app.util2.CommonUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

/**
 * 提现账户相关请求
 */
public class WithdrawAccountApi implements ReadyCallback {
    /**
     * Read when each request completes, so reassigning it redirects pending results.
     */
    public WithdrawAccountCallback callback;
    public WithdrawAccountApi(WithdrawAccountCallback callback) {
        this.callback = callback;
    }

    @Override
    public void loadWithdrawAccountInfo(String id) {
        String GET_WITHDRAW_ACCOUNT_INFO = "https://net.portal.example:446/api/Account/GetWithDrawAccountInfo";
        LinkedHashMap<String,String> params = new LinkedHashMap<>();
        // The key here is lower-case memberID, unlike the MemberID key used by most other account
        // requests. The signed map and the query parameter use the same spelling.
        params.put("memberID", id);

        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);
        OkHttpUtils
                .get()
                .url(GET_WITHDRAW_ACCOUNT_INFO)
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("memberID", id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onWithdrawAccountInfoError(e.getMessage());
                    }

                    public void handleResponse(String response, int id) {
                        callback.onWithdrawAccountInfo(response);
                    }
                });
    }

    /**
     * Carries no member data: an empty map is signed, so only ts and sign are posted. Any
     * successful response, whatever its content, goes to onWithdrawalAllowed, so the receiver must
     * read the body to learn the answer.
     */
    @Override
    public void checkRealTimeWithdrawal() {
        String CHECK_CAN_WITHDRAWAL_REAL_TIME = "https://net.portal.example:446/api/Account/CheckIsCanWithDrawalRealTime";
        LinkedHashMap<String,String> params = new LinkedHashMap<>();

        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);
        OkHttpUtils
                .post()
                .url(CHECK_CAN_WITHDRAWAL_REAL_TIME)
                .addParams("ts", ts)
                .addParams("sign", sign)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onWithdrawalCheckError(e.getMessage());
                    }

                    public void handleResponse(String response, int id) {
                        callback.onWithdrawalAllowed(response);
                    }
                });
    }

    public interface WithdrawAccountCallback {
        void onWithdrawalAllowed(String response);

        void onWithdrawAccountInfo(String response);

        void onWithdrawAccountInfoError(String error);

        void onWithdrawalCheckError(String error);
    }
}
