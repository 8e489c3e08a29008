/*
 * Serializable bean for one member attached to a care activity: it pairs the activity ID with the
 * member's identity, contact and order fields and a per-member cared flag. It holds no logic;
 * values pass through getters and setters unchanged.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;

public class ClientCareActivityToMemberModel implements Serializable{
    /**
     * Accessors are spelled getcCATMID and setcCATMID, keeping the field's lowercase first letter;
     * renaming them changes the property name any reflection-based mapper derives.
     */
    private Integer cCATMID;
    private Integer clientCareActivityID;
    private String clientMemberID;
    private String memberName;
    private String mobile;
    /**
     * Birthday and createDate are plain Strings, so no date format is enforced here, unlike the
     * Date fields on the detail model.
     */
    private String birthday;
    private String orderID;
    /**
     * Boolean rather than boolean, so it has three states: true, false and null before being set.
     */
    private Boolean ifCared;
    private String clientID;

    public String getClientID() {
        return clientID;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    public String getUuId() {
        return uuId;
    }

    public void setUuId(String uuId) {
        this.uuId = uuId;
    }

    /**
     * uuId, createDate and careActivityTag are declared between accessors; their position among
     * the methods changes nothing.
     */
    private String uuId;
    private String createDate;

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    private Integer careActivityTag;

    public Integer getCareActivityTag() {
        return careActivityTag;
    }

    public void setCareActivityTag(Integer careActivityTag) {
        this.careActivityTag = careActivityTag;
    }

    public Integer getcCATMID() {
        return cCATMID;
    }

    public void setcCATMID(Integer cCATMID) {
        this.cCATMID = cCATMID;
    }

    public Integer getClientCareActivityID() {
        return clientCareActivityID;
    }

    public void setClientCareActivityID(Integer clientCareActivityID) {
        this.clientCareActivityID = clientCareActivityID;
    }

    public String getClientMemberID() {
        return clientMemberID;
    }

    public void setClientMemberID(String clientMemberID) {
        this.clientMemberID = clientMemberID;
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

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public Boolean getIfCared() {
        return ifCared;
    }

    public void setIfCared(Boolean ifCared) {
        this.ifCared = ifCared;
    }
}
