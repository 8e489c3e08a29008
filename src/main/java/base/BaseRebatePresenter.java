package base;

/**
 * Requests the presenter forwards to its API.
 */
public abstract class BaseRebatePresenter {
    public abstract void loadRebateRates(String message);
}
