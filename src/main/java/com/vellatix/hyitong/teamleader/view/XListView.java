/*
 * A list with pull-to-refresh and load-more. On release, a downward drag of more than 60 dp that
 * began while the first position was visible calls onRefresh, unless a refresh is still open. A
 * load starts when scrolling stops at the last position or when the footer is tapped, but only
 * with load-more enabled and no load running. Both flags stay set until the owner calls
 * stopRefresh or stopLoadMore. The list is its own scroll listener and passes events on to the one
 * given through setOnScrollListener.
 */
package com.vellatix.hyitong.teamleader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that asks its listener for fresh data when pulled down at its top (onRefresh), and for
 * the next page when the user reaches its end or taps its footer (onLoadMore). The owner ends
 * each with stopRefresh() / stopLoadMore().
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * A scroll listener that is also told while the list scrolls.
     */
    public interface OnXScrollListener extends AbsListView.OnScrollListener {
        void onXScrolling(View view);
    }

    /**
     * At density 3 the finger must move more than 180 px.
     */
    private static final int PULL_DISTANCE_DP = 60;

    private IXListViewListener listViewListener;
    private OnScrollListener scrollListener;
    private TextView footerView;
    /**
     * Refresh is on by default; load-more stays off until setPullLoadEnable(true) adds the footer.
     */
    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled;
    private boolean refreshing;
    private boolean loading;
    /**
     * -1 means no down event was seen, so a release without a down never refreshes.
     */
    private float downY = -1;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The super call registers this list; the overridden setOnScrollListener below only stores
        // the caller's listener, so both run.
        super.setOnScrollListener(this);
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        footerView.setPadding(padding, padding, padding, padding);
        // Idle footer text, which stopLoadMore puts back.
        footerView.setText("点击加载更多");
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
    }

    public void setXListViewListener(IXListViewListener listener) {
        listViewListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
        if (enable && getFooterViewsCount() == 0) {
            // Added as not selectable, so a tap is not an item click; the footer's own click
            // listener starts loading instead.
            addFooterView(footerView, null, false);
        } else if (!enable && getFooterViewsCount() > 0) {
            removeFooterView(footerView);
        }
    }

    public void stopRefresh() {
        // This only clears the flag; the owner must call it after onRefresh before a later pull
        // can refresh again.
        refreshing = false;
    }

    public void stopLoadMore() {
        loading = false;
        footerView.setText("点击加载更多");
    }

    private void startLoadMore() {
        // Guards against a second load while one runs, e.g. reaching the end and then tapping the
        // footer.
        if (pullLoadEnabled && !loading && listViewListener != null) {
            loading = true;
            footerView.setText("正在加载...");
            listViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                float pulled = ev.getY() - downY;
                // Every condition must hold: a down seen, refresh enabled, none running, a
                // listener set, position 0 visible, and a pull past the threshold.
                if (downY >= 0 && pullRefreshEnabled && !refreshing && listViewListener != null
                        && getFirstVisiblePosition() == 0
                        && pulled > PULL_DISTANCE_DP * getResources().getDisplayMetrics().density) {
                    refreshing = true;
                    listViewListener.onRefresh();
                }
                // Reset so that the next release needs a fresh down.
                downY = -1;
                break;
        }
        // Events are always passed on so that scrolling and clicks keep working.
        return super.onTouchEvent(ev);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the footer, so with load-more on this fires once the footer is the
        // last visible row.
        if (scrollState == SCROLL_STATE_IDLE && getCount() > 0
                && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            // An OnXScrollListener also gets this list on every scroll.
            if (scrollListener instanceof OnXScrollListener) {
                ((OnXScrollListener) scrollListener).onXScrolling(this);
            }
        }
    }
}
