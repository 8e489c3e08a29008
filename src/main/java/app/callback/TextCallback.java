package app.callback;

/**
 * The finance account request for one member.
 */
public interface TextCallback
{
    public void loadFinanceAccount(String value);
}
