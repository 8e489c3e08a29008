/*
 * Serializable bean linking a care activity to one product or other form entry, holding the
 * entry's ID, picture and name plus two money amounts; no field is derived from another.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class ClientCareActivityToProductOrActivityModel implements Serializable{
    private String cATPID;
    private Integer clientCareActivityID;
    private String formID;//抽奖活动或问卷ID/商品ID
    private String formPicUrl;//抽奖活动或问卷PicUrl/商品PicUrl
    private String formName;//抽奖活动或问卷名/商品名
    /**
     * Money is BigDecimal, so compare amounts with compareTo: equals also checks scale, making 5.0
     * and 5.00 unequal.
     */
    private BigDecimal productPrice;//商品的价格
    /**
     * revenue is set independently of productPrice; no line here computes one from the other.
     */
    private BigDecimal revenue;

    public BigDecimal getRevenue() {
        return revenue;
    }

    public void setRevenue(BigDecimal revenue) {
        this.revenue = revenue;
    }

    public String getcATPID() {
        return cATPID;
    }

    public void setcATPID(String cATPID) {
        this.cATPID = cATPID;
    }

    public Integer getClientCareActivityID() {
        return clientCareActivityID;
    }

    public void setClientCareActivityID(Integer clientCareActivityID) {
        this.clientCareActivityID = clientCareActivityID;
    }

    public String getFormID() {
        return formID;
    }

    public void setFormID(String formID) {
        this.formID = formID;
    }

    public String getFormPicUrl() {
        return formPicUrl;
    }

    public void setFormPicUrl(String formPicUrl) {
        this.formPicUrl = formPicUrl;
    }

    public String getFormName() {
        return formName;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public BigDecimal getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(BigDecimal productPrice) {
        this.productPrice = productPrice;
    }
}
