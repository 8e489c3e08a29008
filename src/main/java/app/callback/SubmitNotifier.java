/*
 * Offers a no-argument done notice alongside a submit method that takes one string.
 */
package app.callback;

public interface SubmitNotifier
{
    public void notifyDone();
    public void submit(String value);
}
