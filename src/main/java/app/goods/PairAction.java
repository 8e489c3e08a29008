/*
 * Reports a start and a stop, each with one string.
 */
package app.goods;

public interface PairAction
{
    public void onStart(String value);
    public void onStop(String value);
}
