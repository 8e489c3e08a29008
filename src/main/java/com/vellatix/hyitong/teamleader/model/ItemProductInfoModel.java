/*
 * Holds one product listing as a mutable bean. It covers the product's identity, brand and
 * category, shop, prices and weight, shipping mode, purchase limits, member points options,
 * rebate, buyer and quantity. Every field is a String or a boxed number, so each starts as null
 * and its getter returns null until the setter is called. No accessor checks or derives anything:
 * each setter stores its argument as given and each getter returns it. The coded numbers, comma
 * lists and date text therefore keep whatever form the caller supplied. Serializable lets whole
 * instances be written with Java serialization, since every field type is itself serializable.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;

public class ItemProductInfoModel implements Serializable {
    private String showContent;
    /**
     * The pictures are kept as single strings and splitting on commas is left to the reader.
     * Nothing here checks that picTypes and picUrls hold the same number of entries.
     */
    private String picTypes;	        //	多个图片类型，用逗号分隔
    private String picUrls;	            //	多个图片地址，用逗号分隔
    private String productID;	        //	否	商品ID
    private String productName;	        //	否	商品名称
    /**
     * The code is a boxed Integer, so "not set" (null) stays distinct from a real code of 0.
     */
    private Integer brandCode;	        //	否	商品品牌编号
    private String brandName;	        //	否	商品品牌名称
    private Integer goodsItemCode;	    //	否	商品类目编号
    private String goodsItemName;	    //	否	商品类目名称
    private String mallID;	            //	否	店铺ID
    private String mallName;	        //	否	店铺名称
    /**
     * Float keeps the nearest binary value, not an exact decimal. For example, 19.99f is not
     * stored exactly as 19.99, so sums over many items can drift slightly.
     */
    private Float productPrice;	        //	否	商品单价
    private Float weight;	            //	否	重量
    /**
     * The codes listed are not enforced: any Integer, including null, is accepted. The matching
     * name is a separate field, not derived from this code, so the two can disagree if they are
     * set apart.
     */
    private Integer transportModeCode;	/*	否	交通方式编号
                                    1 海运
                                    2 空运
                                    3 快递*/
    private String transportModeName;	//	否	交通方式名称
    private String refCode;	            //	否	您的专属推荐码，用于分销系统，唯一
    /**
     * Null is a third state that this class does not map to either "no limit" or a count.
     */
    private Integer limitNum;	        //	否	限制购买数量,0,表示没有限制
    /**
     * Kept as text with no parsing, so a value in a different format is stored unchanged and only
     * fails when a reader parses it.
     */
    private String inactiveDate;	    //	否	失效日期，yyyy-MM-dd HH:mm:ss
    private String specTemplateID;	    //	否	规格模板ID，用于查找规格到界面显示内容
    private String originalPurchaseLink;//	否	原采购链接，若原采购方式为链接购买且提供了商品链接接口，则此值有效
    /**
     * Like the transport code, the link type is not checked against the listed values.
     */
    private Integer linkType;	        //	否	链接类型，枚举：1 ：团队电商（长期模式）、 2 ：其他电商（长期模式）、3 ：团队电商（分销模式）、 4 ：其他电商（分销模式）、5 ：线下交易
    private String memberHSCode;	    //	否	会员口令


    private String photoID ;  //照片ID
    /**
     * This is a String flag, not a Boolean. Under the rule in its comment, a reader must treat
     * null as enabled rather than test only for "T".
     */
    private String ifCanPurchaseByMemberPoints;//是否可用积分兑换，空或者T为可用
    /**
     * Price and point count are separate fields set on their own; neither is computed from the
     * other.
     */
    private Float memberPointsPrice;	//会员积分兑换 价格
    private Integer memberPoints;//	会员积分

    private Float originalPrice;//原价
    /**
     * Zero means no limit. A null Integer here is not converted to zero, so callers must decide
     * how to treat it.
     */
    private Integer minPurchaseNum; //限人数（0为不限制）
    private String buyerID;//购买人ID
    private String buyerName;//购买人名字
    /**
     * Chooses the unit of rebateAmount: with 0 the amount is money, with 1 it is points. The class
     * does not check that the two fields agree.
     */
    private Integer rebateType; //返利类型（0为货币  1为积分）
    private String ifTouristVisible;//商品详情，游客可看属性
    /**
     * 返利数量
     */
    private Float rebateAmount;
    /**
     * Boxed, so an unset quantity is null. Unboxing it to int without a check throws
     * NullPointerException.
     */
    private Integer num; //商品数量

    public String getIfTouristVisible() {
        return ifTouristVisible;
    }

    public void setIfTouristVisible(String ifTouristVisible) {
        this.ifTouristVisible = ifTouristVisible;
    }

    public Float getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(Float originalPrice) {
        this.originalPrice = originalPrice;
    }

    public Integer getMinPurchaseNum() {
        return minPurchaseNum;
    }

    public void setMinPurchaseNum(Integer minPurchaseNum) {
        this.minPurchaseNum = minPurchaseNum;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public Integer getRebateType() {
        return rebateType;
    }

    public void setRebateType(Integer rebateType) {
        this.rebateType = rebateType;
    }

    public Float getRebateAmount() {
        return rebateAmount;
    }

    public void setRebateAmount(Float rebateAmount) {
        this.rebateAmount = rebateAmount;
    }

    public String getBuyerID() {
        return buyerID;
    }

    public void setBuyerID(String buyerID) {
        this.buyerID = buyerID;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Integer getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(Integer brandCode) {
        this.brandCode = brandCode;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public Integer getGoodsItemCode() {
        return goodsItemCode;
    }

    public void setGoodsItemCode(Integer goodsItemCode) {
        this.goodsItemCode = goodsItemCode;
    }

    public String getGoodsItemName() {
        return goodsItemName;
    }

    public void setGoodsItemName(String goodsItemName) {
        this.goodsItemName = goodsItemName;
    }

    public String getMallID() {
        return mallID;
    }

    public void setMallID(String mallID) {
        this.mallID = mallID;
    }

    public String getMallName() {
        return mallName;
    }

    public void setMallName(String mallName) {
        this.mallName = mallName;
    }

    /**
     * Returns null when no price was set. Assigning the result to a float unboxes it and throws
     * NullPointerException in that case.
     */
    public Float getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(Float productPrice) {
        this.productPrice = productPrice;
    }

    public Float getWeight() {
        return weight;
    }

    public void setWeight(Float weight) {
        this.weight = weight;
    }

    public Integer getTransportModeCode() {
        return transportModeCode;
    }

    public void setTransportModeCode(Integer transportModeCode) {
        this.transportModeCode = transportModeCode;
    }

    public String getTransportModeName() {
        return transportModeName;
    }

    public void setTransportModeName(String transportModeName) {
        this.transportModeName = transportModeName;
    }

    public String getShowContent() {
        return showContent;
    }

    public void setShowContent(String showContent) {
        this.showContent = showContent;
    }

    public String getPicUrls() {
        return picUrls;
    }

    public void setPicUrls(String picUrls) {
        this.picUrls = picUrls;
    }

    public String getPicTypes() {
        return picTypes;
    }

    public void setPicTypes(String picTypes) {
        this.picTypes = picTypes;
    }

    /**
     * May return null; multiplying by productPrice needs both values checked first.
     */
    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public String getRefCode() {
        return refCode;
    }

    public void setRefCode(String refCode) {
        this.refCode = refCode;
    }

    /**
     * Returns the stored value unchanged, so 0, null and positive limits all reach the caller as
     * they were set.
     */
    public Integer getLimitNum() {
        return limitNum;
    }

    public void setLimitNum(Integer limitNum) {
        this.limitNum = limitNum;
    }

    public String getInactiveDate() {
        return inactiveDate;
    }

    public void setInactiveDate(String inactiveDate) {
        this.inactiveDate = inactiveDate;
    }

    public String getSpecTemplateID() {
        return specTemplateID;
    }

    public void setSpecTemplateID(String specTemplateID) {
        this.specTemplateID = specTemplateID;
    }

    public String getOriginalPurchaseLink() {
        return originalPurchaseLink;
    }

    public void setOriginalPurchaseLink(String originalPurchaseLink) {
        this.originalPurchaseLink = originalPurchaseLink;
    }

    public Integer getLinkType() {
        return linkType;
    }

    public void setLinkType(Integer linkType) {
        this.linkType = linkType;
    }

    public String getMemberHSCode() {
        return memberHSCode;
    }

    public void setMemberHSCode(String memberHSCode) {
        this.memberHSCode = memberHSCode;
    }

    public String getPhotoID() {
        return photoID;
    }

    public void setPhotoID(String photoID) {
        this.photoID = photoID;
    }

    /**
     * Returns the raw string; null or "" must be read as usable, not as false.
     */
    public String getIfCanPurchaseByMemberPoints() {
        return ifCanPurchaseByMemberPoints;
    }

    public void setIfCanPurchaseByMemberPoints(String ifCanPurchaseByMemberPoints) {
        this.ifCanPurchaseByMemberPoints = ifCanPurchaseByMemberPoints;
    }

    public Float getMemberPointsPrice() {
        return memberPointsPrice;
    }

    public void setMemberPointsPrice(Float memberPointsPrice) {
        this.memberPointsPrice = memberPointsPrice;
    }

    public Integer getMemberPoints() {
        return memberPoints;
    }

    public void setMemberPoints(Integer memberPoints) {
        this.memberPoints = memberPoints;
    }
}
