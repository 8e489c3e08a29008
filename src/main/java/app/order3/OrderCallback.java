package app.order3;

import com.vellatix.hyitong.teamleader.model.OrderListModel;

/**
 * Callback for order operations.
 */
public interface OrderCallback {
    /**
     * The list results carry the page they answer.
     */
    void onListLoaded(String response, int page);
    void onListFailed(String e, int page);
    void onConfirmResult(String s);
    void onConfirmFailed(String s);
    void onDeleteResult(String s, OrderListModel m);
    void onDeleteFailed(String e);
    void onCancelResult(String s, OrderListModel model);
    void onCancelFailed(String e);
}
