// Stand-in for com.github.mikephil.charting.interfaces.datasets.ILineDataSet (MPAndroidChart, not served):
// the type a LineData holds its lines as.
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}
