package app.order2;

/**
 * Order tracking request.
 */
public interface TextListener
{
    public void loadOrderTracking(String orderId);
}
