package app.order2;

/**
 * Listener for the loading, loaded, error and empty states, each with one value.
 */
public interface StatusListener
{
    public void onLoading(String value);
    public void onLoaded(String value);
    public void onError(String value);
    public void onEmpty(String value);
}
