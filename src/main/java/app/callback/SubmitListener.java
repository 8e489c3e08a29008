package app.callback;

/**
 * Requests of a withdrawal: the bank list, the pay password checks and the withdrawal itself.
 */
public interface SubmitListener
{
    public void loadBankList();
    public void checkHasPayPassword(String value);
    public void checkPayPassword(String a, String b);
    public void submit(String value);
}
