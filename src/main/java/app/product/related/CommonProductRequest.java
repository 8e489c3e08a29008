/*
 * Loads the common-product list and deletes relative products through signed asynchronous POST
 * calls, reporting each outcome to a CommonProductListener. Each call signs its condition with a
 * fresh timestamp and sends condition, ts and sign as form fields.
 */
package app.product.related;

import app.contract.CommonProductAction;
import app.util2.CommonUtils;

import com.vellatix.hyitong.teamleader.model.GoodsModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

/**
 * 作用描述：常用商品请求
 */

public class CommonProductRequest implements CommonProductAction {

    /**
     * The callbacks read this public field at reply time, so it must hold a listener when the
     * response or error arrives.
     */
    public CommonProductListener listener;

    public CommonProductRequest(CommonProductListener listener) {
        this.listener = listener;
    }

    @Override
    public void queryCommonProducts(String condition) {
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("condition", condition);
        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(paramsMap, ts);
        OkHttpUtils.post().url("https://api.shop.example:446/product/selectCommonProductInfoList")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("condition", condition).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Failures report a fixed text instead of the exception message, so the listener
                // cannot tell one cause of failure from another.
                listener.onCommonProductsFailed("网络错误");
            }

            @Override
            public void onResponse(String response, int id) {
                listener.onCommonProductsSucceeded(response);
            }
        });
    }

    @Override
    public void deleteRelativeProduct(String condition, GoodsModel product) {
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("condition", condition);
        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(paramsMap, ts);
        // product is not sent to the server; the success callback captures it so the listener
        // learns which item the delete reply refers to.
        OkHttpUtils.post().url("https://api.shop.example:446/product/deleteRelativeProduct")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("condition", condition).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The failure path passes only the fixed text and does not return the product to
                // the listener.
                listener.onDeleteFailed("网络错误");
            }

            @Override
            public void onResponse(String response, int id) {
                listener.onRelativeProductDeleted(response, product);
            }
        });
    }

    /**
     * Success methods receive the raw response string unparsed; the deletion callback also
     * receives the product that was passed in.
     */
    public interface CommonProductListener {
        void onCommonProductsSucceeded(String response);

        void onCommonProductsFailed(String message);

        void onRelativeProductDeleted(String response, GoodsModel product);

        void onDeleteFailed(String message);
    }
}
