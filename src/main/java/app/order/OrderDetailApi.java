/*
 * Loads an order's details and its messages, and adds a message, through signed requests that each
 * report to one OrderDetailListener. Each method signs its single business value with a fresh
 * timestamp and sends the timestamp, signature and value; the detail load is a GET and the message
 * calls are posts. The two message queries send the same request to the same endpoint and differ
 * only in which listener callbacks receive the result, so a caller picks the method by the
 * callback it wants.
 */
package app.order;

import com.vellatix.hyitong.teamleader.model.ResponseModel;
import app.order2.StatusListener;
import app.util2.CommonUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.GenericsCallback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

import request.JsonGenericsSerializator;

/**
 * Order detail and order-message requests. Most results are raw strings; only addLeavingMessage
 * parses its response into ResponseModel.
 */
public class OrderDetailApi implements StatusListener {
    /**
     * Public and read at callback time; replacing it redirects the results of requests already in
     * flight.
     */
    public OrderDetailListener listener;

    public OrderDetailApi(OrderDetailListener listener) {
        this.listener = listener;
    }

    /**
     * 订单详情
     */
    @Override
    public void loadOrderDetails(String orderId) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        // The key here is lowercase orderID, unlike the OrderID used by the order endpoints in the
        // other APIs; the map and the sent parameter must use the same key.
        params.put("orderID", orderId);
        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);
        // A GET, so the timestamp, signature and order ID travel in the query string.
        OkHttpUtils
                .get()
                .url("https://mobile.teamshop.example:446/order/getOrderDetails")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("orderID", orderId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        notifySuccess(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Gets the exception message, which may be null.
                        listener.onOrderDetailsFailed(e.getMessage());
                    }

                    public void notifySuccess(String response, int id) {
                        listener.onOrderDetailsReceived(response);
                    }

                });
    }

    /**
     * 查询留言
     */
    @Override
    public void loadLeavingMessagesByOrder(String condition) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        // The condition is the only signed value.
        params.put("condition", condition);
        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);
        OkHttpUtils
                .post()
                .url("https://mobile.teamshop.example:446/orderLeavingMessage/selectByOrderID")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("condition", condition)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        notifySuccess(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onLeavingMessagesByOrderFailed(e.getMessage());
                    }

                    // Not an override; a plain helper that forwards the response text unchanged.
                    public void notifySuccess(String response, int id) {
                        listener.onLeavingMessagesByOrderReceived(response);
                    }

                });
    }

    /**
     * 查询留言
     */
    @Override
    public void loadLeavingMessages(String condition) {
        // Same endpoint and payload as loadLeavingMessagesByOrder; results go to
        // onLeavingMessagesReceived and onLeavingMessagesFailed instead.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("condition", condition);
        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);
        OkHttpUtils
                .post()
                .url("https://mobile.teamshop.example:446/orderLeavingMessage/selectByOrderID")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("condition", condition)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        notifySuccess(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onLeavingMessagesFailed(e.getMessage());
                    }

                    // This target is the only difference from the previous method's success path.
                    public void notifySuccess(String response, int id) {
                        listener.onLeavingMessagesReceived(response);
                    }

                });
    }

    /**
     * 发送留言
     */
    @Override
    public void addLeavingMessage(String condition) {
        // The caller builds the whole condition string for the new message; it is signed and
        // posted unchanged.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("condition", condition);
        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);
        OkHttpUtils
                .post()
                .url("https://mobile.teamshop.example:446/orderLeavingMessage/addMessage")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("condition", condition)
                .build()
                .execute(new GenericsCallback<ResponseModel>(new JsonGenericsSerializator()) {
                    // Unlike the other methods here, the response is parsed from JSON into a
                    // ResponseModel before onResponse runs, so the listener gets a model instead
                    // of raw text.
                    @Override
                    public void onResponse(ResponseModel response, int id) {
                        notifySuccess(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onMessageAddFailed(e.getMessage());
                    }

                    public void notifySuccess(ResponseModel response, int id) {
                        listener.onMessageAdded(response);
                    }

                });
    }

    /**
     * onMessageAdded is the only callback that receives a ResponseModel; every other success
     * callback gets raw response text and every failure callback gets the exception message.
     */
    public interface OrderDetailListener {
        void onMessageAdded(ResponseModel responseModel);

        void onOrderDetailsReceived(String result);

        void onOrderDetailsFailed(String error);

        void onLeavingMessagesReceived(String result);

        void onLeavingMessagesFailed(String error);

        void onLeavingMessagesByOrderReceived(String result);

        void onLeavingMessagesByOrderFailed(String error);

        void onMessageAddFailed(String error);
    }
}
