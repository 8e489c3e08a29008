/*
 * Hands two settings calls to an OrderActionApi and returns its results to the OrderActionCallback
 * set in the constructor. The type string from the API reaches the callback unchanged on both
 * success and failure.
 */
package app.bridge.order;

import app.bridge.base.BaseSettingsBridge;
import app.order.OrderActionApi;
import app.order.callback.OrderActionCallback;

public class SettingsBridge extends BaseSettingsBridge implements OrderActionApi.OrderActionListener {


    public OrderActionApi delegate = new OrderActionApi(this);
    public OrderActionCallback listener; //订单操作监听器
    public SettingsBridge(OrderActionCallback orderActionCallback) {
        listener = orderActionCallback;
    }

    @Override
    public void showSettings(String msg, String day) {
        // showSettings becomes onPair, and saveSettings below becomes onPairChanged; both pass msg
        // and day in order.
        delegate.onPair(msg,day);
    }

    @Override
    public void saveSettings(String msg, String day) {
        delegate.onPairChanged(msg,day);
    }

    @Override
    public void onOrderActionSucceeded(String msg, String type) {
        // type is kept alongside msg, so the callback receives the API's value as is.
        listener.onRequestSuccess(msg,type);
    }

    @Override
    public void onOrderActionFailed(String msg, String type) {
        listener.onRequestFailure(msg,type);
    }



}
