package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;

/**
 * One contact read from the phone book, uploaded to the client list.
 */
public class ContactInfoModel implements Serializable {
    private String name;
    private String mobile;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
