/*
 * Delivers an API response as a ResponseModel, or an error message string.
 */
package app.api;

import com.vellatix.hyitong.teamleader.model.ResponseModel;

/**
 * Callback for API responses.
 */
public interface ResponseCallback {
    void onResponse(ResponseModel response);
    void onError(String error);
}
