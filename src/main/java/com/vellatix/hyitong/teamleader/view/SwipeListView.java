/*
 * Slides one list row at a time to the left to reveal an action area at its right end. On release,
 * a mostly horizontal swipe longer than half that area's width closes any open row, and then opens
 * the touched row if the swipe went left. The swipe's ACTION_UP is turned into a cancel so the
 * list does not treat it as a tap.
 */
package com.vellatix.hyitong.teamleader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * A list whose rows slide left to show an action area (delete ...) of getRightViewWidth() pixels
 * at their right end, and slide back on a swipe to the right.
 */
public class SwipeListView extends ListView {

    /**
     * 80 dp in pixels, e.g. 160 px at density 2; rows must lay out their action area this far past
     * their right edge.
     */
    private final int rightViewWidth;
    private float downX;
    private float downY;
    private View openRow;

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rightViewWidth = (int) (80 * getResources().getDisplayMetrics().density);
    }

    public int getRightViewWidth() {
        return rightViewWidth;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - downX;
                // Example at 160 px: a 100 px swipe with 20 px of vertical drift passes, since 100
                // > 80 and 100 > 20.
                if (Math.abs(dx) > rightViewWidth / 2f && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    // The row is taken from where the finger went down; pointToPosition gives an
                    // adapter position, and subtracting the first visible position gives the child
                    // index. Off any row, the index is negative and getChildAt returns null.
                    View row = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
                    if (openRow != null) {
                        openRow.scrollTo(0, 0);
                        openRow = null;
                    }
                    if (row != null && dx < 0) {
                        // Scrolling the row's content right by the width moves it left on screen,
                        // uncovering the action area.
                        row.scrollTo(rightViewWidth, 0);
                        openRow = row;
                    }
                    // A cancel stops ListView firing an item click or keeping the pressed state
                    // for this swipe.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
