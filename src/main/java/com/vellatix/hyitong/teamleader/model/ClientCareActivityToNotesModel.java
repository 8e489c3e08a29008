/*
 * Serializable bean for one note linked to a care activity, carrying the note's ID, a display
 * title, content and picture URL, and a checked flag; accessors only store and return values.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;

public class ClientCareActivityToNotesModel implements Serializable{
    /**
     * Its own ID is a String while the activity and note IDs are Integers; accessors keep the
     * lowercase first letter as getcATNID and setcATNID.
     */
    private String cATNID;
    private Integer clientCareActivityID;
    private Integer employeeNotesID;
    private String showTitle;
    private String picUrl;
    /**
     * Boolean, so it is null until set and must be checked before unboxing to a boolean.
     */
    private Boolean checked;
    private String showContent;

    public String getShowContent() {
        return showContent;
    }

    public void setShowContent(String showContent) {
        this.showContent = showContent;
    }

    public String getcATNID() {
        return cATNID;
    }

    public void setcATNID(String cATNID) {
        this.cATNID = cATNID;
    }

    public Integer getClientCareActivityID() {
        return clientCareActivityID;
    }

    public void setClientCareActivityID(Integer clientCareActivityID) {
        this.clientCareActivityID = clientCareActivityID;
    }

    public Integer getEmployeeNotesID() {
        return employeeNotesID;
    }

    public void setEmployeeNotesID(Integer employeeNotesID) {
        this.employeeNotesID = employeeNotesID;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public Boolean getChecked() {
        return checked;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }
}
