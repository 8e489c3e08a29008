package app.order3;

/**
 * View for order actions.
 */
public interface OrderActionView {
    /**
     * Both methods are keyed by order id.
     */
    void onAction(String orderId, String action);
    void onActionError(String orderId, String message);
}
