/*
 * Single-method listener that receives one item string through onItem.
 */
package app.goods;

public interface ItemAction
{
    public void onItem(String value);
}
