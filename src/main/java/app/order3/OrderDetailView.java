/*
 * Receives an order's detail as a ResponseModel or an error message, and action strings for
 * payment, delivery, receipt, refund, review and cancel.
 */
package app.order3;

import com.vellatix.hyitong.teamleader.model.ResponseModel;

/**
 * View for order detail status and actions.
 */
public interface OrderDetailView {
    void showDetail(ResponseModel response);
    void showDetailError(String message);
    void showPayment(String action);
    void showDelivery(String action);
    void showReceipt(String action);
    void showRefund(String action);
    void showReview(String action);
    void showCancel(String action);
}
