/*
 * Checks a member by passing a key and a value to a MemberCheckApi and reports the result string
 * to a MemberCheckView.
 */
package presenter;

import account.MemberCheckApi;
import api.MemberCheckView;
import base.BaseMemberCheckPresenter;

public class MemberCheckPresenter extends BaseMemberCheckPresenter implements MemberCheckApi.MemberCheckCallback {
	public MemberCheckView view;
	public MemberCheckApi forwarder;

	public MemberCheckPresenter(MemberCheckView view) {
		this.forwarder = new MemberCheckApi(this);
		this.view = view;
	}

	@Override
	public void checkMember(String key, String value) {
		// Both arguments go to the API unchanged and in the same order.
		this.forwarder.checkMember(key, value);
	}

	@Override
	public void onCheckSuccess(String response) {
		this.view.onUserFound(response);
	}

	@Override
	public void onCheckFailure(String messages) {
		this.view.onRequestError(messages);
	}
}
