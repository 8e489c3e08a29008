package app.api;

/**
 * View for displaying news items.
 */
public interface NewsView {
    /**
     * The message list and the mark-as-viewed request each have a success and a failure method.
     */
    void onSuccess(String news);
    void onFailure(String error);
    void onMessagesViewed(String status);
    void onMarkViewedFailed(String status);
}
