/*
 * Fetches the country list with a signed POST that carries no other fields and forwards the raw
 * response or the failure to a CountryView. Only ts and sign are sent, and the outcome arrives
 * asynchronously through a StringCallback that calls the view given to the constructor.
 */
package app.account;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import app.util2.CommonUtils;
import accountcontract.CountryContract;

import java.util.LinkedHashMap;

import okhttp3.Call;

public class CountryPresenter implements CountryContract {
    private CountryView view;

    public CountryPresenter(CountryView view) {
        this.view = view;
    }

    @Override
    public void loadCountries() {
        String url = "https://mobile.shopapi.example:446/common/selectCountry";

        // No request fields exist, but an empty map is still passed so the sign is produced by the
        // same call as for requests that carry fields.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        String timestamp = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, timestamp);

        OkHttpUtils.post().url(url)
                .addParams("ts", timestamp)
                .addParams("sign", sign)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                view.onCountriesError(e);
            }

            @Override
            public void onResponse(String response, int id) {
                view.onCountriesLoaded(response);
            }
        });
    }

    public interface CountryView {
        void onCountriesLoaded(String response);

        void onCountriesError(Throwable error);

        void onCountriesMessage(String message);
    }
}
