package app.order.callback;

/**
 * Result of an order action request, with the URL it was sent to.
 */
public interface OrderActionCallback {
    void onRequestSuccess(String result, String url);
    void onRequestFailure(String error, String url);
}
