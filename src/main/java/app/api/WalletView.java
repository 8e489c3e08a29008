package app.api;

/**
 * View for displaying wallet information.
 */
public interface WalletView {
    /**
     * Balance and errors are both passed as strings.
     */
    void showBalance(String balance);
    void showError(String balance);
}
