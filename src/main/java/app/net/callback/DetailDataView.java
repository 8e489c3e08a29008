package app.net.callback;

import request.ResultCallback;

/**
 * View for detail data display.
 */
public interface DetailDataView extends ResultCallback {
    /**
     * Detail and failure are passed as untyped Objects.
     */
    void showDetail(Object obj);
    void showFailure(Object obj);
}
