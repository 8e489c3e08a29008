/*
 * Forwards seven counting and item calls from CountAction to a ProductQueryRequest with identical
 * names and arguments. It maps the request's fourteen result callbacks onto show methods of the
 * ListDataView passed to the constructor. The results come in seven success and failure pairs:
 * activity products, top product, optimization, buyer list, posts, theme style and all products.
 * Each relay keeps its arguments in the order received, so int, String and boolean values reach
 * the view untouched.
 */
package app.bridge.storage;

import app.goods.CountAction;
import app.net.callback.ListDataView;
import app.product.net.ProductQueryRequest;

public class DatabaseBridge implements CountAction, ProductQueryRequest.ProductQueryListener{

    /**
     * Built during field initialization with this as listener; the listener is set only
     * afterwards, in the constructor.
     */
    private ProductQueryRequest delegate = new ProductQueryRequest(this);
    private ListDataView listener; //分页数据监听器

    public DatabaseBridge(ListDataView listDataView) {
        listener = listDataView;
    }

    @Override
    public void onItemPair(String msg, String type) {
        delegate.onItemPair(msg,type);
    }

    @Override
    public void onItemCount(String msg, int type) {
        // Argument order differs between methods: onItemCount ends with its int, while onCountFlag
        // and onCountText below start with theirs. Each is passed on as given.
        delegate.onItemCount(msg,type);
    }

    @Override
    public void onCountFlag(int nums, String msg, boolean flag) {
        delegate.onCountFlag(nums,msg,flag);
    }

    @Override
    public void onCountText(int date, String msg, String flag) {
        delegate.onCountText(date,msg,flag);
    }

    @Override
    public void onItem(String type) {
        delegate.onItem(type);
    }

    @Override
    public void onItemCountChanged(String msg, int type) {
        delegate.onItemCountChanged(msg,type);
    }

    @Override
    public void onItemPairChanged(String msg, String type) {
        delegate.onItemPairChanged(msg,type);
    }

    @Override
    public void onActivityProductsSucceeded(String msg, int count) {
        // The activity-products success is shown with its count, through showActivityProducts.
        listener.showActivityProducts(msg,count);
    }

    @Override
    public void onActivityProductsFailed(String msg, int count) {
        // A failed activity-products result goes to showAllProductsCountFailed rather than to a
        // similarly named activity method.
        listener.showAllProductsCountFailed(msg,count);
    }

    @Override
    public void onTopProductSucceeded(int date, String msg, boolean flag) {
        // Success and failure both carry an int, a message and a boolean, in that order.
        listener.showTopProduct(date,msg,flag);
    }

    @Override
    public void onTopProductFailed(int date, String msg, boolean type) {
        listener.showTopProductFailed(date,msg,type);
    }

    @Override
    public void onOptimizationSucceeded(int date, String msg, String sign) {
        // The third string is named sign on success and json on failure; it is passed through
        // either way.
        listener.showOptimization(date,msg,sign);
    }

    @Override
    public void onOptimizationFailed(int date, String msg, String json) {
        listener.showOptimizationFailed(date,msg,json);
    }

    @Override
    public void onBuyerListSucceeded(String msg) {
        // Buyer-list and theme-style results carry only a message.
        listener.showBuyerList(msg);
    }

    @Override
    public void onBuyerListFailed(String msg) {
        listener.showBuyerListFailed(msg);
    }

    @Override
    public void onPostsSucceeded(String msg, int count) {
        // Posts results keep their int count next to the message.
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

    @Override
    public void onAllProductsSucceeded(String str, String id) {
        // The all-products pair is renamed on the way out, so onAllProductsFailedByText becomes
        // showAllProductsFailed; the second string is relayed unchanged.
        listener.showAllProducts(str,id);
    }

    @Override
    public void onAllProductsFailedByText(String msg, String supplierId) {
        listener.showAllProductsFailed(msg,supplierId);
    }


}
