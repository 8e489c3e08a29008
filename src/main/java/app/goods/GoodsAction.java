package app.goods;

/**
 * Favourite and product-list requests; the two-argument forms take the condition first and a page
 * that is only handed back with the reply.
 */
public interface GoodsAction
{
    public void loadRootActivities(String condition);
    public void loadFavoriteProducts(String condition, String page);

    public void addFavorite(String condition);
    public void searchProducts(String condition, String page);

    public void removeFavorite(String condition);
}
