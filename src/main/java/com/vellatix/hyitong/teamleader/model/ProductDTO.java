/*
 * Holds product data for display: id, picture URL, title, price, sales and order counts, and a
 * favourite count and flag. Each sits behind a plain getter and setter.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class ProductDTO implements Serializable{
    private String productID;
    private String recommendPicUrl;
    private int salesPersonNum;
    private int orderNum;
    /**
     * A primitive boolean, so a product whose flag was never set reads as not favourited.
     */
    private boolean ifFavorite;

    public String getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    private String showTitle;

    public BigDecimal getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(BigDecimal productPrice) {
        this.productPrice = productPrice;
    }

    /**
     * BigDecimal keeps the price exact, unlike the float and double amounts in the order models.
     * It is null until set.
     */
    private BigDecimal productPrice;

    public Integer getFavoritesNum() {
        return favoritesNum;
    }

    public void setFavoritesNum(Integer favoritesNum) {
        this.favoritesNum = favoritesNum;
    }

    /**
     * An Integer, not an int, so it may be null. Assigning getFavoritesNum() to an int while it is
     * unset throws NullPointerException, whereas salesPersonNum and orderNum simply read 0.
     */
    private Integer favoritesNum;

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getRecommendPicUrl() {
        return recommendPicUrl;
    }

    public void setRecommendPicUrl(String recommendPicUrl) {
        this.recommendPicUrl = recommendPicUrl;
    }

    public int getSalesPersonNum() {
        return salesPersonNum;
    }

    public void setSalesPersonNum(int salesPersonNum) {
        this.salesPersonNum = salesPersonNum;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public boolean isIfFavorite() {
        return ifFavorite;
    }

    public void setIfFavorite(boolean ifFavorite) {
        this.ifFavorite = ifFavorite;
    }



}
