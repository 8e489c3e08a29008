package app.order2;

/**
 * Listener for a string pair, both when it is first given and when it changes.
 */
public interface PairListener
{
    public void onPair(String value1, String value2);
    public void onPairChanged(String value, String str);
}
