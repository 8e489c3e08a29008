/*
 * Holds aggregate figures for one customer group: ID and name, login count, total and purchasing
 * customer counts, order count, total consumption and a commission amount. The class computes
 * nothing; callers fill every value through setters, and numeric fields start at zero rather than
 * null.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;

public class CustomerGroupInfoModel implements Serializable{
	private String customerGroupID;
	private String customerGroupName;
	private int numberOfLogins;
	/**
	 * Independent of sumCustomerNum; nothing checks that purchasing customers stay within the
	 * total.
	 */
	private int sumPurchasedCustomerNum;
	private int sumCustomerNum;
	private int orderCount;
	/**
	 * Money totals are doubles, so binary rounding can appear in sums; nothing here rounds them.
	 */
	private double sumConsumption;
	private double distributionCommission;
	
	public String getCustomerGroupID() {
		return customerGroupID;
	}
	public void setCustomerGroupID(String customerGroupID) {
		this.customerGroupID = customerGroupID;
	}
	public String getCustomerGroupName() {
		return customerGroupName;
	}
	public void setCustomerGroupName(String customerGroupName) {
		this.customerGroupName = customerGroupName;
	}
	public int getNumberOfLogins() {
		return numberOfLogins;
	}
	public void setNumberOfLogins(int numberOfLogins) {
		this.numberOfLogins = numberOfLogins;
	}
	public int getSumPurchasedCustomerNum() {
		return sumPurchasedCustomerNum;
	}
	public void setSumPurchasedCustomerNum(int sumPurchasedCustomerNum) {
		this.sumPurchasedCustomerNum = sumPurchasedCustomerNum;
	}
	public int getSumCustomerNum() {
		return sumCustomerNum;
	}
	public void setSumCustomerNum(int sumCustomerNum) {
		this.sumCustomerNum = sumCustomerNum;
	}
	public int getOrderCount() {
		return orderCount;
	}
	public void setOrderCount(int orderCount) {
		this.orderCount = orderCount;
	}
	public double getSumConsumption() {
		return sumConsumption;
	}
	public void setSumConsumption(double sumConsumption) {
		this.sumConsumption = sumConsumption;
	}
	public double getDistributionCommission() {
		return distributionCommission;
	}
	public void setDistributionCommission(double distributionCommission) {
		this.distributionCommission = distributionCommission;
	}
	
	
}
