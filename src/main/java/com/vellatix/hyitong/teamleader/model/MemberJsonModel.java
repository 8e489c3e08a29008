/*
 * Holds a tour group id and its members as a list of ListBean rows; each row carries a currency, a
 * rate, an amount to pay and a check flag. The list is null until set and is returned as the same
 * object, so ticking a row through setCheck changes this model directly.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;
import java.util.List;

/**
 * The members of a tour group the leader can pay for.
 */
public class MemberJsonModel implements Serializable {
    private String tourGroupID;
    private List<ListBean> list;

    public String getTourGroupID() {
        return tourGroupID;
    }

    public void setTourGroupID(String tourGroupID) {
        this.tourGroupID = tourGroupID;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One member row. The currency is stored on the row itself, so two rows can use different
     * currencies.
     */
    public static class ListBean implements Serializable {
        private String memberID;
        private String memberNickName;
        private String mobile;
        /**
         * An int code, with the currency's name and rate as text beside it; none of the three is
         * looked up from the others.
         */
        private int currencyCode;
        private String currencyName;
        private String exchangeRate;
        /**
         * Text, so a total over rows needs each amount parsed first.
         */
        private String payAmount;
        /**
         * Defaults to false, so a new row starts unticked.
         */
        private boolean check;

        public String getMemberID() {
            return memberID;
        }

        public void setMemberID(String memberID) {
            this.memberID = memberID;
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

        public int getCurrencyCode() {
            return currencyCode;
        }

        public void setCurrencyCode(int currencyCode) {
            this.currencyCode = currencyCode;
        }

        public String getCurrencyName() {
            return currencyName;
        }

        public void setCurrencyName(String currencyName) {
            this.currencyName = currencyName;
        }

        public String getExchangeRate() {
            return exchangeRate;
        }

        public void setExchangeRate(String exchangeRate) {
            this.exchangeRate = exchangeRate;
        }

        public String getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(String payAmount) {
            this.payAmount = payAmount;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
