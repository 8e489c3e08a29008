/*
 * Reports a request's outcome: a ResponseModel on success or completion, and a string on failure
 * or warning.
 */
package app.api;

import com.vellatix.hyitong.teamleader.model.ResponseModel;

/**
 * Callback for model-based operations.
 */
public interface ModelCallback {
    void onSuccess(ResponseModel result);
    void onFailure(String error);
    void onCompleted(ResponseModel result);
    void onWarning(String warning);
}
