package app.callback2;

import request.ResultCallback;

/**
 * Callback for operations that may fail.
 */
public interface ErrorCallback extends ResultCallback {
    /**
     * Both failure and success paths are declared here alongside whatever ResultCallback
     * contributes.
     */
    void onFailure(Throwable error);
    void onResultText(String result);
}
