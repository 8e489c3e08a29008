/*
 * Gathers a member's identity, contact details, type flags, avatar and token as thirteen fields,
 * twelve of them text, each with a plain getter and setter. Nothing here checks a value or links
 * one field to another, so status, userType and the rest are stored exactly as set.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;

/**
 * The member data returned by sign-in and account switching.
 */
public class MemberInfoModel implements Serializable {
    /**
     * status is text, so a check against a code compares strings, e.g. "0".equals(status), not
     * numbers.
     */
    private String status;
    private String memberID;
    private String loginName;
    private String memberName;
    /**
     * The number and its country code are separate fields, so a full number must be joined from
     * both.
     */
    private String mobile;
    private String mobileCountryCode;
    /**
     * merchantType, userType and memberFlag are strings; this class gives them no meaning and no
     * default.
     */
    private String merchantType;
    private String userType;
    private String slogan;
    private String memberFlag;
    private String avatarPic;
    /**
     * Kept in memory as set. As a field of a Serializable class, it is written out with the rest
     * of the object whenever the model is serialized.
     */
    private String token;
    /**
     * A primitive boolean, so it reads false when never set.
     */
    private boolean upgradeToDistributor;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMemberID() {
        return memberID;
    }

    public void setMemberID(String memberID) {
        this.memberID = memberID;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobileCountryCode() {
        return mobileCountryCode;
    }

    public void setMobileCountryCode(String mobileCountryCode) {
        this.mobileCountryCode = mobileCountryCode;
    }

    public String getMerchantType() {
        return merchantType;
    }

    public void setMerchantType(String merchantType) {
        this.merchantType = merchantType;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public String getMemberFlag() {
        return memberFlag;
    }

    public void setMemberFlag(String memberFlag) {
        this.memberFlag = memberFlag;
    }

    public String getAvatarPic() {
        return avatarPic;
    }

    public void setAvatarPic(String avatarPic) {
        this.avatarPic = avatarPic;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isUpgradeToDistributor() {
        return upgradeToDistributor;
    }

    public void setUpgradeToDistributor(boolean upgradeToDistributor) {
        this.upgradeToDistributor = upgradeToDistributor;
    }
}
