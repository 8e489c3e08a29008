/*
 * Six fields with getters and setters describe one message; the time is text and the type is an
 * int.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;

/**
 * A message left on an order: sender, text, time and type (2 = from the buyer).
 */
public class LeaeMessageModel implements Serializable {
    private String senderID;
    private String senderName;
    /**
     * The avatar is held as text only.
     */
    private String avatarPic;
    private String comment;
    /**
     * Kept as the text received; nothing here parses or formats it.
     */
    private String createDate;
    /**
     * An int, so a message with no type set reads 0, which differs from the buyer value 2.
     */
    private int type;

    public String getSenderID() {
        return senderID;
    }

    public void setSenderID(String senderID) {
        this.senderID = senderID;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getAvatarPic() {
        return avatarPic;
    }

    public void setAvatarPic(String avatarPic) {
        this.avatarPic = avatarPic;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
