/*
 * Single-method listener that receives two strings together in one call.
 */
package app.callback;

public interface PairCallback
{
    public void onPair(String a, String b);
}
