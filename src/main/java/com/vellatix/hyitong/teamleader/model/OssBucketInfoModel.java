/*
 * Holds the settings of one storage bucket as six text fields: country code, access URL, bucket
 * name, creation date, endpoint and a queue URL. Each field has a plain getter and setter with no
 * checks.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;

public class OssBucketInfoModel implements Serializable {

    /**
     * With the UID fixed at 1L, adding a field keeps older serialized objects readable, and the
     * new field simply comes back null. Changing a field's type still breaks them.
     */
    private static final long serialVersionUID = 1L;

    private String countryCode;
    private String accessUrl;
    private String bucketName;
    /**
     * Stored as text and never parsed here, so its format is whatever the caller supplied.
     */
    private String createDate;
    private String endPoint;
    private String sendToSyncFileQuenueUrl;

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }



    public String getAccessUrl() {
        return accessUrl;
    }

    public void setAccessUrl(String accessUrl) {
        this.accessUrl = accessUrl;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getSendToSyncFileQuenueUrl() {
        return sendToSyncFileQuenueUrl;
    }

    public void setSendToSyncFileQuenueUrl(String sendToSyncFileQuenueUrl) {
        this.sendToSyncFileQuenueUrl = sendToSyncFileQuenueUrl;
    }
}
