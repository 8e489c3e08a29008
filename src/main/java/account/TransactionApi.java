/*
 * Posts one transaction string as a signed request and forwards the raw reply text or the error
 * message to a TransactionCallback.
 */
package account;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import app.callback.SubmitCallback;
import app.util2.CommonUtils;

import java.util.LinkedHashMap;

import okhttp3.Call;

public class TransactionApi implements SubmitCallback {

    public TransactionCallback listener;

    public TransactionApi(TransactionCallback listener) {
        this.listener = listener;
    }

    @Override
    public void submit(final String requestString) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        // requestString is signed and posted unchanged under transactionInfo, so any encoding it
        // needs must be done by the caller.
        params.put("transactionInfo", requestString);
        String date = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, date);
        String url = "https://mobile.backend.example:446/rechargeRecord/monetaryTransaction";
        OkHttpUtils.post()
                .url(url)
                .addParams("ts", date)
                .addParams("sign", sign)
                .addParams("transactionInfo", requestString)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The message may be null, and the submitted string is not returned to the
                        // listener.
                        listener.onFailure(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        listener.onSuccess(response);
                    }
                });
    }

    public interface TransactionCallback {

        void onSuccess(String response);

        void onFailure(String errMsg);

    }
}
