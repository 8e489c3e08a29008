/*
 * Wraps one inflated list-row layout and caches its child views, so an adapter can recycle rows
 * without repeating view lookups. get() either inflates a new row or recovers the holder stored in
 * the recycled row's tag and updates its position. findView() backs every setter: it checks the
 * cache first and falls back to a lookup inside the row. The setters write text, images, colours,
 * check state, rating and visibility onto the cached views, and setText() returns the holder so
 * calls can be chained.
 */
package com.vellatix.hyitong.teamleader.lxbase;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ToggleButton;

public class ItemViewHolder {

    private final SparseArray<View> views;
    private View convertView;
    private int position ;
    private Context context;

    public ItemViewHolder(Context context, ViewGroup parent, int layoutId,
                          int position) {
        this.context = context;
        this.position = position;
        this.views = new SparseArray<View>();
        // The row is inflated with attachToRoot false so the adapter's parent can add it later;
        // the holder is stored as the tag so get() can find it again when the row is recycled.
        convertView = LayoutInflater.from(context).inflate(layoutId, parent,
                false);
        convertView.setTag(this);
    }

    /**
     * A non-null convertView must come from this class, because its tag is cast to ItemViewHolder;
     * the position is overwritten because the same holder now serves a different row.
     */
    public static ItemViewHolder get(Context context, ViewGroup parent, int layoutId,
                                     View convertView, int position) {
        if (convertView == null) {
            return new ItemViewHolder(context, parent, layoutId, position);
        }
        ItemViewHolder holder = (ItemViewHolder) convertView.getTag();
        holder.position = position;
        return holder;
    }

    /**
     * 通过view的id获取对应的控件
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int viewId) {
        // When the id is not in the row, null is cached, so the lookup runs again on every later
        // call for that id.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // where the result is assigned.
        return (T) view;
    }

    public View getConvertView() {
        return convertView;
    }

    public ItemViewHolder setText(int viewId, String value) {
        TextView view = findView(viewId);
        if(view != null){
            view.setText(value);
        }
        return this;
    }

    public ItemViewHolder setImageResource3(int viewId, int drawableId) {
        ImageView view = findView(viewId);
        view.setImageResource(drawableId);
        return this;
    }

    public ItemViewHolder setImageBitmap3(int viewId, Bitmap bm) {
        ImageView view = findView(viewId);
        view.setImageBitmap(bm);
        return this;
    }

    public int getPosition(){
        return position;
    }

    public void setChecked2(int viewId, boolean value) {
        ToggleButton view = findView(viewId);
        view.setChecked(value);
    }

    public void setRating2(int viewId, float rating) {
        RatingBar view = findView(viewId);
        view.setRating(rating);
    }

    public void setBackgroundColor(int viewId, int color) {
        View view = findView(viewId);
        // A shape background keeps its outline and only gets a new fill colour; any other
        // background is replaced by a plain colour.
        if( view.getBackground() instanceof GradientDrawable){
            GradientDrawable bgShape = (GradientDrawable) view.getBackground();
            bgShape.setColor(color);
        }else{
            view.setBackgroundColor(color);
        }
    }

    public void setTextColor2(int viewId, int color) {
        View view = findView(viewId);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        }
    }

    public void setVisibleOrGone(int viewId, boolean visible) {
        View view = findView(viewId);
        if (null == view) {
            return;
        }
        if (visible) {
            view.setVisibility(View.VISIBLE);
        } else {
            // GONE frees the view's layout space, while setVisibleOrInvisible uses INVISIBLE,
            // which keeps the space reserved.
            view.setVisibility(View.GONE);
        }
    }
    public void setVisibleOrInvisible(int viewId, boolean visible) {
        View view = findView(viewId);
        if (null == view) {
            return;
        }
        if (visible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }

}
