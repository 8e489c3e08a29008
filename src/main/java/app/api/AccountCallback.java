package app.api;

import com.vellatix.hyitong.teamleader.model.AccountModel;

/**
 * Callback for account operations.
 */
public interface AccountCallback {
    /**
     * Only onAccountDeleted receives an AccountModel; every other event passes only a message.
     */
    void onAccountDeleted(String message, AccountModel account);
    void onSuccessMessage(String message);
    void onFailureMessage(String message);
    void onAccountsLoaded(String message);

    void onNetworkError(String message);

    void onOperationFailed(String message);
}
