/*
 * Serializable holder for one product row: its id, its name and two counters, stored and returned
 * as given.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;

/**
 * A product among the five a client viewed most.
 */
public class Top5ProductsListModel implements Serializable {
    private String productID;
    private String productName;
    /**
     * Both counters are ints that read 0 when never set. Nothing here checks that they are
     * non-negative or relates orderNum to viewNum.
     */
    private int viewNum;
    private int orderNum;

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getViewNum() {
        return viewNum;
    }

    public void setViewNum(int viewNum) {
        this.viewNum = viewNum;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }
}
