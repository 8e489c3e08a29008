/*
 * Serializable holder for one share-menu entry; it only stores values through its setters and
 * returns them through its getters.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;

/**
 * An entry of the share menu: channel type, name, icon, and for activities their picture and link.
 */
public class ShareTitleModel implements Serializable {
    private String titleType;
    private String titleName;
    /**
     * An int, unlike the other fields, so the icon is held as a numeric id rather than as text
     * like activityPic.
     */
    private int titleImg;
    /**
     * activityPic and activityUrl stay null on entries where they are never set, so a reader must
     * check them before loading the picture or opening the link.
     */
    private String activityPic;
    private String activityUrl;

    public String getTitleType() {
        return titleType;
    }

    public void setTitleType(String titleType) {
        this.titleType = titleType;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public int getTitleImg() {
        return titleImg;
    }

    public void setTitleImg(int titleImg) {
        this.titleImg = titleImg;
    }

    public String getActivityPic() {
        return activityPic;
    }

    public void setActivityPic(String activityPic) {
        this.activityPic = activityPic;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }
}
