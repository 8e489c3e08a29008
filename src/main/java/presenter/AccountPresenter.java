package presenter;

import account.AccountApi;
import app.api.MyFragmentView;
import base.BaseAccountPresenter;

/**
 * Forwards client, supplier, notification and picture requests to AccountApi and maps every API
 * result onto MyFragmentView.
 */
public class AccountPresenter extends BaseAccountPresenter implements AccountApi.AccountCallback {
	public AccountApi forwarder;
	public MyFragmentView view;

	public AccountPresenter(MyFragmentView view) {
		this.forwarder = new AccountApi(this);
		this.view = view;
	}

	@Override
	public void loadClientInfo(String message) {
		this.forwarder.loadClientInfo(message);
	}

	@Override
	public void updateClientInfo(String message) {
		this.forwarder.updateClientInfo(message);
	}

	@Override
	public void loadSystemNotification(String event) {
		this.forwarder.loadSystemNotification(event);
	}

	/**
	 * The three strings are passed in the same order to the API, with no checks or conversion.
	 */
	@Override
	public void updateSupplier(String message, String key, String count) {
		this.forwarder.updateSupplier(message, key, count);
	}

	@Override
	public void updateSupplierInfo(String message, String event) {
		this.forwarder.updateSupplierInfo(message, event);
	}

	/**
	 * The picture travels as a base64 string, and the API receives it unchanged.
	 */
	@Override
	public void uploadPic(String key, String base64) {
		this.forwarder.uploadPic(key, base64);
	}

	@Override
	public void loadSupplierList(String message) {
		this.forwarder.loadSupplierList(message);
	}

	@Override
	public void uploadSupplierPic(String message, String key, String base64) {
		this.forwarder.uploadSupplierPic(message, key, base64);
	}

	@Override
	public void onClientInfo(String response) {
		this.view.onClientInfo(response);
	}

	@Override
	public void onClientInfoError(String messages) {
		this.view.onClientInfoError(messages);
	}

	/**
	 * The second string is passed through alongside the result so the view keeps the same context
	 * on success and on error.
	 */
	@Override
	public void onSupplierUpdated(String response, String second) {
		this.view.onSupplierUpdated(response, second);
	}

	@Override
	public void onSupplierUpdateError(String messages, String second) {
		this.view.onSupplierUpdateError(messages, second);
	}

	@Override
	public void onSystemNotification(String response) {
		this.view.onSystemNotification(response);
	}

	@Override
	public void onSystemNotificationError(String messages) {
		this.view.onSystemNotificationError(messages);
	}

	@Override
	public void onFinanceAccount(String response) {
		this.view.onFinanceAccount(response);
	}

	@Override
	public void onFinanceAccountError(String messages) {
		this.view.onFinanceAccountError(messages);
	}

	@Override
	public void onPicUploaded(String output) {
		this.view.onPicUploaded(output);
	}

	@Override
	public void onPicUploadError(String messages) {
		this.view.onPicUploadError(messages);
	}

	@Override
	public void onBuyerInfo(String response, String second) {
		this.view.onBuyerInfo(response, second);
	}

	@Override
	public void onBuyerInfoError(String messages, String second) {
		this.view.onBuyerInfoError(messages, second);
	}

	/**
	 * Both a deleted supplier and a loaded supplier list end up in view.onSupplier, so that
	 * handler must accept either response.
	 */
	@Override
	public void onSupplierDeleted(String response) {
		this.view.onSupplier(response);
	}

	/**
	 * Uses the same view method as onSupplierDeleted above.
	 */
	@Override
	public void onSupplierListLoaded(String response) {
		this.view.onSupplier(response);
	}
}
