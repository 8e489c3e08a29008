// Stand-in for com.moor.imkf.model.entity.FromToMessage (7moor customer-service IM SDK, not served): one
// chat message: who sent it ("0" for the user), when, in milliseconds, and its text.
package com.moor.imkf.model.entity;

public class FromToMessage {
    public String userType;
    public long when;
    public String message;
}
