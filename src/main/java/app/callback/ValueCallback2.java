/*
 * Single-method listener that receives one string through onValue.
 */
package app.callback;

public interface ValueCallback2
{
    public void onValue(String value);
}
