package app.contract;

/**
 * Requests on a client's relative products.
 */
public interface RelativeProductAction {
    void queryClientInfo(String memberID);
    void addRelativeProduct(String condition);
    void queryAllProducts(String condition);
}
