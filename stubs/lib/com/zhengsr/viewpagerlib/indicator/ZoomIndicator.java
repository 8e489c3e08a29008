// Stand-in for com.zhengsr.viewpagerlib.indicator.ZoomIndicator (viewpagerlib, not served): the row under
// a banner that marks its pages, taken from the layout.
package com.zhengsr.viewpagerlib.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ZoomIndicator extends LinearLayout {

    public ZoomIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
