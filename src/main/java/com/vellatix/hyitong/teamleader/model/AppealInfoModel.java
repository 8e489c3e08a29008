/*
 * Holds the display text of one appeal: its status, type, date, the comments submitted and the
 * response received, plus the member and buyer names. Every field is a String copied in and out
 * unchanged, so status and type arrive as names rather than codes, and the date is not parsed
 * here.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;

public class AppealInfoModel implements Serializable {
    private String AppealStatusName;
    /**
     * Kept as text, so any ordering or date arithmetic needs the caller to parse it in whatever
     * format the producer used.
     */
    private String AppealDate;
    private String AppealComments;
    private String AppealResponse;
    private String AppealTypeName;
    private String MemberName;
    private String BuyerName;//申请人名义，从里面取出用户名

    public String getBuyerName() {
        return BuyerName;
    }

    public void setBuyerName(String buyerName) {
        BuyerName = buyerName;
    }

    public String getAppealStatusName() {
        return AppealStatusName;
    }

    public void setAppealStatusName(String appealStatusName) {
        AppealStatusName = appealStatusName;
    }

    public String getAppealDate() {
        return AppealDate;
    }

    public void setAppealDate(String appealDate) {
        AppealDate = appealDate;
    }

    public String getAppealComments() {
        return AppealComments;
    }

    public void setAppealComments(String appealComments) {
        AppealComments = appealComments;
    }

    public String getAppealResponse() {
        return AppealResponse;
    }

    public void setAppealResponse(String appealResponse) {
        AppealResponse = appealResponse;
    }

    public String getAppealTypeName() {
        return AppealTypeName;
    }

    public void setAppealTypeName(String appealTypeName) {
        AppealTypeName = appealTypeName;
    }

    public String getMemberName() {
        return MemberName;
    }

    public void setMemberName(String memberName) {
        MemberName = memberName;
    }

}
