/*
 * Receives transfer steps as strings: available amount, pay-password check, password verification
 * and transfer result, alongside error, idle and failure events.
 */
package app.api;

/**
 * View for transfer operations.
 */
public interface TransferView {
    void onAvailableAmountLoaded(String amount);
    void onPayPasswordChecked(String amount);
    void onPayInfoError(String amount);
    void onTransferIdle(String amount);
    void onPasswordVerified(String message);
    void onPasswordVerifyFailed(String message);
    void onTransferResult(String message);
    void onTransferFailed(String message);
}
