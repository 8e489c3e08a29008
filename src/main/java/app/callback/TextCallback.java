/*
 * Single-method listener that receives one string through onText.
 */
package app.callback;

public interface TextCallback
{
    public void onText(String value);
}
