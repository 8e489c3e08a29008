package app.order.callback;

/**
 * Results of the order address requests: the order's address, the region list and the update.
 */
public interface OrderAddressCallback {
    void onGetAddressInfoSuccess(String result);
    void onGetAddressInfoFailed(String result);
    void onUpdateAddressSuccess(String result);
    void onUpdateAddressFailed(String result);
    void onGetAddressListSuccess(String result);
    void onGetAddressListFailed(String result);
}
