/*
 * Posts an order id to an endpoint chosen by the caller and reports the outcome to an
 * OrderActionListener, tagged with that same endpoint string. Both PairListener methods do the
 * same thing: sign OrderID with a fresh timestamp, POST OrderID, ts and sign to the given URL, and
 * hand back either the raw body or the exception message.
 */
package app.order;

import app.order2.PairListener;
import app.util2.CommonUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

public class OrderActionApi implements PairListener {
    private OrderActionListener listener;

    public OrderActionApi(OrderActionListener listener) {
        this.listener = listener;
    }

    /**
     * status is the full request URL, not a status code; it is final so the callbacks can capture
     * it and return it as the state argument, letting one listener tell apart actions sent to
     * different endpoints.
     */
    @Override
    public void onPair(String id, final String status) {
        // Only OrderID is signed; the URL is not part of the signature input.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("OrderID", id);
        final String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);
        OkHttpUtils
                .post()
                .url(status)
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
                        listener.onOrderActionFailed(e.getMessage(), status);
                    }

                    public void notifySuccess(String s1, int id) {
                        listener.onOrderActionSucceeded(s1, status);
                    }
                });
    }

    /**
     * Same request and same listener methods as onPair, so a caller gets identical behavior from
     * either.
     */
    @Override
    public void onPairChanged(String id, final String status) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("OrderID", id);
        final String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);
        OkHttpUtils
                .post()
                .url(status)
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
                        listener.onOrderActionFailed(e.getMessage(), status);
                    }

                    public void notifySuccess(String s1, int id) {
                        listener.onOrderActionSucceeded(s1, status);
                    }
                });
    }

    /**
     * state echoes back the URL that was passed in as status.
     */
    public interface OrderActionListener {
        void onOrderActionSucceeded(String response, String state);

        void onOrderActionFailed(String error, String state);
    }
}
