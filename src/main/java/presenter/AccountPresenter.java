/*
 * Relays account-screen requests from a MyFragmentView to an AccountApi and passes each API result
 * back to one view method. The presenter is both caller and listener: it builds the API with
 * itself as the callback, so requests leave through forwarder and replies return through the on*
 * methods. It keeps no state beyond the two fields set in the constructor, and it passes every
 * string through unchanged.
 */
package presenter;

import account.AccountApi;
import app.api.MyFragmentView;
import base.BaseAccountPresenter;

public class AccountPresenter extends BaseAccountPresenter implements AccountApi.AccountCallback {
	public AccountApi forwarder;
	public MyFragmentView view;

	public AccountPresenter(MyFragmentView view) {
		// The API receives this presenter as its callback before view is assigned, so a reply
		// delivered before the next line ran would find view still null.
		this.forwarder = new AccountApi(this);
		this.view = view;
	}

	@Override
	public void loadBuyerInfo(String message) {
		// Buyer-info requests go to the API's loadClientInfo; the answer returns through
		// onClientInfo or onClientInfoError.
		this.forwarder.loadClientInfo(message);
	}

	@Override
	public void loadFinanceAccount(String message) {
		this.forwarder.loadFinanceAccount(message);
	}

	@Override
	public void loadSystemMsg(String event) {
		this.forwarder.loadSystemNotifications(event);
	}

	@Override
	public void switchSupplier(String message, String key, String count) {
		this.forwarder.switchSupplier(message, key, count);
	}

	@Override
	public void addSupplier(String message, String event) {
		this.forwarder.addSupplier(message, event);
	}

	@Override
	public void checkInviteCode(String key, String base64) {
		this.forwarder.checkInviteCode(key, base64);
	}

	@Override
	public void deleteSupplier(String message) {
		this.forwarder.deleteSupplier(message);
	}

	@Override
	public void uploadPhoto(String message, String key, String base64) {
		// The three strings go to uploadMemberPic in the order they arrive; the outcome comes back
		// through onPicUploaded or onPicUploadError and reaches the view as an avatar upload
		// result.
		this.forwarder.uploadMemberPic(message, key, base64);
	}

	@Override
	public void onClientInfo(String response) {
		this.view.onBuyerInfoSuccess(response);
	}

	@Override
	public void onClientInfoError(String messages) {
		this.view.onBuyerInfoFailure(messages);
	}

	@Override
	public void onSupplierUpdated(String response, String second) {
		// Both strings pass through unchanged, so the view receives whatever second value the API
		// reports with the supplier result.
		this.view.onAddSupplierSuccess(response, second);
	}

	@Override
	public void onSupplierUpdateError(String messages, String second) {
		this.view.onAddSupplierFailure(messages, second);
	}

	@Override
	public void onSystemNotification(String response) {
		this.view.onSystemMsgSuccess(response);
	}

	@Override
	public void onSystemNotificationError(String messages) {
		this.view.onSystemMsgFailure(messages);
	}

	@Override
	public void onFinanceAccount(String response) {
		this.view.onFinanceAccountSuccess(response);
	}

	@Override
	public void onFinanceAccountError(String messages) {
		this.view.onFinanceAccountFailure(messages);
	}

	@Override
	public void onPicUploaded(String output) {
		this.view.onUploadAvatarSuccess(output);
	}

	@Override
	public void onPicUploadError(String messages) {
		this.view.onUploadAvatarFailure(messages);
	}

	@Override
	public void onBuyerInfo(String response, String second) {
		// Results reported through onBuyerInfo and onBuyerInfoError are passed on, with both
		// strings, as the view's invite-code check outcome.
		this.view.onCheckInviteCodeSuccess(response, second);
	}

	@Override
	public void onBuyerInfoError(String messages, String second) {
		this.view.onCheckInviteCodeFailure(messages, second);
	}

	@Override
	public void onSupplierDeleted(String response) {
		this.view.onDeleteSupplierSuccess(response);
	}

	@Override
	public void onSupplierDeleteError(String messages) {
		this.view.onDeleteSupplierFailure(messages);
	}

	@Override
	public void onSupplierListLoaded(String response) {
		this.view.onDeleteSupplierSuccess(response);
	}
}
