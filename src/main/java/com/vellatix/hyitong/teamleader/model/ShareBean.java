package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;

/**
 * The title and picture a web page hands over for sharing.
 */
public class ShareBean implements Serializable {
    private String title;
    private String imgUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
