/*
 * Reports product request results either as a ResponseModel or error, or as success and failure
 * strings.
 */
package app.api;

import com.vellatix.hyitong.teamleader.model.ResponseModel;

/**
 * Callback for product operations.
 */
public interface ProductCallback {
    void onResponse(ResponseModel response);
    void onError(String error);
    void onSuccess(String result);
    void onFailure(String error);
}
