/*
 * Combines item, item-pair and done notices with a submit method, all taking strings.
 */
package app.callback;

public interface SubmitCallbackPair
{
    public void onItem(String value);
    public void onItemPair(String a, String b);
    public void onDone(String value);

    public void submit(String value);
}
