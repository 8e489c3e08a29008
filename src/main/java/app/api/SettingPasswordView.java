package app.api;

/**
 * View for setting or changing passwords.
 */
public interface SettingPasswordView {
    /**
     * Each of the three password fields has its own error method.
     */
    void showOldPwdError(String error);
    void showNewPwdError(String error);
    void showConfirmError(String error);
    void showSuccess(String error);
    void showFailure(String error);
    void showLoading(String error);
    void hideLoading(String error);
    void showTip(String error);
}
