package app.order2;

/**
 * Order address requests: load an order's address, load the address codes, update the address.
 */
public interface OrderActions
{
    public void loadAddressCodes();
    public void loadOrderAddress(String orderId);
    public void updateOrderAddress(String orderId, String orderAddressInfo);
}
