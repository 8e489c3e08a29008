/*
 * Records one newly added client: ids, name, activation date and the code and name of the record's
 * source. All values are strings stored and returned unchanged.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;

/**
 * 新增客户数
 */
public class NewClientModel implements Serializable {
    /**
     * clientID and clientMemberID are separate fields; nothing here links or checks them.
     */
    private String clientID;
    private String clientMemberID;//新的memberId
    private String memberName;//新的名字
    /**
     * The date stays as text, and its format is not checked.
     */
    private String activationDate;//日期
    /**
     * The source code and source name are set independently, so they can disagree.
     */
    private String sourceCode;//sourceCode (记录来源编号) 10000
    private String sourceName;//sourceName（记录来源名称） 推荐新会员

    public String getClientID() {
        return clientID;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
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

    public String getActivationDate() {
        return activationDate;
    }

    public void setActivationDate(String activationDate) {
        this.activationDate = activationDate;
    }

    public String getSourceCode() {
        return sourceCode;
    }

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }
}
