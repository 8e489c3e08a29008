/*
 * Carries one snapshot of shop figures for a single distributor: today's transaction total and
 * ydayTransAmount, today's order, visit and client counts, and the team ranking and cumulative
 * counts described on the fields. Amounts are BigDecimal and counts are Integer, so every field
 * starts null and stays null for any figure the producer never sets. Readers should null-check
 * before doing arithmetic or unboxing.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class AdsShopDataSummaryByDistributorModel implements Serializable {
    /**
     * BigDecimal keeps the amount exact in decimal; compare amounts with compareTo rather than
     * equals, because equals also compares scale, so 1.0 and 1.00 are not equal.
     */
    private BigDecimal todayTransAmount;
    /**
     * Counts are wrapper Integers, so a missing figure is null rather than 0, which lets a caller
     * tell an absent count from a real zero.
     */
    private Integer todayOrderNum;
    private Integer todayUV;
    private Integer todayPV;
    private Integer todayViewProductNum;
    private Integer todayActiveClientNum;
    /**
     * Same type as todayTransAmount, so the two can be subtracted directly with
     * BigDecimal.subtract once both are non-null.
     */
    private BigDecimal ydayTransAmount;
    /**
     * The rank is stored as given; nothing here checks that it is positive or unique across team
     * members.
     */
    private Integer salesRank;  // 战队成员排行榜：店铺今日销售额排名
    private Integer totalClientNum;  // 战队中【我】的累计客户数
    private Integer totalLoginClientNum;  // 战队中【我】的累计登陆客户数
    private Integer totalOrderClientNum;  // 战队中【我】的累计下过单客户数
    private Integer totalDistributorNum;  // 战队中【我】的累计发展队员数

    public BigDecimal getTodayTransAmount() {
        return todayTransAmount;
    }

    public void setTodayTransAmount(BigDecimal todayTransAmount) {
        this.todayTransAmount = todayTransAmount;
    }

    public Integer getTodayOrderNum() {
        return todayOrderNum;
    }

    public void setTodayOrderNum(Integer todayOrderNum) {
        this.todayOrderNum = todayOrderNum;
    }

    public Integer getTodayUV() {
        return todayUV;
    }

    public void setTodayUV(Integer todayUV) {
        this.todayUV = todayUV;
    }

    public Integer getTodayPV() {
        return todayPV;
    }

    public void setTodayPV(Integer todayPV) {
        this.todayPV = todayPV;
    }

    public Integer getTodayViewProductNum() {
        return todayViewProductNum;
    }

    public void setTodayViewProductNum(Integer todayViewProductNum) {
        this.todayViewProductNum = todayViewProductNum;
    }

    public Integer getTodayActiveClientNum() {
        return todayActiveClientNum;
    }

    public void setTodayActiveClientNum(Integer todayActiveClientNum) {
        this.todayActiveClientNum = todayActiveClientNum;
    }

    public BigDecimal getYdayTransAmount() {
        return ydayTransAmount;
    }

    public void setYdayTransAmount(BigDecimal ydayTransAmount) {
        this.ydayTransAmount = ydayTransAmount;
    }

    public Integer getSalesRank() {
        return salesRank;
    }

    public void setSalesRank(Integer salesRank) {
        this.salesRank = salesRank;
    }

    public Integer getTotalClientNum() {
        return totalClientNum;
    }

    public void setTotalClientNum(Integer totalClientNum) {
        this.totalClientNum = totalClientNum;
    }

    public Integer getTotalLoginClientNum() {
        return totalLoginClientNum;
    }

    public void setTotalLoginClientNum(Integer totalLoginClientNum) {
        this.totalLoginClientNum = totalLoginClientNum;
    }

    public Integer getTotalOrderClientNum() {
        return totalOrderClientNum;
    }

    public void setTotalOrderClientNum(Integer totalOrderClientNum) {
        this.totalOrderClientNum = totalOrderClientNum;
    }

    public Integer getTotalDistributorNum() {
        return totalDistributorNum;
    }

    public void setTotalDistributorNum(Integer totalDistributorNum) {
        this.totalDistributorNum = totalDistributorNum;
    }
}
