package api;

/**
 * Result of a transaction request.
 */
public interface TransactionView {
    void onSuccess(String response);

    void onFailure(String errMsg);
}
