/*
 * Collects the details of one international remittance as Strings: sender and amount, the
 * receiving institution and its SWIFT data, the receiving account, contact details, and bank and
 * branch codes. Values are stored as given with no format, length or presence checks, so any
 * validation must happen before or after this object is filled.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;

public class InternationalRemittanceModel implements Serializable{

	private String MemberID;

	/**
	 * Kept as a String, so callers parse it themselves; new BigDecimal(amount), for example,
	 * throws NumberFormatException for text such as "1,000".
	 */
	private String Amount;

	private String OBEName;
	 
	private String RegistrationNumber;
	
	private String BusinessCountry;
	
	 private String InstitutionsAddress;
	
	 /**
	  * Stored exactly as entered; neither length nor letter case is normalised.
	  */
	 private String SWIFTCode;
	
	 private String SWIFTName;
	 
	 private String SWIFTAddress;
	 
	 private String AccountNumber;
	 
	 private String AccountName;
	 
	 /**
	  * Held as one String; this class does not split or validate it.
	  */
	 private String CollectionAccountCountries;
	 
	 private String MobilePhone;
	 
	 private String ContactInfo;
	 
	 private String Email;
	 
	 private String BranchCode;
	 
	 /**
	  * BranchCode and BankCode are independent Strings; nothing checks that they belong together.
	  */
	 private String BankCode;

	public String getMemberID() {
		return MemberID;
	}

	public void setMemberID(String memberID) {
		MemberID = memberID;
	}

	public String getAmount() {
		return Amount;
	}

	public void setAmount(String amount) {
		Amount = amount;
	}

	public String getOBEName() {
		return OBEName;
	}

	/**
	 * Parameter names such as oBEName lower-case only the first letter, and since they differ from
	 * the field in case, the unqualified assignment targets the field.
	 */
	public void setOBEName(String oBEName) {
		OBEName = oBEName;
	}

	public String getRegistrationNumber() {
		return RegistrationNumber;
	}

	public void setRegistrationNumber(String registrationNumber) {
		RegistrationNumber = registrationNumber;
	}

	public String getBusinessCountry() {
		return BusinessCountry;
	}

	public void setBusinessCountry(String businessCountry) {
		BusinessCountry = businessCountry;
	}

	public String getInstitutionsAddress() {
		return InstitutionsAddress;
	}

	public void setInstitutionsAddress(String institutionsAddress) {
		InstitutionsAddress = institutionsAddress;
	}

	public String getSWIFTCode() {
		return SWIFTCode;
	}

	public void setSWIFTCode(String sWIFTCode) {
		SWIFTCode = sWIFTCode;
	}

	public String getSWIFTName() {
		return SWIFTName;
	}

	public void setSWIFTName(String sWIFTName) {
		SWIFTName = sWIFTName;
	}

	public String getSWIFTAddress() {
		return SWIFTAddress;
	}

	public void setSWIFTAddress(String sWIFTAddress) {
		SWIFTAddress = sWIFTAddress;
	}

	public String getAccountNumber() {
		return AccountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		AccountNumber = accountNumber;
	}

	public String getAccountName() {
		return AccountName;
	}

	public void setAccountName(String accountName) {
		AccountName = accountName;
	}

	public String getCollectionAccountCountries() {
		return CollectionAccountCountries;
	}

	public void setCollectionAccountCountries(String collectionAccountCountries) {
		CollectionAccountCountries = collectionAccountCountries;
	}

	public String getMobilePhone() {
		return MobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		MobilePhone = mobilePhone;
	}

	public String getContactInfo() {
		return ContactInfo;
	}

	public void setContactInfo(String contactInfo) {
		ContactInfo = contactInfo;
	}

	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public String getBranchCode() {
		return BranchCode;
	}

	public void setBranchCode(String branchCode) {
		BranchCode = branchCode;
	}

	public String getBankCode() {
		return BankCode;
	}

	public void setBankCode(String bankCode) {
		BankCode = bankCode;
	}
	 
	 
	
	
}
