/*
 * Wraps a single logisticsNoCn String behind a getter and setter with no checks; the value is null
 * until set.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;

public class ChildLogisticsModel implements Serializable {
    private String logisticsNoCn;

    public String getLogisticsNoCn() {
        return logisticsNoCn;
    }

    public void setLogisticsNoCn(String logisticsNoCn) {
        this.logisticsNoCn = logisticsNoCn;
    }
}
