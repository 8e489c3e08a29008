/*
 * Makes the withdrawal flow's server calls: checking whether a member has a transaction password,
 * verifying one, loading the bank list, and submitting the withdrawal. Each method signs its
 * parameters with a timestamp from CommonUtils, sends them with ts and sign via OkHttpUtils, and
 * passes the raw response or exception message to the WithdrawCallback from the constructor. The
 * class keeps no state between calls beyond that callback, so it enforces no order. A caller that
 * wants the password checked before submit must sequence the calls itself, waiting for each
 * callback before starting the next.
 */
package account;

import app.callback.SubmitListener;
import app.util2.CommonUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

/**
 * 提现网络请求处理类
 */
public class WithdrawApi implements SubmitListener {
    /**
     * Read when each request completes, so reassigning it changes where pending results go.
     */
    public WithdrawCallback callback;
    public WithdrawApi(WithdrawCallback callback) {
        this.callback = callback;
    }

    /**
     * POSTs MemberID and Password as form fields, and the password is also part of the map given
     * to signParams. The response is passed on unparsed, so whether the password was right is for
     * the receiver to read from the body.
     */
    @Override
    public void checkPayPassword(String memberId, String password) {
        String CHECK_PSW = "https://net.portal.example:446/api/Account/CheckIsTransactionPasswordRight";
        LinkedHashMap<String,String> params = new LinkedHashMap<>();
        params.put("MemberID", memberId);
        params.put("Password", password);

        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);
        OkHttpUtils
                .post()
                .url(CHECK_PSW)
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("MemberID", memberId)
                .addParams("Password", password)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onTransactionPasswordCheckError(e.getMessage());
                    }

                    public void handleResponse(String response, int id) {
                        callback.onTransactionPasswordChecked(response);
                    }
                });
    }

    /**
     * A GET carrying only MemberID; results go to onHasTransactionPassword or its error method.
     */
    @Override
    public void checkHasPayPassword(String memberId) {
        String CHECK_TRANS_PSW = "https://net.portal.example:446/api/Account/ChecklsHasTransactionPassword";
        LinkedHashMap<String,String> params = new LinkedHashMap<>();
        params.put("MemberID", memberId);

        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);
        OkHttpUtils
                .get()
                .url(CHECK_TRANS_PSW)
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("MemberID", memberId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onHasTransactionPasswordError(e.getMessage());
                    }

                    public void handleResponse(String response, int id) {
                        callback.onHasTransactionPassword(response);
                    }
                });
    }

    /**
     * No parameters: an empty map is signed, and only ts and sign are sent.
     */
    @Override
    public void loadBankList() {
        String GET_BANK_LIST = "https://net.portal.example:446/api/Utility/GetBankList";
        LinkedHashMap<String,String> params = new LinkedHashMap<>();

        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);
        OkHttpUtils
                .get()
                .url(GET_BANK_LIST)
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
                        callback.onBankListError(e.getMessage());
                    }

                    public void handleResponse(String response, int id) {
                        callback.onBankList(response);
                    }
                });
    }

    /**
     * POSTs the caller's prebuilt withDrawalInfo string unchanged. No field of the withdrawal is
     * assembled or checked here, so the caller decides its whole content.
     */
    @Override
    public void submit(String param) {
        String WITHDRAWAL_URL = "https://mobile.portal.example:446/account/withDrawal";
        LinkedHashMap<String,String> params = new LinkedHashMap<>();
        params.put("withDrawalInfo", param);

        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);
        OkHttpUtils
                .post()
                .url(WITHDRAWAL_URL)
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("withDrawalInfo", param)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only the exception message is forwarded, and it may be null.
                        callback.onWithdrawalSubmitError(e.getMessage());
                    }

                    public void handleResponse(String response, int id) {
                        callback.onWithdrawalSubmitted(response);
                    }
                });
    }

    /**
     * Each of the four requests has exactly one success and one error method here, and every one
     * of them receives a plain string.
     */
    public interface WithdrawCallback {
        void onTransactionPasswordChecked(String response);

        void onHasTransactionPassword(String response);

        void onTransactionPasswordCheckError(String error);

        void onBankList(String response);

        void onBankListError(String error);

        void onWithdrawalSubmitted(String response);

        void onHasTransactionPasswordError(String error);

        void onWithdrawalSubmitError(String error);
    }
}
