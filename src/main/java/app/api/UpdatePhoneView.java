/*
 * Callbacks for changing the mobile number; the success methods receive the ResponseModel, while
 * each failure method receives only a message string.
 */
package app.api;

import com.vellatix.hyitong.teamleader.model.ResponseModel;

/**
 * View for updating phone numbers and verification.
 */
public interface UpdatePhoneView {
    void onUpdatePhoneResult(ResponseModel result);
    void onChangeMobileFailed(String message);
    void onPhoneExistsCheck(ResponseModel result);
    void onMobileCheckFailed(String message);
    void onSmsSent(ResponseModel result);
    void onSmsSendFailed(String message);
}
