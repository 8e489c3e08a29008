/*
 * Declares six abstract hooks with no state; onToggle takes a boolean and a string, and the others
 * take one string each.
 */
package app.productbase;

/**
 * Product index requests a presenter accepts.
 */
abstract public class BaseProductPresenter
{
    abstract public void onMessage(String message);
    abstract public void onToggle(boolean message1, String message);
    abstract public void onRead(String key);
    abstract public void onDelete(String key);
    abstract public void onArchive(String key);
    abstract public void onMute(String key);
}
