/*
 * Receives phone-change results: the update, the existing-phone check and SMS sending arrive as
 * ResponseModel, while auxiliary result, error and failure messages arrive as strings.
 */
package app.api;

import com.vellatix.hyitong.teamleader.model.ResponseModel;

/**
 * View for updating phone numbers and verification.
 */
public interface UpdatePhoneView {
    void onUpdatePhoneResult(ResponseModel result);
    void onAuxResult(String message);
    void onPhoneExistsCheck(ResponseModel result);
    void onAuxError(String message);
    void onSmsSent(ResponseModel result);
    void onAuxFailure(String message);
}
