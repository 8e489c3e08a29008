/*
 * Forwards invited-friend and buyer-info requests, each a string and an int, to a BuyerApi and
 * relays the one shared onSuccess/onFailure pair to a PartnersView.
 */
package presenter;

import account.BuyerApi;
import app.api.PartnersView;
import base.BaseBuyerPresenter;

public class BuyerPresenter extends BaseBuyerPresenter implements BuyerApi.BuyerCallback {
	private BuyerApi forwarder;
	private PartnersView view;

	public BuyerPresenter(PartnersView view) {
		this.forwarder = new BuyerApi(this);
		this.view = view;
	}

	@Override
	public void loadInvitedFriends(String key, int result) {
		this.forwarder.loadInvitedFriends(key, result);
	}

	@Override
	public void loadBuyerInfo(String key, int result) {
		this.forwarder.loadBuyerInfo(key, result);
	}

	@Override
	public void onSuccess(String response, int requestCount) {
		// requestCount is passed through unchanged and is the only value besides the text that
		// travels with each reply.
		this.view.onSuccess(response, requestCount);
	}

	@Override
	public void onFailure(String messages, int requestCount) {
		this.view.onFailure(messages, requestCount);
	}
}
