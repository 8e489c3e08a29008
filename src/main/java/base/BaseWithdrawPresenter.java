package base;

/**
 * Requests the presenter forwards to its API.
 */
public abstract class BaseWithdrawPresenter {
    public abstract void checkPayPassword(String memberId, String password);

    public abstract void checkHasPayPassword(String memberId);

    public abstract void loadBankList();

    public abstract void submit(String transactionId);
}
