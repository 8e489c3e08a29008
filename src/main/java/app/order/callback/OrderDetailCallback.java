/*
 * Success and failure callbacks for four order requests: order details, leave messages, one
 * order's leave messages, and adding a message. Every result arrives as a string except the added
 * message, which comes as a ResponseModel.
 */
package app.order.callback;

import com.vellatix.hyitong.teamleader.model.ResponseModel;

/**
 * Results of the order detail and leave-message requests.
 */
public interface OrderDetailCallback {
    void onOrderDetailsReceived(String order);
    void onOrderDetailsFailed(String error);
    void onLeavingMessagesReceived(String messageJSON);
    void onLeavingMessagesFailed(String errorMessage);
    void onLeavingMessagesByOrderReceived(String messageJSON);
    void onLeavingMessagesByOrderFailed(String error);
    void onMessageAdded(ResponseModel response);
    void onMessageAddFailed(String error);
}
