/*
 * Bridges order tracking: loadOrderTracking goes to a private OrderTrackingApi, and its two
 * tracking callbacks map onto the generic onSuccess and onFailure of an OrderQueryCallback, each
 * passing the message unchanged.
 */
package app.bridge.order;

import app.bridge.base.BaseSessionBridge;
import app.order.OrderTrackingApi;
import callback.OrderQueryCallback;

/**
 * Sends loadOrderTracking to the tracking delegate and passes tracking results on to the callback.
 */
public class SessionBridge extends BaseSessionBridge implements OrderTrackingApi.OrderTrackingListener {

    /**
     * Private and built with this before the constructor stores listener; the bridge is the only
     * path from it to the callback.
     */
    private OrderTrackingApi delegate = new OrderTrackingApi(this);
    private OrderQueryCallback listener;
    public SessionBridge(OrderQueryCallback orderTrackingCallback) {
        listener = orderTrackingCallback;
    }


    @Override
    public void loadOrderTracking(String orderId) {
        delegate.loadOrderTracking(orderId);
    }

    @Override
    public void onOrderTrackingReceived(String msg) {
        listener.onSuccess(msg);
    }

    @Override
    public void onOrderTrackingFailed(String msg) {
        listener.onFailure(msg);
    }


}
