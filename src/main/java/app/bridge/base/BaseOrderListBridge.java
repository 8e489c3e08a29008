package app.bridge.base;

import com.vellatix.hyitong.teamleader.model.OrderListModel;

/**
 * Order list requests a bridge accepts: load a page, delete, cancel and confirm receipt of orders.
 */
abstract public class BaseOrderListBridge
{
    abstract public void loadOrderPage(String condition, String url, int page);
    abstract public void deleteOrder(OrderListModel orderListModel, String memberId);
    abstract public void cancelOrder(OrderListModel orderListModel, String memberId);
    abstract public void confirmReceipt(String orderId, String memberId);
}
