// Stand-in for com.github.mikephil.charting.data.DataSet (MPAndroidChart, not served): the entries of one
// line or pie. Its label is only drawn in the legend, and its look settings keep nothing (see ComponentBase).
package com.github.mikephil.charting.data;

import java.util.List;

public class DataSet<T extends Entry> {
    private final List<T> entries;

    public DataSet(List<T> entries, String label) {
        this.entries = entries;
    }

    public List<T> getEntries() {
        return entries;
    }
}
