/*
 * Requests client info, adds relative products and lists all products through signed asynchronous
 * HTTP calls, reporting each outcome to a RelativeProductListener. queryClientInfo builds its
 * condition itself as JSON from the member ID and a fixed appType, while the other two methods
 * take a ready-made condition string. Every call signs its parameter with a fresh timestamp and
 * sends it with ts and sign.
 */
package app.product.related;

import app.contract.RelativeProductAction;
import app.util2.CommonUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作用描述：关联商品请求
 */

public class RelativeProductRequest implements RelativeProductAction {

    /**
     * Public and read by the callbacks at reply time, so it must be non-null when a response or
     * error arrives.
     */
    public RelativeProductListener listener;

    public RelativeProductRequest(RelativeProductListener listener) {
        this.listener = listener;
    }

    @Override
    public void queryClientInfo(String memberID) {
        JSONObject jb = null;
        try {
            // The object is created before any put, so jb is non-null even if a put throws; a
            // failed put only leaves that key out.
            jb = new JSONObject();
            jb.put("memberID", memberID);
            jb.put("appType", 6);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        // toString is called twice, here and when the parameter is added below. jb does not change
        // between the two calls, so the signed value matches the value that is sent.
        paramsMap.put("condition", jb.toString());
        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(paramsMap, ts);
        // This is a GET, so the JSON condition travels in the query string next to ts and sign.
        OkHttpUtils.get().url("https://api.shop.example:446/member/getClientInfo").addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("condition", jb.toString()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                listener.onClientInfoFailed(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                listener.onClientInfoSucceeded(response);
            }
        });
    }

    @Override
    public void addRelativeProduct(String condition) {
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("condition", condition);
        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(paramsMap, ts);
        // This is a POST, so condition, ts and sign are sent as form fields.
        OkHttpUtils.post().url("https://api.shop.example:446/product/addRelativeProduct")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("condition", condition).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // As with the list query, a failure yields a fixed text instead of the exception
                // message.
                listener.onAddRelativeFailed("网络错误");
            }

            @Override
            public void onResponse(String response, int id) {
                listener.onAddRelativeSucceeded(response);
            }
        });
    }

    @Override
    public void queryAllProducts(String condition) {
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("condition", condition);
        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(paramsMap, ts);
        // This is a GET, so condition travels in the query string. Its errors, unlike those of
        // queryClientInfo, are reported with the fixed text.
        OkHttpUtils.get().url("https://api.shop.example:446/product/getAllProductList")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("condition", condition).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                listener.onAllProductsFailed("网络错误");
            }

            @Override
            public void onResponse(String response, int id) {
                listener.onAllProductsSucceeded(response);
            }
        });
    }

    /**
     * Success methods receive the raw response string unparsed. Failure methods receive either the
     * exception message or a fixed text, depending on the request.
     */
    public interface RelativeProductListener {
        void onClientInfoSucceeded(String response);

        void onClientInfoFailed(String message);

        void onAddRelativeSucceeded(String response);

        void onAddRelativeFailed(String message);

        void onAllProductsSucceeded(String response);

        void onAllProductsFailed(String message);
    }
}
