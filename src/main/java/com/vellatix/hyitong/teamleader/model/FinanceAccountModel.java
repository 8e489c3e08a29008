/*
 * Carries a member's account figures: certification grade, member ID, balance, total consumption,
 * withdrawable amount, a VIP card balance and a cash deposit. Values are stored unchanged, and
 * nothing ties the withdrawable amount to the balance.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;

public class FinanceAccountModel implements Serializable{
	
	private int CertGrade;
	private String MemberID;
	private double Balance;
	private double SumConsumeMoney;
	private double CanWithdrawAmount;
	/**
	 * Unlike the other balances this one is a String, so it must be parsed before any arithmetic.
	 */
	private String VipCardBalance;
	/**
	 * An int, so fractional deposit amounts cannot be held.
	 */
	private int CashDeposit;
	
	
	
	public int getCashDeposit() {
		return CashDeposit;
	}

	public void setCashDeposit(int cashDeposit) {
		CashDeposit = cashDeposit;
	}

	public String getVipCardBalance() {
		return VipCardBalance;
	}

	public void setVipCardBalance(String vipCardBalance) {
		VipCardBalance = vipCardBalance;
	}

	public int getCertGrade() {
		return CertGrade;
	}

	public void setCertGrade(int certGrade) {
		CertGrade = certGrade;
	}

	public String getMemberID() {
		return MemberID;
	}

	public void setMemberID(String memberID) {
		MemberID = memberID;
	}

	public double getBalance() {
		return Balance;
	}

	public void setBalance(double balance) {
		Balance = balance;
	}

	public double getSumConsumeMoney() {
		return SumConsumeMoney;
	}

	public void setSumConsumeMoney(double sumConsumeMoney) {
		SumConsumeMoney = sumConsumeMoney;
	}

	public double getCanWithdrawAmount() {
		return CanWithdrawAmount;
	}

	public void setCanWithdrawAmount(double canWithdrawAmount) {
		CanWithdrawAmount = canWithdrawAmount;
	}

	
}
