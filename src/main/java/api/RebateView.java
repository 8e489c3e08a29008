package api;

/**
 * Product rebate rates, each answer with the request mark it was asked with.
 */
public interface RebateView {
    void onRebateRatesFailed(String result, String resultCode);

    void onRebateRatesLoaded(String result, String resultCode);

    void onSuccess(Object o);

    void onError(Throwable throwable);
}
