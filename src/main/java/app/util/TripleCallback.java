package app.util;

/**
 * Callback with three parameters.
 */
public interface TripleCallback {
    /**
     * Success and failure both receive code, status and data strings.
     */
    void onSuccess(String code, String status, String data);
    void onFailure(String code, String status, String data);
}
