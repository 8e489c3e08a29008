/*
 * Reports goods progress, completion and errors, where progress and completion come as one string
 * or as a pair with the goods string first.
 */
package app.goods;

public interface GoodsAction
{
    public void onGoods(String value);
    public void onGoodsPair(String goods, String value);

    public void onGoodsDone(String value);
    public void onGoodsDonePair(String goods, String value);

    public void onGoodsError(String value);
}
