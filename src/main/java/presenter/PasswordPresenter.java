/*
 * Links a SettingPasswordView to a PasswordApi for login and transaction passwords. The four
 * onQuery methods pass their strings straight to the PasswordApi method of the same name; that
 * PasswordApi was created with this presenter as listener. The listener methods then hand each
 * result or error string to one view method. Status checks and changes for the two password kinds
 * report separately, so each kind has its own success and failure view methods.
 */
package presenter;

import account.PasswordApi;
import app.api.SettingPasswordView;
import base.BasePasswordPresenter;

public class PasswordPresenter extends BasePasswordPresenter implements PasswordApi.PasswordListener {
	public PasswordApi forwarder;

	public SettingPasswordView view;

	public PasswordPresenter(SettingPasswordView view) {
		this.forwarder = new PasswordApi(this);
		this.view = view;
	}

	/**
	 * The Detail variants carry a message and a caption besides the first string, and the
	 * arguments keep the order in which they were received.
	 */
	@Override
	public void onQueryDetail(String context, String message, String caption) {
		this.forwarder.onQueryDetail(context, message, caption);
	}

	@Override
	public void onQueryDoneDetail(String tag, String message, String caption) {
		this.forwarder.onQueryDoneDetail(tag, message, caption);
	}

	@Override
	public void onQuery(String context) {
		this.forwarder.onQuery(context);
	}

	@Override
	public void onQueryDone(String tag) {
		this.forwarder.onQueryDone(tag);
	}

	@Override
	public void onPasswordChanged(String response) {
		this.view.onModifyPasswordResult(response);
	}

	@Override
	public void onPasswordChangeFailed(String messages) {
		this.view.onSetLoginPasswordFailed(messages);
	}

	@Override
	public void onTransactionPasswordChanged(String response) {
		this.view.onSetPayPasswordResult(response);
	}

	@Override
	public void onTransactionPasswordChangeFailed(String messages) {
		this.view.onSetPayPasswordFailed(messages);
	}

	@Override
	public void onHasPasswordChecked(String response) {
		this.view.onLoginPasswordStatus(response);
	}

	@Override
	public void onHasPasswordCheckFailed(String messages) {
		this.view.onLoginNetworkError(messages);
	}

	@Override
	public void onHasTransactionPasswordChecked(String response) {
		this.view.onPayPasswordStatus(response);
	}

	@Override
	public void onHasTransactionPasswordCheckFailed(String messages) {
		this.view.onPayNetworkError(messages);
	}
}
