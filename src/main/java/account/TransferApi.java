/*
 * Supports a money transfer flow with four signed requests: loading the member's finance account
 * info, asking whether a transaction password is set, checking a given transaction password, and
 * submitting the transfer. Each method signs its business values with a fresh timestamp and sends
 * the timestamp, signature and values; loading and the set-password check use GET, while password
 * checking and submitting use POST. The methods are independent and none waits for another, so any
 * order, such as checking the password before submitting, is up to the caller acting on the
 * TransferListener callbacks. Every result is the raw response text, and every failure is the
 * exception message.
 */
package account;

import app.callback.SubmitCallbackPair;
import app.util2.CommonUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

/**
 * @description: 转账
 */
public class TransferApi implements SubmitCallbackPair {

    /**
     * Read at callback time, so it must be set and non-null when a response or error arrives.
     */
    public TransferListener listener;

    public TransferApi(TransferListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadFinanceAccountInfo(String id) {
        // The String id parameter is shadowed inside the callback by its int id, which is not
        // used.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("MemberID", id);
        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);
        OkHttpUtils
                .get()
                .url("https://net.teamshop.example:446/api/Account/GetMyFinanceAccountInfo")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("MemberID", id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        notifySuccess(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onFinanceAccountInfoFailed(e.getMessage());
                    }

                    // Not an override; it only passes the response text to
                    // onFinanceAccountInfoReceived.
                    public void notifySuccess(String response, int id) {
                        listener.onFinanceAccountInfoReceived(response);
                    }

                });
    }

    @Override
    public void checkPayPassword(String id, String pwd) {
        // The candidate password is put in the signed map and also sent as a form field; the map
        // and the addParams calls must hold the same pairs.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("MemberID", id);
        params.put("Password", pwd);
        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);
        OkHttpUtils
                .post()
                .url("https://net.teamshop.example:446/api/Account/CheckIsTransactionPasswordRight")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("MemberID", id)
                .addParams("Password", pwd)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        notifySuccess(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onTransactionPasswordCheckFailed(e.getMessage());
                    }

                    public void notifySuccess(String response, int id) {
                        listener.onTransactionPasswordChecked(response);
                    }
                });
    }

    @Override
    public void checkHasPayPassword(String memberId) {
        // Same endpoint and parameters as the transaction password check in PasswordApi; only the
        // listener type differs.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("MemberID", memberId);
        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);
        OkHttpUtils
                .get()
                .url("https://net.teamshop.example:446/api/Account/ChecklsHasTransactionPassword")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("MemberID", memberId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        notifySuccess(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onHasTransactionPasswordCheckFailed(e.getMessage());
                    }

                    public void notifySuccess(String response, int id) {
                        listener.onHasTransactionPasswordChecked(response);
                    }
                });
    }

    /**
     * 提交转账信息
     */
    @Override
    public void submit(String TransactionInfo) {
        // The whole transfer is one caller-built TransactionInfo string, signed and sent
        // unchanged; nothing here reads or checks its content.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("TransactionInfo", TransactionInfo);
        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);
        OkHttpUtils
                .post()
                .url("https://net.teamshop.example:446/api/Account/TransferMoney")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("TransactionInfo", TransactionInfo)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        notifySuccess(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The listener gets only the exception message, which may be null; no
                        // response body is passed on for a failed call.
                        listener.onTransferFailed(e.getMessage());
                    }

                    public void notifySuccess(String response, int id) {
                        listener.onTransferSucceeded(response);
                    }
                });

    }

    /**
     * Each request method has its own success and failure pair; success delivers the raw response
     * text.
     */
    public interface TransferListener {
        void onFinanceAccountInfoReceived(String result);

        void onFinanceAccountInfoFailed(String error);

        void onHasTransactionPasswordChecked(String result);

        void onHasTransactionPasswordCheckFailed(String error);

        void onTransactionPasswordChecked(String result);

        void onTransactionPasswordCheckFailed(String error);

        void onTransferSucceeded(String result);

        void onTransferFailed(String error);
    }
}
