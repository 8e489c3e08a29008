/*
 * Lets an implementer react to a start and a finish, each reported with one string.
 */
package app.callback;

public interface ActionCallback
{
    public void onStart(String value);
    public void onFinish(String value);
}
