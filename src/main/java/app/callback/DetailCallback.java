/*
 * Declares open, item and close notifications, where an item may carry one string, a pair, or
 * three strings plus an int.
 */
package app.callback;

public interface DetailCallback
{
    public void onOpen();
    public void onItem(String value);
    public void onItemPair(String a, String b);
    public void onItemDetail(String value, String a, String b, int c);

    public void onClose(String value);
    public void onClosePair(String a, String b);
}
