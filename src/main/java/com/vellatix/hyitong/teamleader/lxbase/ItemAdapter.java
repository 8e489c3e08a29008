/*
 * Generic list adapter base that subclasses complete through bindHolder. getView asks
 * ItemViewHolder.get for a holder for layoutRes, passing convertView along, binds
 * items.get(position) into it and returns the holder's view.
 */
package com.vellatix.hyitong.teamleader.lxbase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ItemAdapter<T> extends BaseAdapter {
	protected Context context;

	/**
	 * Must be non-null, because getCount calls size() on it. The list is kept as passed, so
	 * changes to it appear after notifyDataSetChanged.
	 */
	protected List<T> items;

	protected final int layoutRes;

	protected LayoutInflater inflater;

	public ItemAdapter(Context context, List<T> items, int layoutRes) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.items = items;
		this.layoutRes = layoutRes;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * Returns the position boxed as an Integer, not the element; use items.get(position) for the
	 * element.
	 */
	@Override
	public Object getItem(int position) {

		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder = ItemViewHolder.get(context, parent,
                                                        layoutRes, convertView, position);
		bindHolder(holder,items.get(position));
        return holder.getConvertView();
	}
	public abstract void bindHolder(ItemViewHolder holder,T item);
    /**
     * Does the same holder lookup as getView but binds no item.
     */
    public ItemViewHolder createHolder(int position, View convertView, ViewGroup parent)
    {
        return ItemViewHolder.get(context,parent,layoutRes,convertView,position);
    }
}
