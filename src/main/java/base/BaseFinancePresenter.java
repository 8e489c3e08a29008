package base;

/**
 * Requests the presenter forwards to its API.
 */
public abstract class BaseFinancePresenter {
    public abstract void loadFinanceAccount(String message);
}
