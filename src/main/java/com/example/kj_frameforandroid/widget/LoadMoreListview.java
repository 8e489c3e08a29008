/*
 * ListView that shows a load-more footer and notifies an OnScrollPositionListener when the user
 * settles at the bottom or scrolls to the very top. onScroll sorts each position into atBottom,
 * atTop or neither. onScrollStateChanged calls onLoadMore only when the list goes idle while
 * atBottom and loadComplete are both true. loadComplete and topLoadComplete act as one-shot
 * latches that are cleared as their callback fires; the caller must set them true again after each
 * load, or no further callback arrives. The view also plays both nested-scrolling roles: as a
 * child it delegates to NestedScrollingChildHelper, and as a parent it accepts every nested scroll
 * and consumes all vertical pre-scroll.
 */
package com.example.kj_frameforandroid.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.NestedScrollingParentHelper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.vellatix.hyitong.teamleader.R;

public class LoadMoreListview extends ListView implements NestedScrollingChild, NestedScrollingParent {
    /**
     * True means the next page may be requested; cleared just before onLoadMore and restored by
     * the caller through setLoadComplete(true).
     */
    private boolean loadComplete = true;
    /**
     * Latch for onScrollToTop: cleared in onScroll when the top is reached and restored only by
     * setTopLoadComplete(true).
     */
    private boolean topLoadComplete = true;

    /**
     * Mirrors the footer visibility; bottom detection in onScroll requires it to be true.
     */
    private boolean nextPage;
    private boolean atTop = true;
    private boolean atBottom;

    private OnScrollPositionListener scrollPositionListener;
    private View loadMoreView;

    private final NestedScrollingChildHelper childHelper;
    private NestedScrollingParentHelper parentHelper;


    public interface OnScrollPositionListener {

        /**
         * 滚动到底部，加载更多信息
         */
        void onLoadMore(ListView listView);

        /**
         * 滚动到最顶部，刷新数据
         */
        void onScrollToTop(ListView listView);
    }

    /**
     * Inflates the footer without a parent, keeps its loadmore_layout child for show and hide, and
     * adds the footer to the list; the other two constructors repeat the same steps.
     */
    public LoadMoreListview(Context context) {
        super(context);
        View footer = LayoutInflater.from(context).inflate(R.layout.loadmore_footer, null);
        loadMoreView = footer.findViewById(R.id.loadmore_layout);
        addFooterView(footer);
        // The internal listener drives all load detection; whichever setOnScrollListener call runs
        // last on this view wins, so a later call, such as the one in AbsListAdapter's
        // constructor, replaces it.
        setOnScrollListener(getOnScrollListener());
        // Must follow the loadMoreView assignment, since setNextPage dereferences it; the footer
        // starts hidden until a caller reports a next page.
        setNextPage(false);
        childHelper = new NestedScrollingChildHelper(this);
        parentHelper = new NestedScrollingParentHelper(this);
    }

    public LoadMoreListview(Context context, AttributeSet attrs) {
        super(context, attrs);
        View footer = LayoutInflater.from(context).inflate(R.layout.loadmore_footer, null);
        loadMoreView = footer.findViewById(R.id.loadmore_layout);
        addFooterView(footer);
        setOnScrollListener(getOnScrollListener());
        setNextPage(false);
        childHelper = new NestedScrollingChildHelper(this);
        parentHelper = new NestedScrollingParentHelper(this);
    }

    public LoadMoreListview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View footer = LayoutInflater.from(context).inflate(R.layout.loadmore_footer, null);
        loadMoreView = footer.findViewById(R.id.loadmore_layout);
        addFooterView(footer);
        setOnScrollListener(getOnScrollListener());
        setNextPage(false);
        childHelper = new NestedScrollingChildHelper(this);
        parentHelper = new NestedScrollingParentHelper(this);
    }

    /**
     * 设置是否还有下一页
     *
     * @param nextPage true 有下一页；false 下一页不存在
     */
    public void setNextPage(boolean nextPage) {
        // GONE rather than INVISIBLE, so with no next page the footer row takes no height.
        this.nextPage = nextPage;
        if (nextPage) {
            loadMoreView.setVisibility(View.VISIBLE);
        } else {
            loadMoreView.setVisibility(View.GONE);
        }
    }

    public boolean getLoadComplete() {
        return loadComplete;
    }

    /**
     * Pass true once a requested page has been delivered, so that the next idle at the bottom can
     * trigger onLoadMore again.
     */
    public void setLoadComplete(boolean loadComplete) {
        this.loadComplete = loadComplete;
    }

    public OnScrollPositionListener getOnScrollPositionListener() {
        return scrollPositionListener;
    }

    public void setOnScrollPositionListener(OnScrollPositionListener scrollPositionListener) {
        this.scrollPositionListener = scrollPositionListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    private OnScrollListener getOnScrollListener() {
        return new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires only on the transition to idle. If the last onScroll marked atBottom and
                // no load is pending, exactly one onLoadMore is sent until loadComplete is reset.
                if ((scrollState == SCROLL_STATE_IDLE)
                        && (scrollPositionListener != null) && atBottom && loadComplete) {
                    // Cleared before the callback, so later idle events do not request the same
                    // page again while it is loading.
                    loadComplete = false;
                    // 引发加载更多
                    if (scrollPositionListener != null) {
                        scrollPositionListener.onLoadMore(LoadMoreListview.this);
                    }
                } else if ((scrollState == SCROLL_STATE_IDLE)
                        && (scrollPositionListener != null) && atTop) {
                    // nothing to do when idle at the top
                }
            }

            @SuppressLint("NewApi")
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Bottom means the last adapter position is on screen. For example, totalItemCount
                // 12, firstVisibleItem 7 and visibleItemCount 5 give 7 + 5 = 12, so atBottom is
                // set. A list with 2 or fewer positions never counts as at the bottom or top.
                if (loadComplete && nextPage && (totalItemCount > 2)
                        && (firstVisibleItem + visibleItemCount == totalItemCount)) {
                    atBottom = true;
                    atTop = false;
                } else if (totalItemCount > 2 && firstVisibleItem == 0
                        && view.getChildAt(0).getTop() == 0 && topLoadComplete) {
                    // The top branch also needs the first child's top edge at exactly 0, so a
                    // partly scrolled first row does not count. It then calls onScrollToTop once
                    // and waits for setTopLoadComplete(true) before it can call again.
                    atTop = true;
                    atBottom = false;
                    topLoadComplete = false;

                    if (scrollPositionListener != null) {
                        scrollPositionListener.onScrollToTop(LoadMoreListview.this);
                    }
                } else {
                    // Any other position clears both flags, so atBottom holds only while the last
                    // position stays visible.
                    atBottom = false;
                    atTop = false;
                }
            }
        };
    }

    public boolean getAtBottom() {
        return atBottom;
    }

    public boolean getAtTop() {
        return atTop;
    }

    /**
     * Pass true after a top refresh finishes, so the next return to the top calls onScrollToTop
     * again.
     */
    public void setTopLoadComplete(boolean finished) {
        this.topLoadComplete = finished;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        // All child-side nested scrolling calls go through childHelper, which talks to the nearest
        // nested-scrolling parent.
        childHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return childHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        childHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return childHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Accepts a nested scroll from any descendant on any axis.
        return true;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int nestedScrollAxes) {
        parentHelper.onNestedScrollAccepted(child, target, nestedScrollAxes);
    }

    @Override
    public void onStopNestedScroll(View target) {
        parentHelper.onStopNestedScroll(target);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {

    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // Reports the whole vertical distance as consumed before the descendant scrolls, so the
        // descendant gets no vertical movement; horizontal distance is left untouched.
        consumed[1] = dy;
    }

    @Override
    public int getNestedScrollAxes() {
        return parentHelper.getNestedScrollAxes();
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        // Returning false leaves every fling to the descendant.
        return false;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return false;
    }
}
