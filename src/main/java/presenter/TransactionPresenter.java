/*
 * Hands a submitted string to a TransactionApi that uses this presenter as its callback. The reply
 * goes unchanged to the TransactionView's onSuccess or onFailure.
 */
package presenter;

import account.TransactionApi;
import api.TransactionView;
import base.BaseTransactionPresenter;

public class TransactionPresenter extends BaseTransactionPresenter implements TransactionApi.TransactionCallback {
	public TransactionApi forwarder;
	public TransactionView view;

	public TransactionPresenter(TransactionView view) {
		this.forwarder = new TransactionApi(this);
		this.view = view;
	}

	@Override
	public void submit(String s) {
		this.forwarder.submit(s);
	}

	@Override
	public void onSuccess(String response) {
		this.view.onSuccess(response);
	}

	@Override
	public void onFailure(String messages) {
		this.view.onFailure(messages);
	}
}
