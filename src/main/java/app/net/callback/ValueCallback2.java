package app.net.callback;

/**
 * Simple value callback with success/error handling.
 */
public interface ValueCallback2 {
    /**
     * Value and error are both passed as strings.
     */
    void onValue(String value);
    void onValueError(String error);
}
