/*
 * Sends appeal lookups and appeal cancellations to an OrderActionApi and passes its results to an
 * OrderActionCallback. Both requests share one success/failure callback pair, and each result
 * carries a url that is forwarded unchanged next to the message.
 */
package app.bridge.order;

import app.bridge.base.BaseSettingsBridge;
import app.order.OrderActionApi;
import app.order.callback.OrderActionCallback;

/**
 * Forwards appeal requests to delegate and relays its success or failure results to the callback
 * given at construction.
 */
public class SettingsBridge extends BaseSettingsBridge implements OrderActionApi.OrderActionListener {


    /**
     * Created with this during field initialization, before listener is assigned by the
     * constructor.
     */
    public OrderActionApi delegate = new OrderActionApi(this);
    /**
     * Must be non-null before a result arrives; both callbacks dereference it directly.
     */
    public OrderActionCallback listener; //订单操作监听器
    public SettingsBridge(OrderActionCallback orderActionCallback) {
        listener = orderActionCallback;
    }

    @Override
    public void loadAppealInfo(String orderId, String url) {
        delegate.loadAppealInfo(orderId,url);
    }

    @Override
    public void cancelAppeal(String orderId, String url) {
        delegate.cancelAppeal(orderId,url);
    }

    @Override
    public void onOrderActionSucceeded(String msg, String url) {
        listener.onRequestSuccess(msg,url);
    }

    @Override
    public void onOrderActionFailed(String msg, String url) {
        listener.onRequestFailure(msg,url);
    }



}
