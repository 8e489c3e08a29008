/*
 * Wraps three member payment-account calls, delete, list and switch. Each signs its fields with a
 * timestamp and reports to a matching success/failure pair on PayAccountCallback. Delete and
 * switch use POST; listing uses GET, so its parameters travel in the query string. All three hand
 * back the raw response string. Only delete also returns a caller-supplied AccountModel, which is
 * never sent, so the listener gets back the same model it passed in.
 */
package account;

import com.vellatix.hyitong.teamleader.model.AccountModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import app.callback.AccountCallback;
import app.util2.CommonUtils;

import java.util.LinkedHashMap;

import okhttp3.Call;

public class PayAccountApi implements AccountCallback {

    public PayAccountCallback listener;

    public PayAccountApi(PayAccountCallback listener) {
        this.listener = listener;
    }

    /**
     * Only the maid value reaches the server. secondParam is kept in the closure and returned only
     * on success, since onDeleteFailure takes just the message.
     */
    @Override
    public void deletePayAccount(final String firstParam, final AccountModel secondParam) {

        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("maid", firstParam);
        String date = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, date);
        String url = "https://mobile.backend.example:446/account/deleteMemberPayAccount";
        OkHttpUtils.post()
                .url(url)
                .addParams("ts", date)
                .addParams("sign", sign)
                .addParams("maid", firstParam)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onDeleteFailure(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        listener.onDeleteSuccess(response, secondParam);
                    }
                });
    }

    /**
     * Neither argument is echoed back here; onListSuccess receives only the body.
     */
    @Override
    public void loadPayAccounts(final String firstParam, final String secondParam) {
        //获取会员支付账号列表
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("memberID", firstParam);
        params.put("type", secondParam);
        String date = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, date);
        String url = "https://mobile.backend.example:446/account/getMemberPayAccountList";
        OkHttpUtils.get()
                .url(url)
                .addParams("ts", date)
                .addParams("sign", sign)
                .addParams("memberID", firstParam)
                .addParams("type", secondParam)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onListFailure(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        listener.onListSuccess(response);
                    }
                });
    }

    @Override
    public void switchAccount(final String firstParam, final String secondParam) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("memberID", firstParam);
        params.put("deviceID", secondParam);
        // appType is a fixed literal that appears both in the signed map and in the request.
        // Change both together, or the sent value and the signed value diverge.
        params.put("appType", "6");
        String date = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, date);
        String url = "https://mobile.backend.example:446/member/switchAccount";
        OkHttpUtils.post()
                .url(url)
                .addParams("ts", date)
                .addParams("sign", sign)
                .addParams("memberID", firstParam)
                .addParams("deviceID", secondParam)
                .addParams("appType", "6")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onSwitchFailure(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        listener.onSwitchSuccess(response);
                    }
                });
    }

    /**
     * Each of the three requests has its own success and failure method, so an implementer can
     * handle delete, list and switch results separately even when several are in flight.
     */
    public interface PayAccountCallback {

        void onDeleteSuccess(String response, AccountModel model);

        void onDeleteFailure(String errMsg);

        void onListSuccess(String response);

        void onListFailure(String errMsg);

        void onSwitchSuccess(String response);

        void onSwitchFailure(String errMsg);

    }
}
