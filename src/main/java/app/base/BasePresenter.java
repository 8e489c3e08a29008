package app.base;

/**
 * Base presenter with one login hook.
 */
abstract public class BasePresenter
{
    abstract public void onLogin();
}
