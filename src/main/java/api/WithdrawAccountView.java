package api;

/**
 * Withdraw account info and the real-time withdrawal check.
 */
public interface WithdrawAccountView {
    void onWithdrawInfo(String result);

    void onInfoError(String errorMessage);

    void onSubmitResult(String result);

    void onSubmitError(String errorMessage);
}
