/*
 * Single-method interface for pushing two strings to whoever implements notifyPair.
 */
package app.callback;

public interface PairNotifier
{
    public void notifyPair(String a, String b);
}
