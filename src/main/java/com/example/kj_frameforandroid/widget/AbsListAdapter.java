/*
 * Base adapter for an AbsListView that keeps its rows in a Collection and inflates one row layout
 * per item through ViewHolder. Subclasses fill each row in convert. The adapter registers itself
 * as the list's scroll listener. It tracks whether the list is moving, passes that flag into every
 * bind, and refreshes all rows once scrolling stops. It then forwards each scroll event to an
 * optional listener set with setOnScrollListener.
 */
package com.example.kj_frameforandroid.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * 通用的ListView适配器，有Item项复用以及更多的方法扩展
 */
public abstract class AbsListAdapter<T> extends BaseAdapter implements AbsListView.OnScrollListener {

    protected final int layoutRes;
    protected Collection<T> items;
    protected Context context;
    protected LayoutInflater inflater;
    /**
     * True in any scroll state other than idle; subclasses receive it in convert and can tell
     * whether the row is being bound during a scroll.
     */
    protected boolean scrolling;

    /**
     * Outer listener that receives forwarded events, since this adapter itself takes the list's
     * single scroll-listener slot.
     */
    private AbsListView.OnScrollListener scrollListener;
    protected AbsListView listView;

    public AbsListAdapter(AbsListView listView, Collection<T> items, int layoutRes) {

        // A null collection becomes an empty list, so getCount and getItem never dereference null.
        this.items = items == null ? new ArrayList<T>(0) : items;
        this.layoutRes = layoutRes;
        this.listView = listView;

        this.context = listView.getContext();
        this.inflater = LayoutInflater.from(context);
        // Replaces any scroll listener already on the list; the list must be non-null, and callers
        // wanting scroll events register with this adapter instead.
        this.listView.setOnScrollListener(this);
    }

    public void setItems(Collection<T> items) {

        // Same null rule as the constructor; notifyDataSetChanged makes the list re-read the count
        // and rebuild its visible rows.
        this.items = items == null ? new ArrayList<T>(0) : items;
        notifyDataSetChanged();
    }


    public void setOnScrollListener(AbsListView.OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public int getCount() {
        return items.size();
    }

    /**
     * A List is indexed directly; a Set is copied into an ArrayList on each call and indexed in
     * its iteration order; any other Collection type yields null.
     */
    public T getItem(int position) {

        if (items instanceof List<?>) {
            return ((List<T>) items).get(position);
        }

        if (items instanceof Set<?>) {
            return new ArrayList<T>(items).get(position);
        }

        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder = createViewHolder(position, convertView, parent);

        // The current scrolling flag travels with every bind, so rows built mid-scroll see true.
        bindView(viewHolder, getItem(position), scrolling, position);

        return viewHolder.getConvertView();
    }

    private ViewHolder createViewHolder(int position, View convertView, ViewGroup parent) {

        return ViewHolder.get(convertView, parent, layoutRes, position);
    }

    /**
     * Overridable hook that also receives the position; by default it fetches the item again with
     * getItem(position) and passes it to convert.
     */
    public void bindView(ViewHolder viewHolder, T item, boolean scrolling, int position) {

        convert(viewHolder, getItem(position), scrolling);
    }

    public void convert(ViewHolder viewHolder, T item, boolean scrolling) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // On reaching idle the flag is cleared first and then every visible row is rebound, so
        // rows first bound while scrolling get a pass with scrolling false.
        if (scrollState == SCROLL_STATE_IDLE) {

            this.scrolling = false;
            this.notifyDataSetChanged();

        } else {

            this.scrolling = true;
        }

        // Forwarding happens after the flag update, so the outer listener already sees the
        // adapter's new scrolling state.
        if (this.scrollListener != null) {
            this.scrollListener.onScrollStateChanged(view, scrollState);
        }

    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {

        if (this.scrollListener != null) {
            this.scrollListener.onScroll(absListView, i, i1, i2);
        }

    }
}
