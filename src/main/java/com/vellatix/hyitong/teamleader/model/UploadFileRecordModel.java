/*
 * Records one file upload: the file's name, size and time taken, the member who uploaded it, the
 * storage bucket and endpoint used, an access token, an upload type and the result. All nine
 * values are Strings passed straight through private fields by accessor pairs, so numeric values
 * such as size and time stay unparsed text and nothing is validated.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;

public class UploadFileRecordModel implements Serializable {
    private String FileName ;//文件名称
    private String FileSize ;//文件大小
    private String SpendSec ;//上传文件耗时
    private String MemberID ;//会员编号UUID
    /**
     * UploadType and UploadResult carry no fixed set of values in this class; whatever text is set
     * is returned unchanged.
     */
    private String UploadType ;
    private String BucketName ;//Bucket名称
    private String EndPoint ;//阿里云 url
    private String AccessToken ;//token
    private String UploadResult ;

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public String getFileSize() {
        return FileSize;
    }

    public void setFileSize(String fileSize) {
        FileSize = fileSize;
    }

    public String getSpendSec() {
        return SpendSec;
    }

    public void setSpendSec(String spendSec) {
        SpendSec = spendSec;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String memberID) {
        MemberID = memberID;
    }

    public String getUploadType() {
        return UploadType;
    }

    public void setUploadType(String uploadType) {
        UploadType = uploadType;
    }

    public String getBucketName() {
        return BucketName;
    }

    public void setBucketName(String bucketName) {
        BucketName = bucketName;
    }

    public String getEndPoint() {
        return EndPoint;
    }

    public void setEndPoint(String endPoint) {
        EndPoint = endPoint;
    }

    public String getAccessToken() {
        return AccessToken;
    }

    public void setAccessToken(String accessToken) {
        AccessToken = accessToken;
    }

    public String getUploadResult() {
        return UploadResult;
    }

    public void setUploadResult(String uploadResult) {
        UploadResult = uploadResult;
    }
}
