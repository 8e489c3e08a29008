/*
 * Reports goods item events carrying strings, an int count or a boolean flag, with separate
 * methods for when a pair or a count has changed.
 */
package app.goods;

public interface CountAction
{
    public void onItem(String value);
    public void onItemPair(String value, String goods);
    public void onItemCount(String value, int c);
    public void onCountText(int c, String value1, String value2);
    public void onCountFlag(int c, String value, boolean flag);

    public void onItemPairChanged(String value, String goods);
    public void onItemCountChanged(String value, int c);
}
