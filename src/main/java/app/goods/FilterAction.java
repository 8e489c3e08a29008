/*
 * Reports a filter being set, by one string or a pair, and being cleared.
 */
package app.goods;

public interface FilterAction
{
    public void onFilter(String value);
    public void onFilterPair(String value, String goods);
    public void onFilterClear(String value);
}
