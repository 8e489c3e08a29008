/*
 * Holds one product: text ids, titles and pictures; number fields for price, sales count and
 * revenue; and two boolean flags. Every field has a plain getter and setter, and nothing is
 * derived.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;

/**
 * A product of a shop class, with its price, sales and selection flag.
 */
public class GoodsModel implements Serializable {
    private String productID;
    /**
     * picture and productPicUrl are separate fields, and neither is filled from the other.
     */
    private String picture;
    private String productPicUrl;
    /**
     * showTitle and productTitle are likewise independent.
     */
    private String showTitle;
    private String productTitle;
    /**
     * Money is held as double, so sums of prices can carry binary rounding; for example, 0.1 + 0.2
     * gives 0.30000000000000004.
     */
    private double price;
    private int saledNum;
    private double salesRevenue;
    /**
     * Both flags default to false, so a new product starts as neither a distributor product nor
     * selected.
     */
    private boolean ifDistributorProduct;
    private boolean ifSelect;

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getProductPicUrl() {
        return productPicUrl;
    }

    public void setProductPicUrl(String productPicUrl) {
        this.productPicUrl = productPicUrl;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public void setProductTitle(String productTitle) {
        this.productTitle = productTitle;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getSaledNum() {
        return saledNum;
    }

    public void setSaledNum(int saledNum) {
        this.saledNum = saledNum;
    }

    public double getSalesRevenue() {
        return salesRevenue;
    }

    public void setSalesRevenue(double salesRevenue) {
        this.salesRevenue = salesRevenue;
    }

    public boolean isIfDistributorProduct() {
        return ifDistributorProduct;
    }

    public void setIfDistributorProduct(boolean ifDistributorProduct) {
        this.ifDistributorProduct = ifDistributorProduct;
    }

    /**
     * This reader uses the get prefix rather than is, unlike isIfDistributorProduct.
     */
    public boolean getIfSelect() {
        return ifSelect;
    }

    public void setIfSelect(boolean ifSelect) {
        this.ifSelect = ifSelect;
    }
}
