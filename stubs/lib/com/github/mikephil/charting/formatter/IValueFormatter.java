// Stand-in for com.github.mikephil.charting.formatter.IValueFormatter (MPAndroidChart, not served): the
// labeller of data values; the stand-in charts draw no values (see ChartData).
package com.github.mikephil.charting.formatter;

public interface IValueFormatter {
}
