/*
 * Connects share requests to a ProductSharePicRequest. The three FilterAction requests go to
 * delegate with their arguments unchanged, and its four result callbacks become show… calls on a
 * ShareView. Results come as two success/failure pairs, one for share content and one for the new
 * product picture, each carrying only a message String.
 */
package app.bridge.storage;

import app.goods.FilterAction;
import app.net.callback.ShareView;
import app.product.net.ProductSharePicRequest;

/**
 * Forwards share requests to ProductSharePicRequest and shows share and picture results on the
 * ShareView.
 */
public class FileBridge implements FilterAction, ProductSharePicRequest.ShareListener {

    /**
     * Built with this during field initialization, so it holds the bridge before the constructor
     * assigns listener.
     */
    public ProductSharePicRequest delegate = new ProductSharePicRequest(this);

    /**
     * Must be non-null before a result arrives; each callback calls it without a check.
     */
    public ShareView listener;

    public FileBridge(ShareView shareView) {
        listener = shareView;
    }

    @Override
    public void loadShareContentInfo(String productId, String memberId) {
        delegate.loadShareContentInfo(productId,memberId);
    }

    @Override
    public void loadNewProductPic(String productId) {
        delegate.loadNewProductPic(productId);
    }

    @Override
    public void addShareContentPics(String picInfos) {
        delegate.addShareContentPics(picInfos);
    }

    @Override
    public void onShareContentSucceeded(String msg) {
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
