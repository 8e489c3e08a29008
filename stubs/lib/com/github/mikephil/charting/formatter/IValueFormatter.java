// Stand-in for com.github.mikephil.charting.formatter.IValueFormatter (MPAndroidChart, not served): turns
// a data value into the text shown beside it.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;

public interface IValueFormatter {
    String getFormattedValue(float value, Entry entry, int dataSetIndex);
}
