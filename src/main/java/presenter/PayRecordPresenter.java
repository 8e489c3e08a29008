/*
 * Loads payment records with three string arguments through a PayRecordApi and relays the reply to
 * a BillView's onSuccess or onFailure.
 */
package presenter;

import account.PayRecordApi;
import app.api.BillView;
import base.BasePayRecordPresenter;

public class PayRecordPresenter extends BasePayRecordPresenter implements PayRecordApi.PayRecordCallback {
	public PayRecordApi forwarder;

	public BillView view;

	public PayRecordPresenter(BillView view) {
		this.forwarder = new PayRecordApi(this);
		this.view = view;
	}

	@Override
	public void loadPayRecords(String key, String result, String second) {
		// The arguments keep their order, and the presenter stores none of them.
		this.forwarder.loadPayRecords(key, result, second);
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
