/*
 * Loads order lists and changes an order's state (delete, cancel, confirm receipt) through signed
 * requests reported to one OrderStatusListener. Each method puts its business values in an ordered
 * map, signs them with a fresh timestamp, and sends the timestamp, signature and the same values.
 * The list load takes its endpoint and an int code from the caller and hands the code back with
 * the result, so one listener can serve several lists; delete and cancel hand back the
 * OrderListModel they were given. Failures of delete and cancel report a fixed message, while list
 * and sign failures report the exception message.
 */
package app.order;

import com.vellatix.hyitong.teamleader.model.OrderListModel;
import app.order2.OrderListener;
import app.util2.CommonUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

public class OrderStatusApi implements OrderListener {
    /**
     * Set in the constructor and read when each response or error arrives.
     */
    private OrderStatusListener listener;

    public OrderStatusApi(OrderStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadOrderPage(String condition, final String url, final int code) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        // Condition has a capital C in both the map and the query; the signature covers only this
        // value.
        params.put("Condition", condition);
        final String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);
        OkHttpUtils
                .get()
                .url(url)
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("Condition", condition)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        notifySuccess(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onOrderListFailed(e.getMessage(), code);
                    }

                    public void notifySuccess(String s1, int id) {
                        listener.onOrderListReceived(s1, code);
                    }
                });
    }

    @Override
    public void deleteOrder(final OrderListModel order, String memberId) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("memberID", memberId);
        params.put("orderId", order.getOrderID());
        // The literal "1" is signed and sent as statusCode; the two occurrences must stay equal.
        params.put("statusCode", "1");
        final String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);
        OkHttpUtils
                .post()
                .url("https://net.teamshop.example:446/api/Order/UpdateOrderStatus")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("memberID", memberId)
                .addParams("orderId", order.getOrderID())
                .addParams("statusCode", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        notifySuccess(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A fixed message is passed instead of the exception text, and the order
                        // is not passed on failure.
                        listener.onOrderDeleteFailed("网络错误");
                    }

                    public void notifySuccess(String s1, int id) {
                        listener.onOrderDeleted(s1, order);
                    }
                });
    }

    @Override
    public void cancelOrder(final OrderListModel order, String memberId) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        // Keys here are OrderID and MemberID, capitalised unlike deleteOrder's memberID and
        // orderId, plus Type with the literal "1"; the addParams calls repeat the same pairs.
        params.put("OrderID", order.getOrderID());
        params.put("MemberID", memberId);
        params.put("Type", "1");
        final String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);
        OkHttpUtils
                .post()
                .url("https://net.teamshop.example:446/api/Order/CancelOrder")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("OrderID", order
                        .getOrderID())
                .addParams("MemberID", memberId)
                .addParams("Type", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        notifySuccess(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onOrderCancelFailed("网络错误");
                    }

                    public void notifySuccess(String s1, int id) {
                        listener.onOrderCancelled(s1, order);
                    }
                });
    }

    @Override
    public void confirmReceipt(String orderId, String memberId) {
        // Takes a plain order ID rather than a model, so its success callback gets only the
        // response text.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("OrderID", orderId);
        params.put("MemberID", memberId);
        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);
        OkHttpUtils
                .post()
                .url("https://net.teamshop.example:446/api/Order/SignOrder")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("OrderID", orderId)
                .addParams("MemberID", memberId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        notifySuccess(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Unlike delete and cancel, the exception message is passed through and
                        // may be null.
                        listener.onOrderSignFailed(e.getMessage());
                    }

                    public void notifySuccess(String response, int id) {
                        listener.onOrderSigned(response);
                    }
                });

    }

    /**
     * List callbacks carry the caller's code. Delete and cancel callbacks carry the
     * original OrderListModel on success only.
     */
    public interface OrderStatusListener {
        void onOrderSigned(String result);

        void onOrderDeleted(String result, OrderListModel model);

        void onOrderListReceived(String list, int code);

        void onOrderSignFailed(String error);

        void onOrderCancelled(String result, OrderListModel model);

        void onOrderListFailed(String error, int code);

        void onOrderDeleteFailed(String error);

        void onOrderCancelFailed(String error);
    }
}
