/*
 * Serializable holder for the details of a user who signs in through another platform. It is
 * filled by its setters and read by its getters. It stores values only: nothing here checks the
 * mobile number or validates the int codes.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;

/**
 * A third-party sign-in user (WeChat, Weibo) sent to the server.
 */
public class UserInfoEntity implements Serializable {
    private String userId;
    private String userName;
    /**
     * The accessors keep the underscore (getImage_Url, setImage_Url), so renaming the field means
     * renaming them as well to keep the bean property matching.
     */
    private String image_Url;
    /**
     * userGender, userType and platType are plain int codes that read 0 when never set, so here a
     * 0 cannot be told apart from an unset value.
     */
    private int userGender;
    private int userType;
    private int platType;
    private String mobile;
    private String password;
    private String promotionMemberID;
    private int registerAppType;
    /**
     * Stored as given; this class reads no device id by itself.
     */
    private String deviceID;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getImage_Url() {
        return image_Url;
    }

    public void setImage_Url(String image_Url) {
        this.image_Url = image_Url;
    }

    public int getUserGender() {
        return userGender;
    }

    public void setUserGender(int userGender) {
        this.userGender = userGender;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getPlatType() {
        return platType;
    }

    public void setPlatType(int platType) {
        this.platType = platType;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPromotionMemberID() {
        return promotionMemberID;
    }

    public void setPromotionMemberID(String promotionMemberID) {
        this.promotionMemberID = promotionMemberID;
    }

    public int getRegisterAppType() {
        return registerAppType;
    }

    public void setRegisterAppType(int registerAppType) {
        this.registerAppType = registerAppType;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }
}
