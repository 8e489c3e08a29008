/*
 * Talks to two endpoints: a GET with no business parameters that returns the buyer country list,
 * and a POST that submits one remittance payload. Both sign a LinkedHashMap with a fresh timestamp
 * and forward results to RemittanceCallback. They differ in result shape: the country list reaches
 * the listener as a String, while the submission is parsed into a ResponseModel. No state is
 * shared between the two calls in this class, so they can run in either order.
 */
package account;

import com.vellatix.hyitong.teamleader.model.ResponseModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.GenericsCallback;

import app.callback.SubmitNotifier;
import app.util2.CommonUtils;

import java.util.LinkedHashMap;

import okhttp3.Call;
import request.JsonGenericsSerializator;

/**
 * loadBuyerCountries loads the buyer country list and submit sends an international remittance.
 * Each has its own callback pair.
 */
public class RemittanceApi implements SubmitNotifier {

    public RemittanceCallback listener;

    public RemittanceApi(RemittanceCallback listener) {
        this.listener = listener;
    }

    @Override
    public void loadBuyerCountries() {
        // The map stays empty because this request carries no business fields, so signParams
        // receives an empty map plus the timestamp.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        String date = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, date);
        String url = "https://net.backend.example:446/api/Utility/GetBuyerCountryList";
        OkHttpUtils.get()
                .url(url)
                .addParams("ts", date)
                .addParams("sign", sign)
                .build()
                .execute(new GenericsCallback<String>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onCountryListFailure(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        listener.onCountryListSuccess(response);
                    }
                });
    }

    /**
     * paramsInfo is one pre-built string sent under the single key payInfo. Any structure inside
     * it is assembled by the caller and is not checked here.
     */
    @Override
    public void submit(final String paramsInfo) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("payInfo", paramsInfo);
        String date = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, date);
        String url = "https://net.backend.example:446/api/Account/AddInternationalRemittance";
        OkHttpUtils.post()
                .url(url)
                .addParams("ts", date)
                .addParams("sign", sign)
                .addParams("payInfo", paramsInfo)
                .build()
                .execute(new GenericsCallback<ResponseModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onRemittanceFailure(e.getMessage());
                    }

                    @Override
                    public void onResponse(ResponseModel response, int id) {
                        listener.onRemittanceSuccess(response);
                    }
                });
    }

    /**
     * Country-list and remittance results use separate method pairs, so one listener can serve
     * both requests without confusing them.
     */
    public interface RemittanceCallback {

        void onCountryListSuccess(String response);

        void onCountryListFailure(String errMsg);

        void onRemittanceSuccess(ResponseModel response);

        void onRemittanceFailure(String errMsg);
    }
}
