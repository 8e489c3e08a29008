/*
 * Passes ItemAction.onItem to a ShareContentApi and reports the API's saved or error outcome to
 * the ValueCallback2 given to the constructor, as onValue or onValueError.
 */
package app.bridge.storage;

import app.goods.ItemAction;
import app.net.callback.ValueCallback2;
import app.product.net.ShareContentApi;

public class PreferenceBridge implements ItemAction, ShareContentApi.ShareContentListener {

    /**
     * Public, and created with this as listener before the constructor assigns listener.
     */
    public ShareContentApi delegate = new ShareContentApi(this);
    public ValueCallback2 listener; //分享内容监听器

    public PreferenceBridge(ValueCallback2 shareContentCallback) {
        listener = shareContentCallback;
    }

    @Override
    public void onItem(String type) {
        // type is handed on unchanged.
        delegate.onItem(type);
    }

    @Override
    public void onShareContentSaved(String msg) {
        listener.onValue(msg);
    }

    @Override
    public void onShareContentError(String msg) {
        listener.onValueError(msg);
    }


}
