/*
 * Serializable bean for one contact in a customer group: the group-member link ID, member identity
 * and mobile, a login indicator, comments, and purchase and visit statistics. It only stores
 * values. Several fields are declared next to their own accessors rather than at the top, which
 * changes nothing.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class ContactInfoDTOModel implements Serializable {

    /**
     * Accessors are getCGMID and setCGMID with a capital C; by JavaBeans rules a name whose first
     * two letters are capitals keeps its case, so the property is CGMID, not the field's spelling
     * cGMID.
     */
    private String cGMID;
    private String memberID;
    private String memberName;
    private String mobile;
    /**
     * An Integer, not a Boolean, so it may be null and its non-null values are codes not defined
     * here.
     */
    private Integer ifLogin;
    private String customerGroupID;
    private String comments;

    public String getCustomerGroupID() {
        return customerGroupID;
    }

    public void setCustomerGroupID(String customerGroupID) {
        this.customerGroupID = customerGroupID;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getCGMID() {
        return cGMID;
    }

    public void setCGMID(String cGMID) {
        this.cGMID = cGMID;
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

    public Integer getIfLogin() {
        return ifLogin;
    }

    public void setIfLogin(Integer ifLogin) {
        this.ifLogin = ifLogin;
    }

    /**
     * Money totals are BigDecimal and stay null until set; compare them with compareTo, since
     * equals also checks scale.
     */
    private BigDecimal sumConsumeAmount;
    public BigDecimal getSumConsumeAmount() {
        return sumConsumeAmount;
    }
    public void setSumConsumeAmount(BigDecimal sumConsumeAmount) {
        this.sumConsumeAmount = sumConsumeAmount;
    }

    private BigDecimal sumRevenue;
    public BigDecimal getSumRevenue() {
        return sumRevenue;
    }

    public void setSumRevenue(BigDecimal sumRevenue) {
        this.sumRevenue = sumRevenue;
    }

    /**
     * Named orderCount here, while ClientMemberInfoModel uses orderNum and sumOrderNum; no line
     * here maps one to the other.
     */
    private Integer orderCount;

    public Integer getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(Integer orderCount) {
        this.orderCount = orderCount;
    }

    private Integer accessNum;

    public Integer getAccessNum() {
        return accessNum;
    }

    public void setAccessNum(Integer accessNum) {
        this.accessNum = accessNum;
    }

    /**
     * importDate and lastAccessDate are plain Strings, so no date format is checked.
     */
    private String importDate;
    public String getImportDate() {
        return importDate;
    }

    public void setImportDate(String importDate) {
        this.importDate = importDate;
    }

    private String lastAccessDate;
    public String getLastAccessDate() {
        return lastAccessDate;
    }

    public void setLastAccessDate(String lastAccessDate) {
        this.lastAccessDate = lastAccessDate;
    }

    /**
     * Held as one String; any structure inside it is left to the code that fills and reads it.
     */
    private String top5Products;

    public String getTop5Products() {
        return top5Products;
    }

    public void setTop5Products(String top5Products) {
        this.top5Products = top5Products;
    }
}
