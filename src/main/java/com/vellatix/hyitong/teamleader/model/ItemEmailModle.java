/*
 * Holds a status string and a verification code in public fields that the accessors read and write
 * directly, with no checks.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;

public class ItemEmailModle implements Serializable {
    public String Status;
    public String VerifyCode;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getVerifyCode() {
        return VerifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        VerifyCode = verifyCode;
    }
}
