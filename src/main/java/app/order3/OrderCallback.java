package app.order3;

import com.vellatix.hyitong.teamleader.model.OrderListModel;

/**
 * Callback for order operations.
 */
public interface OrderCallback {
    /**
     * Every method except onError is keyed by order status, so one callback can serve several
     * status lists.
     */
    void onCount(String status, int count);
    void onPage(String status, int page);
    void onOrders(String status, OrderListModel orders);
    void onMoreOrders(String status, OrderListModel orders);
    void onEmpty(String status);
    void onError(String message);
    void onRefresh(String status);
    void onLoadMore(String status);
}
