/*
 * Five fields with getters and setters describe one menu entry: an int icon, three texts and a
 * flag.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;

/**
 * An entry of the material menu: icon, title, English title and introduction.
 */
public class ReleaseModel implements Serializable {
    /**
     * An int rather than a path, so it reads 0 when never set.
     */
    private int releaseImg;
    private String titleName;
    /**
     * The underscores in this field and in content_IntroDuction carry over into their getter and
     * setter names.
     */
    private String title_English_Name;
    private String content_IntroDuction;
    /**
     * Stays false until setIfShowSwitchAccount(true) is called.
     */
    private boolean ifShowSwitchAccount;

    public int getReleaseImg() {
        return releaseImg;
    }

    public void setReleaseImg(int releaseImg) {
        this.releaseImg = releaseImg;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getTitle_English_Name() {
        return title_English_Name;
    }

    public void setTitle_English_Name(String title_English_Name) {
        this.title_English_Name = title_English_Name;
    }

    public String getContent_IntroDuction() {
        return content_IntroDuction;
    }

    public void setContent_IntroDuction(String content_IntroDuction) {
        this.content_IntroDuction = content_IntroDuction;
    }

    /**
     * Uses the get prefix for this boolean, not is.
     */
    public boolean getIfShowSwitchAccount() {
        return ifShowSwitchAccount;
    }

    public void setIfShowSwitchAccount(boolean ifShowSwitchAccount) {
        this.ifShowSwitchAccount = ifShowSwitchAccount;
    }
}
