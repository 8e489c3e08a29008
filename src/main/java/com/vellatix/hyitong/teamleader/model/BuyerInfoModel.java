/*
 * Collects one buyer's profile as a serializable bean. It holds location as name and code pairs,
 * account identity and dates, avatar, nickname, slogan and balance, and a group of flags and codes
 * for supplier links, membership grade and status. It also carries the supplier's ID, name, avatar
 * and slogan and a list of ActivityLinkUrlModel entries. Each accessor reads or writes its field
 * unchanged, so the codes documented on the fields are not checked here and any int can be stored.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;
import java.util.List;

public class BuyerInfoModel implements Serializable {

    /**
     * Location codes are primitive int, so an unset code reads as 0, unlike the Integer codes in
     * AddressInfoModel, which read as null.
     */
    private int countryCode;
    private String countryName;
    private int stateCode;
    private String stateName;
    private int cityCode;
    private String cityName;
    private int activationStatusCode;//会员激活码,0:未激活, 228:已激活.
    private String supplierAvatarPic;//供货商头像
    /**
     * This and ifShowSwitchMallIndexMenu are the only wrapper Booleans here and may be null, so
     * unboxing them without a check throws a NullPointerException; every other flag is a primitive
     * boolean that defaults to false.
     */
    private Boolean ifShowRebateRate;//ture显示返利百分比。 false不显示返利百分比
    private boolean ifMulitAccount;//判断用户是否已登录，供货商是买家代理的供货商，买家是否是使用多帐号体系登录
    /**
     * The getter returns this list itself, not a copy, and the list may be null until it is set.
     */
    private List<ActivityLinkUrlModel> distributorActivities;//买家已报活动列表
    private String supplierSlogan;//供货商签名
    private String memberFlag;//是否是升级版(超级卖家）
    private boolean ifCanPayLeaguer;//是否可以支付入盟费用
    private boolean ifEditBuyer;//买手编辑入口开关（为true显示编辑入口）
    private boolean ifSpecialSupplyMember;
    /**
     * Capitalized field names such as this one sit beside lower-camel ones, but the accessors
     * still use standard bean names, here isIfFixedSupplier and setIfFixedSupplier.
     */
    private boolean IfFixedSupplier;//表示买家是否固定挂在某个供货商下面
    private int applySupplierStatus;//申请供货商状态(0:未申请, 1:已申请, 2:已同意)
    /**
     * Primitive int, so a buyer whose grade was never set reads as 0, the same value the field
     * comment gives as the default.
     */
    private int MemberGradeCode;//会员等级码, 默认为0，会员
    private String MemberID;
    private String Email;
    private String Sex;
    private String Mobile;
    /**
     * Typed Object, so any value can be stored, and a reader must check the runtime type with
     * instanceof before casting. Java serialization of this bean also needs this value and the
     * IDNumber value to be Serializable.
     */
    private Object Address;
    private String RegisterDate;
    private String LastLoginDate;
    private String LastRechargeDate;
    private String LastConsumeDate;
    private int Status;//买家注册状态，0：正常，1：临时，2：待激活
    private String AvatarPic;//头像
    private String MemberNickName;//会员昵称
    /**
     * The balance is kept as a String and must be converted before any arithmetic.
     */
    private String Balance;
    private Object IDNumber;//身份证号
    private String Slogan;//会员签名
    private boolean FixedRevenue;//永久盟员：当为true显示图标
    /**
     * The supplier's ID and name are set independently of supplierAvatarPic and supplierSlogan;
     * nothing keeps the four consistent.
     */
    private String supplierID;
    private String supplierName;

    public Boolean getIfShowSwitchMallIndexMenu() {
        return ifShowSwitchMallIndexMenu;
    }

    public void setIfShowSwitchMallIndexMenu(Boolean ifShowSwitchMallIndexMenu) {
        this.ifShowSwitchMallIndexMenu = ifShowSwitchMallIndexMenu;
    }

    /**
     * Declared after its accessors; Java lets methods use a field declared later in the class
     * body.
     */
    private Boolean ifShowSwitchMallIndexMenu;//是否显示切换供货商首页的菜单（为true的时候显示）

    public int getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(int countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public int getStateCode() {
        return stateCode;
    }

    public void setStateCode(int stateCode) {
        this.stateCode = stateCode;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public int getCityCode() {
        return cityCode;
    }

    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * Returns the raw activation code; the values listed on the field are not enforced anywhere
     * here.
     */
    public int getActivationStatusCode() {
        return activationStatusCode;
    }

    public void setActivationStatusCode(int activationStatusCode) {
        this.activationStatusCode = activationStatusCode;
    }

    public String getSupplierAvatarPic() {
        return supplierAvatarPic;
    }

    public void setSupplierAvatarPic(String supplierAvatarPic) {
        this.supplierAvatarPic = supplierAvatarPic;
    }

    public Boolean getIfShowRebateRate() {
        return ifShowRebateRate;
    }

    public void setIfShowRebateRate(Boolean ifShowRebateRate) {
        this.ifShowRebateRate = ifShowRebateRate;
    }

    public boolean isIfMulitAccount() {
        return ifMulitAccount;
    }

    public void setIfMulitAccount(boolean ifMulitAccount) {
        this.ifMulitAccount = ifMulitAccount;
    }

    public List<ActivityLinkUrlModel> getDistributorActivities() {
        return distributorActivities;
    }

    public void setDistributorActivities(List<ActivityLinkUrlModel> distributorActivities) {
        this.distributorActivities = distributorActivities;
    }

    public String getSupplierSlogan() {
        return supplierSlogan;
    }

    public void setSupplierSlogan(String supplierSlogan) {
        this.supplierSlogan = supplierSlogan;
    }

    public String getMemberFlag() {
        return memberFlag;
    }

    public void setMemberFlag(String memberFlag) {
        this.memberFlag = memberFlag;
    }

    public boolean isIfCanPayLeaguer() {
        return ifCanPayLeaguer;
    }

    public void setIfCanPayLeaguer(boolean ifCanPayLeaguer) {
        this.ifCanPayLeaguer = ifCanPayLeaguer;
    }

    public boolean isIfEditBuyer() {
        return ifEditBuyer;
    }

    public void setIfEditBuyer(boolean ifEditBuyer) {
        this.ifEditBuyer = ifEditBuyer;
    }

    public boolean isIfSpecialSupplyMember() {
        return ifSpecialSupplyMember;
    }

    public void setIfSpecialSupplyMember(boolean ifSpecialSupplyMember) {
        this.ifSpecialSupplyMember = ifSpecialSupplyMember;
    }

    /**
     * Reads the capitalized IfFixedSupplier field; the is-prefix follows the bean convention for
     * primitive booleans.
     */
    public boolean isIfFixedSupplier() {
        return IfFixedSupplier;
    }

    public void setIfFixedSupplier(boolean ifFixedSupplier) {
        IfFixedSupplier = ifFixedSupplier;
    }

    public int getMemberGradeCode() {
        return MemberGradeCode;
    }

    public void setMemberGradeCode(int memberGradeCode) {
        MemberGradeCode = memberGradeCode;
    }

    public String getSupplierID() {
        return supplierID;
    }

    public void setSupplierID(String supplierID) {
        this.supplierID = supplierID;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    /**
     * Returns the raw application status int with no mapping to names.
     */
    public int getApplySupplierStatus() {
        return applySupplierStatus;
    }

    public void setApplySupplierStatus(int applySupplierStatus) {
        this.applySupplierStatus = applySupplierStatus;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String memberID) {
        MemberID = memberID;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public Object getAddress() {
        return Address;
    }

    public void setAddress(Object address) {
        Address = address;
    }

    public String getRegisterDate() {
        return RegisterDate;
    }

    public void setRegisterDate(String registerDate) {
        RegisterDate = registerDate;
    }

    public String getLastLoginDate() {
        return LastLoginDate;
    }

    public void setLastLoginDate(String lastLoginDate) {
        LastLoginDate = lastLoginDate;
    }

    public String getLastRechargeDate() {
        return LastRechargeDate;
    }

    public void setLastRechargeDate(String lastRechargeDate) {
        LastRechargeDate = lastRechargeDate;
    }

    public String getLastConsumeDate() {
        return LastConsumeDate;
    }

    public void setLastConsumeDate(String lastConsumeDate) {
        LastConsumeDate = lastConsumeDate;
    }

    /**
     * Returns the raw registration state int; the meanings listed on the field are not applied
     * here.
     */
    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getAvatarPic() {
        return AvatarPic;
    }

    public void setAvatarPic(String avatarPic) {
        AvatarPic = avatarPic;
    }

    public String getMemberNickName() {
        return MemberNickName;
    }

    public void setMemberNickName(String memberNickName) {
        MemberNickName = memberNickName;
    }

    public String getBalance() {
        return Balance;
    }

    public void setBalance(String balance) {
        Balance = balance;
    }

    /**
     * Returns Object, so callers check the type before casting, the same as with getAddress.
     */
    public Object getIDNumber() {
        return IDNumber;
    }

    /**
     * Uses this. because the parameter has the same name as the field; without it the assignment
     * would set the parameter to itself and leave the field unchanged.
     */
    public void setIDNumber(Object IDNumber) {
        this.IDNumber = IDNumber;
    }

    public String getSlogan() {
        return Slogan;
    }

    public void setSlogan(String slogan) {
        Slogan = slogan;
    }

    public boolean isFixedRevenue() {
        return FixedRevenue;
    }

    public void setFixedRevenue(boolean fixedRevenue) {
        FixedRevenue = fixedRevenue;
    }
}
