package base;

/**
 * Requests the presenter forwards to its API.
 */
public abstract class BaseWithdrawPresenter {
    public abstract void requestWithdraw(String message, String result);

    public abstract void requestBankList(String event);

    public abstract void loadWithdrawInfo();

    public abstract void submit(String transactionId);
}
