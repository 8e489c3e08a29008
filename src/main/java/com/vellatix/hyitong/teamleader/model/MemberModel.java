/*
 * Carries a single string flag for a member. Its value is not restricted and stays null until it
 * is set.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;

public class MemberModel implements Serializable {
    private String memberFlag;

    public String getMemberFlag() {
        return memberFlag;
    }

    public void setMemberFlag(String memberFlag) {
        this.memberFlag = memberFlag;
    }
}
