// Stand-in for com.github.mikephil.charting.formatter.IAxisValueFormatter (MPAndroidChart, not served):
// the labeller of an axis; the stand-in charts draw no labels (see AxisBase).
package com.github.mikephil.charting.formatter;

public interface IAxisValueFormatter {
}
