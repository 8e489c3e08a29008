package app.order2;

/**
 * Actions on orders: refresh with no argument, or select by one or two values.
 */
public interface OrderActions
{
    public void onRefresh();
    public void onSelect(String value);
    public void onSelectPair(String a, String b);
}
