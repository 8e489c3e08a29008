/*
 * A serializable bean for one category: a String type code, a display name, a boxed open/closed
 * flag and a click flag. Both flags start false.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;

public class MyNotesTypeOneModel implements Serializable {
    private String notesType;
    private String notesTypeName;
    private Boolean isVisibility = false;//每组的open或close状态
    /**
     * This flag is primitive, so unlike isVisibility it can never be null. It changes only through
     * setClickFalg.
     */
    private boolean clickFalg = false;

    public boolean isClickFalg() {
        return clickFalg;
    }

    public void setClickFalg(boolean clickFalg) {
        this.clickFalg = clickFalg;
    }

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

    public String getNotesType() {
        return notesType;
    }

    public void setNotesType(String notesType) {
        this.notesType = notesType;
    }
}
