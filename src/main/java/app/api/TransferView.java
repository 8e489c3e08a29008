/*
 * Callbacks for a transfer flow: the available amount, the pay-password check, verifying that
 * password and the transfer itself, each with success and failure.
 */
package app.api;

/**
 * View for transfer operations.
 */
public interface TransferView {
    void onAvailableAmountLoaded(String amount);
    void onAvailableAmountFailed(String amount);
    void onHasPayPasswordChecked(String amount);
    void onHasPayPasswordCheckFailed(String amount);
    void onPasswordVerified(String message);
    void onPasswordVerifyFailed(String message);
    void onTransferResult(String message);
    void onTransferFailed(String message);
}
