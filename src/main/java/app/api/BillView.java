package app.api;

/**
 * View for displaying bill information.
 */
public interface BillView {
    /**
     * Data and errors are both delivered as strings.
     */
    void onSuccess(String data);
    void onFailure(String data);
}
