package app.order2;

/**
 * Appeal requests; each posts an order id to the given URL.
 */
public interface PairListener
{
    public void loadAppealInfo(String orderId, String url);
    public void cancelAppeal(String orderId, String url);
}
