package app.bridge.storage;

import app.goods.ItemAction;
import app.net.callback.ValueCallback2;
import app.product.net.ShareContentApi;

/**
 * Forwards a share-content save to ShareContentApi and reports save success or error to the
 * callback.
 */
public class PreferenceBridge implements ItemAction, ShareContentApi.ShareContentListener {

    /**
     * Created during field initialization, ahead of the listener assignment.
     */
    public ShareContentApi delegate = new ShareContentApi(this);
    public ValueCallback2 listener; //分享内容监听器

    public PreferenceBridge(ValueCallback2 shareContentCallback) {
        listener = shareContentCallback;
    }

    @Override
    public void saveShareContent(String shareInfo) {
        delegate.saveShareContent(shareInfo);
    }

    @Override
    public void onShareContentSaved(String msg) {
        // Saved content is reported as onValue, errors as onValueError.
        listener.onValue(msg);
    }

    @Override
    public void onShareContentError(String msg) {
        listener.onValueError(msg);
    }


}
