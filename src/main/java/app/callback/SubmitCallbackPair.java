package app.callback;

/**
 * Requests of a money transfer: the finance account info, the pay password checks and the transfer.
 */
public interface SubmitCallbackPair
{
    public void loadFinanceAccountInfo(String value);
    public void checkPayPassword(String a, String b);
    public void checkHasPayPassword(String value);

    public void submit(String value);
}
