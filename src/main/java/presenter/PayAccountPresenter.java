/*
 * Keeps the PayAccountApi and the AccountCallback view that the constructor wires together;
 * requests leave through forwarder, and each of the six API callbacks calls one view method.
 */
package presenter;

import account.PayAccountApi;
import app.api.AccountCallback;
import com.vellatix.hyitong.teamleader.model.AccountModel;
import base.BasePayAccountPresenter;

/**
 * Passes delete, list and switch requests to PayAccountApi and sends delete, list and switch
 * outcomes to the view.
 */
public class PayAccountPresenter extends BasePayAccountPresenter implements PayAccountApi.PayAccountCallback {
	public PayAccountApi forwarder;
	public AccountCallback view;

	public PayAccountPresenter(AccountCallback view) {
		this.forwarder = new PayAccountApi(this);
		this.view = view;
	}

	@Override
	public void deletePayAccount(String key, AccountModel result) {
		// The AccountModel goes to the API along with the key, and onDeleteSuccess later hands a
		// tag and an AccountModel to the view with the delete result.
		this.forwarder.deletePayAccount(key, result);
	}

	@Override
	public void loadPayAccounts(String tag, String response) {
		this.forwarder.loadPayAccounts(tag, response);
	}

	@Override
	public void switchAccount(String key, String content) {
		this.forwarder.switchAccount(key, content);
	}

	@Override
	public void onDeleteSuccess(String tag, AccountModel response) {
		this.view.onAccountDeleted(tag, response);
	}

	@Override
	public void onDeleteFailure(String messages) {
		this.view.onOperationFailed(messages);
	}

	@Override
	public void onListSuccess(String response) {
		this.view.onAccountsLoaded(response);
	}

	@Override
	public void onListFailure(String messages) {
		// A list failure reaches the view as onNetworkError, while delete and switch failures go
		// to onOperationFailed and onFailureMessage.
		this.view.onNetworkError(messages);
	}

	@Override
	public void onSwitchSuccess(String response) {
		// Switch results reach the view's message methods as plain strings.
		this.view.onSuccessMessage(response);
	}

	@Override
	public void onSwitchFailure(String messages) {
		this.view.onFailureMessage(messages);
	}
}
