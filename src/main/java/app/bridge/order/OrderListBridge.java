/*
 * Sits between the order-list base bridge and an OrderStatusApi. Four inbound calls go to the API,
 * some under a different name, and the API's eight outcomes are renamed onto the OrderCallback set
 * in the constructor. Integer type values and OrderListModel objects pass through both directions
 * unchanged.
 */
package app.bridge.order;

import app.bridge.base.BaseOrderListBridge;
import app.order.OrderStatusApi;
import app.order3.OrderCallback;
import com.vellatix.hyitong.teamleader.model.OrderListModel;

public class OrderListBridge extends BaseOrderListBridge implements OrderStatusApi.OrderStatusListener {


    /**
     * Public, and built during field initialization with this as listener, before listener is
     * assigned.
     */
    public OrderStatusApi delegate = new OrderStatusApi(this);
    public OrderCallback listener; //订单列表监听器
    public OrderListBridge(OrderCallback orderCallback) {
        listener = orderCallback;
    }

    @Override
    public void onOrderCount(String activityId, String activityType, int date) {
        delegate.onOrderCount(activityId,activityType,date);
    }

    @Override
    public void showOrders(OrderListModel orderListModel, String orderCount) {
        // showOrders is routed to onOrder, passing the model and the count string as given.
        delegate.onOrder(orderListModel,orderCount);
    }

    @Override
    public void saveOrders(OrderListModel orderListModel, String userId) {
        // saveOrders maps to onOrderChanged, with userId as the second argument.
        delegate.onOrderChanged(orderListModel,userId);
    }

    @Override
    public void onOrderId(String msg, String sign) {
        delegate.onOrderId(msg,sign);
    }


    @Override
    public void onOrderListReceived(String msg, int type) {
        // The list result and its int type go to onListLoaded exactly as the API reported them.
        listener.onListLoaded(msg,type);
    }

    @Override
    public void onOrderListFailed(String msg, int type) {
        listener.onListFailed(msg,type);
    }

    @Override
    public void onOrderSigned(String msg) {
        // A signed order is reported to the callback as onConfirmResult.
        listener.onConfirmResult(msg);
    }

    @Override
    public void onOrderSignFailed(String msg) {
        listener.onConfirmFailed(msg);
    }

    @Override
    public void onOrderStatusUpdated(String msg, OrderListModel model) {
        // Status-update outcomes reach the callback as delete results, with the model passed along
        // on success.
        listener.onDeleteResult(msg,model);
    }

    @Override
    public void onOrderStatusUpdateFailed(String msg) {
        listener.onDeleteFailed(msg);
    }

    @Override
    public void onOrderCancelled(String msg, OrderListModel model) {
        // Cancellation success keeps the model together with the message.
        listener.onCancelResult(msg,model);
    }

    @Override
    public void onOrderCancelFailed(String msg) {
        listener.onCancelFailed(msg);
    }


}
