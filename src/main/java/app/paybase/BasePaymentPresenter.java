/*
 * Declares the payment operations as abstract void methods. Their parameters match
 * SupplierService's methods in order, each ending with a tag that marks which request a result
 * belongs to.
 */
package app.paybase;

/**
 * Payment requests a presenter accepts.
 */
abstract public class BasePaymentPresenter
{
    abstract public void loadSelectedSuppliers(String memberID, String replyUrl, String tag);
    abstract public void switchSupplier(String memberID, String supplierId, String oldSupplierId, String tag);
    abstract public void submitTransaction(String transactionJson, String supplierId, String tag);
    /**
     * Uses the same parameters as SupplierService.checkTransactionPassword.
     */
    abstract public void checkPayPassword(String memberID, String password, String supplierId, String tag);
    abstract public void checkHasPayPassword(String memberID, String supplierId, String tag);
    abstract public void setDefaultBuyer(String memberID, String buyerID, String supplierId, String tag);
    abstract public void addOrUpdateSupplier(String memberID, String supplierID, int statusCode, String supperId, String tag);
}
