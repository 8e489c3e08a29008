package app.bridge.storage;

import app.goods.ItemAction;
import app.net.callback.ShareContentCallback;
import app.product.net.ShareContentApi;

/**
 * Forwards an item request to ShareContentApi and reports save success or error to the callback.
 */
public class PreferenceBridge implements ItemAction, ShareContentApi.ShareContentListener {

    /**
     * Created during field initialization, ahead of the listener assignment.
     */
    public ShareContentApi delegate = new ShareContentApi(this);
    public ShareContentCallback listener; //分享内容监听器

    public PreferenceBridge(ShareContentCallback shareContentCallback) {
        listener = shareContentCallback;
    }

    @Override
    public void onItem(String type) {
        delegate.onItem(type);
    }

    @Override
    public void onShareContentSaved(String msg) {
        // Saved content is reported as onSaved, errors as onError.
        listener.onSaved(msg);
    }

    @Override
    public void onShareContentError(String msg) {
        listener.onError(msg);
    }


}
