/*
 * Relays supplier, buyer, transaction and pay-password requests to SupplierApi and passes its
 * replies to an HttpCallback. Every request carries a tag that goes to SupplierApi unchanged.
 * SupplierApi reports through the two SupplierCallback methods here with the reply text, the API
 * URL and the tag, and both pass all three on as they came. The caller can therefore tell replies
 * apart only by URL and tag, since every request shares the same two result methods.
 */
package app.payment;

import http.HttpCallback;
import app.api.supplier.SupplierApi;
import app.paybase.BasePaymentPresenter;

/**
 * Passes the supplier, transaction and pay-password requests to SupplierApi and hands every
 * result to the HttpCallback.
 */
public class PaymentPresenter extends BasePaymentPresenter implements SupplierApi.SupplierCallback
{
    /**
     * The model reports back through this presenter's SupplierApi.SupplierCallback methods.
     */
    private SupplierApi presenter = new SupplierApi(this);
    /**
     * Receives every success and failure; set once, in the constructor.
     */
    private HttpCallback callback;

    public PaymentPresenter(HttpCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void loadSelectedSuppliers(String memberID, String replyUrl, String tag)
    {
        // The reply URL and tag go to SupplierApi as given.
        presenter.selectSuppliers(memberID, replyUrl, tag);
    }

    @Override
    public void switchSupplier(String memberID, String supplierId, String oldSupplierId, String tag)
    {
        presenter.switchSupplier(memberID, supplierId, oldSupplierId, tag);
    }

    @Override
    public void submitTransaction(String transactionJson, String supplierId, String tag)
    {
        presenter.submitTransaction(transactionJson, supplierId, tag);
    }

    @Override
    public void checkPayPassword(String memberID, String password, String supplierId, String tag)
    {
        // The pay-password check maps onto SupplierApi's checkTransactionPassword.
        presenter.checkTransactionPassword(memberID, password, supplierId, tag);
    }

    @Override
    public void checkHasPayPassword(String memberID, String supplierId, String tag)
    {
        // The has-password check maps onto hasTransactionPassword.
        presenter.hasTransactionPassword(memberID, supplierId, tag);
    }

    @Override
    public void setDefaultBuyer(String memberID, String buyerID, String supplierId, String tag)
    {
        presenter.setDefaultBuyer(memberID, buyerID, supplierId, tag);
    }

    @Override
    public void addOrUpdateSupplier(String memberID, String supplierID, int statusCode, String supperId, String tag)
    {
        // The status code and both ids go on unchanged to addOrUpdateSuppliers.
        presenter.addOrUpdateSuppliers(memberID, supplierID, statusCode, supperId, tag);
    }

    @Override
    public void onSuccess(String responseStr, String apiUrl, String tag)
    {
        this.callback.onSuccess(responseStr, apiUrl, tag);
    }

    @Override
    public void onFailure(String localMsg, String apiUrl, String tag)
    {
        this.callback.onFailure(localMsg, apiUrl, tag);
    }
}
