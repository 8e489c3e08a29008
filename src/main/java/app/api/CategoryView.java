/*
 * Receives category, subcategory and product results as strings, plus an empty-result notice.
 */
package app.api;

/**
 * View for product categories.
 */
public interface CategoryView {
    void showCategories(String categories);
    void showSubCategories(String categories);
    void showProducts(String products);
    void showEmpty(String empty);
}
