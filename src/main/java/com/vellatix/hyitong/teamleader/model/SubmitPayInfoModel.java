/*
 * Holds three strings for a recharge submission: a record identifier, a status and a payment
 * signature. Each accessor passes its value straight through, so nothing is checked, parsed or
 * defaulted, and any field left unset reads back as null.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;

public class SubmitPayInfoModel implements Serializable{
    private String rechargeRecordID;
    private String status;
    private String wxPaySign;

    public String getRechargeRecordID() {
        return rechargeRecordID;
    }

    public void setRechargeRecordID(String rechargeRecordID) {
        this.rechargeRecordID = rechargeRecordID;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setWxPaySign(String wxPaySign) {
        this.wxPaySign = wxPaySign;
    }

    public String getWxPaySign() {
        return wxPaySign;
    }
}
