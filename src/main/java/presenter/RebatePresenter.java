/*
 * Loads product rebate rates through a RebateApi and passes both strings of each reply, success or
 * error, to a RebateView.
 */
package presenter;

import account.RebateApi;
import api.RebateView;
import base.BaseRebatePresenter;

public class RebatePresenter extends BaseRebatePresenter implements RebateApi.RebateCallback {
	private RebateApi forwarder;
	private RebateView view;

	public RebatePresenter(RebateView view) {
		this.forwarder = new RebateApi(this);
		this.view = view;
	}

	@Override
	public void loadRebateRates(String message) {
		// The API call takes two strings; this presenter always fills the second with an empty
		// string, so callers supply only the first.
		forwarder.getProductRebateRate(message, "");
	}

	@Override
	public void onProductRebateRate(String result, String second) {
		view.onRebateRatesLoaded(result, second);
	}

	@Override
	public void onProductRebateRateError(String output, String second) {
		this.view.onRebateRatesFailed(output, second);
	}
}
