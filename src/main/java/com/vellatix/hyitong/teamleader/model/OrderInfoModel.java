/*
 * Holds the data of one order as plain serializable state: buyer and receiver details, product and
 * price figures, fee and coupon amounts, a result code and message, and two lists of line entries.
 * Each method only reads or writes one field, with no validation, conversion or computation, so a
 * value comes back exactly as it was put in. A field that is never set keeps its Java default:
 * null, 0, 0.0 or false. Nothing here links one field to another. For example, totalPrice is not
 * derived from productPrice, transferFee, taxFee or couponAmount, so callers must keep such
 * figures consistent themselves.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;
import java.util.List;

/*
 订单信息
 */
public class OrderInfoModel implements Serializable {

    /**
     * No serialVersionUID is declared, so Java derives one from the shape of the class. Adding,
     * removing or retyping any field here changes it, and objects serialized before such a change
     * will then fail to deserialize.
     */
    private String memberName;
    private String orderID;
    private String orderPic;
    /**
     * Money is held as double with no rounding anywhere in the class. A sum such as 0.1 + 0.2
     * comes out as 0.30000000000000004, so a displayed total needs rounding by the caller.
     */
    private double orderPrice;
    private String orderStatusName;
    private String productName;
    private String receiverAddress;
    private String receiverName;
    private String receiverMobile;
    private String transportModeName;
    private String orderDetailsInfo;
    /**
     * Kept as text, while OrderListModel holds its order type as an int, so moving a value between
     * the two models needs a conversion.
     */
    private String orderType;
    private double productPrice;
    private double totalPrice;
    private String goodsItemName;
    /**
     * Held as a String, not a number. A caller doing arithmetic must parse it and handle null or
     * non-numeric text itself.
     */
    private String quantity;
    private String brandName;
    private String buyerName;
    private String createDate;
    /**
     * A String, not a boolean, so any test on it has to compare text. An order that never had it
     * set reads null.
     */
    private String ifGroupBuy;
    /**
     * Stored apart from coinName. Nothing checks that one is set when the other is, or that they
     * agree.
     */
    private double consumeCoin;
    private String coinName;

    /**
     * Kept as text, whereas OrderListModel keeps actualWeight as a float.
     */
    private String actualWeight;
    private String postID;//邮政编号
    private double offCutAmount;   //直降优惠金额

    public String getPostID() {
        return postID;
    }

    public void setPostID(String postID) {
        this.postID = postID;
    }

    public String getCoinName() {
        return coinName;
    }

    public void setCoinName(String coinName) {
        this.coinName = coinName;
    }

    public double getConsumeCoin() {
        return consumeCoin;
    }

    public void setConsumeCoin(double consumeCoin) {
        this.consumeCoin = consumeCoin;
    }

    /**
     * Returns the stored list reference itself, so a change made through the result is seen by
     * this object. It is null until the setter has been called.
     */
    public List<RoomSpec> getListBuyerOrderHomestayDetailsSimpleDTO() {
        return listBuyerOrderHomestayDetailsSimpleDTO;
    }

    /**
     * Keeps the caller's list reference without copying, so later changes to that list show
     * through this order.
     */
    public void setListBuyerOrderHomestayDetailsSimpleDTO(List<RoomSpec> listBuyerOrderHomestayDetailsSimpleDTO) {
        this.listBuyerOrderHomestayDetailsSimpleDTO = listBuyerOrderHomestayDetailsSimpleDTO;
    }

    public int getSaleType() {
        return saleType;
    }

    public void setSaleType(int saleType) {
        this.saleType = saleType;
    }

    /**
     * Only reports the flag as it was set. The class does not itself choose between
     * transferFee/taxFee and actualTransferFee/actualTaxFee on the strength of it.
     */
    public boolean isIfSetTransferAndTaxFeeSeparately() {
        return ifSetTransferAndTaxFeeSeparately;
    }

    public void setIfSetTransferAndTaxFeeSeparately(boolean ifSetTransferAndTaxFeeSeparately) {
        this.ifSetTransferAndTaxFeeSeparately = ifSetTransferAndTaxFeeSeparately;
    }

    /**
     * Defaults to false when never set, just as saleType, couponType and the double fees below
     * default to 0 or 0.0.
     */
    private boolean ifSetTransferAndTaxFeeSeparately;
    private int saleType;
    private double transferFee;
    private double taxFee;
    /**
     * Null until set. The getter hands it back as is, so callers must check for null before
     * iterating.
     */
    private List<DetailsInfo> listBuyerOrderSimpleDetailsDTO;
    /**
     * Its element type RoomSpec is an inner class of this one, so each element carries a hidden
     * reference to an OrderInfoModel instance.
     */
    private List<RoomSpec> listBuyerOrderHomestayDetailsSimpleDTO;

    /**
     * resultCode and resultMsg travel in the same object as the order data. Nothing here reads or
     * interprets them.
     */
    private String resultCode;
    private String resultMsg;
    private double actualTransferFee;
    private double actualTaxFee;
    private double couponAmount;
    /**
     * An int code with no meaning defined in this class; a coupon that was never set reads 0.
     * couponAmount is not checked against it.
     */
    private int couponType;

    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public double getTaxFee() {
        return taxFee;
    }

    public void setTaxFee(double taxFee) {
        this.taxFee = taxFee;
    }

    public double getTransferFee() {
        return transferFee;
    }

    public void setTransferFee(double transferFee) {
        this.transferFee = transferFee;
    }

    public List<DetailsInfo> getListBuyerOrderSimpleDetailsDTO() {
        return listBuyerOrderSimpleDetailsDTO;
    }

    public void setListBuyerOrderSimpleDetailsDTO(List<DetailsInfo> listBuyerOrderSimpleDetailsDTO) {
        this.listBuyerOrderSimpleDetailsDTO = listBuyerOrderSimpleDetailsDTO;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public double getActualTaxFee() {
        return actualTaxFee;
    }

    public void setActualTaxFee(double actualTaxFee) {
        this.actualTaxFee = actualTaxFee;
    }

    public double getActualTransferFee() {
        return actualTransferFee;
    }

    public void setActualTransferFee(double actualTransferFee) {
        this.actualTransferFee = actualTransferFee;
    }

    public String getActualWeight() {
        return actualWeight;
    }

    public void setActualWeight(String actualWeight) {
        this.actualWeight = actualWeight;
    }


    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public double getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(double couponAmount) {
        this.couponAmount = couponAmount;
    }


    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getIfGroupBuy() {
        return ifGroupBuy;
    }

    public void setIfGroupBuy(String ifGroupBuy) {
        this.ifGroupBuy = ifGroupBuy;
    }


    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getOrderPic() {
        return orderPic;
    }

    public void setOrderPic(String orderPic) {
        this.orderPic = orderPic;
    }

    public double getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(double orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public void setOrderStatusName(String orderStatusName) {
        this.orderStatusName = orderStatusName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }


    public String getReceiverMobile() {
        return receiverMobile;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getTransportModeName() {
        return transportModeName;
    }

    public void setTransportModeName(String transportModeName) {
        this.transportModeName = transportModeName;
    }

    public String getOrderDetailsInfo() {
        return orderDetailsInfo;
    }

    public void setOrderDetailsInfo(String orderDetailsInfo) {
        this.orderDetailsInfo = orderDetailsInfo;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getGoodsItemName() {
        return goodsItemName;
    }

    public void setGoodsItemName(String goodsItemName) {
        this.goodsItemName = goodsItemName;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }


    public double getOffCutAmount() {
        return offCutAmount;
    }

    public void setOffCutAmount(double offCutAmount) {
        this.offCutAmount = offCutAmount;
    }

    /**
     * Being a non-static inner class, a RoomSpec can only be created through an existing order, as
     * in order.new RoomSpec(). Serializing one also writes out that enclosing order, which works
     * because OrderInfoModel is Serializable too.
     */
    public class RoomSpec implements Serializable{
        /**
         * The date is kept as text and is never parsed. num is an int count and price a double,
         * and nothing here multiplies them, so a line total such as 2 × 150.0 = 300.0 must be
         * computed by the caller.
         */
        private String date;
        private int num;
        private double price;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }
    }
}
