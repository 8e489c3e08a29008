/*
 * Pairs of view callbacks, each with a success method and an error method that take the response
 * text s; the recommended-product pair also passes isAdmin, and a saved mall note passes its
 * value.
 */
package app.view;

/**
 * Shop index results: summary, recommended products, favorites and mall notes.
 */
public interface ProductIndexView {
    void showShopSummary(String s);
    void showShopSummaryError(String s);
    void showRecommendedProducts(String s, boolean isAdmin);
    void showRecommendedProductsError(String s, boolean isAdmin);
    void showFavoriteDeleted(String s);
    void showDeleteFavoriteError(String s);
    void showFavoriteAdded(String s);
    void showAddFavoriteError(String s);
    void showMallNotes(String s);
    void showMallNotesError(String s);
    void showMallNoteSaved(String s, String value);
    void showMallNoteSaveError(String s);
}
