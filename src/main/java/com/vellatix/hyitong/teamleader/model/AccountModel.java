/*
 * Holds a member's withdrawal account and a withdrawal made to it, as plain fields with a getter
 * and setter each. No method checks or converts a value. Implementing Serializable lets the object
 * be written into an Intent extra or a Bundle.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;

/**
 * A withdrawal account of a member: bank, card holder and card number, with the amount and comments
 * of a withdrawal made to it.
 */
public class AccountModel implements Serializable {
    private String maid;
    private String memberId;
    /**
     * The amount is text, so any sum or comparison needs a parse first.
     */
    private String amount;
    private String type;
    /**
     * An int, so an account never given an app type reads 0; type, by contrast, is text.
     */
    private int appType;
    private String bankName;
    private String cardHolder;
    /**
     * Stored as given; nothing here masks or formats the number.
     */
    private String cardNumber;
    private String comments;

    public String getMaid() {
        return maid;
    }

    public void setMaid(String maid) {
        this.maid = maid;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardHolder() {
        return cardHolder;
    }

    public void setCardHolder(String cardHolder) {
        this.cardHolder = cardHolder;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }
}
