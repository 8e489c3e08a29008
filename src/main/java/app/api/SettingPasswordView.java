package app.api;

/**
 * View for setting or changing passwords.
 */
public interface SettingPasswordView {
    /**
     * Login and pay password each have a status, result, failure and network error method.
     */
    void onLoginPasswordStatus(String error);
    void onPayPasswordStatus(String error);
    void onModifyPasswordResult(String error);
    void onSetPayPasswordResult(String error);
    void onSetLoginPasswordFailed(String error);
    void onSetPayPasswordFailed(String error);
    void onLoginNetworkError(String error);
    void onPayNetworkError(String error);
}
