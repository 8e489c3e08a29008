/*
 * Describes one user entry: status, identifiers, names, contact, avatar, a price-setting flag and
 * two booleans for distributor upgrade and account switching. Nine fields are public (eight
 * Strings and the upgrade boolean) and also reachable through accessors, while the account-switch
 * flag is private and reached only through its is/set pair.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;

public class UserItemModel implements Serializable {
   public String Status;
    public String MemberID;
    public String UserType;
    public String MemberName;
    public String Mobile;
    public String LoginName;
    public String AvatarPic;
    /**
     * IsCanSetSalesPrice is a String, not a boolean, so its accepted values are left to callers.
     */
    public String IsCanSetSalesPrice;
    public boolean isUpgradeToDistributor;//是否 升级为经销商
    private boolean ifMulitAccount;//是否需要显示账号切换 true 可以需要显示  false 不要显示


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

    public String getIsCanSetSalesPrice() {
        return IsCanSetSalesPrice;
    }

    public void setIsCanSetSalesPrice(String isCanSetSalesPrice) {
        IsCanSetSalesPrice = isCanSetSalesPrice;
    }

    /**
     * The method shares its name with the public field; Java keeps field and method names apart,
     * so this compiles and returns that field, and as a bean property it reads as
     * upgradeToDistributor.
     */
    public boolean isUpgradeToDistributor() {
        return isUpgradeToDistributor;
    }

    public void setUpgradeToDistributor(boolean upgradeToDistributor) {
        isUpgradeToDistributor = upgradeToDistributor;
    }

    public boolean isIfMulitAccount() {
        return ifMulitAccount;
    }

    public void setIfMulitAccount(boolean ifMulitAccount) {
        this.ifMulitAccount = ifMulitAccount;
    }
}
