/*
 * Drives a phone-number change through a MobileApi: checking whether a number is available,
 * sending an SMS code, and submitting the change. Successes reach the UpdatePhoneView as
 * ResponseModel objects and failures as message strings, with one view method per outcome.
 */
package presenter;

import account.MobileApi;
import app.api.UpdatePhoneView;
import com.vellatix.hyitong.teamleader.model.ResponseModel;
import base.BaseMobilePresenter;

public class MobilePresenter extends BaseMobilePresenter implements MobileApi.MobileListener {
	public MobileApi forwarder;

	public UpdatePhoneView view;

	public MobilePresenter(UpdatePhoneView view) {
		// The API gets this presenter as its listener before view is assigned.
		this.forwarder = new MobileApi(this);
		this.view = view;
	}

	@Override
	public void checkMobileAvailable(String message) {
		this.forwarder.checkMobileAvailable(message);
	}

	@Override
	public void sendSmsCode(String strings) {
		this.forwarder.sendSmsCode(strings);
	}

	@Override
	public void changeMobile(String key, String source, String strings) {
		// The three strings go to changeMobile unchanged; the outcome returns through
		// onMobileChanged or onMobileChangeFailed.
		this.forwarder.changeMobile(key, source, strings);
	}

	@Override
	public void onMobileAvailabilityChecked(ResponseModel response) {
		// The ResponseModel is handed on without inspection, so working out what the availability
		// answer means is left to the view.
		this.view.onPhoneExistsCheck(response);
	}

	@Override
	public void onMobileAvailabilityCheckFailed(String messages) {
		this.view.onMobileCheckFailed(messages);
	}

	@Override
	public void onSmsCodeSent(ResponseModel response) {
		this.view.onSmsSent(response);
	}

	@Override
	public void onSmsCodeSendFailed(String messages) {
		this.view.onSmsSendFailed(messages);
	}

	@Override
	public void onMobileChanged(ResponseModel response) {
		this.view.onUpdatePhoneResult(response);
	}

	@Override
	public void onMobileChangeFailed(String messages) {
		this.view.onChangeMobileFailed(messages);
	}
}
