/*
 * Connects product-list and favorite requests to a FavoriteApi and reports the results through a
 * RequestCallback. Each of the five GoodsAction requests passes its arguments unchanged to
 * delegate, and results come back on a single success/failure pair whose url and selected values
 * are forwarded untouched.
 */
package app.bridge.storage;

import app.goods.GoodsAction;
import app.net.callback.RequestCallback;
import app.product.net.FavoriteApi;

public class CacheBridge implements GoodsAction, FavoriteApi.FavoriteListener {


    /**
     * Private and built with this during field initialization, so the API holds the bridge before
     * the constructor stores listener.
     */
    private FavoriteApi delegate = new FavoriteApi(this);
    /**
     * Must be non-null before any result arrives; both callbacks call it without a check.
     */
    private RequestCallback listener;

    public CacheBridge(RequestCallback requestCallback) {
        listener = requestCallback;
    }

    @Override
    public void loadFavoriteProducts(String condition, String page) {
        // All five requests, including removeFavorite and addFavorite, go to the delegate, not
        // the listener.
        delegate.loadFavoriteProducts(condition,page);
    }

    @Override
    public void loadRootActivities(String condition) {
        delegate.loadRootActivities(condition);
    }

    @Override
    public void searchProducts(String condition, String page) {
        delegate.searchProducts(condition,page);
    }

    @Override
    public void removeFavorite(String condition) {
        delegate.removeFavorite(condition);
    }

    @Override
    public void addFavorite(String condition) {
        delegate.addFavorite(condition);
    }

    @Override
    public void onRequestSuccess(String response, String url, String selected) {
        listener.onRequestSuccess(response,url,selected);
    }

    @Override
    public void onRequestFailure(String message, String url, String selected) {
        listener.onRequestFailure(message,url,selected);
    }


}
