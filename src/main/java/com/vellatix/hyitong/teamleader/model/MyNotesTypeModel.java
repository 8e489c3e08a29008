/*
 * A serializable bean for one group: an int code, a display name and an open/closed flag. The flag
 * is a boxed Boolean that starts false, so setVisibility accepts null and getVisibility can then
 * return null.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;

//所有分类中的父分类对象，用于显示父分类数据
public class MyNotesTypeModel implements Serializable {
    private int notesTypeCode;
    private String notesTypeName;
    private Boolean isVisibility = false;//每组的open或close状态

    public Boolean getVisibility() {
        return isVisibility;
    }

    public void setVisibility(Boolean visibility) {
        isVisibility = visibility;
    }

    public String getNotesTypeName() {
        return notesTypeName;
    }

    public void setNotesTypeName(String notesTypeName) {
        this.notesTypeName = notesTypeName;
    }

    public int getNotesTypeCode() {
        return notesTypeCode;
    }

    public void setNotesTypeCode(int notesTypeCode) {
        this.notesTypeCode = notesTypeCode;
    }
}
