/*
 * Holds one contact-list entry for a member in a customer group. It carries identifiers, contact
 * details, a numeric status and the member's totals for spending, rebate and orders. Those totals
 * and status are primitives, so an unset value reads as 0 and cannot be told apart from a real
 * zero. Every accessor is a plain get or set with no checks.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;

public class MaillistInfoModel implements Serializable {

    /**
     * The accessors are named getCGMID/setCGMID. Because the first two letters are capitals, Java
     * Beans naming keeps the property name as CGMID.
     */
    private String cGMID;
    private String customerGroupID;
    private String customerGroupName;
    private String memberID;
    private String memberName;
    private String mobile;
    private String email;
    /**
     * A primitive int, so it defaults to 0; no status codes are defined in this class.
     */
    private int status;
    private String socialContactID;//SocialContactID（receiverID）
    private String passportNo;
    /**
     * Stored separately from mobile and never derived from it, so the two can hold different text.
     */
    private String showMobile;
    /**
     * A double holds binary fractions, so totals built from many amounts can show tiny errors. For
     * example, 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double sumConsumption;
    private double distributionCommission;//累计返利
    /**
     * An int defaults to 0, so an entry that was never filled in reports zero orders.
     */
    private int orderCount;//订单数量

    public String getShowMobile() {
        return showMobile;
    }

    public void setShowMobile(String showMobile) {
        this.showMobile = showMobile;
    }

    public String getPassportNo() {
        return passportNo;
    }

    public void setPassportNo(String passportNo) {
        this.passportNo = passportNo;
    }

    public String getCGMID() {
        return cGMID;
    }

    public void setCGMID(String cGMID) {
        this.cGMID = cGMID;
    }

    public String getCustomerGroupID() {
        return customerGroupID;
    }

    public void setCustomerGroupID(String customerGroupID) {
        this.customerGroupID = customerGroupID;
    }

    public String getCustomerGroupName() {
        return customerGroupName;
    }

    public void setCustomerGroupName(String customerGroupName) {
        this.customerGroupName = customerGroupName;
    }

    public String getMemberID() {
        return memberID;
    }

    public void setMemberID(String memberID) {
        this.memberID = memberID;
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSocialContactID() {
        return socialContactID;
    }

    public void setSocialContactID(String socialContactID) {
        this.socialContactID = socialContactID;
    }

    public double getSumConsumption() {
        return sumConsumption;
    }

    public void setSumConsumption(double sumConsumption) {
        this.sumConsumption = sumConsumption;
    }

    public double getDistributionCommission() {
        return distributionCommission;
    }

    public void setDistributionCommission(double distributionCommission) {
        this.distributionCommission = distributionCommission;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }
}
