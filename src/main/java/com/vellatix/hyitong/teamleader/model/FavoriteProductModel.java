/*
 * Holds display data for one product: whether it is favourited or can be reserved, a rebate
 * amount, daily and monthly sales, title, IDs, display text, price and picture URL. Flags are
 * Boolean and counts are Integer, so null marks a value never supplied and must be checked before
 * unboxing. Nothing is derived or validated inside the class.
 */
package com.vellatix.hyitong.teamleader.model;

import java.math.BigDecimal;

public class FavoriteProductModel {

    /*收藏状态*/
    private Boolean ifFavorite;

    /*是否可以预约*/
    private Boolean ifCanReserve;

    /*推荐金额*/
    private BigDecimal rebateAmount;

    /*日销量*/
    private Integer saledNumByDay;

    /**
     * Independent of saledNumByDay; no monthly figure is built from daily ones here.
     */
    private Integer saledNumByMonth;

    /**
     * Held as a String rather than a number; nothing here parses or formats it.
     */
    private String cvrByMonth;

    /*产品标题-展示名称*/
    private String productTitle;

    /**
     * A Boolean wrapper can be null, so test it with Boolean.TRUE.equals(...) instead of unboxing
     * in a condition.
     */
    private Boolean ifSpecialSupplyProduct;

    private String refCode;
    
    private String productID;
    
    private String showContent;
    
    /**
     * BigDecimal keeps exact decimals; compare with compareTo, because equals also compares scale,
     * so 2.0 and 2.00 are not equal.
     */
    private BigDecimal productPrice;
    
    private String productPicUrl;
    
    /**
     * Boolean wrapper properties use the get prefix, since bean introspection accepts is only for
     * primitive boolean.
     */
    public Boolean getIfCanReserve() {
        return ifCanReserve;
    }

    public void setIfCanReserve(Boolean ifCanReserve) {
        this.ifCanReserve = ifCanReserve;
    }

    public Boolean getIfFavorite() {
        return ifFavorite;
    }

    public void setIfFavorite(Boolean ifFavorite) {
        this.ifFavorite = ifFavorite;
    }

    public BigDecimal getRebateAmount() {
        return rebateAmount;
    }

    public void setRebateAmount(BigDecimal rebateAmount) {
        this.rebateAmount = rebateAmount;
    }

    public Integer getSaledNumByDay() {
        return saledNumByDay;
    }

    public void setSaledNumByDay(Integer saledNumByDay) {
        this.saledNumByDay = saledNumByDay;
    }

    public Integer getSaledNumByMonth() {
        return saledNumByMonth;
    }

    public void setSaledNumByMonth(Integer saledNumByMonth) {
        this.saledNumByMonth = saledNumByMonth;
    }

    public String getCvrByMonth() {
        return cvrByMonth;
    }

    public void setCvrByMonth(String cvrByMonth) {
        this.cvrByMonth = cvrByMonth;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public void setProductTitle(String productTitle) {
        this.productTitle = productTitle;
    }

    public Boolean getIfSpecialSupplyProduct() {
        return ifSpecialSupplyProduct;
    }

    public void setIfSpecialSupplyProduct(Boolean ifSpecialSupplyProduct) {
        this.ifSpecialSupplyProduct = ifSpecialSupplyProduct;
    }

	public String getRefCode() {
		return refCode;
	}

	public void setRefCode(String refCode) {
		this.refCode = refCode;
	}

	public String getProductID() {
		return productID;
	}

	public void setProductID(String productID) {
		this.productID = productID;
	}

	public String getShowContent() {
		return showContent;
	}

	public void setShowContent(String showContent) {
		this.showContent = showContent;
	}

	public BigDecimal getProductPrice() {
		return productPrice;
	}

	public void setProductPrice(BigDecimal productPrice) {
		this.productPrice = productPrice;
	}

	public String getProductPicUrl() {
		return productPicUrl;
	}

	public void setProductPicUrl(String productPicUrl) {
		this.productPicUrl = productPicUrl;
	}
	
}
