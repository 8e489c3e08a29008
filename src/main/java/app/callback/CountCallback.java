/*
 * Reports a string together with an int, once as a count and once as a changed count.
 */
package app.callback;

public interface CountCallback
{
    public void onCount(String value, int c);
    public void onCountChanged(String value, int count);
}
