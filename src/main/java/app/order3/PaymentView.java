/*
 * Receives payment UI states as strings: pay options, paying, success, failure, coupon and
 * loading.
 */
package app.order3;

/**
 * View for payment status and options.
 */
public interface PaymentView {
    void showPayOptions(String method);
    void showPaying(String method);
    void showPaySuccess(String payment);
    void showPayFailure(String payment);
    void showCoupon(String coupon);
    void showPayLoading(String coupon);
}
