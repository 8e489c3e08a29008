/*
 * Fetches an order's tracking record with a signed GET carrying the order ID, timestamp and
 * signature, and passes the raw response text to an OrderTrackingListener.
 */
package app.order;

import app.order2.TextListener;
import app.util2.CommonUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

/**
 * @description: 订单追踪
 */
public class OrderTrackingApi implements TextListener {
    /**
     * Read when the response or error arrives; it must be non-null then.
     */
    private OrderTrackingListener listener;

    public OrderTrackingApi(OrderTrackingListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadOrderTracking(String orderId) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        // Only OrderID is signed; ts and sign are added beside it.
        params.put("OrderID", orderId);
        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);
        OkHttpUtils
                .get()
                .url("https://net.teamshop.example:446/api/Order/GetOrderTracking")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("OrderID", orderId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        notifySuccess(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Every failure reports the same fixed message; the exception's own text
                        // is dropped.
                        listener.onOrderTrackingFailed("网络错误");
                    }

                    public void notifySuccess(String response, int id) {
                        listener.onOrderTrackingReceived(response);
                    }
                });
    }

    /**
     * Success gets the raw response text; failure gets only the fixed message above.
     */
    public interface OrderTrackingListener {
        void onOrderTrackingReceived(String result);

        void onOrderTrackingFailed(String error);
    }
}
