package app.net.callback;

import request.ResultCallback;

/**
 * View for list data display.
 */
public interface ListDataView extends ResultCallback {
    /**
     * Most states come in plain, count and sub variants; Flag variants take a boolean instead of a
     * message.
     */
    void showItems(int count, String tag, String message);
    void showItemsFlag(int count, String tag, boolean message);
    void showTitle(String firstTitle);
    void showTitleCount(String firstTitle, int count);
    void showTitleSub(String firstTitle, String title);
    void showPage(int count, String tag, String message);
    void showPageFlag(int count, String tag, boolean message);
    void showEmpty(String message);
    void showEmptyCount(String message, int count);
    void showEmptySub(String message, String tag);
    void showLoading(String firstTitle);
    void showLoadingCount(String firstTitle, int count);
    void showError(String title);
    void showErrorCount(String title, int count);
}
