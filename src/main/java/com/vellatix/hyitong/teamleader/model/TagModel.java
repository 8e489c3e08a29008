/*
 * Serializable holder that pairs a client tag's code and name with a selection flag that can be
 * changed.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;

/**
 * A client tag and whether it is selected.
 */
public class TagModel implements Serializable {
    private int tagCode;
    private String tagName;
    /**
     * Primitive, so a tag starts unselected (false) until setIfSelect(true) is called.
     */
    private boolean ifSelect;

    public int getTagCode() {
        return tagCode;
    }

    public void setTagCode(int tagCode) {
        this.tagCode = tagCode;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public boolean getIfSelect() {
        return ifSelect;
    }

    public void setIfSelect(boolean ifSelect) {
        this.ifSelect = ifSelect;
    }
}
