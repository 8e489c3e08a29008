/*
 * Declares the product index operations as abstract void methods. Most take one condition string.
 */
package app.productbase;

/**
 * Product index requests a presenter accepts.
 */
abstract public class BaseProductPresenter
{
    abstract public void loadShopSummary(String memberId);
    /**
     * The boolean picks between two kinds of recommended products.
     */
    abstract public void loadRecommendedProducts(boolean special, String condition);
    abstract public void removeFavorite(String condition);
    abstract public void addFavorite(String condition);
    abstract public void loadMallNotes(String condition);
    abstract public void setMyMallNote(String condition);
}
