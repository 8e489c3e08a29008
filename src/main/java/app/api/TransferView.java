package app.api;

/**
 * View for transfer operations.
 */
public interface TransferView {
    /**
     * Shows transfer fields and the status of the operation.
     */
    void showAmount(String amount);
    void showPayee(String amount);
    void showFee(String amount);
    void showBalance(String amount);
    void showSuccess(String message);
    void showFailure(String message);
    void showLoading(String message);
    void showTip(String message);
}
