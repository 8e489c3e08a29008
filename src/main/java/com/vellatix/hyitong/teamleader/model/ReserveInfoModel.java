/*
 * Two int counts and a message, each with a getter and setter; nothing relates the per-order
 * number to the yearly one.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;

/**
 * The stock a distributor reserves: per order, per year, and a message.
 */
public class ReserveInfoModel implements Serializable {
    /**
     * Both counts are ints, so each reads 0 when never set.
     */
    private int reserveNum;
    private int reserveNumByYear;
    /**
     * The message is stored unchanged.
     */
    private String reserveMessage;

    public int getReserveNum() {
        return reserveNum;
    }

    public void setReserveNum(int reserveNum) {
        this.reserveNum = reserveNum;
    }

    public int getReserveNumByYear() {
        return reserveNumByYear;
    }

    public void setReserveNumByYear(int reserveNumByYear) {
        this.reserveNumByYear = reserveNumByYear;
    }

    public String getReserveMessage() {
        return reserveMessage;
    }

    public void setReserveMessage(String reserveMessage) {
        this.reserveMessage = reserveMessage;
    }
}
