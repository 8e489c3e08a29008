/*
 * Holds a MessageApi built with this presenter as its callback and the NewsView it reports to; it
 * keeps no other state and transforms no data.
 */
package presenter;

import account.MessageApi;
import app.api.NewsView;
import base.BaseMessagePresenter;

/**
 * Loads message lists and marks messages as viewed through MessageApi and routes each outcome to
 * its own view method.
 */
public class MessagePresenter extends BaseMessagePresenter implements MessageApi.MessageCallback {
	public MessageApi forwarder;
	public NewsView view;

	public MessagePresenter(NewsView view) {
		this.forwarder = new MessageApi(this);
		this.view = view;
	}

	@Override
	public void loadMessages(String value, String key, String status) {
		// The three strings go to the API in the order received; replies come back through
		// onMessageListLoaded or onMessageListError.
		this.forwarder.loadMessages(value, key, status);
	}

	@Override
	public void markMessagesViewed(String key) {
		// The outcome arrives through onMessageViewed or onMessageViewError, a pair separate from
		// the list callbacks.
		this.forwarder.markMessagesViewed(key);
	}

	@Override
	public void onMessageListLoaded(String response) {
		this.view.onSuccess(response);
	}

	@Override
	public void onMessageListError(String messages) {
		this.view.onFailure(messages);
	}

	@Override
	public void onMessageViewed(String response) {
		this.view.onMessagesViewed(response);
	}

	@Override
	public void onMessageViewError(String messages) {
		this.view.onMarkViewedFailed(messages);
	}
}
