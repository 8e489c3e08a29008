/*
 * Sends shop and product requests and passes each raw response or error message to a ProductView.
 * These requests cover the shop summary, recommended products, adding and deleting favorites, and
 * reading and setting mall notes. Each method signs a single condition field together with a fresh
 * timestamp through CommonUtils and sends ts, sign and condition via OkHttpUtils; only the shop
 * summary uses GET. Callers supply the condition JSON themselves, except for the shop summary,
 * which builds it from a member ID. Some callbacks echo request inputs back to the view, so
 * results can be matched to requests without any presenter state.
 */
package app.product;

import android.util.Log;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import app.util2.CommonUtils;
import productcontract.ProductContract;

import java.util.LinkedHashMap;

import okhttp3.Call;

public class ProductPresenter implements ProductContract {
    /**
     * Called from the asynchronous callbacks after each method has returned; errors reach it only
     * as message strings.
     */
    private ProductView view;

    public ProductPresenter(ProductView view) {
        this.view = view;
    }

    @Override
    public void getShopDataSummary(String memberId) {
        String url = "https://mobile.shopapi.example:446/ldzShop/getShopDataSummary";

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // Built by concatenation, so memberId "42" yields {"memberID":"42"}; this exact string is
        // both signed and sent.
        String condition = "{\"memberID\":\"" + memberId + "\"}";
        params.put("condition", condition);
        String timestamp = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, timestamp);

        // GET, so the JSON condition travels in the query string rather than a form body.
        OkHttpUtils.get().url(url)
                .addParams("ts", timestamp)
                .addParams("sign", sign)
                .addParams("condition", condition)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                view.onShopSummaryError(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                view.onShopSummaryLoaded(response);
            }
        });
    }

    @Override
    public void getRecommendedProducts(boolean refresh, String condition) {
        String url = "https://mobile.shopapi.example:446/ldzProduct/getProductRecommendListByHome";

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // condition is signed exactly as given; the caller owns its format.
        params.put("condition", condition);
        String timestamp = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, timestamp);

        OkHttpUtils.post().url(url)
                .addParams("ts", timestamp)
                .addParams("sign", sign)
                .addParams("condition", condition)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // refresh is captured from the argument and returned with both outcomes, letting
                // the view tell which kind of load each result answers.
                view.onRecommendedProductsError(e.getMessage(), refresh);
            }

            @Override
            public void onResponse(String response, int id) {
                view.onRecommendedProductsLoaded(response, refresh);
            }
        });
    }

    @Override
    public void addFavorite(String condition) {
        String url = "https://mobile.shopapi.example:446/product/addFavorite";

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("condition", condition);
        String timestamp = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, timestamp);

        OkHttpUtils.post().url(url)
                .addParams("ts", timestamp)
                .addParams("sign", sign)
                .addParams("condition", condition)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Add and delete failures use separate view methods, so the view knows which
                // action failed.
                view.onAddFavoriteError(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                view.onFavoriteAdded(response);
            }
        });
    }

    @Override
    public void deleteFavorite(String condition) {
        String url = "https://mobile.shopapi.example:446/product/deleteFavorite";

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("condition", condition);
        String timestamp = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, timestamp);

        OkHttpUtils.post().url(url)
                .addParams("ts", timestamp)
                .addParams("sign", sign)
                .addParams("condition", condition)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                view.onDeleteFavoriteError(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                view.onFavoriteDeleted(response);
            }
        });
    }

    @Override
    public void getAllMallNotes(String condition) {
        String url = "https://mobile.shopapi.example:446/mallTemplate/getAllMallNotes";

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("condition", condition);
        String timestamp = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, timestamp);

        // Writes the sign, timestamp and condition to the Android log at info level under tag
        // mallnote on every call.
        Log.i("mallnote","sign=" + sign);
        Log.i("mallnote","timestamp=" + timestamp);
        Log.i("mallnote","condition=" + condition);

        OkHttpUtils.post().url(url)
                .addParams("ts", timestamp)
                .addParams("sign", sign)
                .addParams("condition", condition)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                view.onMallNotesError(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                view.onMallNotesLoaded(response);
            }
        });
    }

    @Override
    public void setMyMallNote(String condition) {
        String url = "https://mobile.shopapi.example:446/mallTemplate/setMyMallNote";

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("condition", condition);
        String timestamp = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, timestamp);

        OkHttpUtils.post().url(url)
                .addParams("ts", timestamp)
                .addParams("sign", sign)
                .addParams("condition", condition)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                view.onMallNoteSaveError(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                // condition is echoed back with the response, so the view knows what was requested
                // without storing it.
                view.onMallNoteSaved(response, condition);
            }
        });
    }

    /**
     * Each request has its own success and error callbacks; errors carry only
     * Exception.getMessage, which may be null.
     */
    public interface ProductView {
        void onShopSummaryLoaded(String response);

        void onShopSummaryError(String message);

        void onRecommendedProductsLoaded(String response, boolean refresh);

        void onRecommendedProductsError(String message, boolean refresh);

        void onAddFavoriteError(String message);

        void onDeleteFavoriteError(String message);

        void onFavoriteAdded(String response);

        void onFavoriteDeleted(String response);

        void onMallNotesLoaded(String response);

        void onMallNotesError(String message);

        void onMallNoteSaved(String response, String condition);

        void onMallNoteSaveError(String message);
    }
}
