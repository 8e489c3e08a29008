// Stand-in for com.github.mikephil.charting.data.PieEntry (MPAndroidChart, not served): one slice and its
// value. Its label and attached data are only drawn on the slice, which the stand-in does not draw.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {

    public PieEntry(float value, String label, Object data) {
        super(0f, value);
    }
}
