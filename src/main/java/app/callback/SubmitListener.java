/*
 * Pairs a no-argument ready signal with item, item-pair and submit methods that take strings.
 */
package app.callback;

public interface SubmitListener
{
    public void onReady();
    public void onItem(String value);
    public void onItemPair(String a, String b);
    public void submit(String value);
}
