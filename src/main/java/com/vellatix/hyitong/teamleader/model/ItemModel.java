/*
 * Holds one product's data: identity and titles, several price figures, pictures, status and
 * inactive date, stock, sales and limit counts, group-buy, time-limit, points and rebate options,
 * and promotion text. Every field except commodityType and picUrls is public and also has a getter
 * and setter, so callers may use either route to the same storage. Most numbers and the
 * if-prefixed flags other than ifOptimization and ifSendTop are Strings; nothing here converts or
 * validates any value.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;
import java.util.List;

public class ItemModel implements Serializable{

	/**
	 * Private int with no constants here; unset items report 0.
	 */
	private int commodityType;

    /**
     * A direct write to a public field is exactly what the matching getter later returns, since
     * both use the same storage.
     */
    public String productID;
    public String showTitle;
    /**
     * price, productPrice, groupBuyPrice and memberPointsPrice are separate Strings; none is
     * computed from another, and arithmetic needs parsing, which fails on null or non-numeric
     * text.
     */
    public String price;
    public String refCode;
    public String productName;
    public String picture;
    /**
     * Capitalised public fields; their setters assign without this because the parameter differs
     * in case.
     */
    public String Pass;
    public String Invalidation;
    public String productPrice;
    /**
     * Primitive booleans default to false and cannot express an unknown state, unlike the String
     * flags below, which start as null.
     */
    public boolean ifOptimization;
    /**
     * Held as one String; this class does not split it into separate URLs.
     */
    private String picUrls;
    public String photoID;
    public boolean ifSendTop;
    public String statusName;
    public String statusCode;
    public String inactiveDate;
    /**
     * Counts are Strings, so comparing stock, sales or limits needs Integer.parseInt first; as
     * text "12" sorts before "9", which is the reverse of their numeric order.
     */
    public String limitNum;
    public String saledNum;
    public String inventoriesNum;
    public String discountMemo;
    public String groupBuyPrice;
    /**
     * String flags must be compared with equals against whatever value the data source uses; this
     * class defines no such constants.
     */
    public String ifGroupBuy;
    public String ifTimeLimitBuy;
    /**
     * The setter stores the given list reference and the getter returns it, so changes made
     * through either are shared; serializing the item also needs that list to be serializable.
     */
    public List<String> fullOffDesc;
    public String ifTaoBaoProduct;
    public String ifRedPacketsProduct;
    public String memberPoints;
    /**
     * The points purchase fields are independent: nothing checks memberPointsPrice against
     * memberPoints or this flag.
     */
    public String ifCanPurchaseByMemberPoints;
    public String memberPointsPrice;
    /**
     * Kept as text; any rate arithmetic needs parsing by the caller.
     */
    public String rebateRate;
    public String selectedPicURL;
    public String revenueMoney;

    
    
    public String getProductID() {
		return productID;
	}

	public void setProductID(String productID) {
		this.productID = productID;
	}

	public String getShowTitle() {
		return showTitle;
	}

	public void setShowTitle(String showTitle) {
		this.showTitle = showTitle;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}


	public String getDiscountMemo() {
        return discountMemo;
    }

    public void setDiscountMemo(String discountMemo) {
        this.discountMemo = discountMemo;
    }

    public String getInventoriesNum() {
        return inventoriesNum;
    }

    public void setInventoriesNum(String inventoriesNum) {
        this.inventoriesNum = inventoriesNum;
    }

    public String getSaledNum() {
        return saledNum;
    }

    public void setSaledNum(String saledNum) {
        this.saledNum = saledNum;
    }

    public String getLimitNum() {
        return limitNum;
    }

    public void setLimitNum(String limitNum) {
        this.limitNum = limitNum;
    }

    public String getInactiveDate() {
        return inactiveDate;
    }

    public void setInactiveDate(String inactiveDate) {
        this.inactiveDate = inactiveDate;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }
    
    public boolean isIfSendTop() {
        return ifSendTop;
    }

    public void setIfSendTop(boolean ifSendTop) {
        this.ifSendTop = ifSendTop;
    }
    
    public String getPhotoID() {
        return photoID;
    }

    public void setPhotoID(String photoID) {
        this.photoID = photoID;
    }

    public String getIfCanPurchaseByMemberPoints() {
        return ifCanPurchaseByMemberPoints;
    }

    public void setIfCanPurchaseByMemberPoints(String ifCanPurchaseByMemberPoints) {
        this.ifCanPurchaseByMemberPoints = ifCanPurchaseByMemberPoints;
    }

    public String getMemberPoints() {
        return memberPoints;
    }

    public void setMemberPoints(String memberPoints) {
        this.memberPoints = memberPoints;
    }

    public String getMemberPointsPrice() {
        return memberPointsPrice;
    }

    public void setMemberPointsPrice(String memberPointsPrice) {
        this.memberPointsPrice = memberPointsPrice;
    }

    public String getIfTaoBaoProduct() {
        return ifTaoBaoProduct;
    }

    public void setIfTaoBaoProduct(String ifTaoBaoProduct) {
        this.ifTaoBaoProduct = ifTaoBaoProduct;
    }

    public String getIfRedPacketsProduct() {
        return ifRedPacketsProduct;
    }

    public void setIfRedPacketsProduct(String ifRedPacketsProduct) {
        this.ifRedPacketsProduct = ifRedPacketsProduct;
    }

    public String getRevenueMoney() {
        return revenueMoney;
    }

    public void setRevenueMoney(String revenueMoney) {
        this.revenueMoney = revenueMoney;
    }
    
    public String getIfGroupBuy() {
        return ifGroupBuy;
    }

    public void setIfGroupBuy(String ifGroupBuy) {
        this.ifGroupBuy = ifGroupBuy;
    }

    public String getGroupBuyPrice() {
        return groupBuyPrice;
    }

    public void setGroupBuyPrice(String groupBuyPrice) {
        this.groupBuyPrice = groupBuyPrice;
    }
    
    public List<String> getFullOffDesc() {
        return fullOffDesc;
    }

    public void setFullOffDesc(List<String> fullOffDesc) {
        this.fullOffDesc = fullOffDesc;
    }

    public String getIfTimeLimitBuy() {
        return ifTimeLimitBuy;
    }

    public void setIfTimeLimitBuy(String ifTimeLimitBuy) {
        this.ifTimeLimitBuy = ifTimeLimitBuy;
    }
    

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getPass() {
        return Pass;
    }

    public void setPass(String pass) {
        Pass = pass;
    }

    public String getInvalidation() {
        return Invalidation;
    }

    public void setInvalidation(String invalidation) {
        Invalidation = invalidation;
    }
    
    public String getProductPrice() {
		return productPrice;
	}

	public void setProductPrice(String productPrice) {
		this.productPrice = productPrice;
	}


	public int getCommodityType() {
		return commodityType;
	}

	public void setCommodityType(int commodityType) {
		this.commodityType = commodityType;
	}
	
	 /**
	  * Primitive boolean properties use the is prefix, while the String flags use get.
	  */
	 public boolean isIfOptimization() {
	        return ifOptimization;
	    }

	    public void setIfOptimization(boolean ifOptimization) {
	        this.ifOptimization = ifOptimization;
	    }

	    public String getPicUrls() {
	        return picUrls;
	    }

	    public void setPicUrls(String picUrls) {
	        this.picUrls = picUrls;
	    }
	    
	    public String getProductName() {
	        return productName;
	    }

	    public void setProductName(String productName) {
	        this.productName = productName;
	    }

	    public String getRebateRate() {
	        return rebateRate;
	    }

	    public void setRebateRate(String rebateRate) {
	        this.rebateRate = rebateRate;
	    }

	    public String getRefCode() {
	        return refCode;
	    }

	    public void setRefCode(String refCode) {
	        this.refCode = refCode;
	    }

	    public String getSelectedPicURL() {
	        return selectedPicURL;
	    }

	    public void setSelectedPicURL(String selectedPicURL) {
	        this.selectedPicURL = selectedPicURL;
	    }
	
}
