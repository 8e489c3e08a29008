/*
 * Loads withdrawal account info and checks real-time withdrawal through a WithdrawAccountApi,
 * relaying each success or error string to a WithdrawAccountView.
 */
package presenter;

import account.WithdrawAccountApi;
import api.WithdrawAccountView;
import base.BaseWithdrawAccountPresenter;

public class WithdrawAccountPresenter extends BaseWithdrawAccountPresenter implements WithdrawAccountApi.WithdrawAccountCallback {
	public WithdrawAccountApi forwarder;
	public WithdrawAccountView view;

	public WithdrawAccountPresenter(WithdrawAccountView view) {
		this.forwarder = new WithdrawAccountApi(this);
		this.view = view;
	}

	@Override
	public void loadWithdrawAccountInfo(String message) {
		this.forwarder.loadWithdrawAccountInfo(message);
	}

	@Override
	public void checkWithdrawal() {
		// Takes no arguments and calls the API's checkRealTimeWithdrawal; the reply comes back
		// through onWithdrawalAllowed or onWithdrawalCheckError.
		this.forwarder.checkRealTimeWithdrawal();
	}

	@Override
	public void onWithdrawAccountInfo(String response) {
		this.view.onWithdrawInfo(response);
	}

	@Override
	public void onWithdrawAccountInfoError(String messages) {
		this.view.onInfoError(messages);
	}

	@Override
	public void onWithdrawalAllowed(String message) {
		// Whatever string the API passes here goes to the view as the check result; the presenter
		// does not test whether withdrawal is actually allowed.
		this.view.onRealTimeWithdrawalChecked(message);
	}

	@Override
	public void onWithdrawalCheckError(String context) {
		this.view.onRealTimeWithdrawalCheckFailed(context);
	}
}
