/*
 * Five product calls each POST one condition value, signed with the CommonUtils.getDateStamp
 * value, to their own endpoint. All five report back through the same two FavoriteListener
 * methods, so the endpoint URL string passed as the second argument identifies which request
 * answered. The third argument echoes a caller value: pair for the favorites list and the search,
 * and the condition itself for root activities and for adding or removing favorites. Requests are
 * asynchronous, and every method returns before its callback runs.
 */
package app.product.net;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import app.goods.GoodsAction;
import app.util2.CommonUtils;
import okhttp3.Call;

public class FavoriteApi implements GoodsAction {
    public FavoriteApi(FavoriteListener favoriteListener) {
        callback = favoriteListener;
    }

    /**
     * The anonymous callbacks read this public field when the response arrives, so replacing it
     * redirects answers for requests already in flight.
     */
    public FavoriteListener callback;

    @Override
    public void loadFavoriteProducts(String selected, String pair) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("condition", selected);
        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);
        OkHttpUtils.post()
                .url("https://app.example:446/ldzProduct/getMyFavoriteProductListByDistributor")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("condition", selected)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // This URL literal must stay identical to the one in url(...) above,
                        // because it is the value the listener receives to identify the endpoint.
                        callback.onRequestFailure(e.getMessage(), "https://app.example:446/ldzProduct/getMyFavoriteProductListByDistributor", pair);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        callback.onRequestSuccess(response, "https://app.example:446/ldzProduct/getMyFavoriteProductListByDistributor", pair);
                    }
                });
    }

    @Override
    public void loadRootActivities(String selected) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("condition", selected);
        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);
        OkHttpUtils.post()
                .url("https://app.example:446/productActivity/getRootProductActivity")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("condition", selected)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Unlike loadFavoriteProducts, the echoed value here is selected itself,
                        // because this method takes no pair.
                        callback.onRequestFailure(e.getMessage(), "https://app.example:446/productActivity/getRootProductActivity", selected);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        callback.onRequestSuccess(response, "https://app.example:446/productActivity/getRootProductActivity", selected);
                    }
                });
    }

    @Override
    public void searchProducts(String selected, String pair) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("condition", selected);
        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);
        OkHttpUtils.post()
                .url("https://app.example:446/ldzProduct/searchProducts")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("condition", selected)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onRequestFailure(e.getMessage(), "https://app.example:446/ldzProduct/searchProducts", pair);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        callback.onRequestSuccess(response, "https://app.example:446/ldzProduct/searchProducts", pair);

                    }
                });
    }

    @Override
    public void addFavorite(String selected) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("condition", selected);
        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);
        OkHttpUtils.post()
                .url("https://app.example:446/product/addFavorite")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("condition", selected)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The condition is echoed back on both outcomes, so the listener can see
                        // which condition an add concerned without keeping its own record of
                        // pending requests.
                        callback.onRequestFailure(e.getMessage(), "https://app.example:446/product/addFavorite", selected);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        callback.onRequestSuccess(response, "https://app.example:446/product/addFavorite", selected);
                    }
                });
    }

    @Override
    public void removeFavorite(String selected) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("condition", selected);
        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);
        // Posts to the deleteFavorite endpoint. Success and failure use the same listener methods
        // as addFavorite and differ only in the URL argument.
        OkHttpUtils.post()
                .url("https://app.example:446/product/deleteFavorite")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("condition", selected)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onRequestFailure(e.getMessage(), "https://app.example:446/product/deleteFavorite", selected);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        callback.onRequestSuccess(response, "https://app.example:446/product/deleteFavorite", selected);
                    }
                });
    }

    /**
     * url is always one of the five endpoint literals in this class. selected carries either the
     * condition or the caller's pair, depending on the method.
     */
    public interface FavoriteListener {
        void onRequestSuccess(String o, String url, String selected);

        void onRequestFailure(String e, String url, String selected);
    }
}
