// Stand-in for com.github.mikephil.charting.highlight.Highlight (MPAndroidChart, not served): a selected
// value; the app only clears the selection, so it holds nothing.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
