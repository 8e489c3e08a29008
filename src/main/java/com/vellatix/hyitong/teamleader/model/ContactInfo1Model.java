/*
 * Pairs one memberID with the list of contacts for it. The list is stored and returned as the same
 * object, and it is null until set.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;
import java.util.List;

/**
 * A batch of phone contacts uploaded for one member.
 */
public class ContactInfo1Model implements Serializable {
    private String memberID;
    private List<ContactInfoModel> list;

    public String getMemberID() {
        return memberID;
    }

    public void setMemberID(String memberID) {
        this.memberID = memberID;
    }

    public List<ContactInfoModel> getList() {
        return list;
    }

    public void setList(List<ContactInfoModel> list) {
        this.list = list;
    }
}
