/*
 * Describes one product specification: its name, its display position and a boolean flag, with
 * setters for each.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;

/**
 * PRODUCT商品 规格和值
 */
public class LstSpecsModel  implements Serializable{
    private int DispOrder;
    private String SpecName;
    /**
     * This initializer only matters for the no-arg constructor, because the three-argument one
     * overwrites it.
     */
    private boolean flag = false;

    public LstSpecsModel(String specName, int dispOrder,boolean flag){
        this.DispOrder = dispOrder;
        this.SpecName = specName;
        this.flag = flag;
    }
    /**
     * Leaves SpecName null and DispOrder 0 until the setters run.
     */
    public LstSpecsModel(){

    }
    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getSpecName() {
        return SpecName;
    }

    public void setSpecName(String specName) {
        SpecName = specName;
    }

    public int getDispOrder() {
        return DispOrder;
    }

    public void setDispOrder(int dispOrder) {
        DispOrder = dispOrder;
    }
}
