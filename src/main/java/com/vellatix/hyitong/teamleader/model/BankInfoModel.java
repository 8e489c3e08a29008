/*
 * Pairs a bank's display name with an image source string; both are plain String properties with
 * no checks, and both are null until set.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;

public class BankInfoModel implements Serializable {
    private String bankName;
    private String imageSrc;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getImageSrc() {
        return imageSrc;
    }

    public void setImageSrc(String imageSrc) {
        this.imageSrc = imageSrc;
    }
}
