/*
 * Holds one picture record as four text fields: two identifiers, a type and a URL, each with plain
 * accessors.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;

/*
 图片详情
 */
public class PhotoItemModel implements Serializable {
    private String BPCPID; //图片详情ID
    private String BPClueID; //典型数据卡ID
    private String PicType; //图片类型
    private String PicUrl; //图片地址

    public String getBPCPID() {
        return BPCPID;
    }

    /**
     * Uses this. because the parameter name equals the field name exactly. The setters for PicUrl
     * and PicType manage without it only because their parameters start in lower case.
     */
    public void setBPCPID(String BPCPID) {
        this.BPCPID = BPCPID;
    }

    public String getBPClueID() {
        return BPClueID;
    }

    public void setBPClueID(String BPClueID) {
        this.BPClueID = BPClueID;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public void setPicUrl(String picUrl) {
        PicUrl = picUrl;
    }

    public String getPicType() {
        return PicType;
    }

    public void setPicType(String picType) {
        PicType = picType;
    }


}
