package app.bridge.base;

/**
 * Appeal requests a bridge accepts.
 */
abstract public class BaseSettingsBridge
{
    abstract public void loadAppealInfo(String orderId, String url);
    abstract public void cancelAppeal(String orderId, String url);
}
