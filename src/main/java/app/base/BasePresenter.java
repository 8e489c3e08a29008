package app.base;

/**
 * Base presenter with one hook: loading the country list.
 */
abstract public class BasePresenter
{
    abstract public void loadCountries();
}
