package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;

/**
 * Serializable result of an image upload: the picture ID, its URL and a status string.
 */
public class ImgReturnModel implements Serializable {
    private String PicID;
    private String PicUrl;
    /**
     * Status is free text. Callers compare it as a string, not as an enum or code.
     */
    private String Status;

    public String getPicID() {
        return PicID;
    }

    public void setPicID(String picID) {
        PicID = picID;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public void setPicUrl(String picUrl) {
        PicUrl = picUrl;
    }
}
