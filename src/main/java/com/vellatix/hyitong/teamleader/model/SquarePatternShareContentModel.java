/*
 * Serializable holder for the pieces of a product share message, filled and read through its
 * getters and setters with no logic of its own. The two ifContain fields are kept apart from the
 * text they refer to. Whoever builds the final message decides from them whether to include
 * productBaseInfo and productDetailsInfo.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;
import java.util.List;

/**
 * The share text of a product: selling point, text, base and detail info with their flags, and pictures.
 */
public class SquarePatternShareContentModel implements Serializable {
    private String sellingPoint;
    private String shareConent;
    private String productBaseInfo;
    private String productDetailsInfo;
    /**
     * Both flags are held as Strings, not booleans; nothing here converts or checks their values.
     */
    private String ifContainBasicInfo;
    private String ifContainDetailsInfo;
    /**
     * Null until setPics is called, so for a reader a missing list and an empty list are different
     * states.
     */
    private List<PicUrlModel> pics;

    public String getSellingPoint() {
        return sellingPoint;
    }

    public void setSellingPoint(String sellingPoint) {
        this.sellingPoint = sellingPoint;
    }

    public String getShareConent() {
        return shareConent;
    }

    public void setShareConent(String shareConent) {
        this.shareConent = shareConent;
    }

    public String getProductBaseInfo() {
        return productBaseInfo;
    }

    public void setProductBaseInfo(String productBaseInfo) {
        this.productBaseInfo = productBaseInfo;
    }

    public String getProductDetailsInfo() {
        return productDetailsInfo;
    }

    public void setProductDetailsInfo(String productDetailsInfo) {
        this.productDetailsInfo = productDetailsInfo;
    }

    public String getIfContainBasicInfo() {
        return ifContainBasicInfo;
    }

    public void setIfContainBasicInfo(String ifContainBasicInfo) {
        this.ifContainBasicInfo = ifContainBasicInfo;
    }

    public String getIfContainDetailsInfo() {
        return ifContainDetailsInfo;
    }

    public void setIfContainDetailsInfo(String ifContainDetailsInfo) {
        this.ifContainDetailsInfo = ifContainDetailsInfo;
    }

    public List<PicUrlModel> getPics() {
        return pics;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show through
     * getPics.
     */
    public void setPics(List<PicUrlModel> pics) {
        this.pics = pics;
    }
}
