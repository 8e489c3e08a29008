package app.order3;

/**
 * View for displaying order lists.
 */
public interface OrderListView {
    /**
     * Orders and errors are both passed as strings.
     */
    void showOrders(String orders);
    void showError(String orders);
}
