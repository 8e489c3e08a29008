/*
 * Extends ResultCallback with data, error and list results passed as plain Objects.
 */
package app.net.callback;

import request.ResultCallback;

/**
 * View for data display.
 */
public interface DataView extends ResultCallback {
    void showData(Object obj);
    void showError(Object obj);
    void showList(Object obj);
}
