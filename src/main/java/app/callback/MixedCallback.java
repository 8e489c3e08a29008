/*
 * Accepts either one string or three strings through separately named methods.
 */
package app.callback;

public interface MixedCallback
{
    public void onSingle(String value);
    public void onTriple(String a, String b, String value);
}
