// Stand-in for com.github.mikephil.charting.components.ComponentBase (MPAndroidChart, not served): a part
// of a chart (axis, legend, description). The stand-in charts draw no plot, so the look settings keep nothing.
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

public class ComponentBase {

    public void setEnabled(boolean enabled) {
    }

    public void setTextSize(float size) {
    }

    public void setTypeface(Typeface typeface) {
    }
}
