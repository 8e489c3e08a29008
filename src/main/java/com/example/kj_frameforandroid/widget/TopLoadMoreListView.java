/*
 * ListView that loads earlier content when the user scrolls up to the top. A header holding a
 * progress view sits above the rows. OnTopLoadListener.onLoadTop fires when the list goes idle
 * with the header position first, while loadComplete and nextPage are both true. The caller must
 * call setLoadComplete(true) after each load to re-arm it. onScrollStart is reported on every
 * touch-down and again on the first touch scroll after an idle or a fling.
 */
package com.example.kj_frameforandroid.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.vellatix.hyitong.teamleader.R;

public class TopLoadMoreListView extends ListView {

    public static interface OnTopLoadListener {
        /**
         * 滚动到最顶部时
         */
        void onLoadTop();

        /**
         * 滚动到最底部时
         */
        void onLoadBottom();

        /**
         * 开始滚动
         */
        void onScrollStart();
    }

    /**
     * One-shot latch: cleared just before onLoadTop and restored by the caller with
     * setLoadComplete(true).
     */
    private boolean loadComplete = true;
    private boolean nextPage;
    private OnTopLoadListener topLoadListener;
    private View progressView;
    /**
     * Set at idle or fling and cleared when a touch scroll reports onScrollStart, so that path
     * reports once per drag. It starts false, so a drag before the first idle or fling is not
     * reported through it.
     */
    private boolean scrollReady;

    public TopLoadMoreListView(Context context) {
        super(context);
        // The header is position 0 of the list; its progress view keeps the layout's visibility
        // until setNextPage is called.
        View header = LayoutInflater.from(context).inflate(R.layout.loadmore_header, null);
        progressView = header.findViewById(R.id.loadmore_progress);
        addHeaderView(header);
        setItemsCanFocus(false);
        setOnScrollListener(getOnScrollListener());
    }

    public TopLoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View header = LayoutInflater.from(context).inflate(R.layout.loadmore_header, null);
        progressView = header.findViewById(R.id.loadmore_progress);
        addHeaderView(header);
        setItemsCanFocus(false);
        setOnScrollListener(getOnScrollListener());
    }

    public TopLoadMoreListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View header = LayoutInflater.from(context).inflate(R.layout.loadmore_header, null);
        progressView = header.findViewById(R.id.loadmore_progress);
        addHeaderView(header);
        setItemsCanFocus(false);
        setOnScrollListener(getOnScrollListener());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Runs on every size change, including the first layout, when the old size is zero.
        setSelection(getChildCount() + getBottom());
    }

    /**
     * 设置是否还有下一页
     *
     * @param nextPage true 有下一页；false 下一页不存在
     */
    public void setNextPage(boolean nextPage) {
        // Besides toggling the progress view, this gates top detection in onScroll, which requires
        // nextPage to be true.
        this.nextPage = nextPage;
        if (nextPage) {
            progressView.setVisibility(View.VISIBLE);
        } else {
            progressView.setVisibility(View.GONE);
        }
    }

    public boolean getLoadComplete() {
        return loadComplete;
    }

    public void setLoadComplete(boolean loadComplete) {
        this.loadComplete = loadComplete;
    }

    public OnTopLoadListener getOnScrollPositionListener() {
        return topLoadListener;
    }

    public void setOnScrollPositionListener(OnTopLoadListener topLoadListener) {
        this.topLoadListener = topLoadListener;
    }

    private OnScrollListener getOnScrollListener() {
        return new OnScrollListener() {
            // Private to this listener instance; written in onScroll and read when the list goes
            // idle.
            private boolean atTop;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case OnScrollListener.SCROLL_STATE_IDLE:
                        // Example: after a scroll ends with position 0 visible and no load
                        // pending, the idle event clears loadComplete and calls onLoadTop once.
                        if ((topLoadListener != null) && atTop && loadComplete) {
                            loadComplete = false;
                            // 引发加载更多
                            topLoadListener.onLoadTop();
                        }

                        // Set whether or not a load fired, so the next touch scroll reports
                        // onScrollStart.
                        scrollReady = true;
                        break;

                    case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        if (scrollReady && topLoadListener != null) {
                            scrollReady = false;
                            topLoadListener.onScrollStart();
                        }
                        break;

                    case OnScrollListener.SCROLL_STATE_FLING:
                        scrollReady = true;
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Position 0 is the header added in the constructor, so this holds as soon as any
                // part of the header is on screen; there is no pixel check as in LoadMoreListview.
                if (loadComplete && nextPage && (totalItemCount > 2) && (firstVisibleItem == 0)) {
                    atTop = true;
                } else {
                    atTop = false;
                }
            }
        };
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Every touch-down reports onScrollStart, in addition to the touch-scroll path, so one
        // drag can report it twice.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && topLoadListener != null) {
            topLoadListener.onScrollStart();
        }
        return super.onTouchEvent(ev);
    }
}
