/*
 * Groups goods list operations: refresh and clear take no argument, onGoodsPair takes two strings,
 * and every other method takes one.
 */
package app.goods;

public interface GoodsActions
{
    public void onRefresh();
    public void onGoods(String value);
    public void onGoodsPair(String value, String goods);
    public void onClear();
    public void onRemove(String value);
    public void onAdd(String goods);
    public void onUpdate(String value);
    public void onCheck(String value);
}
