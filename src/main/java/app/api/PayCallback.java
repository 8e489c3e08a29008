/*
 * Adds prepay and pay-result events, each with data and response strings, to ResultCallback.
 */
package app.api;

import request.ResultCallback;

/**
 * Callback for payment operations.
 */
public interface PayCallback extends ResultCallback {
    void onPrepay(String data, String response);
    void onPayResult(String data, String response);
}
