/*
 * Holds one shipment tracking entry: a status text and the time it was recorded, both plain
 * strings with no parsing.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;

/**
 * 货运信息实例
 */
public class LogisticsModel implements Serializable {
    /**
     * The fields start with capitals while the accessors use the usual lower-case property names,
     * so field-based and property-based mapping see different names.
     */
    private String StatusDesc;
    private String TrackDate;

    public String getStatusDesc() {
        return StatusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        StatusDesc = statusDesc;
    }

    public String getTrackDate() {
        return TrackDate;
    }

    public void setTrackDate(String trackDate) {
        TrackDate = trackDate;
    }
}
