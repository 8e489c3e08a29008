/*
 * Holds one shop note for display: title, content, cover picture, flags for free access and shop
 * template style, id, link, read count, product count and tag names. The two flags are boxed
 * Booleans and start as null, while the counts and id are primitives that start at 0. Accessors
 * only store and return values, with no checks.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;

public class MallNotesModel implements Serializable {

    private String showTitle; //	否	否	笔记标题
    private String showContent; //，	否	笔记内容
    private String mallNotesPicUrl; //	否	否	封面图片，显示用
    /**
     * A Boolean with three states: true, false and null when unset. Code like if (getIfFree())
     * throws NullPointerException while it is null.
     */
    private Boolean ifFree; //	否	否	是否付费，T=免费
    /**
     * Also a nullable Boolean, so it needs the same null check before it is unboxed.
     */
    private Boolean ifSetMallTemplateStyle; //	否	否	是否设置了店铺模板样式


    /**
     * The primitive int defaults to 0, so a note that was never filled in has id 0.
     */
    private int mallNotesID;
    private String mallNotesURL;
    /**
     * The read count and product count are ints and read 0 until set.
     */
    private int readNum;

    private int productNum;
    /**
     * All tag names sit in one String, and any splitting is left to the caller.
     */
    private String mallNotesTagNames;

    public String getShowContent() {
        return showContent;
    }

    public void setShowContent(String showContent) {
        this.showContent = showContent;
    }

    /**
     * Returns the raw wrapper, which may be null.
     */
    public Boolean getIfFree() {
        return ifFree;
    }

    public void setIfFree(Boolean ifFree) {
        this.ifFree = ifFree;
    }

    public String getMallNotesPicUrl() {
        return mallNotesPicUrl;
    }

    public void setMallNotesPicUrl(String mallNotesPicUrl) {
        this.mallNotesPicUrl = mallNotesPicUrl;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public int getMallNotesID() {
        return mallNotesID;
    }

    public void setMallNotesID(int mallNotesID) {
        this.mallNotesID = mallNotesID;
    }

    public String getMallNotesURL() {
        return mallNotesURL;
    }

    public void setMallNotesURL(String mallNotesURL) {
        this.mallNotesURL = mallNotesURL;
    }

    public Boolean getIfSetMallTemplateStyle() {
        return ifSetMallTemplateStyle;
    }

    public void setIfSetMallTemplateStyle(Boolean ifSetMallTemplateStyle) {
        this.ifSetMallTemplateStyle = ifSetMallTemplateStyle;
    }

    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public String getMallNotesTagNames() {
        return mallNotesTagNames;
    }

    public void setMallNotesTagNames(String mallNotesTagNames) {
        this.mallNotesTagNames = mallNotesTagNames;
    }

    public int getProductNum() {
        return productNum;
    }

    public void setProductNum(int productNum) {
        this.productNum = productNum;
    }
}
