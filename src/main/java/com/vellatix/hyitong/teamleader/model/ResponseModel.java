/*
 * Six text fields with getters and setters. One class serves both plain replies and payment
 * replies, so the payment fields are null unless set.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;

/**
 * The common answer of the server: status or resultCode "0" is success, with a message, and for
 * payments the recharge record id and the WeChat pay signature.
 */
public class ResponseModel implements Serializable {
    /**
     * Neither field is derived from the other, so a caller testing for success must read the one
     * that the reply fills.
     */
    private String status;
    private String resultCode;
    /**
     * resultMsg and errorMsg are likewise independent texts.
     */
    private String resultMsg;
    private String errorMsg;
    private String rechargeRecordID;
    /**
     * Stored as the text received and not checked here.
     */
    private String wxPaySign;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getRechargeRecordID() {
        return rechargeRecordID;
    }

    public void setRechargeRecordID(String rechargeRecordID) {
        this.rechargeRecordID = rechargeRecordID;
    }

    public String getWxPaySign() {
        return wxPaySign;
    }

    public void setWxPaySign(String wxPaySign) {
        this.wxPaySign = wxPaySign;
    }
}
