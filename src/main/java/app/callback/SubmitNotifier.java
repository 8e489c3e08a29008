package app.callback;

/**
 * Requests of the remittance screen: the buyer country list and the remittance itself.
 */
public interface SubmitNotifier
{
    public void loadBuyerCountries();
    public void submit(String value);
}
