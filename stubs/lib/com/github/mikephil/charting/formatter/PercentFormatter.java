// Stand-in for com.github.mikephil.charting.formatter.PercentFormatter (MPAndroidChart, not served): shows
// values as percentages; the stand-in charts draw no values (see ChartData).
package com.github.mikephil.charting.formatter;

public class PercentFormatter implements IValueFormatter {
}
