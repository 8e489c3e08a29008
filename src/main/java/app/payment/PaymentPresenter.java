/*
 * Turns payment hooks into SupplierApi requests and relays success and failure reports to an
 * HttpCallback. Each onPay method passes its arguments unchanged, in the same order, to exactly
 * one SupplierApi call. onSuccess and onFailure pass their three strings on without inspecting
 * them. The SupplierApi instance is created during field initialization, before the constructor
 * stores callback.
 */
package app.payment;

import http.HttpCallback;
import app.api.supplier.SupplierApi;
import app.paybase.BasePaymentPresenter;

/**
 * Passes payment calls to SupplierApi; only the order pay and order cancel results reach the
 * HttpCallback.
 */
public class PaymentPresenter extends BasePaymentPresenter implements SupplierApi.SupplierCallback
{
    /**
     * The model reports back through this presenter's SupplierApi.SupplierCallback methods.
     */
    private SupplierApi presenter = new SupplierApi(this);
    /**
     * Set only by the constructor; onSuccess and onFailure dereference it, so it must be non-null
     * before any result arrives.
     */
    private HttpCallback callback;

    public PaymentPresenter(HttpCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void onPayStart(String value, String a, String b)
    {
        presenter.selectSuppliers(value, a, b);
    }

    @Override
    public void onPayResult(String value, String a, String b, String c)
    {
        presenter.switchSupplier(value, a, b, c);
    }

    @Override
    public void onPayCancel(String a, String b, String value)
    {
        presenter.submitTransaction(a, b, value);
    }

    @Override
    public void onPayError(String value, String a, String b, String c)
    {
        presenter.checkTransactionPassword(value, a, b, c);
    }

    @Override
    public void onPayRetry(String value, String a, String b)
    {
        presenter.hasTransactionPassword(value, a, b);
    }

    @Override
    public void onPayDone(String a, String b, String value, String c)
    {
        presenter.setDefaultBuyer(a, b, value, c);
    }

    @Override
    public void onPayDetail(String a, String b, int c, String value1, String value2)
    {
        // The int c keeps its middle position, between the two leading and the two trailing
        // strings.
        presenter.addOrUpdateSuppliers(a, b, c, value1, value2);
    }

    @Override
    public void onSuccess(String a, String b, String c)
    {
        this.callback.onSuccess(a, b, c);
    }

    @Override
    public void onFailure(String a, String b, String c)
    {
        this.callback.onFailure(a, b, c);
    }
}
