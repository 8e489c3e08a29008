/*
 * Holds one invited member's summary: nickname, mobile number, avatar, invitation type, a
 * black-card membership flag, registration value, and order counts and transaction amounts
 * alongside their month counterparts. Wrapper-typed fields stay null until set, while
 * invitationType and the membership flag are primitives starting at 0 and false.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class InvitedFriendsModel  implements Serializable {

    /**
     * Nothing links orderNum to orderNumToMonth or the two amounts to each other; each is set
     * separately.
     */
    private Integer orderNum;

    private BigDecimal transactionAmount;

    /**
     * Plain int with no constants or range check here; an unset instance reports 0.
     */
    private int invitationType;

    private String memberNickName;

    private String mobile;

    private String avatarPic;

    private boolean ifWhaleBlackCardMember;

    /**
     * Stored as a Long with no conversion; treating it as a time is left to callers.
     */
    private Long registerDate;

    private Integer orderNumToMonth;

    private BigDecimal transactionAmountToMonth;

    public Integer getOrderNumToMonth() {
        return orderNumToMonth;
    }

    public void setOrderNumToMonth(Integer orderNumToMonth) {
        this.orderNumToMonth = orderNumToMonth;
    }

    public BigDecimal getTransactionAmountToMonth() {
        return transactionAmountToMonth;
    }

    public void setTransactionAmountToMonth(BigDecimal transactionAmountToMonth) {
        this.transactionAmountToMonth = transactionAmountToMonth;
    }

    public Integer getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(Integer orderNum) {
        this.orderNum = orderNum;
    }

    public BigDecimal getTransactionAmount() {
        return transactionAmount;
    }

    public void setTransactionAmount(BigDecimal transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public int getInvitationType() {
        return invitationType;
    }

    public void setInvitationType(int invitationType) {
        this.invitationType = invitationType;
    }

    public String getMemberNickName() {
        return memberNickName;
    }

    public void setMemberNickName(String memberNickName) {
        this.memberNickName = memberNickName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvatarPic() {
        return avatarPic;
    }

    public void setAvatarPic(String avatarPic) {
        this.avatarPic = avatarPic;
    }

    /**
     * A primitive boolean, so the is prefix fits bean conventions and a missing value reads as
     * false.
     */
    public boolean isIfWhaleBlackCardMember() {
        return ifWhaleBlackCardMember;
    }

    public void setIfWhaleBlackCardMember(boolean ifWhaleBlackCardMember) {
        this.ifWhaleBlackCardMember = ifWhaleBlackCardMember;
    }

    public Long getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(Long registerDate) {
        this.registerDate = registerDate;
    }
}
