package app.order2;

import com.vellatix.hyitong.teamleader.model.OrderListModel;

/**
 * Order list requests: load a page, delete, cancel and confirm receipt of orders.
 */
public interface OrderListener
{
    public void deleteOrder(OrderListModel order, String memberId);
    public void confirmReceipt(String orderId, String memberId);
    public void loadOrderPage(String condition, String url, int page);
    public void cancelOrder(OrderListModel order, String memberId);
}
