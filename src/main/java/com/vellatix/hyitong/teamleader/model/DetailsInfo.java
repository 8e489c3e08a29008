/*
 * Carries one order-related product entry: an order number and a from/to date range, product ID,
 * name, brand, picture, colour, FreeSize, quantity, member points and price. Values are stored
 * exactly as set, and numeric fields default to zero.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;

public class DetailsInfo implements Serializable{
	
	private int OrderNum;
	/**
	 * Both range ends are Strings; nothing parses them or checks that OrderDateFrom comes before
	 * OrderDateTo.
	 */
	private String OrderDateFrom;
	private String OrderDateTo;
	private String ProductID;
	private String ProductName;
	
	
	private String BrandName;
	private String Color; 
	private String FreeSize;
	private int Quantity;
	private int MemberPoints;
	/**
	 * A float keeps only about seven significant digits, and nothing here multiplies it by
	 * Quantity.
	 */
	private float Price;
	private String ProductPic;
	
	
	public String getOrderDateFrom() {
		return OrderDateFrom;
	}
	public void setOrderDateFrom(String orderDateFrom) {
		// The assignment needs no this because the parameter name differs from the field in case.
		OrderDateFrom = orderDateFrom;
	}
	public String getOrderDateTo() {
		return OrderDateTo;
	}
	public void setOrderDateTo(String orderDateTo) {
		OrderDateTo = orderDateTo;
	}
	public int getOrderNum() {
		return OrderNum;
	}
	public void setOrderNum(int orderNum) {
		OrderNum = orderNum;
	}
	public String getProductID() {
		return ProductID;
	}
	public void setProductID(String productID) {
		ProductID = productID;
	}
	public String getProductName() {
		return ProductName;
	}
	public void setProductName(String productName) {
		ProductName = productName;
	}
	public String getBrandName() {
		return BrandName;
	}
	public void setBrandName(String brandName) {
		BrandName = brandName;
	}
	public String getColor() {
		return Color;
	}
	public void setColor(String color) {
		Color = color;
	}
	public String getFreeSize() {
		return FreeSize;
	}
	public void setFreeSize(String freeSize) {
		FreeSize = freeSize;
	}
	public int getQuantity() {
		return Quantity;
	}
	public void setQuantity(int quantity) {
		Quantity = quantity;
	}
	public float getPrice() {
		return Price;
	}
	public void setPrice(float price) {
		Price = price;
	}
	public int getMemberPoints() {
		return MemberPoints;
	}
	public void setMemberPoints(int memberPoints) {
		MemberPoints = memberPoints;
	}
	public String getProductPic() {
		return ProductPic;
	}
	public void setProductPic(String productPic) {
		ProductPic = productPic;
	}
	
	
	
	
	
}
