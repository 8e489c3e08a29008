/*
 * Declares seven abstract payment hooks with no state, so a subclass defines every call. All
 * arguments are strings except the third of onPayDetail, which is an int.
 */
package app.paybase;

/**
 * Payment requests a presenter accepts.
 */
abstract public class BasePaymentPresenter
{
    abstract public void onPayStart(String value, String a, String b);
    abstract public void onPayResult(String value, String a, String b, String c);
    abstract public void onPayCancel(String a, String b, String value);
    abstract public void onPayError(String value, String a, String b, String c);
    abstract public void onPayRetry(String value, String a, String b);
    abstract public void onPayDone(String a, String b, String value, String c);
    abstract public void onPayDetail(String a, String b, int c, String value1, String value2);
}
