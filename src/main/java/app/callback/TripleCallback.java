/*
 * Single-method listener that receives three strings together through onTriple.
 */
package app.callback;

public interface TripleCallback
{
    public void onTriple(String a, String b, String c);
}
