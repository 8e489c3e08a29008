/*
 * Sends a signed GET with a single condition parameter to the buyer brand list endpoint and hands
 * the result to a BuyerBrandListener without parsing it.
 */
package app.product.net;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import app.goods.PairAction;
import app.util2.CommonUtils;
import okhttp3.Call;

/**
 * Brand lookup wrapper; loadBrandsFirstPage and loadBrandsNextPage send the same signed request
 * and differ only in which listener method gets the response.
 */
public class BuyerBrandApi implements PairAction {

    /**
     * Set once in the constructor and read by each response callback. A null listener fails only
     * when a response or error arrives, not at construction.
     */
    private BuyerBrandListener callback;

    public BuyerBrandApi(BuyerBrandListener buyerBrandListener) {
        callback = buyerBrandListener;
    }

    @Override
    public void loadBrandsFirstPage(String condition) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // condition is signed and sent unchanged, and nothing in this class checks or reads its
        // content.
        params.put("condition", condition);
        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);
        OkHttpUtils.get()
                .url("https://app.example:446/brand/selectBuyerBrandList")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("condition", condition)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Both page methods report failures through this same onBrandsError and
                        // pass the exception object rather than its message. The listener
                        // therefore cannot tell which of the two page calls failed.
                        callback.onBrandsError(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        callback.onBrandsFound(response);
                    }
                });
    }

    @Override
    public void loadBrandsNextPage(String condition) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("condition", condition);
        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);
        OkHttpUtils.get()
                .url("https://app.example:446/brand/selectBuyerBrandList")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("condition", condition)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onBrandsError(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Same request as loadBrandsFirstPage; only this listener method
                        // distinguishes the two callers.
                        callback.onBrandsListed(response);
                    }
                });
    }

    /**
     * The success methods are typed Object, but this class always passes them the response String.
     */
    public interface BuyerBrandListener {
        void onBrandsFound(Object o);

        void onBrandsError(Throwable e);

        void onBrandsListed(Object o);
    }
}
