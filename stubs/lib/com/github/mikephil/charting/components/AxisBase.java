// Stand-in for com.github.mikephil.charting.components.AxisBase (MPAndroidChart, not served): an axis.
// Its look settings and label formatter keep nothing (see ComponentBase).
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class AxisBase extends ComponentBase {
    public void setValueFormatter(IAxisValueFormatter valueFormatter) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setDrawAxisLine(boolean enabled) {
    }

    public void setGranularity(float granularity) {
    }

    public void setLabelCount(int count, boolean force) {
    }

    public void setAxisMinimum(float min) {
    }

    public void setAxisMaximum(float max) {
    }
}
