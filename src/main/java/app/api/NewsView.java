package app.api;

/**
 * View for displaying news items.
 */
public interface NewsView {
    /**
     * Refresh and empty states are separate from data and error delivery.
     */
    void onSuccess(String news);
    void onFailure(String error);
    void onStart2(String status);
    void onFinish(String status);
}
