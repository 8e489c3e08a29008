package app.bridge.order;

import app.order2.OrderActions;
import app.order.OrderAddressApi;
import app.order.callback.OrderAddressCallback;

/**
 * Forwards address selection and refresh to OrderAddressApi and reports address results to the
 * callback.
 */
public class AccountBridge implements OrderActions, OrderAddressApi.OrderAddressListener {


    /**
     * Receives this before the constructor sets listener.
     */
    public OrderAddressApi delegate = new OrderAddressApi(this);
    public OrderAddressCallback listener; //订单地址监听器
    public AccountBridge(OrderAddressCallback orderAddressCallback) {
        listener = orderAddressCallback;
    }

    @Override
    public void onSelect(String msg) {
        delegate.onSelect(msg);
    }

    @Override
    public void onRefresh() {
        delegate.onRefresh();
    }

    @Override
    public void onSelectPair(String msg, String day) {
        delegate.onSelectPair(msg,day);
    }

    @Override
    public void onAddressSucceeded(String msg) { //地址加载成功
        // Success is reported as onAddressLoaded.
        listener.onAddressLoaded(msg);
    }

    @Override
    public void onAddressFailed(String msg) { //地址加载失败
        // Failure is also reported through onAddressLoaded, so the callback cannot tell it apart
        // from success by method alone.
        listener.onAddressLoaded(msg);
    }

    @Override
    public void onAddressChanged(String msg) {
        listener.onAddressChanged(msg);
    }

    @Override
    public void onAddressChangeFailed(String msg) {
        listener.onAddressChangeFailed(msg);
    }

    @Override
    public void onAddressSaved(String msg) {
        listener.onAddressSaved(msg);
    }

    @Override
    public void onAddressSaveFailed(String msg) {
        listener.onAddressSaveFailed(msg);
    }


}
