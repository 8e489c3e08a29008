package base;

/**
 * Requests the presenter forwards to its API.
 */
public abstract class BaseWithdrawAccountPresenter {
    public abstract void loadWithdrawAccountInfo(String message);

    public abstract void checkWithdrawal();
}
