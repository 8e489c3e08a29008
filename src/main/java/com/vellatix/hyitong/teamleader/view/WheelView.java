/*
 * Draws item names in rows one fifth of the view's height, with the selected row centred. Dragging
 * adds up a pixel offset that shifts all the rows, and each move reports the row then nearest the
 * centre through selecting. On release or cancel the offset is rounded to whole rows and the
 * selection moves by that many rows, clamped to the list. The offset is then reset and endSelect
 * is reported. setData and setDefault also reset the offset and redraw.
 */
package com.vellatix.hyitong.teamleader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.vellatix.hyitong.teamleader.model.StringItemModel;

import java.util.ArrayList;

/**
 * A picker wheel: the names of its items stacked, the selected one in the middle. Dragging moves
 * the items (the SelectListener hears which item is in the middle); on release the wheel snaps
 * to the nearest item and tells its SelectListener.
 */
public class WheelView extends View {

    /**
     * Both methods get an index into the items and that item's name: endSelect once per finished
     * drag, selecting on each move.
     */
    public interface SelectListener {
        void endSelect(int id, String text);

        void selecting(int id, String text);
    }

    /**
     * Sets both the row height and the default measured height.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final ArrayList<StringItemModel> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SelectListener selectListener;
    private int selected;
    /**
     * Pixels dragged since the last release; positive when the finger moves down, which brings
     * earlier items toward the centre.
     */
    private float offset;
    private float lastY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnSelectListener(SelectListener listener) {
        selectListener = listener;
    }

    /**
     * The items are copied into this view's own list, and the wheel starts on the first one.
     */
    public void setData(ArrayList<StringItemModel> data) {
        items.clear();
        items.addAll(data);
        selected = 0;
        offset = 0;
        invalidate();
    }

    public void refreshData(ArrayList<StringItemModel> data) {
        setData(data);
    }

    /**
     * An index outside the list is ignored, and the listener is not told either way.
     */
    public void setDefault(int index) {
        if (index >= 0 && index < items.size()) {
            selected = index;
            offset = 0;
            invalidate();
        }
    }

    public int getSelected() {
        return selected;
    }

    public String getSelectedText() {
        // Returns an empty string for an empty list, since 0 < 0 fails.
        return selected < items.size() ? items.get(selected).getName() : "";
    }

    private float itemHeight() {
        // Before layout the height is 0, so this falls back to 40 dp, the same row height that
        // onMeasure asks for.
        return getHeight() > 0 ? getHeight() / (float) VISIBLE_ITEMS : 40 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five 40 dp rows, e.g. 400 px at density 2; resolveSize keeps this within the
        // parent's limits.
        int height = (int) (VISIBLE_ITEMS * 40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        for (int i = 0; i < items.size(); i++) {
            // Example: with a row height of 80, selected 3 and offset 0, item 5 is drawn 160 px
            // below the centre.
            float y = centerY + (i - selected) * itemHeight + offset;
            // Items more than one row outside the view are skipped.
            if (y < -itemHeight || y > getHeight() + itemHeight) {
                continue;
            }
            // Black marks the chosen item only while the wheel is at rest.
            paint.setColor(i == selected && offset == 0 ? Color.BLACK : Color.GRAY);
            canvas.drawText(items.get(i).getName() == null ? "" : items.get(i).getName(),
                    getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                invalidate();
                // Example: row height 80, selected 4, offset +170 gives round(2.125) = 2, so index
                // 2 is reported; the result is clamped to 0..size-1.
                int middle = Math.max(0, Math.min(items.size() - 1, selected - Math.round(offset / itemHeight())));
                if (selectListener != null && !items.isEmpty()) {
                    selectListener.selecting(middle, items.get(middle).getName());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int moved = Math.round(offset / itemHeight());
                // Uses the same rounding, now committed; e.g. an offset of -130 at height 80
                // rounds -1.625 to -2, so the selection moves two items forward.
                selected = Math.max(0, Math.min(items.size() - 1, selected - moved));
                offset = 0;
                invalidate();
                if (selectListener != null && !items.isEmpty()) {
                    selectListener.endSelect(selected, getSelectedText());
                }
                break;
        }
        // Every event is consumed so that the moves and the release keep arriving here.
        return true;
    }
}
