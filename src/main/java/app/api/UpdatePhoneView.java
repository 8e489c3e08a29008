package app.api;

import com.vellatix.hyitong.teamleader.model.ResponseModel;

/**
 * View for updating phone numbers and verification.
 */
public interface UpdatePhoneView {
    /**
     * Phone, code and verify steps each report a model result and a separate message.
     */
    void showResult(ResponseModel result);
    void showMessage(String message);
    void showCodeResult(ResponseModel result);
    void showCodeMessage(String message);
    void showVerifyResult(ResponseModel result);
    void showVerifyMessage(String message);
}
