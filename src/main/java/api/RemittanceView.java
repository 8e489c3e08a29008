package api;

import com.vellatix.hyitong.teamleader.model.ResponseModel;

/**
 * Buyer country list and international remittance results.
 */
public interface RemittanceView {
    void onCountryListSuccess(String result);

    void onCountryListFailure(String errorMsg);

    void onRemittanceSuccess(ResponseModel responseModel);

    void onRemittanceFailure(String errorMsg);
}
