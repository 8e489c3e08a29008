/*
 * Four requests go out through PasswordApi: change or check the login password, and change or
 * check the pay password. The API answers through eight callbacks, each of which calls one
 * SettingPasswordView method with the string it received. Nothing is stored between calls.
 */
package presenter;

import account.PasswordApi;
import app.api.SettingPasswordView;
import base.BasePasswordPresenter;

/**
 * Sends password checks and changes through PasswordApi and splits login-password and
 * transaction-password results across separate view methods.
 */
public class PasswordPresenter extends BasePasswordPresenter implements PasswordApi.PasswordListener {
	public PasswordApi forwarder;

	public SettingPasswordView view;

	public PasswordPresenter(SettingPasswordView view) {
		// The API is created with this presenter as listener, so its eight callbacks land in the
		// on* methods below.
		this.forwarder = new PasswordApi(this);
		this.view = view;
	}

	/**
	 * Passes the member id, the old password and the new one to the API in that order.
	 */
	@Override
	public void changeLoginPassword(String context, String message, String caption) {
		this.forwarder.changeLoginPassword(context, message, caption);
	}

	@Override
	public void changePayPassword(String tag, String message, String caption) {
		// Takes the same argument shape as changeLoginPassword; onTransactionPasswordChanged and
		// onTransactionPasswordChangeFailed relay to the view's onSetPayPassword methods.
		this.forwarder.changePayPassword(tag, message, caption);
	}

	@Override
	public void checkHasLoginPassword(String context) {
		this.forwarder.checkHasLoginPassword(context);
	}

	@Override
	public void checkHasPayPassword(String tag) {
		this.forwarder.checkHasPayPassword(tag);
	}

	@Override
	public void onPasswordChanged(String response) {
		this.view.onModifyPasswordResult(response);
	}

	@Override
	public void onPasswordChangeFailed(String messages) {
		// A failed change reaches the view as onSetLoginPasswordFailed, while a success goes to
		// onModifyPasswordResult; the two view methods differ in name but form one callback pair.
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
		// The message is relayed to onLoginNetworkError without the presenter checking what kind
		// of failure it was.
		this.view.onLoginNetworkError(messages);
	}

	@Override
	public void onHasTransactionPasswordChecked(String response) {
		this.view.onPayPasswordStatus(response);
	}

	@Override
	public void onHasTransactionPasswordCheckFailed(String messages) {
		// Passed to onPayNetworkError unchanged, the same way as the login-password check failure.
		this.view.onPayNetworkError(messages);
	}
}
