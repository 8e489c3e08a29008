/*
 * Results of querying common products and deleting one; a successful delete passes back the
 * GoodsModel with the message.
 */
package app.presenter.callback;

import com.vellatix.hyitong.teamleader.model.GoodsModel;

/**
 * Results of the common product requests.
 */
public interface CommonProductCallback {
    void onCommonProductsSucceeded(String str);
    void onCommonProductsFailed(String msg);
    void onRelativeProductDeleted(String msg, GoodsModel product);
    void onDeleteFailed(String msg);
}
