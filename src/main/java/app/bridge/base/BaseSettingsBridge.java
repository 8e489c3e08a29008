package app.bridge.base;

/**
 * Order action requests a bridge accepts.
 */
abstract public class BaseSettingsBridge
{
    abstract public void showSettings(String msg, String day);
    abstract public void saveSettings(String msg, String day);
}
