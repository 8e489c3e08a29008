// Stand-in for com.github.mikephil.charting.formatter.IndexAxisValueFormatter (MPAndroidChart, not served):
// labels the axis with the given labels; the stand-in charts draw no labels (see AxisBase).
package com.github.mikephil.charting.formatter;

import java.util.Collection;

public class IndexAxisValueFormatter implements IAxisValueFormatter {

    public IndexAxisValueFormatter(Collection<String> values) {
    }
}
