/*
 * Holds one notice item for display: a title, content text, a picture URL, an int ID and a Boolean
 * flag named ifLearnEmployeeNotes, each copied in and out without checks.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;

public class BroadcastModel implements Serializable {
    private String showTitle;
    /**
     * Primitive int, so an unset ID reads as 0.
     */
    private int employeeNotesID;
    private String picUrl;
    private String showContent;
    /**
     * Wrapper Boolean that can be null; testing it in an if or assigning it to a boolean unboxes
     * it and throws a NullPointerException when it was never set.
     */
    private Boolean ifLearnEmployeeNotes;

    public String getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public int getEmployeeNotesID() {
        return employeeNotesID;
    }

    public void setEmployeeNotesID(int employeeNotesID) {
        this.employeeNotesID = employeeNotesID;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getShowContent() {
        return showContent;
    }

    public void setShowContent(String showContent) {
        this.showContent = showContent;
    }

    public Boolean getIfLearnEmployeeNotes() {
        return ifLearnEmployeeNotes;
    }

    public void setIfLearnEmployeeNotes(Boolean ifLearnEmployeeNotes) {
        this.ifLearnEmployeeNotes = ifLearnEmployeeNotes;
    }
}
