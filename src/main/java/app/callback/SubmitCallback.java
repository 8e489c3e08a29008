/*
 * Single-method interface that hands one string to an implementer through submit.
 */
package app.callback;

public interface SubmitCallback
{
    public void submit(String value);
}
