/*
 * Posts a signed order ID to an endpoint the caller supplies and reports the outcome with that
 * endpoint attached. The two public methods send the same request and share the same two
 * callbacks, so results can only be told apart by the URL the listener receives.
 */
package app.order;

import app.order2.PairListener;
import app.util2.CommonUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

/**
 * Posts an order ID to a caller-chosen endpoint. The URL is echoed back to the listener, so the
 * caller can tell which action completed.
 */
public class OrderActionApi implements PairListener {
    /**
     * Set once in the constructor and read when each response or error arrives.
     */
    private OrderActionListener listener;

    public OrderActionApi(OrderActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAppealInfo(String id, final String url) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("OrderID", id);
        final String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);
        OkHttpUtils
                .post()
                .url(url)
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("OrderID", id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        notifySuccess(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The error text is the exception message and may be null; the url lets
                        // the listener match it to its request.
                        listener.onOrderActionFailed(e.getMessage(), url);
                    }

                    public void notifySuccess(String s1, int id) {
                        listener.onOrderActionSucceeded(s1, url);
                    }
                });
    }

    @Override
    public void cancelAppeal(String id, final String url) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("OrderID", id);
        final String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);
        OkHttpUtils
                .post()
                .url(url)
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("OrderID", id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        notifySuccess(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onOrderActionFailed(e.getMessage(), url);
                    }

                    public void notifySuccess(String s1, int id) {
                        listener.onOrderActionSucceeded(s1, url);
                    }
                });
    }

    /**
     * Both callbacks receive the url passed to the request method, unchanged.
     */
    public interface OrderActionListener {
        void onOrderActionSucceeded(String response, String url);

        void onOrderActionFailed(String error, String url);
    }
}
