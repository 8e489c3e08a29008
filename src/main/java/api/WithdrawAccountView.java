package api;

/**
 * Withdraw account info and the real-time withdrawal check.
 */
public interface WithdrawAccountView {
    void onWithdrawAccountInfo(String response);

    void onWithdrawAccountInfoError(String error);

    void onWithdrawalAllowed(String response);

    void onWithdrawalCheckError(String error);
}
