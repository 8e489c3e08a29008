package app.api;

/**
 * Callback for action-based operations.
 */
public interface ActionCallback {
    /**
     * One success and one failure path, both as strings.
     */
    void onSuccess(String result);
    void onFailure(String error);
}
