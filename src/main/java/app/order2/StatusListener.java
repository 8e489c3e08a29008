package app.order2;

/**
 * Order detail and leaving-message requests, each with one value.
 */
public interface StatusListener
{
    public void loadOrderDetails(String orderId);
    public void loadLeavingMessagesByOrder(String condition);
    public void loadLeavingMessages(String condition);
    public void addLeavingMessage(String condition);
}
