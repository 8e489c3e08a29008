/*
 * Fetches one page of a member's payment records with a signed GET and passes the raw body or
 * error message to a PayRecordCallback.
 */
package account;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import app.callback.TripleCallback;
import app.util2.CommonUtils;

import java.util.LinkedHashMap;

import okhttp3.Call;

public class PayRecordApi implements TripleCallback {

    public PayRecordCallback listener;

    public PayRecordApi(PayRecordCallback listener) {
        this.listener = listener;
    }

    /**
     * page and pageSize arrive as strings and are forwarded unchanged. No number or range check
     * happens here, so a value such as "0" or "abc" reaches the server as is.
     */
    @Override
    public void loadPayRecords(final String firstParam, final String secondParam, final String thirdParam) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("memberID", firstParam);
        params.put("page", secondParam);
        params.put("pageSize", thirdParam);
        String date = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, date);
        String url = "https://net.backend.example:446/api/Account/GetPayRecord";
        // GET appends memberID, page and pageSize to the URL alongside ts and sign. The signed map
        // holds the same three values in the same order.
        OkHttpUtils.get()
                .url(url)
                .addParams("ts", date)
                .addParams("sign", sign)
                .addParams("memberID", firstParam)
                .addParams("page", secondParam)
                .addParams("pageSize", thirdParam)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onFailure(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        listener.onSuccess(response);
                    }
                });
    }

    public interface PayRecordCallback {

        void onSuccess(String response);

        void onFailure(String errMsg);

    }
}
