/*
 * Serializable bean profiling one client member: identifiers, contact data, tags, spending and
 * visit statistics, family details and notes. It performs no calculation, and each field is read
 * and written through its own accessor. Fields that describe the same fact, such as childrenNum
 * and childrenList, stay consistent only if whoever fills the object sets both.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class ClientMemberInfoModel implements Serializable{
    /**
     * Three separate identifiers (clientID, clientMemberID, memberID) and two name fields are held
     * side by side; none is derived from another.
     */
    private String clientID;
    private String clientMemberID;
    private String clientMemberName;
    private String clientMobile;
    private String memberID;
    /**
     * Tags come in two forms, the Strings commonTags and personalTags and the list
     * clientPublicTags; setting one does not update the other.
     */
    private String commonTags;
    private String personalTags;
    private String memberName;
    /**
     * sumConsumeAmount and sumRevenue are separate BigDecimal totals that stay null until set.
     */
    private BigDecimal sumConsumeAmount;
    /**
     * orderNum starts null while sumOrderNum below starts at 0, so an unset order count reads
     * differently through the two getters.
     */
    private Integer orderNum;

    private Integer sumOrderNum = 0;
    private Integer accessNum;
    private String lastAccessDate;
    private BigDecimal sumRevenue;
    private String birthday;//生日
    private Boolean ifHasChildren;//是否有孩子
    private List<ChildrenModel> childrenList;//孩子的信息列表
    /**
     * Primitive int starting at 0; setChildrenList does not update it, so a list of two children
     * still reports 0 until setChildrenNum(2) is called.
     */
    private int childrenNum;
    private String importDate;//流入客户池的时间
    private String clientComments;
    /**
     * Stored as a single String; this class gives it no list structure or size limit.
     */
    private String top5Products;
    /**
     * Primitive int, so it reads 0 until set; the meaning of each value is not defined in this
     * class.
     */
    private int sex;
    /**
     * ifMarried and ifHasChildren are Boolean, so null means not set, and unboxing null throws
     * NullPointerException.
     */
    private Boolean ifMarried;

    /**
     * Like childrenList, this list must hold Serializable elements for the whole object to
     * serialize.
     */
    private List<TagModel> clientPublicTags;

    /**
     * Returns 0 on a new instance, unlike getOrderNum and getAccessNum, which return null.
     */
    public Integer getSumOrderNum() {
        return sumOrderNum;
    }

    public void setSumOrderNum(Integer sumOrderNum) {
        this.sumOrderNum = sumOrderNum;
    }

    public List<TagModel> getClientPublicTags() {
        return clientPublicTags;
    }

    public void setClientPublicTags(List<TagModel> clientPublicTags) {
        this.clientPublicTags = clientPublicTags;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public Boolean getIfHasChildren() {
        return ifHasChildren;
    }

    public void setIfHasChildren(Boolean ifHasChildren) {
        this.ifHasChildren = ifHasChildren;
    }

    /**
     * Returns the stored list itself; changes made through it are visible in this object.
     */
    public List<ChildrenModel> getChildrenList() {
        return childrenList;
    }

    public void setChildrenList(List<ChildrenModel> childrenList) {
        this.childrenList = childrenList;
    }

    public int getChildrenNum() {
        return childrenNum;
    }

    public void setChildrenNum(int childrenNum) {
        this.childrenNum = childrenNum;
    }

    public String getTop5Products() {
        return top5Products;
    }

    public void setTop5Products(String top5Products) {
        this.top5Products = top5Products;
    }

    public String getImportDate() {
        return importDate;
    }

    public void setImportDate(String importDate) {
        this.importDate = importDate;
    }

    public String getClientComments() {
        return clientComments;
    }

    public void setClientComments(String clientComments) {
        this.clientComments = clientComments;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public Boolean getIfMarried() {
        return ifMarried;
    }

    public void setIfMarried(Boolean ifMarried) {
        this.ifMarried = ifMarried;
    }

    public String getClientMemberID() {
        return clientMemberID;
    }

    public void setClientMemberID(String clientMemberID) {
        this.clientMemberID = clientMemberID;
    }

    public String getClientMemberName() {
        return clientMemberName;
    }

    public void setClientMemberName(String clientMemberName) {
        this.clientMemberName = clientMemberName;
    }

    public BigDecimal getSumConsumeAmount() {
        return sumConsumeAmount;
    }

    public void setSumConsumeAmount(BigDecimal sumConsumeAmount) {
        this.sumConsumeAmount = sumConsumeAmount;
    }

    public Integer getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(Integer orderNum) {
        this.orderNum = orderNum;
    }

    public String getLastAccessDate() {
        return lastAccessDate;
    }

    public void setLastAccessDate(String lastAccessDate) {
        this.lastAccessDate = lastAccessDate;
    }

    public Integer getAccessNum() {
        return accessNum;
    }

    public void setAccessNum(Integer accessNum) {
        this.accessNum = accessNum;
    }

    public BigDecimal getSumRevenue() {
        return sumRevenue;
    }

    public void setSumRevenue(BigDecimal sumRevenue) {
        this.sumRevenue = sumRevenue;
    }


    public String getClientMobile() {
        return clientMobile;
    }

    public void setClientMobile(String clientMobile) {
        this.clientMobile = clientMobile;
    }

    public String getMemberID() {
        return memberID;
    }

    public void setMemberID(String memberID) {
        this.memberID = memberID;
    }

    public String getCommonTags() {
        return commonTags;
    }

    public void setCommonTags(String commonTags) {
        this.commonTags = commonTags;
    }

    public String getPersonalTags() {
        return personalTags;
    }

    public void setPersonalTags(String personalTags) {
        this.personalTags = personalTags;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }


    public String getClientID() {
        return clientID;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }



}
