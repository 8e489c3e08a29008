/*
 * Holds a user's profile data together with a token, a city order, a result code and message, and
 * several display switches. Most fields are private behind plain accessors, but
 * IsUpgradeToDistributor, CityOrder and resultCode are public, so they can be changed without a
 * setter. The upgrade flag has two getter and setter pairs that differ only in name case and
 * prefix, and both pairs read and write the same field.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;

public class UserModel implements Serializable {
    /**
     * A fixed value means Java serialization does not derive the version from the class layout, so
     * adding or removing fields does not by itself make older serialized instances unreadable;
     * change it only to deliberately reject them.
     */
    private static final long serialVersionUID = 1L;

    private String Status;
    private String MemberID;
    private String UserType;
    private String MemberName;
    private String Mobile;
    private String LoginName;
    private String AvatarPic;
    private String Slogan;

    private String MobileCountryCode;

    private String MerchantType;
    private String IsCanSetSalesPrice;
    private String MemberNickName;  //昵称
    private String MemberNameMe;//绑定的 extensionName参数
    private String NickName ;
    private String Token ;
    private String memberFlag;//是否 设置了 二级密码   0 未设置
    private boolean ifMulitAccount;//是否需要显示账号切换 true 可以需要显示  false 不要显示
    public boolean IsUpgradeToDistributor;
    public String CityOrder ;
    /**
     * resultCode is a String here, so compare it as text; it is public and also has accessors.
     */
    public String resultCode ;
    private String resultMsg ;
    /**
     * A Boolean wrapper, so it is null when never set; unboxing a null into a boolean throws
     * NullPointerException.
     */
    private Boolean IfShowSwitchMallIndexMenu ;

    /**
     * Returns the wrapper unchanged, so null passes through to the caller.
     */
    public Boolean  getIfShowSwitchMallIndexMenu() {
        return IfShowSwitchMallIndexMenu;
    }

    public void setIfShowSwitchMallIndexMenu(Boolean ifShowSwitchMallIndexMenu) {
        IfShowSwitchMallIndexMenu = ifShowSwitchMallIndexMenu;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public boolean isIfMulitAccount() {
        return ifMulitAccount;
    }

    public void setIfMulitAccount(boolean ifMulitAccount) {
        this.ifMulitAccount = ifMulitAccount;
    }

    /**
     * Bean-style pair for IsUpgradeToDistributor; it and the
     * IsUpgradeToDistributor/setIsUpgradeToDistributor pair below read and write the same field,
     * so a value set through either is seen by both.
     */
    public boolean isUpgradeToDistributor() {
        return IsUpgradeToDistributor;
    }

    public void setUpgradeToDistributor(boolean upgradeToDistributor) {
        IsUpgradeToDistributor = upgradeToDistributor;
    }

    public String getMemberFlag() {
        return memberFlag;
    }

    public void setMemberFlag(String memberFlag) {
        this.memberFlag = memberFlag;
    }

    public String getIsCanSetSalesPrice() {
        return IsCanSetSalesPrice;
    }

    public void setIsCanSetSalesPrice(String isCanSetSalesPrice) {
        IsCanSetSalesPrice = isCanSetSalesPrice;
    }

    public String getMerchantType() {
        return MerchantType;
    }

    public void setMerchantType(String merchantType) {
        MerchantType = merchantType;
    }

    public String getMobileCountryCode() {
        return MobileCountryCode;
    }

    public void setMobileCountryCode(String mobileCountryCode) {
        MobileCountryCode = mobileCountryCode;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getMemberNameMe() {
        return MemberNameMe;
    }

    public void setMemberNameMe(String memberNameMe) {
        MemberNameMe = memberNameMe;
    }

    public boolean IsUpgradeToDistributor() {
        return IsUpgradeToDistributor;
    }

    public void setIsUpgradeToDistributor(boolean isUpgradeToDistributor) {
        IsUpgradeToDistributor = isUpgradeToDistributor;
    }

    public String getCityOrder() {
        return CityOrder;
    }

    public void setCityOrder(String cityOrder) {
        CityOrder = cityOrder;
    }

    public String getMemberNickName() {
        return MemberNickName;
    }

    public void setMemberNickName(String memberNickName) {
        MemberNickName = memberNickName;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String memberID) {
        MemberID = memberID;
    }

    public String getUserType() {
        return UserType;
    }

    public void setUserType(String userType) {
        UserType = userType;
    }

    public String getMemberName() {
        return MemberName;
    }

    public void setMemberName(String memberName) {
        MemberName = memberName;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getLoginName() {
        return LoginName;
    }

    public void setLoginName(String loginName) {
        LoginName = loginName;
    }

    public String getAvatarPic() {
        return AvatarPic;
    }

    public void setAvatarPic(String avatarPic) {
        AvatarPic = avatarPic;
    }

    public String getSlogan() {
        return Slogan;
    }

    public void setSlogan(String slogan) {
        Slogan = slogan;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }
}
