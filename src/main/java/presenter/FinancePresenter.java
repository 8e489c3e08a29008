/*
 * Loads finance account data through a FinanceApi and relays the reply to a WalletView's onSuccess
 * or onFailure, holding no other state.
 */
package presenter;

import account.FinanceApi;
import app.api.WalletView;
import base.BaseFinancePresenter;

public class FinancePresenter extends BaseFinancePresenter implements FinanceApi.FinanceCallback {
	public FinanceApi forwarder;
	public WalletView view;

	public FinancePresenter(WalletView view) {
		// Creating the API with this presenter as listener is what lets onFinanceAccount and
		// onFinanceAccountError be called.
		this.forwarder = new FinanceApi(this);
		this.view = view;
	}

	@Override
	public void loadFinanceAccount(String message) {
		this.forwarder.loadFinanceAccount(message);
	}

	@Override
	public void onFinanceAccount(String response) {
		this.view.onSuccess(response);
	}

	@Override
	public void onFinanceAccountError(String messages) {
		this.view.onFailure(messages);
	}
}
