/*
 * Each of the eight callbacks calls the WithdrawView method of the same name with the same
 * argument, so the view interface mirrors the API callback interface. The presenter keeps no state
 * beyond the API and the view set in the constructor, which builds the API with this presenter as
 * its listener.
 */
package presenter;

import account.WithdrawApi;
import api.WithdrawView;
import base.BaseWithdrawPresenter;

/**
 * Loads the bank list, checks whether a transaction password is set and whether it is right, and
 * submits the withdrawal through WithdrawApi, relaying each result pair to the view.
 */
public class WithdrawPresenter extends BaseWithdrawPresenter implements WithdrawApi.WithdrawCallback {
	public WithdrawApi forwarder;
	public WithdrawView view;

	public WithdrawPresenter(WithdrawView view) {
		this.forwarder = new WithdrawApi(this);
		this.view = view;
	}

	@Override
	public void checkPayPassword(String memberId, String password) {
		// Member id and password go to the API unchanged; the presenter neither validates nor
		// keeps them.
		this.forwarder.checkPayPassword(memberId, password);
	}

	@Override
	public void checkHasPayPassword(String memberId) {
		this.forwarder.checkHasPayPassword(memberId);
	}

	@Override
	public void loadBankList() {
		// Needs no input; the list arrives through onBankList or onBankListError.
		this.forwarder.loadBankList();
	}

	@Override
	public void submit(String transactionId) {
		// Only a transaction id is sent. Nothing here requires a password check before submitting,
		// so ordering the check before the submit is up to the caller.
		this.forwarder.submit(transactionId);
	}

	@Override
	public void onBankList(String response) {
		this.view.onBankList(response);
	}

	@Override
	public void onBankListError(String messages) {
		this.view.onBankListError(messages);
	}

	@Override
	public void onHasTransactionPassword(String response) {
		this.view.onHasTransactionPassword(response);
	}

	@Override
	public void onHasTransactionPasswordError(String messages) {
		this.view.onHasTransactionPasswordError(messages);
	}

	@Override
	public void onTransactionPasswordChecked(String response) {
		this.view.onTransactionPasswordChecked(response);
	}

	@Override
	public void onTransactionPasswordCheckError(String messages) {
		this.view.onTransactionPasswordCheckError(messages);
	}

	@Override
	public void onWithdrawalSubmitted(String response) {
		this.view.onWithdrawalSubmitted(response);
	}

	@Override
	public void onWithdrawalSubmitError(String result) {
		this.view.onWithdrawalSubmitError(result);
	}
}
