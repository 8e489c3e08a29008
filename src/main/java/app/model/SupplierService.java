/*
 * Declares supplier selection, switching, default buyer, supplier updates and transaction password
 * checks. Every method is void and ends with a tag, so an implementation can pair each
 * asynchronous result with its request.
 */
package app.model;

/**
 * Selected-supplier and transaction password requests; each result carries its tag.
 */
public interface SupplierService {
    void selectSuppliers(String memberID, String replyUrl, String tag);
    /**
     * Passes both the new and the old supplier id.
     */
    void switchSupplier(String memberID, String supplierId, String oldSupplierId, String tag);
    void submitTransaction(String transationJson, String supplierId, String tag);
    void setDefaultBuyer(String memberID, String buyerID, String supplierId, String tag);
    void addOrUpdateSuppliers(String memberID, String supplierID, int statusCode, String supperId, String tag);
    void checkTransactionPassword(String memberID, String password, String supplierId, String tag);
    void hasTransactionPassword(String memberID, String supplierId, String tag);
}
