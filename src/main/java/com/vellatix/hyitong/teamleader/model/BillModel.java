/*
 * Describes one payment record: a form ID, the amount paid, the creation date, a record name and a
 * payment type, all stored as Strings with no parsing or validation.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;

public class BillModel implements Serializable {
    private String FormID;
    /**
     * The amount is text, so totals or comparisons need the caller to convert it, for example with
     * new BigDecimal, which throws NumberFormatException on non-numeric input.
     */
    private String PayMoney;
    private String CreateDate;
    private String PayRecordName;
    private String PayType;

    public String getFormID() {
        return FormID;
    }

    public void setFormID(String formID) {
        FormID = formID;
    }

    public String getPayMoney() {
        return PayMoney;
    }

    public void setPayMoney(String payMoney) {
        PayMoney = payMoney;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getPayRecordName() {
        return PayRecordName;
    }

    public void setPayRecordName(String payRecordName) {
        PayRecordName = payRecordName;
    }

    public String getPayType() {
        return PayType;
    }

    public void setPayType(String payType) {
        PayType = payType;
    }
}
