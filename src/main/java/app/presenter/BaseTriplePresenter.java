/*
 * Abstract three-string hook; unlike the other bases here, it does not extend RequestManager.
 */
package app.presenter;

abstract public class BaseTriplePresenter
{
    abstract public void onTriple(String a, String b, String c);
}
