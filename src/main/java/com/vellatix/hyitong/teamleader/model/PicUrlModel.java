/*
 * Keeps the several ways one picture or video can be reached, as text paths and a File, plus a
 * type string. Each field is set on its own, and none is filled from another.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.File;
import java.io.Serializable;

/**
 * A picture or video of a list: its local path or file, its server path and its type ("show", "close").
 */
public class PicUrlModel implements Serializable {
    private String picUrl;
    private String netUrl;
    private String localUrl;
    private String videoLocalUrl;
    /**
     * java.io.File is itself Serializable, so the object can still be serialized with a file
     * attached.
     */
    private File file;
    /**
     * Text, so a test on it compares strings, e.g. "show".equals(type).
     */
    private String type;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getNetUrl() {
        return netUrl;
    }

    public void setNetUrl(String netUrl) {
        this.netUrl = netUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getVideoLocalUrl() {
        return videoLocalUrl;
    }

    public void setVideoLocalUrl(String videoLocalUrl) {
        this.videoLocalUrl = videoLocalUrl;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
