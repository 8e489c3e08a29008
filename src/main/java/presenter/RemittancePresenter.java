/*
 * Loads a country list and submits a remittance through a RemittanceApi, relaying each outcome to
 * the RemittanceView method of the same name. Country results arrive as strings; a remittance
 * success arrives as a ResponseModel.
 */
package presenter;

import account.RemittanceApi;
import api.RemittanceView;
import com.vellatix.hyitong.teamleader.model.ResponseModel;
import base.BaseRemittancePresenter;

public class RemittancePresenter extends BaseRemittancePresenter implements RemittanceApi.RemittanceCallback {
	public RemittanceApi forwarder;
	public RemittanceView view;

	public RemittancePresenter(RemittanceView view) {
		this.forwarder = new RemittanceApi(this);
		this.view = view;
	}

	/**
	 * Takes no arguments; the country list comes back through onCountryListSuccess or
	 * onCountryListFailure.
	 */
	@Override
	public void loadBuyerCountries() {
		this.forwarder.loadBuyerCountries();
	}

	@Override
	public void submit(String s) {
		// The single string is passed on unchanged; the result comes back through
		// onRemittanceSuccess or onRemittanceFailure.
		this.forwarder.submit(s);
	}

	@Override
	public void onCountryListSuccess(String response) {
		this.view.onCountryListSuccess(response);
	}

	@Override
	public void onCountryListFailure(String messages) {
		this.view.onCountryListFailure(messages);
	}

	@Override
	public void onRemittanceSuccess(ResponseModel response) {
		// The ResponseModel reaches the view as received, with no checks here.
		this.view.onRemittanceSuccess(response);
	}

	@Override
	public void onRemittanceFailure(String messages) {
		this.view.onRemittanceFailure(messages);
	}
}
