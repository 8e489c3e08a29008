package app.net.callback;

/**
 * Simple request callback with success/failure.
 */
public interface RequestCallback {
    /**
     * Success and failure both carry the tag and key of the request.
     */
    void onRequestSuccess(String tag, String key, String value);
    void onRequestFailure(String tag, String key, String error);
}
