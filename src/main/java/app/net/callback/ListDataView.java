/*
 * Adds paired success and failure callbacks for product lists: optimization, top products, buyer
 * list, activity products, all products, theme style and posts. Each failure method takes the same
 * parameter types as its success method.
 */
package app.net.callback;

import request.ResultCallback;

/**
 * View for list data display.
 */
public interface ListDataView extends ResultCallback {
    /**
     * Results DatabaseBridge passes on from ProductQueryRequest.
     */
    void showOptimization(int count, String tag, String message);
    /**
     * Unlike showOptimization, the third argument here is a boolean, and showTopProductFailed
     * mirrors that.
     */
    void showTopProduct(int count, String tag, boolean message);
    void showBuyerList(String firstTitle);
    void showActivityProducts(String firstTitle, int count);
    void showAllProducts(String firstTitle, String title);
    void showOptimizationFailed(int count, String tag, String message);
    void showTopProductFailed(int count, String tag, boolean message);
    void showBuyerListFailed(String message);
    void showActivityProductsFailed(String message, int count);
    void showAllProductsFailed(String message, String tag);
    void showThemeStyle(String firstTitle);
    void showPosts(String firstTitle, int count);
    void showThemeStyleFailed(String title);
    void showPostsFailed(String title, int count);
}
