package callback;

/**
 * Result of an order's logistics query.
 */
public interface OrderQueryCallback {
    void onSuccess(String responseString);

    void onFailure(String msg);
}
