/*
 * Saves a slogan-and-profit value through a SloganApi and relays the text result to a
 * TextCallback's onSuccess or onFailure.
 */
package presenter;

import account.SloganApi;
import app.api.TextCallback;
import base.BaseSloganPresenter;

public class SloganPresenter extends BaseSloganPresenter implements SloganApi.SloganCallback {
	public SloganApi forwarder;
    public TextCallback view;

    public SloganPresenter(TextCallback textView) {
		this.forwarder = new SloganApi(this);
        // Assigned only after the API is built with this presenter as listener, so a reply
        // arriving before this line would find view null.
        view = textView;
    }

	@Override
	public void saveSloganAndProfit(String key) {
		this.forwarder.saveSloganAndProfit(key);
	}

	@Override
	public void onSuccess(String content) {
		this.view.onSuccess(content);
	}

	@Override
	public void onFailure(String error) {
		this.view.onFailure(error);
	}
}
