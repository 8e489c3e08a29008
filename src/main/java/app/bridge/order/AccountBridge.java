/*
 * Adapts OrderActions calls onto an OrderAddressApi and turns that API's listener callbacks into
 * OrderAddressCallback calls. Requests leave through delegate, which holds this bridge as its
 * listener, and each result comes back through one of the on… methods to listener. Results come as
 * three success/failure pairs, for a single address, an update and the full list, and every one
 * passes its message String unchanged.
 */
package app.bridge.order;

import app.order2.OrderActions;
import app.order.OrderAddressApi;
import app.order.callback.OrderAddressCallback;

/**
 * Forwards order-address and address-code requests to OrderAddressApi and reports address
 * results to the callback.
 */
public class AccountBridge implements OrderActions, OrderAddressApi.OrderAddressListener {


    /**
     * Created during field initialization with this as its listener, so the API already holds this
     * bridge before the constructor body assigns listener.
     */
    public OrderAddressApi delegate = new OrderAddressApi(this);
    /**
     * Must be non-null before any result arrives, since every callback dereferences it without a
     * check.
     */
    public OrderAddressCallback listener; //订单地址监听器
    public AccountBridge(OrderAddressCallback orderAddressCallback) {
        listener = orderAddressCallback;
    }

    @Override
    public void loadOrderAddress(String orderId) {
        delegate.loadOrderAddress(orderId);
    }

    @Override
    public void loadAddressCodes() {
        delegate.loadAddressCodes();
    }

    @Override
    public void updateOrderAddress(String orderId, String orderAddressInfo) {
        delegate.updateOrderAddress(orderId,orderAddressInfo);
    }

    @Override
    public void onAddressLoaded(String msg) { //地址加载成功
        // Success is reported as onGetAddressInfoSuccess.
        listener.onGetAddressInfoSuccess(msg);
    }

    @Override
    public void onAddressError(String msg) { //地址加载失败
        listener.onGetAddressInfoFailed(msg);
    }

    @Override
    public void onAddressUpdated(String msg) {
        listener.onUpdateAddressSuccess(msg);
    }

    @Override
    public void onAddressUpdateError(String msg) {
        listener.onUpdateAddressFailed(msg);
    }

    @Override
    public void onAllAddressLoaded(String msg) {
        listener.onGetAddressListSuccess(msg);
    }

    @Override
    public void onAllAddressLoadError(String msg) {
        listener.onGetAddressListFailed(msg);
    }


}
