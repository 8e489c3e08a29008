package app.bridge.base;

import com.vellatix.hyitong.teamleader.model.OrderListModel;

/**
 * Order list requests a bridge accepts: count, list, change and sign of orders.
 */
abstract public class BaseOrderListBridge
{
    abstract public void onOrderCount(String activityId, String activityType, int date);
    abstract public void showOrders(OrderListModel orderListModel, String orderCount);
    abstract public void saveOrders(OrderListModel orderListModel, String userId);
    abstract public void onOrderId(String msg, String sign);
}
