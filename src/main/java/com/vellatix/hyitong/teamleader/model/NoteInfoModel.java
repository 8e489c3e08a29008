/*
 * Describes one note or article for display: read and message counts, team note id, title,
 * content, cover picture, link, type and source codes, source name, creation date, favorite and
 * collection flags, member id, an order value and an action type. Boxed fields start as null,
 * while the two int type fields start at 0. Every accessor stores or returns its field unchanged.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;

/**
 * 笔记或者文章的实例
 */
public class NoteInfoModel implements Serializable {
    /**
     * readAllNum and readNum are separate counts; neither is computed from the other.
     */
    private Integer readAllNum; //	否	否	笔记总阅读数
    private String linkUrl;//	否	否	链接地址
    private Integer readNum; //	否	否	阅读数
    private Integer messageNum; //	否	否	留言数
    private Integer employeeNotesID; //	否	否	团队笔记ID
    private String showTitle; //	否	否	笔记标题
    private String showContent; //，	否	笔记内容
    private String picUrl; //	否	否	封面图片
    /**
     * An int defaults to 0, which is not one of the listed source values, so an unset entry
     * carries neither 1 nor 2.
     */
    private int notestSourceType; //	否	否	来源，枚举：1=物流，2=自身
    /**
     * The listed numbers are not enforced, and an unset value reads as 0.
     */
    private int employeeNotesType;//备注ExpoNote=1,ChartletNotes=7,WeiBarNotes=8,SpreadNotes=9,CircleMarketNotes=10
    private String createDate;
    private String noteSource;//	是	否	来源名称
    /**
     * ifFavorite and ifCollection are independent nullable Booleans; setting one leaves the other
     * unchanged.
     */
    private Boolean ifFavorite;
    private String memberID;
    /**
     * Kept as a String, with no parsing or format check.
     */
    private String orderCvr;

    /**
     * May return null; unboxing without a check throws NullPointerException.
     */
    public Boolean getIfFavorite() {
        return ifFavorite;
    }

    public void setIfFavorite(Boolean ifFavorite) {
        this.ifFavorite = ifFavorite;
    }

    public String getOrderCvr() {
        return orderCvr;
    }

    public void setOrderCvr(String orderCvr) {
        this.orderCvr = orderCvr;
    }

    public String getMemberID() {
        return memberID;
    }

    public void setMemberID(String memberID) {
        this.memberID = memberID;
    }

    public int getEmployeeNotesType() {
        return employeeNotesType;
    }

    public void setEmployeeNotesType(int employeeNotesType) {
        this.employeeNotesType = employeeNotesType;
    }

    public int getNotestSourceType() {
        return notestSourceType;
    }

    public void setNotestSourceType(int notestSourceType) {
        this.notestSourceType = notestSourceType;
    }

    public String getShowContent() {
        return showContent;
    }

    public void setShowContent(String showContent) {
        this.showContent = showContent;
    }

    /**
     * The action type is stored as text, so the delete action must be compared as the string "1",
     * not the number 1.
     */
    private String actionType;//	否	否	动作类型，枚举：1=删除
    private Boolean ifCollection; //	否	否	是否已收藏，T=是


    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public Boolean getIfCollection() {
        return ifCollection;
    }

    public void setIfCollection(Boolean ifCollection) {
        this.ifCollection = ifCollection;
    }

    public Integer getReadAllNum() {
        return readAllNum;
    }

    public void setReadAllNum(Integer readAllNum) {
        this.readAllNum = readAllNum;
    }

    public Integer getEmployeeNotesID() {
        return employeeNotesID;
    }

    public void setEmployeeNotesID(Integer employeeNotesID) {
        this.employeeNotesID = employeeNotesID;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
    public Integer getReadNum() {
        return readNum;
    }

    public void setReadNum(Integer readNum) {
        this.readNum = readNum;
    }

    public Integer getMessageNum() {
        return messageNum;
    }

    public void setMessageNum(Integer messageNum) {
        this.messageNum = messageNum;
    }

    public String getNoteSource() {
        return noteSource;
    }

    public void setNoteSource(String noteSource) {
        this.noteSource = noteSource;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
