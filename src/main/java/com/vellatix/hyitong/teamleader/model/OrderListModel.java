/*
 * Holds one row of an order list as serializable state: member and receiver data, prices and fees
 * as floats, goods and brand codes, status and transport data, message and payment flags, and
 * lists of messages and detail entries. Every method is a plain getter or setter for a single
 * field, with no checks, so unset fields stay null, 0, 0.0f or false. Most field names start with
 * a capital letter while the accessor names are camel case. Several boolean fields are public, so
 * they can be read or written directly as well as through their isX/setX pair. Nothing here
 * computes one figure from another.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class's fields and methods.
 * Any change to them stops objects serialized earlier from being read back.
 */
public class OrderListModel implements Serializable{
	private String OrderID;						
	private String MemberID;                 //用户名
    private String BuyerName;
	private String MemberName;               //用户姓名
	private String CreateDate;               //订购日期
	/**
	 * Money is held in float, which carries only about seven significant digits. For example, 0.1f
	 * is stored as roughly 0.100000001 and 99999.99f as 99999.9921875, so sums built from these
	 * fields can drift in the last cent.
	 */
	private float OrderPrice;                //下单价
	private float TotalPrice;                //订单总价
    private float OriginalPrice;             //商品标价
	private String ReceiverName;             //收货人姓名
	private String ReceiverTel;              //收货人电话
	private String ReceiverAddress;          //收货人地址
	private String Color;
	private float TaxFee;                    //税费
	private float TransferFee;               //运费
	/**
	 * Kept separately from TransferFee. Nothing here subtracts one from the other, so any net
	 * amount is left to the caller.
	 */
	private float SupplierPayTransferFee;   //供应商补贴运费
    private float SupplierPayTaxFee;
    private float CouponAmount;              //优惠券金额
	private String PurchaseAddress;          //含有三个状态：中国境内有货、海外有货
    private String GroupBuyID;               //分享Id
    private String FreeSize;
    private String BrandType;
	private String OrderSubmitterMobile;	
	/**
	 * A row never given an order type reads 0, which is none of the listed codes.
	 */
	private int OrderType;				//1：供应商发货  2：跨境保税  3：国内直采(长沙)	
	private String AvatarPic;
	private String OrderPic; //订单状态图标
	private float ProductPrice;
	/**
	 * Likewise reads 0 when unset, which is outside the listed codes.
	 */
	private int ModeType; //运输模式 1 现货  2 代买
	private int MemberPoints;  //会员折扣积分
	private float MemberPointsPrice;
    private int AppealStatus;          //申述状态
    private float ActualWeight;  //实际重量
    /**
     * Reads 0 when unset, the same as the first listed code, so a missing value cannot be told
     * apart from it.
     */
    private int SaleType;  //SaleType   0:直采订单  1 ：自营订单  3： 批发订单
	/**
	 * An int here, while OssBucketInfoModel keeps its countryCode as a String.
	 */
	private int CountryCode;		//国家码
	/*新物流字段*/
	
	private float ServicesFee;
	private String CouponID;
	private String CouponDesc;
	private int TransportModeCode;
	private String TransportModeName;
	private String WarehouseCode;
	private String WarehouseName;
	private float SingleProductPrice;//未折扣价格
	/**
	 * Unlike its neighbours this name starts in lower case, so its setter must use this. because
	 * the parameter has the same name.
	 */
	private String postID;

	
	
	public String getPostID() {
		return postID;
	}

	public void setPostID(String postID) {
		this.postID = postID;
	}

	public int getSaleType() {
		return SaleType;
	}

	/**
	 * The assignment works without this. only because the field begins with a capital S and the
	 * parameter with a lower-case s. Renaming the parameter to match would turn it into a
	 * self-assignment that leaves the field unchanged. The same holds for every other setter of a
	 * capitalised field here.
	 */
	public void setSaleType(int saleType) {
		SaleType = saleType;
	}

	public String getOrderSubmitterMobile() {
		return OrderSubmitterMobile;
	}

	public void setOrderSubmitterMobile(String orderSubmitterMobile) {
		OrderSubmitterMobile = orderSubmitterMobile;
	}

	public String getBuyerName() {
		return BuyerName;
	}

	public void setBuyerName(String buyerName) {
		BuyerName = buyerName;
	}

	/**
	 * TotalRows is kept as text on every row, and nothing here parses it or relates it to the
	 * other fields.
	 */
	public String getTotalRows() {
		return TotalRows;
	}

	public void setTotalRows(String totalRows) {
		TotalRows = totalRows;
	}

	private  String TotalRows;


	public String getMemberID() {
		return MemberID;
	}

	public void setMemberID(String memberID) {
		MemberID = memberID;
	}

	public String getMemberName() {
		return MemberName;
	}

	public void setMemberName(String memberName) {
		MemberName = memberName;
	}

	public String getOrderID() {
		return OrderID;
	}

	public void setOrderID(String orderID) {
		OrderID = orderID;
	}

	private String OrderStatusCode;			//订单状态ID
	private String OrderStatusName;			//订单状态名称
	
	
	public String getOrderStatusCode() {
		return OrderStatusCode;
	}

	public void setOrderStatusCode(String orderStatusCode) {
		OrderStatusCode = orderStatusCode;
	}

	public String getOrderStatusName() {
		return OrderStatusName;
	}

	public void setOrderStatusName(String orderStatusName) {
		OrderStatusName = orderStatusName;
	}

	public float getOriginalPrice() {
		return OriginalPrice;
	}

	public void setOriginalPrice(float originalPrice) {
		OriginalPrice = originalPrice;
	}

	public float getTotalPrice() {
		return TotalPrice;
	}

	public void setTotalPrice(float totalPrice) {
		TotalPrice = totalPrice;
	}

	public float getTransferFee() {
		return TransferFee;
	}

	public void setTransferFee(float transferFee) {
		TransferFee = transferFee;
	}

	public float getServicesFee() {
		return ServicesFee;
	}

	public void setServicesFee(float servicesFee) {
		ServicesFee = servicesFee;
	}

	public float getProductPrice() {
		return ProductPrice;
	}

	public void setProductPrice(float productPrice) {
		ProductPrice = productPrice;
	}

	public float getCouponAmount() {
		return CouponAmount;
	}

	public void setCouponAmount(float couponAmount) {
		CouponAmount = couponAmount;
	}

	public String getCouponID() {
		return CouponID;
	}

	public void setCouponID(String couponID) {
		CouponID = couponID;
	}

	public String getCouponDesc() {
		return CouponDesc;
	}

	public void setCouponDesc(String couponDesc) {
		CouponDesc = couponDesc;
	}

	public float getTotalWeight() {
		return TotalWeight;
	}

	public void setTotalWeight(float totalWeight) {
		TotalWeight = totalWeight;
	}

	public int getAppealStatus() {
		return AppealStatus;
	}

	public void setAppealStatus(int appealStatus) {
		AppealStatus = appealStatus;
	}

	/**
	 * Held apart from ActualWeight; neither weight is derived from the other in this class.
	 */
	private float TotalWeight;  //订单总量

	public String getProductName() {
		return ProductName;
	}

	public void setProductName(String productName) {
		ProductName = productName;
	}

	public String getOrderPic() {
		return OrderPic;
	}

	public void setOrderPic(String orderPic) {
		OrderPic = orderPic;
	}

	public int getGoodsTypeCode() {
		return GoodsTypeCode;
	}

	public void setGoodsTypeCode(int goodsTypeCode) {
		GoodsTypeCode = goodsTypeCode;
	}

	public String getGoodsTypeName() {
		return GoodsTypeName;
	}

	public void setGoodsTypeName(String goodsTypeName) {
		GoodsTypeName = goodsTypeName;
	}

	public int getGoodsItemCode() {
		return GoodsItemCode;
	}

	public void setGoodsItemCode(int goodsItemCode) {
		GoodsItemCode = goodsItemCode;
	}

	public int getGoodsItemName() {
		return GoodsItemName;
	}

	public void setGoodsItemName(int goodsItemName) {
		GoodsItemName = goodsItemName;
	}

	public int getBrandCode() {
		return BrandCode;
	}

	public void setBrandCode(int brandCode) {
		BrandCode = brandCode;
	}

	public String getBrandName() {
		return BrandName;
	}

	public void setBrandName(String brandName) {
		BrandName = brandName;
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

	/**
	 * The pair isHasMsg/setHasMsg maps to a bean property called hasMsg, not IsHasMsg. Code that
	 * goes by accessors and code that goes by fields therefore see different names.
	 */
	public boolean isHasMsg() {
		return IsHasMsg;
	}

	public void setHasMsg(boolean hasMsg) {
		IsHasMsg = hasMsg;
	}

	public int getNewMsgNum() {
		return NewMsgNum;
	}

	public void setNewMsgNum(int newMsgNum) {
		NewMsgNum = newMsgNum;
	}

	public String getCreateDate() {
		return CreateDate;
	}

	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}

	public float getTaxFee() {
		return TaxFee;
	}

	public void setTaxFee(float taxFee) {
		TaxFee = taxFee;
	}

	public String getColor() {
		return Color;
	}

	public void setColor(String color) {
		Color = color;
	}

	public String getPurchaseAddress() {
		return PurchaseAddress;
	}

	public void setPurchaseAddress(String purchaseAddress) {
		PurchaseAddress = purchaseAddress;
	}

	public String getBrandType() {
		return BrandType;
	}

	public void setBrandType(String brandType) {
		BrandType = brandType;
	}

	public String getReceiverAddress() {
		return ReceiverAddress;
	}

	public void setReceiverAddress(String receiverAddress) {
		ReceiverAddress = receiverAddress;
	}

	public String getReceiverName() {
		return ReceiverName;
	}

	public void setReceiverName(String receiverName) {
		ReceiverName = receiverName;
	}

	public String getReceiverTel() {
		return ReceiverTel;
	}

	public void setReceiverTel(String receiverTel) {
		ReceiverTel = receiverTel;
	}

	public String getWarehouseCode() {
		return WarehouseCode;
	}

	public void setWarehouseCode(String warehouseCode) {
		WarehouseCode = warehouseCode;
	}

	public String getWarehouseName() {
		return WarehouseName;
	}

	public void setWarehouseName(String warehouseName) {
		WarehouseName = warehouseName;
	}

	public String getGroupBuyID() {
		return GroupBuyID;
	}

	public void setGroupBuyID(String groupBuyID) {
		GroupBuyID = groupBuyID;
	}

	public int getTransportModeCode() {
		return TransportModeCode;
	}

	public void setTransportModeCode(int transportModeCode) {
		TransportModeCode = transportModeCode;
	}

	public String getTransportModeName() {
		return TransportModeName;
	}

	public void setTransportModeName(String transportModeName) {
		TransportModeName = transportModeName;
	}

	public int getModeType() {
		return ModeType;
	}

	public void setModeType(int modeType) {
		ModeType = modeType;
	}

	public String getPayComments() {
		return PayComments;
	}

	public void setPayComments(String payComments) {
		PayComments = payComments;
	}

	public float getVipPrice() {
		return VipPrice;
	}

	public void setVipPrice(float vipPrice) {
		VipPrice = vipPrice;
	}

	/**
	 * Same pattern as isHasMsg: the accessors expose a property named payOnLine over the public
	 * field IsPayOnLine.
	 */
	public boolean isPayOnLine() {
		return IsPayOnLine;
	}

	public void setPayOnLine(boolean payOnLine) {
		IsPayOnLine = payOnLine;
	}

	public boolean isReqOrder() {
		return IsReqOrder;
	}

	public void setReqOrder(boolean reqOrder) {
		IsReqOrder = reqOrder;
	}

	public boolean isSetPrice() {
		return IsSetPrice;
	}

	public void setSetPrice(boolean setPrice) {
		IsSetPrice = setPrice;
	}

	public int getCountryCode() {
		return CountryCode;
	}

	public void setCountryCode(int countryCode) {
		CountryCode = countryCode;
	}

	public float getSingleProductPrice() {
		return SingleProductPrice;
	}

	public void setSingleProductPrice(float singleProductPrice) {
		SingleProductPrice = singleProductPrice;
	}

	public float getSupplierPayTransferFee() {
		return SupplierPayTransferFee;
	}

	public void setSupplierPayTransferFee(float supplierPayTransferFee) {
		SupplierPayTransferFee = supplierPayTransferFee;
	}

	public float getSupplierPayTaxFee() {
		return SupplierPayTaxFee;
	}

	public void setSupplierPayTaxFee(float supplierPayTaxFee) {
		SupplierPayTaxFee = supplierPayTaxFee;
	}

	public float getActualWeight() {
		return ActualWeight;
	}

	public void setActualWeight(float actualWeight) {
		ActualWeight = actualWeight;
	}

	public boolean isSmartOrder() {
		return IsSmartOrder;
	}

	public void setSmartOrder(boolean smartOrder) {
		IsSmartOrder = smartOrder;
	}

	public boolean isCanSendLabel() {
		return IsCanSendLabel;
	}

	public void setCanSendLabel(boolean canSendLabel) {
		IsCanSendLabel = canSendLabel;
	}

	public int getOrderType() {
		return OrderType;
	}

	public void setOrderType(int orderType) {
		OrderType = orderType;
	}

	public String getAvatarPic() {
		return AvatarPic;
	}

	public void setAvatarPic(String avatarPic) {
		AvatarPic = avatarPic;
	}

	public float getOrderPrice() {
		return OrderPrice;
	}

	public void setOrderPrice(float orderPrice) {
		OrderPrice = orderPrice;
	}

	

	/**
	 * The field HasIDCardPic has no Is prefix, so here the accessor adds one, and the bean
	 * property is hasIDCardPic.
	 */
	public boolean isHasIDCardPic() {
		return HasIDCardPic;
	}

	public void setHasIDCardPic(boolean hasIDCardPic) {
		HasIDCardPic = hasIDCardPic;
	}

	public String getOrderDetailsInfo() {
		return OrderDetailsInfo;
	}

	public void setOrderDetailsInfo(String orderDetailsInfo) {
		OrderDetailsInfo = orderDetailsInfo;
	}

	public boolean isPurchaseByMemberPoints() {
		return IsPurchaseByMemberPoints;
	}

	public void setPurchaseByMemberPoints(boolean purchaseByMemberPoints) {
		IsPurchaseByMemberPoints = purchaseByMemberPoints;
	}

	public float getMemberPointsPrice() {
		return MemberPointsPrice;
	}

	public void setMemberPointsPrice(float memberPointsPrice) {
		MemberPointsPrice = memberPointsPrice;
	}

	

	public int getMemberPoints() {
		return MemberPoints;
	}

	public void setMemberPoints(int memberPoints) {
		MemberPoints = memberPoints;
	}

	/**
	 * These codes are ints, so any code that was never set reads 0 rather than null.
	 */
	private int GoodsTypeCode;//商品大类码
	private String GoodsTypeName;//商品大类名称
	private int GoodsItemCode;//商品小类码
	private int GoodsItemName;//商品小类名称
	private int BrandCode;//品牌码
	private String BrandName;//品牌名称
	private String ProductName;       //商品名称
	private int Quantity; //商品数量
	/**
	 * Public, so it can be changed without calling setHasIDCardPic. The setter adds nothing, so
	 * both routes give the same result, and the same goes for the other public flags below.
	 */
	public boolean HasIDCardPic; //是否上传了身份证照片
	public boolean IsHasMsg; //是否有新消息
	/**
	 * Independent of IsHasMsg. Nothing keeps a count above zero in step with that flag.
	 */
	private int NewMsgNum;
	private String PayComments;
	public boolean IsPayOnLine;
	public boolean IsReqOrder;
	public boolean IsSmartOrder;
	public boolean IsSetPrice;
	public boolean IsPurchaseByMemberPoints;
	public boolean IsCanSendLabel;  //是否催发货
	private float VipPrice;
	private String OrderDetailsInfo;



	/**
	 * Null until set. The setter keeps the given list reference, so the caller and this row share
	 * one list.
	 */
	private List<LeaeMessageModel> LeavingMessages;

	public List<LeaeMessageModel> getLeavingMessages() {
		return LeavingMessages;
	}

	public void setLeavingMessages(List<LeaeMessageModel> leavingMessages) {
		this.LeavingMessages = leavingMessages;
	}

	public boolean isClickTransferPay() {
		return IsClickTransferPay;
	}

	public void setClickTransferPay(boolean clickTransferPay) {
		IsClickTransferPay = clickTransferPay;
	}

	/**
	 * Public like the other flags, and readable through isClickTransferPay as the bean property
	 * clickTransferPay.
	 */
	public boolean IsClickTransferPay;//是否点击自提运费再付款
	/**
	 * Starts in lower case, unlike most fields. Its getter returns the stored reference unchanged,
	 * or null if it was never set.
	 */
	private List<DetailsInfo> lstBuyerOrderDetailsInfo;

	public List<DetailsInfo> getLstBuyerOrderDetailsInfo() {
		return lstBuyerOrderDetailsInfo;
	}

	public void setLstBuyerOrderDetailsInfo(List<DetailsInfo> lstBuyerOrderDetailsInfo) {
		this.lstBuyerOrderDetailsInfo = lstBuyerOrderDetailsInfo;
	}


}
