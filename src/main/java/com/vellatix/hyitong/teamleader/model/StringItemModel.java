package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;

/**
 * A code and name shown in a picker wheel.
 */
public class StringItemModel implements Serializable {
    private int code;
    private String name;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
