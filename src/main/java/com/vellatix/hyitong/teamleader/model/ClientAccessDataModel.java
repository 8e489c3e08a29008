/*
 * Holds chart data: an int interval, an int series and a String array named xAxis, with both
 * arrays stored and returned as the same references.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;

public class ClientAccessDataModel implements Serializable {
    private int interval;
    /**
     * Nothing ties this array's length to xAxis, so a caller plotting them pairwise must check
     * that both are non-null and of equal length.
     */
    private int[] seriesData;
    private String[] xAxis;

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int[] getSeriesData() {
        return seriesData;
    }

    public void setSeriesData(int[] seriesData) {
        this.seriesData = seriesData;
    }

    public String[] getxAxis() {
        return xAxis;
    }

    public void setxAxis(String[] xAxis) {
        this.xAxis = xAxis;
    }
}
