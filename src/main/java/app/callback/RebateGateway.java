package app.callback;

/**
 * Loads the rebate rate of a product.
 */
public interface RebateGateway {
    void getProductRebateRate(String id, String iid);
}
