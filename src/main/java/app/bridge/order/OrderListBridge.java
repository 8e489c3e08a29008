/*
 * Connects order-list requests to an OrderStatusApi and relays its results to an OrderCallback.
 * The four request overrides pass their arguments unchanged to delegate, and the eight
 * OrderStatusListener callbacks map one-to-one onto OrderCallback methods with the same arguments.
 * Delete and cancel hand the whole OrderListModel down, and their success callbacks carry an
 * OrderListModel back to the callback, while their failures carry only a message.
 */
package app.bridge.order;

import app.bridge.base.BaseOrderListBridge;
import app.order.OrderStatusApi;
import app.order3.OrderCallback;
import com.vellatix.hyitong.teamleader.model.OrderListModel;

/**
 * Routes list, delete, cancel and confirm-receipt requests to OrderStatusApi and relays their
 * results to the OrderCallback.
 */
public class OrderListBridge extends BaseOrderListBridge implements OrderStatusApi.OrderStatusListener {


    /**
     * Built with this during field initialization, before the constructor stores listener.
     */
    public OrderStatusApi delegate = new OrderStatusApi(this);
    /**
     * Must be non-null before any result arrives; each callback dereferences it without a check.
     */
    public OrderCallback listener; //订单列表监听器
    public OrderListBridge(OrderCallback orderCallback) {
        listener = orderCallback;
    }

    @Override
    public void loadOrderPage(String condition, String url, int page) {
        delegate.loadOrderPage(condition,url,page);
    }

    @Override
    public void deleteOrder(OrderListModel orderListModel, String memberId) {
        delegate.deleteOrder(orderListModel,memberId);
    }

    @Override
    public void cancelOrder(OrderListModel orderListModel, String memberId) {
        delegate.cancelOrder(orderListModel,memberId);
    }

    @Override
    public void confirmReceipt(String orderId, String memberId) {
        delegate.confirmReceipt(orderId,memberId);
    }


    /**
     * type is passed on unchanged alongside the message, on both the success and the failure path.
     */
    @Override
    public void onOrderListReceived(String msg, int type) {
        listener.onListLoaded(msg,type);
    }

    @Override
    public void onOrderListFailed(String msg, int type) {
        listener.onListFailed(msg,type);
    }

    /**
     * Confirm-receipt outcomes arrive as signed or sign-failed and leave as onConfirmResult or
     * onConfirmFailed.
     */
    @Override
    public void onOrderSigned(String msg) {
        listener.onConfirmResult(msg);
    }

    @Override
    public void onOrderSignFailed(String msg) {
        listener.onConfirmFailed(msg);
    }

    /**
     * The model is forwarded as received from the status API.
     */
    @Override
    public void onOrderDeleted(String msg, OrderListModel model) {
        listener.onDeleteResult(msg,model);
    }

    @Override
    public void onOrderDeleteFailed(String msg) {
        listener.onDeleteFailed(msg);
    }

    @Override
    public void onOrderCancelled(String msg, OrderListModel model) {
        listener.onCancelResult(msg,model);
    }

    @Override
    public void onOrderCancelFailed(String msg) {
        listener.onCancelFailed(msg);
    }


}
