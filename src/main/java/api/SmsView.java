package api;

import com.vellatix.hyitong.teamleader.model.ResponseModel;

/**
 * SMS code sending and transaction password retrieval results.
 */
public interface SmsView {
    void onSendSuccess(ResponseModel response);

    void onSendFailure(String errMsg);

    void onRetrieveSuccess(ResponseModel response);

    void onRetrieveFailure(String errMsg);
}
