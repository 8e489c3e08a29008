package app.api;

/**
 * View for displaying partners.
 */
public interface PartnersView {
    /**
     * Both methods carry the list position the data or error belongs to.
     */
    void onSuccess(String data, int position);
    void onFailure(String data, int position);
}
