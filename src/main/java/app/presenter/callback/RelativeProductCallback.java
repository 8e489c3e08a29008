package app.presenter.callback;

/**
 * Results of the relative product and client info requests.
 */
public interface RelativeProductCallback {
    void onAllProductsSucceeded(String msg);
    void onAllProductsFailed(String msg);
    void onClientInfoSucceeded(String msg);
    void onClientInfoFailed(String msg);
    void onAddRelativeSucceeded(String msg);
    void onAddRelativeFailed(String msg);
}
