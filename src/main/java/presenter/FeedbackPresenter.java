/*
 * Sends feedback through a FeedbackApi and passes the result to a ResponseCallback: a
 * ResponseModel on success, a message string on failure.
 */
package presenter;

import account.FeedbackApi;
import app.api.ResponseCallback;
import com.vellatix.hyitong.teamleader.model.ResponseModel;
import base.BaseFeedbackPresenter;

public class FeedbackPresenter extends BaseFeedbackPresenter implements FeedbackApi.FeedbackCallback {
	public ResponseCallback view;
	public FeedbackApi forwarder;

	public FeedbackPresenter(ResponseCallback view) {
		forwarder = new FeedbackApi(this);
		this.view = view;
	}

	@Override
	public void sendFeedback(String key, String result) {
		forwarder.sendFeedback(key, result);
	}

	@Override
	public void onSuccess(ResponseModel response) {
		// The ResponseModel is handed over as is; reading its fields is left to the view.
		this.view.onResponse(response);
	}

	@Override
	public void onFailure(String messages) {
		this.view.onError(messages);
	}
}
