package app.api;

/**
 * View for displaying wallet information.
 */
public interface WalletView {
    /**
     * Balance and errors are both passed as strings.
     */
    void onSuccess(String balance);
    void onFailure(String balance);
}
