/*
 * Signals readiness with no arguments and delivers items one string at a time.
 */
package app.callback;

public interface ReadyCallback
{
    public void onReady();
    public void onItem(String value);
}
