package app.api;

/**
 * Callback for simple operations.
 */
public interface SimpleCallback {
    /**
     * One success and one failure path, both as strings.
     */
    void onSuccess(String result);
    void onFailure(String error);
}
