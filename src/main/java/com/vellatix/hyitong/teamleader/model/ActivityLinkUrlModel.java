/*
 * Three text fields with getters and setters describe one activity. Nothing is checked, so any of
 * them can be null until set.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;

/**
 * A promotion activity offered in the share menu: its name, picture and link.
 */
public class ActivityLinkUrlModel implements Serializable {
    private String activityName;
    private String activityPic;
    private String activityUrl;

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityPic() {
        return activityPic;
    }

    public void setActivityPic(String activityPic) {
        this.activityPic = activityPic;
    }

    /**
     * The link is kept as text, not parsed into a URL.
     */
    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }
}
