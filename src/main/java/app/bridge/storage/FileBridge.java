/*
 * Passes three filter calls from FilterAction to a ProductSharePicRequest. It relays that
 * request's share-content and new-picture results to the ShareView supplied at construction. Both
 * fields are public.
 */
package app.bridge.storage;

import app.goods.FilterAction;
import app.net.callback.ShareView;
import app.product.net.ProductSharePicRequest;

public class FileBridge implements FilterAction, ProductSharePicRequest.ShareListener {

    /**
     * Created in the field initializer with this as listener, before listener is set in the
     * constructor.
     */
    public ProductSharePicRequest delegate = new ProductSharePicRequest(this);

    public ShareView listener;

    public FileBridge(ShareView shareView) {
        listener = shareView;
    }

    @Override
    public void onFilterPair(String msg, String type) {
        // Same-named pass-throughs with both strings in order; the bridge adds no checks.
        delegate.onFilterPair(msg,type);
    }

    @Override
    public void onFilter(String type) {
        delegate.onFilter(type);
    }

    @Override
    public void onFilterClear(String msg) {
        delegate.onFilterClear(msg);
    }

    @Override
    public void onShareContentSucceeded(String msg) {
        // Share-content results map to showShareSucceeded and showShareFailed; picture results
        // below map to showPicSucceeded and showPicFailed.
        listener.showShareSucceeded(msg);
    }

    @Override
    public void onShareContentFailed(String msg) {
        listener.showShareFailed(msg);
    }

    @Override
    public void onNewProductPicSucceeded(String msg) {
        listener.showPicSucceeded(msg);
    }

    @Override
    public void onNewProductPicFailed(String msg) {
        listener.showPicFailed(msg);
    }


}
