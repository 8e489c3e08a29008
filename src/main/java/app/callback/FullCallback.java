/*
 * Mirrors start and stop notices at one, two and three string arguments, with separate
 * single-string hooks for an error and a cancel.
 */
package app.callback;

public interface FullCallback
{
    public void onStart(String a);
    public void onPair(String a, String b);
    public void onTriple(String a, String b, String c);

    public void onStop(String a);
    public void onPairStop(String a, String b);
    public void onTripleStop(String a, String b, String c);

    public void onError(String value);
    public void onCancel(String value);
}
