/*
 * Describes one buyer entry: member ID, nickname, avatar, a brand description picture URL and an
 * ifDefault flag, each stored and returned without checks.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;

public class BuyerListForDistributionModel implements Serializable {
    /**
     * A primitive boolean defaults to false, so an entry is non-default unless setIfDefault(true)
     * is called; nothing here ensures that at most one entry in a list is marked as default.
     */
    private boolean ifDefault;
    private String avatarPic;
    private String memberID;
    private String memberNickName;
    private String brandDescPicUrl;

    public boolean isIfDefault() {
        return ifDefault;
    }

    public void setIfDefault(boolean ifDefault) {
        this.ifDefault = ifDefault;
    }

    public String getAvatarPic() {
        return avatarPic;
    }

    public void setAvatarPic(String avatarPic) {
        this.avatarPic = avatarPic;
    }

    public String getMemberID() {
        return memberID;
    }

    public void setMemberID(String memberID) {
        this.memberID = memberID;
    }

    public String getMemberNickName() {
        return memberNickName;
    }

    public void setMemberNickName(String memberNickName) {
        this.memberNickName = memberNickName;
    }

    public String getBrandDescPicUrl() {
        return brandDescPicUrl;
    }

    public void setBrandDescPicUrl(String brandDescPicUrl) {
        this.brandDescPicUrl = brandDescPicUrl;
    }
}
