/*
 * Describes an available app update in five strings: download location, version, description, size
 * and update type. The fields are public and also have accessors, so either route reads or changes
 * the same value.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;

public  class UpdateAppModel implements Serializable {

    public String DownLoadUrl;
    public String Version;
    public String UpdateDesc;
    /**
     * Size is kept as text, so no unit or number format is imposed here.
     */
    public String Size;
    public String UpdateType;

    public String getDownLoadUrl() {
        return DownLoadUrl;
    }

    public void setDownLoadUrl(String downLoadUrl) {
        DownLoadUrl = downLoadUrl;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }

    public String getUpdateDesc() {
        return UpdateDesc;
    }

    public void setUpdateDesc(String updateDesc) {
        UpdateDesc = updateDesc;
    }

    public String getSize() {
        return Size;
    }

    public void setSize(String size) {
        Size = size;
    }

    public String getUpdateType() {
        return UpdateType;
    }

    public void setUpdateType(String updateType) {
        UpdateType = updateType;
    }
}
