/*
 * Extends ResultCallback with display events for a report screen: a title, content, list, detail
 * and extra sections each paired with a tip text, and header, footer, banner, empty state and a
 * Throwable error.
 */
package app.net.callback;

import request.ResultCallback;

/**
 * View for report and detail display.
 */
public interface ReportView extends ResultCallback {
    void showTitle(String text);
    void showContent(Object obj);
    void showTip(String text);
    void onError2(Throwable throwable);
    void showList(Object obj);
    void showListTip(String text);
    void showDetail(Object obj);
    void showDetailTip(String text);
    void showExtra(Object obj);
    void showExtraTip(String text);
    void showFooter(Object obj);
    void showHeader(Object obj);
    void showBanner(Object obj);
    void showEmpty(Object obj);
}
