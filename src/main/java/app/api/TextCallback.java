package app.api;

/**
 * Callback for text-based operations.
 */
public interface TextCallback {
    /**
     * Result and error are both passed as plain strings.
     */
    void onSuccess(String result);
    void onFailure(String error);
}
