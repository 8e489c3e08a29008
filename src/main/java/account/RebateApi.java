/*
 * Requests a product rebate rate with one signed POST and reports the raw result to a
 * RebateCallback. The condition string is signed with a timestamp and sent with ts and sign. The
 * iid argument is never sent; it is only passed back with the result.
 */
package account;

import app.callback.RebateGateway;
import app.util2.CommonUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

/**
 * 获取商品返利比例
 */

public class RebateApi implements RebateGateway {
    /**
     * Private, unlike the callback fields of the other API classes, so only the constructor sets
     * it.
     */
    private RebateCallback callback;
    public RebateApi(RebateCallback callback) {
        this.callback = callback;
    }

    /**
     * id is sent as condition exactly as given. Inside the callback, onResponse's own id parameter
     * hides this one, which is why only the final iid is read there.
     */
    @Override
    public void getProductRebateRate(String id, final String iid) {
        String GET_PRODUCT_REBATE_RATE = "https://mobile.portal.example:446/distributor/getProductRebateRate";
        LinkedHashMap<String,String> params = new LinkedHashMap<>();
        params.put("condition", id);
        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);
        OkHttpUtils
                .post()
                .url(GET_PRODUCT_REBATE_RATE)
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("condition", id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onProductRebateRateError(e.getMessage(), iid);
                    }

                    public void handleResponse(String response, int id) {
                        callback.onProductRebateRate(response, iid);
                    }
                });
    }

    public interface RebateCallback {
        void onProductRebateRate(String response, String iid);

        void onProductRebateRateError(String error, String iid);
    }
}
