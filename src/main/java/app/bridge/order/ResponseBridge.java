/*
 * Couples an OrderDetailApi to an OrderDetailCallback. The four StatusListener requests go
 * straight to delegate with their arguments unchanged, and each of the eight OrderDetailListener
 * callbacks calls the same-named method on listener. Results form four success/failure pairs:
 * order details, leaving messages, leaving messages by order, and message add. Only the
 * message-add success carries a ResponseModel; every other result is a String.
 */
package app.bridge.order;

import app.order2.StatusListener;
import app.order.OrderDetailApi;
import app.order.callback.OrderDetailCallback;
import com.vellatix.hyitong.teamleader.model.ResponseModel;

/**
 * Forwards the four requests to delegate unchanged, and routes every detail,
 * leaving-message and message-add result to listener.
 */
public class ResponseBridge implements StatusListener, OrderDetailApi.OrderDetailListener {

    /**
     * Created with this during field initialization, so it holds the bridge before the constructor
     * assigns listener.
     */
    public OrderDetailApi delegate = new OrderDetailApi(this);
    /**
     * Must be set to a non-null callback before results arrive; no callback here checks it.
     */
    public OrderDetailCallback listener; //订单详情监听器
    public ResponseBridge(OrderDetailCallback orderDetailCallback) {
        listener = orderDetailCallback;
    }

    /**
     * Requests go to the delegate, not to the listener; the listener never sees them here.
     */
    @Override
    public void loadOrderDetails(String orderId) {
        delegate.loadOrderDetails(orderId);
    }

    @Override
    public void loadLeavingMessagesByOrder(String condition) {
        delegate.loadLeavingMessagesByOrder(condition);
    }

    @Override
    public void addLeavingMessage(String condition) {
        delegate.addLeavingMessage(condition);
    }

    @Override
    public void loadLeavingMessages(String condition) {
        delegate.loadLeavingMessages(condition);
    }

    @Override
    public void onOrderDetailsReceived(String msg) {
        listener.onOrderDetailsReceived(msg);
    }

    @Override
    public void onOrderDetailsFailed(String msg) {
        listener.onOrderDetailsFailed(msg);
    }

    @Override
    public void onLeavingMessagesReceived(String msg) {
        listener.onLeavingMessagesReceived(msg);
    }

    @Override
    public void onLeavingMessagesFailed(String msg) {
        listener.onLeavingMessagesFailed(msg);
    }

    /**
     * By-order results stay on their own pair and never reach the plain leaving-message methods.
     */
    @Override
    public void onLeavingMessagesByOrderReceived(String msg) {
        listener.onLeavingMessagesByOrderReceived(msg);
    }

    @Override
    public void onLeavingMessagesByOrderFailed(String msg) {
        listener.onLeavingMessagesByOrderFailed(msg);
    }

    /**
     * The ResponseModel goes to the callback unchanged; the matching failure below gives only a
     * message.
     */
    @Override
    public void onMessageAdded(ResponseModel responseModel) {
        listener.onMessageAdded(responseModel);
    }

    @Override
    public void onMessageAddFailed(String msg) {
        listener.onMessageAddFailed(msg);
    }


}
