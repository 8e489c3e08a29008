/*
 * Reports a start and a stop with one string each; its methods match PairAction's exactly.
 */
package app.goods;

public interface RangeAction
{
    public void onStart(String value);
    public void onStop(String value);
}
