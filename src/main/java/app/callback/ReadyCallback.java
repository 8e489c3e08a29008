package app.callback;

/**
 * Requests of the withdraw-account screen: the account info and the real-time withdrawal check.
 */
public interface ReadyCallback
{
    public void checkRealTimeWithdrawal();
    public void loadWithdrawAccountInfo(String value);
}
