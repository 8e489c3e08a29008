/*
 * Serializable bean describing one client care activity for a member: scalar fields for its name,
 * codes and date range, three child lists that link products or activities, notes and members to
 * it, plus display flags and paging state. Each field is reached only through its plain getter and
 * setter, and nothing is computed or validated. Setters store the given reference, so a list or
 * Date passed in and later changed by the caller changes this object too. Each child model carries
 * its own clientCareActivityID, and nothing here keeps it equal to this one.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class ClientCareActivityDetailModel implements Serializable{
    /**
     * Integer, so it stays null until set; child rows refer back to the activity through a field
     * of the same name and type.
     */
    private Integer clientCareActivityID;
    /**
     * Member identifiers are Strings here even though the activity ID is an Integer.
     */
    private String memberID;
    private String careActivityName;
    private String careActivityAlias;
    /**
     * Tag, target, status and scope are bare Integer codes whose values are not defined in this
     * class; any of them may be null.
     */
    private Integer careActivityTag;
    private Integer careActivityTarget;
    private Integer statusCode;
    /**
     * java.util.Date is mutable and held by reference, so changing the Date returned by
     * getStartDate or getEndDate alters this model.
     */
    private Date startDate;
    private Date endDate;
    private String careActivityDesc;
    private Integer careActivityScope;
    /**
     * The three lists stay null until set; for the model to serialize, the list implementation
     * must also be Serializable, as the three element classes are.
     */
    private List<ClientCareActivityToProductOrActivityModel> careActivityToProductOrActivityList;
    private List<ClientCareActivityToNotesModel> careActivityToNotesList;
    private List<ClientCareActivityToMemberModel> careActivityToMemberList;
    /**
     * Both flags start false and the screen text starts empty rather than null, so a freshly built
     * model reports false for both flags and an empty text without any setter being called.
     */
    private Boolean ifShowCareActivityDesc = false;
    private Boolean ifShowMemberScreen = false;
    private String memberScreenText = "";
    /**
     * Unlike currentPage, which is a primitive starting at 0, ifLastPage is a Boolean left null
     * until set.
     */
    private Boolean ifLastPage;
    private int currentPage;

    public String getMemberScreenText() {
        return memberScreenText;
    }

    public void setMemberScreenText(String memberScreenText) {
        this.memberScreenText = memberScreenText;
    }

    public Boolean getIfShowCareActivityDesc() {
        return ifShowCareActivityDesc;
    }

    public void setIfShowCareActivityDesc(Boolean ifShowCareActivityDesc) {
        this.ifShowCareActivityDesc = ifShowCareActivityDesc;
    }

    public Boolean getIfShowMemberScreen() {
        return ifShowMemberScreen;
    }

    public void setIfShowMemberScreen(Boolean ifShowMemberScreen) {
        this.ifShowMemberScreen = ifShowMemberScreen;
    }

    /**
     * May return null; unboxing it into a boolean without a check throws NullPointerException.
     */
    public Boolean getIfLastPage() {
        return ifLastPage;
    }

    public void setIfLastPage(Boolean ifLastPage) {
        this.ifLastPage = ifLastPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public Integer getClientCareActivityID() {
        return clientCareActivityID;
    }

    public void setClientCareActivityID(Integer clientCareActivityID) {
        this.clientCareActivityID = clientCareActivityID;
    }

    public String getMemberID() {
        return memberID;
    }

    public void setMemberID(String memberID) {
        this.memberID = memberID;
    }

    public String getCareActivityName() {
        return careActivityName;
    }

    public void setCareActivityName(String careActivityName) {
        this.careActivityName = careActivityName;
    }

    public String getCareActivityAlias() {
        return careActivityAlias;
    }

    public void setCareActivityAlias(String careActivityAlias) {
        this.careActivityAlias = careActivityAlias;
    }

    public Integer getCareActivityTag() {
        return careActivityTag;
    }

    public void setCareActivityTag(Integer careActivityTag) {
        this.careActivityTag = careActivityTag;
    }

    public Integer getCareActivityTarget() {
        return careActivityTarget;
    }

    public void setCareActivityTarget(Integer careActivityTarget) {
        this.careActivityTarget = careActivityTarget;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public String getCareActivityDesc() {
        return careActivityDesc;
    }

    public void setCareActivityDesc(String careActivityDesc) {
        this.careActivityDesc = careActivityDesc;
    }

    public Integer getCareActivityScope() {
        return careActivityScope;
    }

    public void setCareActivityScope(Integer careActivityScope) {
        this.careActivityScope = careActivityScope;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to it changes this model.
     */
    public List<ClientCareActivityToProductOrActivityModel> getCareActivityToProductOrActivityList() {
        return careActivityToProductOrActivityList;
    }

    public void setCareActivityToProductOrActivityList(List<ClientCareActivityToProductOrActivityModel> careActivityToProductOrActivityList) {
        this.careActivityToProductOrActivityList = careActivityToProductOrActivityList;
    }

    public List<ClientCareActivityToNotesModel> getCareActivityToNotesList() {
        return careActivityToNotesList;
    }

    public void setCareActivityToNotesList(List<ClientCareActivityToNotesModel> careActivityToNotesList) {
        this.careActivityToNotesList = careActivityToNotesList;
    }

    public List<ClientCareActivityToMemberModel> getCareActivityToMemberList() {
        return careActivityToMemberList;
    }

    public void setCareActivityToMemberList(List<ClientCareActivityToMemberModel> careActivityToMemberList) {
        this.careActivityToMemberList = careActivityToMemberList;
    }
}
