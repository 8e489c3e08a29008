/*
 * Holds one ranking of products together with three int totals for it. The list is kept by
 * reference, not copied, and the three totals are stored independently, so nothing here checks
 * that they agree with the list's contents.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;
import java.util.List;

public class Top5ProductsItemModel implements Serializable {

    private List<Top5ProductsListModel> productList;
    private int sumViewOtherProductPV;
    private int sumViewProductNum;
    private int sumViewProductPV;

    public List<Top5ProductsListModel> getProductList() {
        return productList;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getProductList;
     * a null list is kept as null.
     */
    public void setProductList(List<Top5ProductsListModel> productList) {
        this.productList = productList;
    }

    public int getSumViewOtherProductPV() {
        return sumViewOtherProductPV;
    }

    public void setSumViewOtherProductPV(int sumViewOtherProductPV) {
        this.sumViewOtherProductPV = sumViewOtherProductPV;
    }

    public int getSumViewProductNum() {
        return sumViewProductNum;
    }

    public void setSumViewProductNum(int sumViewProductNum) {
        this.sumViewProductNum = sumViewProductNum;
    }

    public int getSumViewProductPV() {
        return sumViewProductPV;
    }

    public void setSumViewProductPV(int sumViewProductPV) {
        this.sumViewProductPV = sumViewProductPV;
    }
}
