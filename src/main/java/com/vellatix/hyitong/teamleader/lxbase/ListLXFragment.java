/*
 * List fragment built on a LoadMoreListview, with an empty-state image and a loading view that
 * showState switches. The adapter, dividers, click listeners, scroll listener, next-page flag and
 * last shown state are kept in fields, so they can be set before the view exists. initWidget
 * applies them once the views are bound, and each setter also applies its value at once if the
 * list is already bound. Item clicks without a supplied listener go to the overridable
 * onListItemClick and onListItemLongClick, with positions adjusted for header views.
 */
package com.vellatix.hyitong.teamleader.lxbase;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.example.kj_frameforandroid.widget.LoadMoreListview;
import com.vellatix.hyitong.teamleader.R;

public class ListLXFragment extends LXFragment {
    /**
     * These values match the case labels 0, 1 and 2 in showState.
     */
    public static int MODE_CONTENT = 0;
    public static int MODE_EMPTY = 1;
    public static int MODE_ERROR = 2;
    
    public LoadMoreListview listView;
    protected BaseAdapter adapter;
    private boolean loadComplete;
    protected LoadMoreListview.OnScrollPositionListener scrollListener;
    protected PageState pageState = new PageState();

    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;
    
    private Drawable divider;
    private int dividerHeight;
    
    private ImageView noDataImage;
    private View loadingView;
    private int state;
    private int extraPadding;
    private int dataCount;
    private int emptyImageRes;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container,
                      Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_list, container, false);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void initWidget() {
        noDataImage = (ImageView) bindView(R.id.no_bg_ima);
        loadingView = bindView(R.id.loading_ll);
        listView = (LoadMoreListview) bindView(R.id.list);
        listView.setBackground(activity.getResources().getDrawable(R.color.facebackground));
        if (listView != null) {
            // Logs each touch action and returns false, so the touch still reaches the list's
            // normal handling.
            listView.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Log.i(v.toString(), event.getAction() + "");
                    return false;
                }

            });
            // setNestedScrollingEnabled is available only from API 21.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                listView.setNestedScrollingEnabled(true);
            }
            if (scrollListener != null) {
                listView.setOnScrollPositionListener(scrollListener);
            }
            bindItemClickListener();
            bindItemLongClickListener();
            if (adapter != null) {
                setAdapter(adapter);
            }
            setLoadComplete(true);
            // Applies any next-page flag set through setNextPage before the view existed.
            listView.setNextPage(pageState.hasNextPage());
            //设置分割线
            if (divider!=null)
                listView.setDivider(divider);
            // A height of zero or less leaves the list's own divider height in place.
            if (dividerHeight>0)
                listView.setDividerHeight(dividerHeight);
        }
        // A nonzero res means showState was called before; replaying it applies the saved state to
        // the newly bound views.
        if (emptyImageRes != 0) {
            showState(state, dataCount, emptyImageRes);
        }

    }

    public void setScrollPositionListener(
            LoadMoreListview.OnScrollPositionListener scrollListener) {
        this.scrollListener = scrollListener;
        if (listView != null) {
            listView.setOnScrollPositionListener(this.scrollListener);
        }
    }

    public void setLoadComplete(boolean loadComplete) {
        this.loadComplete = loadComplete;
        if (listView != null) {
            listView.setLoadComplete(loadComplete);
        }
    }

    /**
     * Returns the list's load-complete flag, or true when no list is bound yet.
     */
    public boolean canLoadMore() {

        if (listView != null) {
            return listView.getLoadComplete();
        }

        return true;
    }

    public void setNextPage(boolean hasMore) {
        // Skips calls that change nothing. The list view still gets the value through initWidget()
        // when it is created.
        if (pageState.hasNextPage() == hasMore) {
            return;
        }
        pageState.setHasNextPage(hasMore);
        if (listView != null) {
            listView.setNextPage(hasMore);
        }
    }

    public boolean hasNextPage() {
        return pageState.hasNextPage();
    }

    public int getNextPage() {
        return pageState.getNextPage();
    }


    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        if (listView != null && adapter != null) {
            // An adapter that is already attached is only notified. A different adapter is
            // attached in place of the current one.
            ListAdapter current = this.listView.getAdapter();
            // ListView wraps the adapter in a HeaderViewListAdapter when headers or footers exist,
            // so it is unwrapped before comparing.
            if (current instanceof HeaderViewListAdapter) {
                current = ((HeaderViewListAdapter) current).getWrappedAdapter();
            }
            if (current != this.adapter) {
                listView.setAdapter(this.adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            setLoadComplete(true);
        }
    }

    @Override
    public void onSuccess(String tag, String json) {
        super.onSuccess(tag, json);
    }

    @Override
    public void onRequestFinish(String tag) {
        // Expects the list to be bound; marking loading complete makes canLoadMore return true
        // again.
        listView.setLoadComplete(true);
    }

    @Override
    public void onRequestStart(String tag) {

    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        // A null listener is stored but not applied to a bound list, so the old one stays on the
        // view until initWidget binds the default.
        if (this.listView!=null && itemClickListener!=null)
        {
            listView.setOnItemClickListener(this.itemClickListener);
        }
    }

    private void bindItemClickListener()
    {
        if (itemClickListener==null)
        {
            listView.setOnItemClickListener(new OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View v,
                                        int position, long id)
                {
                    // Subtracts header rows; for example, with one header the first data row
                    // (position 1) is reported as 0, and the header itself as -1.
                    onListItemClick(parent, v, position-listView.getHeaderViewsCount(), id);
                }
            });
        }
        else
            listView.setOnItemClickListener(itemClickListener);
    }

    public void setOnItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
        if (this.listView!=null && itemLongClickListener!=null)
        {
            listView.setOnItemLongClickListener(this.itemLongClickListener);
        }
    }

    private void bindItemLongClickListener()
    {
        if (itemLongClickListener==null)
        {
            listView.setOnItemLongClickListener(new OnItemLongClickListener()
            {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View v,
                                        int position, long id)
                {
                    onListItemLongClick(parent, v, position-listView.getHeaderViewsCount(), id);
                    // Returning true consumes the long press, so no normal click follows it.
                    return true;
                }
            });
        }
        else
            listView.setOnItemLongClickListener(itemLongClickListener);
    }

    public void setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
        if (listView!=null)
            listView.setDividerHeight(this.dividerHeight);
    }

    public void setDivider(Drawable divider) {
        this.divider = divider;
        if (listView!=null)
            listView.setDivider(this.divider);
    }

    public void showState(int state, int dataCount, int res) {
        this.state = state;//保存状态，当状态视图还没加载出来，但有数据时也需要显示数据
        this.dataCount = dataCount;
        this.emptyImageRes = res;
        // The values are stored before this check, so initWidget can replay them once the views
        // exist.
        if (noDataImage==null)
            return;
        switch (this.state) {
            // Content state: with data, the list is shown and the empty image hidden; with no
            // data, the image for res is shown and the list hidden; the loading view is hidden in
            // both cases.
            case 0:
                if (dataCount > 0) {
                    if (noDataImage.isShown()) {
                        noDataImage.setVisibility(View.GONE);
                    }
                    listView.setVisibility(View.VISIBLE);
                } else {
                    noDataImage.setImageResource(res);
                    if (!noDataImage.isShown()) {
                        noDataImage.setVisibility(View.VISIBLE);
                    }
                    listView.setVisibility(View.GONE);
                }
                loadingView.setVisibility(View.GONE);
                break;
            // Empty state shows the image and hides the list whatever dataCount is.
            case 1:
                noDataImage.setImageResource(res);
                if (!noDataImage.isShown()) {
                    noDataImage.setVisibility(View.VISIBLE);
                }
                listView.setVisibility(View.GONE);
                if (loadingView.isShown()) {
                    loadingView.setVisibility(View.GONE);
                }
                break;
            // State 2 shows only the loading view, and only when there is no data; with data, the
            // views are left as they are. Values other than 0 to 2 are stored but change nothing.
            case 2:
                if (dataCount < 1) {
                    if (noDataImage.isShown()) {
                        noDataImage.setVisibility(View.GONE);
                    }
                    listView.setVisibility(View.GONE);
                    if (!loadingView.isShown()) {
                        loadingView.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    /**
     * Default hooks that do nothing; the position passed in already excludes header rows.
     */
    protected void onListItemClick(AdapterView<?> parent, View v, int position, long id) {
    }
    protected void onListItemLongClick(AdapterView<?> parent, View v, int position, long id) {
    }
}
