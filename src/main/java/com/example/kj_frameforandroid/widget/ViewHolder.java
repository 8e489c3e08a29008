/*
 * Holds an inflated list row and caches its child views by id, so repeated lookups skip
 * findViewById. get() either inflates a new row and stores the holder in the row's tag, or reads
 * the holder back from a recycled row's tag. The setter and bind methods find the child through
 * findView and return the holder so calls can be chained.
 */
package com.example.kj_frameforandroid.widget;

import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.kj_frameforandroid.TextBinder;

public class ViewHolder {

    private final SparseArray<View> views;
    private final View convertView;
    private int position;

    private ViewHolder(ViewGroup parent, int layout, int position) {

        this.position = position;
        views = new SparseArray<View>();
        // Passing false uses the parent only for layout parameters; the row is not attached to it
        // here.
        convertView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        // get() depends on this tag to recover the holder when the row is recycled.
        convertView.setTag(this);
    }

    public SparseArray<View> getViews(){
        return views;
    }

    /**
     * A recycled view returns its existing holder. Its position is updated to the new position.
     */
    public static ViewHolder get(View convertView, ViewGroup parent, int layout, int position) {

        if (convertView == null) {
            return new ViewHolder(parent, layout, position);
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.position = position;
        return holder;
    }

    public View getConvertView() {

        return convertView;
    }

    public <T extends View> T findView(int id) {
        View view = views.get(id);

        // An id missing from the row is cached as null, so it is searched again on every call.
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }

        // The cast is unchecked; a wrong T fails with ClassCastException where the caller assigns
        // the result.
        return (T) view;
    }

    public ViewHolder setText(int id, CharSequence value) {
        ((TextView) findView(id)).setText(value);
        return this;
    }

    public ViewHolder setImageResource(int id, int layoutResId) {
        ((ImageView) findView(id)).setImageResource(layoutResId);
        return this;
    }

    public ViewHolder setImageBitmap(int id, Bitmap bitmap) {
        ((ImageView) findView(id)).setImageBitmap(bitmap);
        return this;
    }

    public ViewHolder bind(TextBinder textBinder, int id, String target) {
        textBinder.bind(findView(id), target);
        return this;
    }

    public int getPosition() {
        return position;
    }

}
