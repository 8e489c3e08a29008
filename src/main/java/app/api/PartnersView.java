package app.api;

/**
 * View for displaying partners.
 */
public interface PartnersView {
    /**
     * Both methods carry the list position the data or error belongs to.
     */
    void showData(String data, int position);
    void showError(String data, int position);
}
