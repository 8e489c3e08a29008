/*
 * Sends a signed GET with one condition parameter to the product activity list endpoint. It
 * forwards the raw response or the exception to a ProductActivityListener without parsing either.
 */
package app.product.net;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import app.goods.RangeAction;
import app.util2.CommonUtils;
import okhttp3.Call;

/**
 * Product activity list wrapper; loadActivitiesFirstPage and loadActivitiesNextPage send an
 * identical signed GET and differ only in the callback they fire.
 */
public class ProductActivityApi implements RangeAction {
    public ProductActivityApi(ProductActivityListener productActivityListener) {
        callback = productActivityListener;
    }

    /**
     * A public field read when each response arrives, so reassigning it redirects pending results.
     * A null value throws at that point.
     */
    public ProductActivityListener callback;

    @Override
    public void loadActivitiesFirstPage(String condition) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The condition is signed and sent as one unchanged string, and nothing in this class
        // reads or alters it.
        params.put("condition", condition);
        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);
        OkHttpUtils.get()
                .url("https://app.example:446/productActivity/getProductActivityList")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("condition", condition)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Both page methods share this error callback and pass the exception
                        // object itself. An error therefore does not reveal which page request
                        // failed.
                        callback.onActivitiesError(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        callback.onActivitiesFound(response);
                    }
                });
    }

    @Override
    public void loadActivitiesNextPage(String condition) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("condition", condition);
        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);
        OkHttpUtils.get()
                .url("https://app.example:446/productActivity/getProductActivityList")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("condition", condition)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onActivitiesError(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Only this call differs from loadActivitiesFirstPage: success goes to
                        // onActivitiesListed.
                        callback.onActivitiesListed(response);
                    }
                });
    }

    /**
     * The Object-typed success methods always receive the response String from this class.
     */
    public interface ProductActivityListener {
        void onActivitiesFound(Object o);

        void onActivitiesError(Throwable e);

        void onActivitiesListed(Object o);
    }
}
