/*
 * Runs a transfer screen's calls through a TransferApi: loading account info, checking whether a
 * pay password exists, verifying it, and submitting the transfer. Each API callback calls one
 * TransferView method with the string it received. The presenter holds only the API and the view.
 */
package presenter;

import account.TransferApi;
import app.api.TransferView;
import base.BaseTransferPresenter;

public class TransferPresenter extends BaseTransferPresenter implements TransferApi.TransferListener {
	public TransferApi forwarder;

	public TransferView view;

	public TransferPresenter(TransferView view) {
		this.forwarder = new TransferApi(this);
		this.view = view;
	}

	@Override
	public void loadFinanceAccountInfo(String items) {
		// Account info returns through onFinanceAccountInfoReceived and reaches the view as the
		// available amount.
		this.forwarder.loadFinanceAccountInfo(items);
	}

	@Override
	public void checkPayPassword(String key, String result) {
		// Key and result go to the API unchanged; nothing here requires this check to run before
		// submit.
		this.forwarder.checkPayPassword(key, result);
	}

	@Override
	public void checkHasPayPassword(String strings) {
		this.forwarder.checkHasPayPassword(strings);
	}

	@Override
	public void submit(String s) {
		// The submitted string is passed through as is; a success reaches the view through
		// onTransferResult.
		this.forwarder.submit(s);
	}

	@Override
	public void onFinanceAccountInfoReceived(String response) {
		this.view.onAvailableAmountLoaded(response);
	}

	@Override
	public void onFinanceAccountInfoFailed(String messages) {
		this.view.onAvailableAmountFailed(messages);
	}

	@Override
	public void onHasTransactionPasswordChecked(String response) {
		// The response is relayed as is, leaving the view to read whether a pay password exists.
		this.view.onHasPayPasswordChecked(response);
	}

	@Override
	public void onHasTransactionPasswordCheckFailed(String messages) {
		this.view.onHasPayPasswordCheckFailed(messages);
	}

	@Override
	public void onTransactionPasswordChecked(String response) {
		this.view.onPasswordVerified(response);
	}

	/**
	 * A failed password check and a failed transfer both go to view.onPasswordVerifyFailed, so the view
	 * handles both the same way.
	 */
	@Override
	public void onTransactionPasswordCheckFailed(String messages) {
		this.view.onPasswordVerifyFailed(messages);
	}

	@Override
	public void onTransferSucceeded(String response) {
		this.view.onTransferResult(response);
	}

	@Override
	public void onTransferFailed(String messages) {
		this.view.onPasswordVerifyFailed(messages);
	}
}
