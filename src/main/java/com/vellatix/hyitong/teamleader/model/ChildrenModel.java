/*
 * Describes one child with an id, a birthday kept as text and an int sex.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;

/**
 * One child of a client: birthday and sex (0 boy, 1 girl).
 */
public class ChildrenModel implements Serializable {
    private String mOTFID;
    private String birthday;
    /**
     * An int, so a child whose sex was never set reads 0.
     */
    private int sex;

    public String getmOTFID() {
        return mOTFID;
    }

    public void setmOTFID(String mOTFID) {
        this.mOTFID = mOTFID;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
