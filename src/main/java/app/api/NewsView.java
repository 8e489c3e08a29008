package app.api;

/**
 * View for displaying news items.
 */
public interface NewsView {
    /**
     * Refresh and empty states are separate from data and error delivery.
     */
    void showNews(String news);
    void showError(String error);
    void showRefresh(String status);
    void showEmpty(String status);
}
