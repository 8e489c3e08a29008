package com.vellatix.hyitong.teamleader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list shown inside a scrolling page: it measures to its full height, so all rows show and
 * the page scrolls instead of the list.
 */
public class mListView extends ListView {

    public mListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
