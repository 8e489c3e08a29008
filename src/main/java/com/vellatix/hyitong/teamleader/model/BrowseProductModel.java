/*
 * Carries the figures for one browsed product as seven text fields with getters and setters;
 * nothing is computed here.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;

/**
 * A product a client browsed, with its page views, visitors, conversion rate and shares.
 */
public class BrowseProductModel implements Serializable {
    private String productName;
    private String productPicUrl;
    /**
     * The keywords are one string; nothing here splits them.
     */
    private String productKeyWords;
    /**
     * pv, uv, cvr and shareNum are all strings as received, so sorting or summing them needs a
     * number parse first. A null field means that value was never set.
     */
    private String pv;
    private String uv;
    private String cvr;
    private String shareNum;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductPicUrl() {
        return productPicUrl;
    }

    public void setProductPicUrl(String productPicUrl) {
        this.productPicUrl = productPicUrl;
    }

    public String getProductKeyWords() {
        return productKeyWords;
    }

    public void setProductKeyWords(String productKeyWords) {
        this.productKeyWords = productKeyWords;
    }

    public String getPv() {
        return pv;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public String getUv() {
        return uv;
    }

    public void setUv(String uv) {
        this.uv = uv;
    }

    public String getCvr() {
        return cvr;
    }

    public void setCvr(String cvr) {
        this.cvr = cvr;
    }

    public String getShareNum() {
        return shareNum;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }
}
