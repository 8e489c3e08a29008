/*
 * Receives shop data as strings, one method per section: shop, goods, price, stock, sales,
 * comments, rating and banner.
 */
package app.api;

/**
 * View for displaying shop information.
 */
public interface ShopView {
    void showShop(String shop);
    void showGoods(String shop);
    void showPrice(String shop);
    void showStock(String shop);
    void showSales(String shop);
    void showComments(String shop);
    void showRating(String shop);
    void showBanner(String shop);
}
