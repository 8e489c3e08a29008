package app.callback;

/**
 * The request that saves the slogan and profit settings.
 */
public interface ValueCallback2
{
    public void saveSloganAndProfit(String value);
}
