/*
 * Holds a shop's record: member team id, brands, id, name, picture, a system-added flag, status
 * fields and creation date. Each accessor only stores or returns a field, and nothing is parsed or
 * checked.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;

public class MallInfoModel implements Serializable {
	private String MTBID; // 成员团队商户号：只有商户类型为1、2、3的类型，会显示此属性
	private String Brands;// 商家品牌：显示所属品牌
	private String MallID;// 商家ID
	private String MallName;// 商家名称
	private String MallPic;// 商家图片
	/**
	 * The accessors are isSystem/setSystem, so bean tools see a property named "system", not
	 * "IsSystem".
	 */
	private boolean IsSystem;// 属性，是否为系统添加（false表示自行添加）
	/**
	 * Status, StatusName and StatusCode are three independent strings; setting one does not update
	 * the others.
	 */
	private String Status;// 状态
	private String StatusName;
	/**
	 * The creation date is kept as text with no parsing.
	 */
	private String CreateDate;
	private String StatusCode;

	public String getStatusCode() {
		return StatusCode;
	}

	public void setStatusCode(String statusCode) {
		StatusCode = statusCode;
	}

	public String getCreateDate() {
		return CreateDate;
	}

	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}

	public String getStatusName() {
		return StatusName;
	}

	public void setStatusName(String statusName) {
		StatusName = statusName;
	}

	public String getBrands() {
		return Brands;
	}

	public void setBrands(String brands) {
		Brands = brands;
	}

	public String getMTBID() {
		return MTBID;
	}

	public void setMTBID(String mTBID) {
		MTBID = mTBID;
	}

	public String getMallID() {
		return MallID;
	}

	public void setMallID(String mallID) {
		MallID = mallID;
	}

	public String getMallName() {
		return MallName;
	}

	public void setMallName(String mallName) {
		MallName = mallName;
	}

	public String getMallPic() {
		return MallPic;
	}

	public void setMallPic(String mallPic) {
		MallPic = mallPic;
	}

	public boolean isSystem() {
		return IsSystem;
	}

	public void setSystem(boolean isSystem) {
		IsSystem = isSystem;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

}
