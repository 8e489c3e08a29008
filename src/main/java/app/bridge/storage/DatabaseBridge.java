/*
 * Routes seven CountAction requests to a ProductQueryRequest and turns its fourteen result
 * callbacks into show… calls on a ListDataView. Each request forwards its arguments in the order
 * it receives them. Each result keeps its parameter types and order, so mixed shapes such as (int,
 * String, boolean) for the top-product results and (int, String, String) for the optimization
 * results reach the view as given. Results form seven success/failure pairs, for activity
 * products, top product, optimization, buyers, posts, theme style and all products.
 */
package app.bridge.storage;

import app.goods.CountAction;
import app.net.callback.ListDataView;
import app.product.net.ProductQueryRequest;

/**
 * Forwards product list requests to ProductQueryRequest and reports product, top product,
 * optimization, buyer, post, theme and product-list results to the ListDataView.
 */
public class DatabaseBridge implements CountAction, ProductQueryRequest.ProductQueryListener{

    /**
     * Created with this during field initialization, before the constructor assigns listener.
     */
    private ProductQueryRequest delegate = new ProductQueryRequest(this);
    /**
     * Must be non-null before any result is delivered, since all fourteen callbacks dereference it
     * directly.
     */
    private ListDataView listener; //分页数据监听器

    public DatabaseBridge(ListDataView listDataView) {
        listener = listDataView;
    }

    @Override
    public void loadAllProducts(String condition, String type) {
        delegate.loadAllProducts(condition,type);
    }

    /**
     * position stays an int on its way to delegate.
     */
    @Override
    public void loadActivityProducts(String condition, int position) {
        delegate.loadActivityProducts(condition,position);
    }

    @Override
    public void setTopProduct(int position, String paramsInfo, boolean top) {
        // Argument order differs between calls: int first here, String first in
        // loadActivityProducts; keep each order when changing signatures.
        delegate.setTopProduct(position,paramsInfo,top);
    }

    @Override
    public void setProductOptimization(int position, String condition, String type) {
        delegate.setProductOptimization(position,condition,type);
    }

    @Override
    public void loadBuyerList(String memberId) {
        delegate.loadBuyerList(memberId);
    }

    @Override
    public void loadPosts(String condition, int position) {
        delegate.loadPosts(condition,position);
    }

    @Override
    public void loadThemeStyle(String buyerId, String activityId) {
        delegate.loadThemeStyle(buyerId,activityId);
    }

    /**
     * count is forwarded as received; the posts pair below uses the same (String, int) shape.
     */
    @Override
    public void onActivityProductsSucceeded(String msg, int count) {
        listener.showActivityProducts(msg,count);
    }

    @Override
    public void onActivityProductsFailed(String msg, int count) {
        // This failure reports a count and goes to showActivityProductsFailed, separate from the
        // text failure below.
        listener.showActivityProductsFailed(msg,count);
    }

    /**
     * The int date and the boolean flag keep their positions; only the method name changes between
     * API and view.
     */
    @Override
    public void onTopProductSucceeded(int date, String msg, boolean flag) {
        listener.showTopProduct(date,msg,flag);
    }

    @Override
    public void onTopProductFailed(int date, String msg, boolean type) {
        listener.showTopProductFailed(date,msg,type);
    }

    /**
     * sign on success and json on failure sit in the same third position and are both forwarded as
     * Strings.
     */
    @Override
    public void onOptimizationSucceeded(int date, String msg, String sign) {
        listener.showOptimization(date,msg,sign);
    }

    @Override
    public void onOptimizationFailed(int date, String msg, String json) {
        listener.showOptimizationFailed(date,msg,json);
    }

    @Override
    public void onBuyerListSucceeded(String msg) {
        listener.showBuyerList(msg);
    }

    @Override
    public void onBuyerListFailed(String msg) {
        listener.showBuyerListFailed(msg);
    }

    @Override
    public void onPostsSucceeded(String msg, int count) {
        listener.showPosts(msg,count);
    }

    @Override
    public void onPostsFailed(String msg, int count) {
        listener.showPostsFailed(msg,count);
    }

    @Override
    public void onThemeStyleSucceeded(String msg) {
        listener.showThemeStyle(msg);
    }

    @Override
    public void onThemeStyleFailed(String msg) {
        listener.showThemeStyleFailed(msg);
    }

    /**
     * str and id reach showAllProducts in the same order they arrive.
     */
    @Override
    public void onAllProductsSucceeded(String str, String id) {
        listener.showAllProducts(str,id);
    }

    /**
     * Failure counterpart of onAllProductsSucceeded; supplierId reaches the view in the same
     * second position that id occupies on success.
     */
    @Override
    public void onAllProductsFailedByText(String msg, String supplierId) {
        listener.showAllProductsFailed(msg,supplierId);
    }


}
