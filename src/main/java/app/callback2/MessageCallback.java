package app.callback2;

import request.ResultCallback;

/**
 * Callback for displaying various UI messages.
 */
public interface MessageCallback extends ResultCallback {
    /**
     * Groups every UI message kind one screen may show; implementers must handle each.
     */
    void showDialog(String title);
    void onError2(Throwable error);
    void showLoading(String message);
    void showNotice(String message);
    void showTip(String message);
    void showFail(String message);
    void showSuccess(String message);
    void showMessage(String message);
}
