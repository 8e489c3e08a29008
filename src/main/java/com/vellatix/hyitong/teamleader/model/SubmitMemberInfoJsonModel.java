/*
 * Groups a payment record identifier, an amount and an integer result code into one serializable
 * object; the accessors read and write the fields directly with no checks, so unset fields stay
 * null or zero.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;

/**
 * 提交  完善会员信息 成功 跟  提交 会员权益费用支付 成功  返回的Json实体类
 */
public class SubmitMemberInfoJsonModel implements Serializable {

    private String payRecordID ;
    private float payAmount;
    private int resultCode ;

    public float getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(float payAmount) {
        this.payAmount = payAmount;
    }

    public String getPayRecordID() {
        return payRecordID;
    }

    public void setPayRecordID(String payRecordID) {
        this.payRecordID = payRecordID;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
