/*
 * Sends an SMS code or starts pay-password retrieval through an SmsApi. Each request has a success
 * callback carrying a ResponseModel and a failure callback carrying a message, and all of them go
 * to the SmsView method of the same name.
 */
package presenter;

import account.SmsApi;
import api.SmsView;
import com.vellatix.hyitong.teamleader.model.ResponseModel;
import base.BaseSmsPresenter;

public class SmsPresenter extends BaseSmsPresenter implements SmsApi.SmsCallback {
	public SmsApi forwarder;
	public SmsView view;

	public SmsPresenter(SmsView view) {
		this.forwarder = new SmsApi(this);
		this.view = view;
	}

	@Override
	public void sendSmsCode(String key) {
		forwarder.sendSmsCode(key);
	}

	@Override
	public void retrievePayPassword(String key) {
		// Only a key is sent; the outcome returns through onRetrieveSuccess or onRetrieveFailure,
		// which are separate from the SMS send callbacks.
		this.forwarder.retrievePayPassword(key);
	}

	@Override
	public void onSendSuccess(ResponseModel response) {
		this.view.onSendSuccess(response);
	}

	@Override
	public void onSendFailure(String messages) {
		this.view.onSendFailure(messages);
	}

	@Override
	public void onRetrieveSuccess(ResponseModel response) {
		this.view.onRetrieveSuccess(response);
	}

	@Override
	public void onRetrieveFailure(String messages) {
		this.view.onRetrieveFailure(messages);
	}
}
