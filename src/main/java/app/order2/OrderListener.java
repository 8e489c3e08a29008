package app.order2;

import com.vellatix.hyitong.teamleader.model.OrderListModel;

/**
 * Listener for order events: an order model with a value, id pairs, and a count.
 */
public interface OrderListener
{
    public void onOrder(OrderListModel order, String value);
    public void onOrderId(String a, String b);
    public void onOrderCount(String value, String a, int c);
    public void onOrderChanged(OrderListModel order, String value);
}
