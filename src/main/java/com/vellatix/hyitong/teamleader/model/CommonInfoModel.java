/*
 * Serializable bean describing one activity or product listing row from a paged result: paging
 * totals, activity identity and dates, product IDs and prices, brand and live-stream details, and
 * selection flags. Almost every value is a String, including counts and dates, so callers parse
 * them as needed. Accessors only copy values in and out. Fields whose names start with a capital
 * are assigned without this., which works only because the lowercase parameter names differ from
 * them.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;

public class CommonInfoModel implements Serializable {
    /**
     * Paging values are Strings; Integer.parseInt on a null or non-numeric value throws, so check
     * before converting.
     */
    private String TotalPages;     //（‘TOP N’用不上）
    private String TotalRows;        //返回总行数
    private String PageNumber;           //页码（‘TOP N’用不上）
    private String RowNumber;        //含分页的返回数据条数（‘TOP N’用不上）
    private String ActivityID;
    private String ActivityName;
    private String BuyerID;      //即为分享人ID
    /**
     * StatusCode is a String here, whereas the care activity model stores its status as an
     * Integer.
     */
    private String StatusCode;
    private String StartDate;
    private String EndDate;
    private String PicUrl;
    private String DispOrder;
    private String CancelDate;
    private String LastUpdateDate;
    /**
     * Splitting this on the double bar needs split("\\|\\|"), since a bare | is regex alternation
     * and a plain "||" would match the empty string and split between every character; escaped,
     * the sample yields "1000-1", "1107-16" and "1055-2".
     */
    private String ProductIDs;  //如"1000-1||1107-16||1055-2"
    private String ActivityType;
    private String ProductActivity;  //活动代码
    private String ifSendTop;
    private String userType;
    private String isChoose;
    /**
     * Primitive int, so it reads 0 until set; its codes are not defined in this class.
     */
    private int sourceType;
    /**
     * ifLive is public, so it can be read or written directly as well as through isIfLive and
     * setIfLive.
     */
    public boolean ifLive;
    private String brandName;
    private String brandCode;
    private String brandLogo;
    /**
     * Primitive boolean starting false; with isIfSelect and isIfLive as getters, the JavaBeans
     * property names are ifSelect and ifLive.
     */
    private boolean ifSelect = false;

    public boolean isIfSelect() {
        return ifSelect;
    }

    public void setIfSelect(boolean ifSelect) {
        this.ifSelect = ifSelect;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public boolean isIfLive() {
        return ifLive;
    }

    public void setIfLive(boolean ifLive) {
        this.ifLive = ifLive;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getIsChoose() {
        return isChoose;
    }

    public void setIsChoose(String isChoose) {
        this.isChoose = isChoose;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getIfSendTop() {
        return ifSendTop;
    }

    public void setIfSendTop(String ifSendTop) {
        this.ifSendTop = ifSendTop;
    }

    private String ProductInfos;
    public String getProductInfos() {
        return ProductInfos;
    }

    /**
     * Assigns without this., relying on the parameter being spelled productInfos; giving it the
     * field's exact name would make the line assign the parameter to itself and leave the field
     * unchanged.
     */
    public void setProductInfos(String productInfos) {
        ProductInfos = productInfos;
    }

    private String liveUrl;
    private String liveDescription;
    private String liveSharePicUrl;

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public String getLiveDescription() {
        return liveDescription;
    }

    public void setLiveDescription(String liveDescription) {
        this.liveDescription = liveDescription;
    }

    public String getLiveSharePicUrl() {
        return liveSharePicUrl;
    }

    public void setLiveSharePicUrl(String liveSharePicUrl) {
        this.liveSharePicUrl = liveSharePicUrl;
    }

    /**
     * Prices are doubles, not BigDecimal as in the other models, so arithmetic is binary floating
     * point: 0.1 + 0.2 gives 0.30000000000000004, and totals need rounding before display or
     * comparison.
     */
    private double Price;//商品正价
    private double SalesPrice;

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public double getSalesPrice() {
        return SalesPrice;
    }

    public void setSalesPrice(double salesPrice) {
        SalesPrice = salesPrice;
    }

    public String getActivityType() {
        return ActivityType;
    }

    public void setActivityType(String activityType) {
        ActivityType = activityType;
    }

    public String getProductActivity() {
        return ProductActivity;
    }

    public void setProductActivity(String productActivity) {
        ProductActivity = productActivity;
    }

    public String getProductIDs() {
        return ProductIDs;
    }

    public void setProductIDs(String productIDs) {
        ProductIDs = productIDs;
    }

    public String getTotalPages() {
        return TotalPages;
    }

    public void setTotalPages(String totalPages) {
        TotalPages = totalPages;
    }

    public String getTotalRows() {
        return TotalRows;
    }

    public void setTotalRows(String totalRows) {
        TotalRows = totalRows;
    }

    public String getPageNumber() {
        return PageNumber;
    }

    public void setPageNumber(String pageNumber) {
        PageNumber = pageNumber;
    }

    public String getRowNumber() {
        return RowNumber;
    }

    public void setRowNumber(String rowNumber) {
        RowNumber = rowNumber;
    }

    public String getActivityID() {
        return ActivityID;
    }

    public void setActivityID(String activityID) {
        ActivityID = activityID;
    }

    public String getActivityName() {
        return ActivityName;
    }

    public void setActivityName(String activityName) {
        ActivityName = activityName;
    }

    public String getBuyerID() {
        return BuyerID;
    }

    public void setBuyerID(String buyerID) {
        BuyerID = buyerID;
    }

    public String getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(String statusCode) {
        StatusCode = statusCode;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public void setPicUrl(String picUrl) {
        PicUrl = picUrl;
    }

    public String getDispOrder() {
        return DispOrder;
    }

    public void setDispOrder(String dispOrder) {
        DispOrder = dispOrder;
    }

    public String getCancelDate() {
        return CancelDate;
    }

    public void setCancelDate(String cancelDate) { CancelDate = cancelDate; }

    public String getLastUpdateDate() {
        return LastUpdateDate;
    }

    public void setLastUpdateDate(String lastUpdateDate) {
        LastUpdateDate = lastUpdateDate;
    }
}
