package app.bridge.base;

/**
 * Tracking request a bridge accepts.
 */
abstract public class BaseSessionBridge
{
    abstract public void loadOrderTracking(String orderId);
}
