package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;

/**
 * A dictionary entry (note type, category ...) with the selection flag of the list showing it.
 */
public class GetDictModel implements Serializable {
    private String dictCode;
    private String dictName;
    private boolean clickFalg;

    public String getDictCode() {
        return dictCode;
    }

    public void setDictCode(String dictCode) {
        this.dictCode = dictCode;
    }

    public String getDictName() {
        return dictName;
    }

    public void setDictName(String dictName) {
        this.dictName = dictName;
    }

    public boolean isClickFalg() {
        return clickFalg;
    }

    public void setClickFalg(boolean clickFalg) {
        this.clickFalg = clickFalg;
    }
}
