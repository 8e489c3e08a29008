package app.payment;

import app.http.HttpCallback;
import app.pay.PaymentModel;
import app.paybase.BasePaymentPresenter;

/**
 * Passes payment calls to PaymentModel; only the order pay and order cancel results reach the
 * HttpCallback.
 */
public class PaymentPresenter extends BasePaymentPresenter implements PaymentModel.Callback
{
    /**
     * The model reports back through this presenter's PaymentModel.Callback methods.
     */
    private PaymentModel presenter = new PaymentModel(this);
    private HttpCallback callback;

    public PaymentPresenter(HttpCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void onPayStart(String value, String a, String b)
    {
        presenter.startPay(value, a, b);
    }

    @Override
    public void onPayResult(String value, String a, String b, String c)
    {
        presenter.loadPayResult(value, a, b, c);
    }

    @Override
    public void onPayCancel(String a, String b, String value)
    {
        presenter.cancelPay(a, b, value);
    }

    @Override
    public void onPayError(String value, String a, String b, String c)
    {
        presenter.reportPayError(value, a, b, c);
    }

    @Override
    public void onPayRetry(String value, String a, String b)
    {
        presenter.retryPay(value, a, b);
    }

    @Override
    public void onPayDone(String a, String b, String value, String c)
    {
        presenter.finishPay(a, b, value, c);
    }

    @Override
    public void onPayDetail(String a, String b, int c, String value1, String value2)
    {
        presenter.loadPayDetail(a, b, c, value1, value2);
    }

    @Override
    public void onOrderPay(String a, String b, String c)
    {
        this.callback.onSuccess(a, b, c);
    }

    @Override
    public void onOrderCancel(String a, String b, String c)
    {
        this.callback.onFailure(a, b, c);
    }
}
