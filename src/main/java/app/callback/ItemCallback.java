/*
 * Reports items, optionally with two extra strings, and a final done notice carrying one string.
 */
package app.callback;

public interface ItemCallback
{
    public void onItem(String value);
    public void onItemDetail(String value, String a, String b);
    public void onDone(String value);
}
