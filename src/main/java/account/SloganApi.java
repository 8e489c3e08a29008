/*
 * Posts a single caller-built condition string to the setSloganAndProfit endpoint, signed with a
 * timestamp, and reports the raw response or error message to a SloganCallback.
 */
package account;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import app.callback.ValueCallback2;
import app.util2.CommonUtils;

import java.util.LinkedHashMap;

import okhttp3.Call;

public class SloganApi implements ValueCallback2 {

    public SloganCallback listener;

    public SloganApi(SloganCallback listener) {
        this.listener = listener;
    }

    @Override
    public void saveSloganAndProfit(final String condition) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        // The caller packs everything the server needs into condition. This method neither parses
        // nor validates it, so an empty condition is forwarded as given.
        params.put("condition", condition);
        String date = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, date);
        String url = "https://mobile.backend.example:446/member/setSloganAndProfit";
        OkHttpUtils.post()
                .url(url)
                .addParams("ts", date)
                .addParams("sign", sign)
                .addParams("condition", condition)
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

    public interface SloganCallback {

        void onSuccess(String response);

        void onFailure(String errMsg);

    }
}
