/*
 * Serializable holder that groups the share texts and a few app settings into one object. It is
 * filled through its setters and read through its getters, with no logic of its own. Every field
 * is a String except the boolean upgradeToDistributor. Text that stands for a number or a flag is
 * left for the caller to interpret.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;

/**
 * The share texts and app settings loaded at start.
 */
public class ShareDesc implements Serializable {
    private String buyerShareDesc;
    private String ordertShareDesc;
    private String productShareDesc;
    /**
     * The ForSubmit and ForSubmitActivity fields come in pairs for product, buyer and promotion
     * shares. Each is an independent String: nothing here picks one of a pair, or falls back to
     * the other when one is null.
     */
    private String productShareForSubmitDesc;
    private String productShareForSubmitActivityDesc;
    private String buyerShareForSubmitDesc;
    private String buyerShareForSubmitActivityDesc;
    private String promotionShareForSubmitDesc;
    private String promotionShareForSubmitActivityDesc;
    /**
     * Held as text, not a number, so a caller computing with the fee must parse it and handle a
     * null or malformed value itself.
     */
    private String internationalTransferFee;
    /**
     * A flag kept as a String rather than a boolean; its accepted values are decided by whoever
     * reads it, not here.
     */
    private String isCreditCardRepayments;
    private String promotionPicUrl;
    /**
     * Stored as the text received; this class does no date parsing or expiry check.
     */
    private String cacheDate;
    /**
     * Primitive, so it reads false until setUpgradeToDistributor(true) is called.
     */
    private boolean upgradeToDistributor;

    public String getBuyerShareDesc() {
        return buyerShareDesc;
    }

    public void setBuyerShareDesc(String buyerShareDesc) {
        this.buyerShareDesc = buyerShareDesc;
    }

    public String getOrdertShareDesc() {
        return ordertShareDesc;
    }

    public void setOrdertShareDesc(String ordertShareDesc) {
        this.ordertShareDesc = ordertShareDesc;
    }

    public String getProductShareDesc() {
        return productShareDesc;
    }

    public void setProductShareDesc(String productShareDesc) {
        this.productShareDesc = productShareDesc;
    }

    public String getProductShareForSubmitDesc() {
        return productShareForSubmitDesc;
    }

    public void setProductShareForSubmitDesc(String productShareForSubmitDesc) {
        this.productShareForSubmitDesc = productShareForSubmitDesc;
    }

    public String getProductShareForSubmitActivityDesc() {
        return productShareForSubmitActivityDesc;
    }

    public void setProductShareForSubmitActivityDesc(String productShareForSubmitActivityDesc) {
        this.productShareForSubmitActivityDesc = productShareForSubmitActivityDesc;
    }

    public String getBuyerShareForSubmitDesc() {
        return buyerShareForSubmitDesc;
    }

    public void setBuyerShareForSubmitDesc(String buyerShareForSubmitDesc) {
        this.buyerShareForSubmitDesc = buyerShareForSubmitDesc;
    }

    public String getBuyerShareForSubmitActivityDesc() {
        return buyerShareForSubmitActivityDesc;
    }

    public void setBuyerShareForSubmitActivityDesc(String buyerShareForSubmitActivityDesc) {
        this.buyerShareForSubmitActivityDesc = buyerShareForSubmitActivityDesc;
    }

    public String getPromotionShareForSubmitDesc() {
        return promotionShareForSubmitDesc;
    }

    public void setPromotionShareForSubmitDesc(String promotionShareForSubmitDesc) {
        this.promotionShareForSubmitDesc = promotionShareForSubmitDesc;
    }

    public String getPromotionShareForSubmitActivityDesc() {
        return promotionShareForSubmitActivityDesc;
    }

    public void setPromotionShareForSubmitActivityDesc(String promotionShareForSubmitActivityDesc) {
        this.promotionShareForSubmitActivityDesc = promotionShareForSubmitActivityDesc;
    }

    public String getInternationalTransferFee() {
        return internationalTransferFee;
    }

    public void setInternationalTransferFee(String internationalTransferFee) {
        this.internationalTransferFee = internationalTransferFee;
    }

    public String getIsCreditCardRepayments() {
        return isCreditCardRepayments;
    }

    public void setIsCreditCardRepayments(String isCreditCardRepayments) {
        this.isCreditCardRepayments = isCreditCardRepayments;
    }

    public String getPromotionPicUrl() {
        return promotionPicUrl;
    }

    public void setPromotionPicUrl(String promotionPicUrl) {
        this.promotionPicUrl = promotionPicUrl;
    }

    public String getCacheDate() {
        return cacheDate;
    }

    public void setCacheDate(String cacheDate) {
        this.cacheDate = cacheDate;
    }

    /**
     * Uses the is prefix of boolean bean getters, so bean-based serializers see the property as
     * upgradeToDistributor.
     */
    public boolean isUpgradeToDistributor() {
        return upgradeToDistributor;
    }

    public void setUpgradeToDistributor(boolean upgradeToDistributor) {
        this.upgradeToDistributor = upgradeToDistributor;
    }
}
