package app.api;

import com.vellatix.hyitong.teamleader.model.AccountModel;

/**
 * Callback for account operations.
 */
public interface AccountCallback {
    /**
     * Only onAccount receives an AccountModel; every other event passes only a message.
     */
    void onAccount(String message, AccountModel account);
    void onCreate(String message);
    void onDelete(String message);
    void onUpdate(String message);

    void onBind(String message);

    void onUnbind(String message);
}
