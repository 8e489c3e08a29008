/*
 * Serializable holder for one extension service post. It is filled and read only through its
 * getters and setters, and it does no parsing or validation of its own.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;

/**
 * An extension service post: type, title, pictures, price and rebate.
 */
public class ServiceModel implements Serializable {
    private String postID;
    private int postType;
    private String title;
    private String picUrls;
    /**
     * Kept as text, unlike rebateAmount, so any arithmetic on the price must parse it first;
     * nothing here checks its format.
     */
    private String price;
    private double rebateAmount;
    /**
     * Held as the text it was given, with no date parsing in this class.
     */
    private String createDate;

    public String getPostID() {
        return postID;
    }

    public void setPostID(String postID) {
        this.postID = postID;
    }

    public int getPostType() {
        return postType;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicUrls() {
        return picUrls;
    }

    public void setPicUrls(String picUrls) {
        this.picUrls = picUrls;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public double getRebateAmount() {
        return rebateAmount;
    }

    public void setRebateAmount(double rebateAmount) {
        this.rebateAmount = rebateAmount;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
