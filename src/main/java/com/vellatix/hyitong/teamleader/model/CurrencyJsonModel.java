/*
 * Four fields with getters and setters: the currency code is an int, while the rate and the price
 * are text.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;

/**
 * A currency with its exchange rate to yuan. price holds the running subtotal paid in it.
 */
public class CurrencyJsonModel implements Serializable {
    private int currencyCode;
    private String currencyName;
    /**
     * Kept as text, so any conversion must parse this field and price first.
     */
    private String exchangeRate;
    /**
     * Nothing here adds to the subtotal; a caller must set the new text each time.
     */
    private String price;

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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
