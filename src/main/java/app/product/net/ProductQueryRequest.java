/*
 * Sends signed HTTP requests for buyer lists, activity and full product lists, theme style, posts,
 * pinning and optimization marking, then hands each raw response string or error message to the
 * ProductQueryListener given at construction. Every method follows the same steps: put the
 * business parameter into an ordered map, take a timestamp, derive a sign from the map and
 * timestamp, then send timestamp, sign and the parameter itself. Calls return at once, and results
 * arrive later through a StringCallback. Values such as position, type or top are not sent; the
 * callbacks carry them so the listener can tell which request a reply belongs to.
 */
package app.product.net;

import app.goods.CountAction;
import app.util2.CommonUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

/**
 * 作用描述：商品查询请求
 */

public class ProductQueryRequest implements CountAction {

    /**
     * Receives every callback below. It is set once in the constructor and never checked, so a
     * null listener makes the first callback throw a NullPointerException.
     */
    private ProductQueryListener listener;

    public ProductQueryRequest(ProductQueryListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadBuyerList(String memberID) {
        // The map holds only the fields to be signed, not ts or sign; a LinkedHashMap keeps
        // insertion order, so signParams sees the fields in the order they are put here.
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("memberID", memberID);
        // The same ts string goes into the sign and into the query, so both work from one value;
        // taking a second timestamp for the query could make them differ.
        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(paramsMap, ts);
        OkHttpUtils.get().url("https://api.shop.example:446/distributor/getBuyerListForDistribution")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("memberID", memberID).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The exception's message is passed as is, and getMessage returns null for
                // exceptions built without a message.
                listener.onBuyerListFailed(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                listener.onBuyerListSucceeded(response);
            }
        });
    }

    @Override
    public void loadActivityProducts(String condition, int position) {
        // position is never sent to the server. The callbacks capture it so the listener can
        // update the row that asked; for example, a reply for position 3 arrives as
        // onActivityProductsSucceeded(response, 3).
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("condition", condition);
        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(paramsMap, ts);
        OkHttpUtils.get().url("https://api.shop.example:446/product/getProductListByActivity")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("condition", condition).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                listener.onActivityProductsFailed(e.getMessage(), position);
            }

            @Override
            public void onResponse(String response, int id) {
                listener.onActivityProductsSucceeded(response, position);
            }
        });
    }

    @Override
    public void loadAllProducts(String condition, String type) {
        // The condition is signed and sent under the key "condition". The key here and in
        // addParams below must stay the same.
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("condition", condition);
        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(paramsMap, ts);
        OkHttpUtils.get().url("https://api.shop.example:446/product/getAllProductList")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("condition", condition).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // type comes back with both outcomes so the listener can route the reply; the
                // failure method gets the message text rather than the exception.
                listener.onAllProductsFailedByText(e.getMessage(), type);
            }

            @Override
            public void onResponse(String response, int id) {
                listener.onAllProductsSucceeded(response, type);
            }
        });
    }

    @Override
    public void loadThemeStyle(String buyerID, String activityID) {
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("buyerID", buyerID);
        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(paramsMap, ts);
        // Unlike the list queries, this request is sent as a POST, and buyerID is its only signed
        // and sent field.
        OkHttpUtils.post().url("https://api.shop.example:446/member/selectThemeStyleByMemberID")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("buyerID", buyerID).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int i) {
                listener.onThemeStyleFailed(e.getMessage());
            }

            @Override
            public void onResponse(String response, int i) {
                listener.onThemeStyleSucceeded(response);
            }

        });
    }

    @Override
    public void loadPosts(String condition, int position) {
        // Follows the same steps as loadActivityProducts, with position echoed back to
        // onPostsSucceeded or onPostsFailed.
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("condition", condition);
        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(paramsMap, ts);
        OkHttpUtils.get().url("https://api.shop.example:446/post/selectPost")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("condition", condition).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                listener.onPostsFailed(e.getMessage(), position);
            }

            @Override
            public void onResponse(String response, int id) {
                listener.onPostsSucceeded(response, position);
            }
        });
    }

    @Override
    public void setTopProduct(int position, String paramsInfo, boolean top) {
        // paramsInfo is signed and sent as a single string, so any structure inside it is whatever
        // the caller encoded.
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("paramsInfo", paramsInfo);
        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(paramsMap, ts);
        OkHttpUtils.post().url("https://api.shop.example:446/productActivity/setTopProductByActivity")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("paramsInfo", paramsInfo).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // top and position return unchanged with either outcome, so the listener knows
                // which pin state was requested; neither is sent to the server.
                listener.onTopProductFailed(position, e.getMessage(), top);
            }

            @Override
            public void onResponse(String response, int id) {
                listener.onTopProductSucceeded(position, response, top);
            }
        });
    }

    @Override
    public void setProductOptimization(int position, String condition, String type) {
        // A POST whose only signed and sent field is condition. position and type stay local and
        // come back through onOptimizationSucceeded or onOptimizationFailed, with position first.
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("condition", condition);
        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(paramsMap, ts);
        OkHttpUtils.post().url("https://api.shop.example:446/product/setProductOptimization")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("condition", condition).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                listener.onOptimizationFailed(position, e.getMessage(), type);
            }

            @Override
            public void onResponse(String response, int id) {
                listener.onOptimizationSucceeded(position, response, type);
            }
        });
    }

    /**
     * Each request method above maps to one success and one failure method here. Success gets the
     * raw response body and failure the exception message, plus any position, type or top the
     * caller passed.
     */
    public interface ProductQueryListener {
        void onBuyerListSucceeded(String response);

        void onBuyerListFailed(String message);

        void onActivityProductsSucceeded(String response, int position);

        void onActivityProductsFailed(String message, int position);

        void onAllProductsSucceeded(String response, String type);

        void onAllProductsFailedByText(String message, String type);

        void onThemeStyleSucceeded(String response);

        void onThemeStyleFailed(String message);

        void onTopProductSucceeded(int position, String response, boolean top);

        void onTopProductFailed(int position, String message, boolean top);

        void onPostsSucceeded(String response, int position);

        void onPostsFailed(String message, int position);

        void onOptimizationSucceeded(int position, String response, String type);

        void onOptimizationFailed(int position, String message, String type);
    }
}
