/*
 * Callbacks for a withdrawal flow: the bank list, whether a transaction password exists, the
 * password check and the withdrawal itself, with one success and one error method per step, each
 * taking a string.
 */
package api;

/**
 * Bank list, transaction password checks and withdrawal results.
 */
public interface WithdrawView {
    void onBankList(String result);

    void onBankListError(String error);

    void onHasTransactionPassword(String result);

    void onHasTransactionPasswordError(String error);

    void onTransactionPasswordChecked(String result);

    void onTransactionPasswordCheckError(String error);

    void onWithdrawalSubmitted(String result);

    void onWithdrawalSubmitError(String error);
}
