package api;

/**
 * Withdraw account info and the real-time withdrawal check.
 */
public interface WithdrawAccountView {
    void onWithdrawInfo(String result);

    void onInfoError(String errorMessage);

    void onRealTimeWithdrawalChecked(String result);

    void onRealTimeWithdrawalCheckFailed(String errorMessage);
}
