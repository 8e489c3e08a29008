/*
 * Holds seven flags that tell whether unread system messages, unread private messages, each of
 * four order states and pending distributor applications exist. Each flag is a String rather than
 * a boolean, and the class fixes no meaning for particular values, so callers must agree on what
 * counts as yes. Setters and getters copy values straight in and out, and every flag is null until
 * set.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;

/**
 * 消息首页  系统消息  私信  以及 各种订单的未读消息  是否存在 实体类
 */
public class SystemMsgModel implements Serializable {

    private String IsHasNewSystemMsg;//是否存在未读系统消息
    private String IsHasNewPrivateMsg;//是否存在未读私信消息
    private String IsHasNewPendingPayOrder;//是否存在待付款订单消息
    private String IsHasNewPendingConfirmOrder;//是否存在待确认订单
    private String IsHasNewPendingReceiveOrder;//是否存在待收货订单
    private String IsHasNewPendingSendOrder;//是否存在待发货订单
    private String IsHasPendingApproveDistributor;//是否存在待审批经销商申请

    public String getIsHasNewSystemMsg() {
        return IsHasNewSystemMsg;
    }

    /**
     * The parameter starts lowercase while the field starts uppercase, so the bare assignment
     * reaches the field without this; the other setters here rely on the same case difference.
     */
    public void setIsHasNewSystemMsg(String isHasNewSystemMsg) {
        IsHasNewSystemMsg = isHasNewSystemMsg;
    }

    public String getIsHasNewPrivateMsg() {
        return IsHasNewPrivateMsg;
    }

    public void setIsHasNewPrivateMsg(String isHasNewPrivateMsg) {
        IsHasNewPrivateMsg = isHasNewPrivateMsg;
    }

    public String getIsHasNewPendingPayOrder() {
        return IsHasNewPendingPayOrder;
    }

    public void setIsHasNewPendingPayOrder(String isHasNewPendingPayOrder) {
        IsHasNewPendingPayOrder = isHasNewPendingPayOrder;
    }

    public String getIsHasNewPendingConfirmOrder() {
        return IsHasNewPendingConfirmOrder;
    }

    public void setIsHasNewPendingConfirmOrder(String isHasNewPendingConfirmOrder) {
        IsHasNewPendingConfirmOrder = isHasNewPendingConfirmOrder;
    }

    public String getIsHasNewPendingReceiveOrder() {
        return IsHasNewPendingReceiveOrder;
    }

    public void setIsHasNewPendingReceiveOrder(String isHasNewPendingReceiveOrder) {
        IsHasNewPendingReceiveOrder = isHasNewPendingReceiveOrder;
    }

    public String getIsHasNewPendingSendOrder() {
        return IsHasNewPendingSendOrder;
    }

    public void setIsHasNewPendingSendOrder(String isHasNewPendingSendOrder) {
        IsHasNewPendingSendOrder = isHasNewPendingSendOrder;
    }

    public String getIsHasPendingApproveDistributor() {
        return IsHasPendingApproveDistributor;
    }

    public void setIsHasPendingApproveDistributor(String isHasPendingApproveDistributor) {
        IsHasPendingApproveDistributor = isHasPendingApproveDistributor;
    }
}
