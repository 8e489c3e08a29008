/*
 * A serializable bean that describes one member: an ID, a user type name, a nickname and an
 * avatar, plus a buyer ID and a buyer name. It also carries a selection flag. Every field is a
 * plain get/set pair with no checks, so each String stays null until it is set.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;

public class MemberResultModel implements Serializable {
    private String memberID;
    private String userTypeName;
    private String memberNickName;
    private String avatarPic;

    private String bueyrID;
    private String buyerName;
    /**
     * Starts false on each new instance and changes only through setSelectFlag.
     */
    private boolean selectFlag = false;

    //是否是选中的
    public boolean isSelectFlag() {
        return selectFlag;
    }

    public void setSelectFlag(boolean selectFlag) {
        this.selectFlag = selectFlag;
    }

    public String getMemberID() {
        return memberID;
    }

    public void setMemberID(String memberID) {
        this.memberID = memberID;
    }

    public String getUserTypeName() {
        return userTypeName;
    }

    public void setUserTypeName(String userTypeName) {
        this.userTypeName = userTypeName;
    }

    public String getMemberNickName() {
        return memberNickName;
    }

    public void setMemberNickName(String memberNickName) {
        this.memberNickName = memberNickName;
    }

    public String getAvatarPic() {
        return avatarPic;
    }

    public void setAvatarPic(String avatarPic) {
        this.avatarPic = avatarPic;
    }

    public String getBueyrID() {
        return bueyrID;
    }

    public void setBueyrID(String bueyrID) {
        this.bueyrID = bueyrID;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }
}
