/*
 * Adds one display method per request outcome to ResultCallback; onRequestError alone receives the
 * Throwable rather than a message string to show.
 */
package app.callback2;

import request.ResultCallback;

/**
 * Callback for displaying various UI messages.
 */
public interface MessageCallback extends ResultCallback {
    void showMobileChecked(String message);
    void onRequestError(Throwable error);
    void showVerificationCodeSent(String message);
    void showRegistered(String message);
    void showThirdPartyLogin(String message);
    void showBuyerInfo(String message);
    void showBuyerInfoError(String message);
    void showMessage(String message);
}
