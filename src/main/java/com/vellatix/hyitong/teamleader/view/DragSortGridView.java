package com.vellatix.hyitong.teamleader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import app.adapter.DragBaseAdapter;

/**
 * A grid whose items can be moved: in drag model 1 an item is picked up by a long press and put
 * down where the finger is lifted; the DragBaseAdapter then moves it there (onItemMove).
 */
public class DragSortGridView extends GridView {

    private int dragModel;
    private int dragPosition = INVALID_POSITION;

    public DragSortGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (dragModel != 1 || !(getAdapter() instanceof DragBaseAdapter)) {
                    return false;
                }
                dragPosition = position;
                return true;
            }
        });
    }

    public void setDragModel(int model) {
        dragModel = model;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition != INVALID_POSITION) {
            if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                int target = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (ev.getAction() == MotionEvent.ACTION_UP && target != INVALID_POSITION && target != dragPosition) {
                    ((DragBaseAdapter) getAdapter()).onItemMove(dragPosition, target);
                }
                dragPosition = INVALID_POSITION;
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
