// Stand-in for com.moor.imkf.IMMessage (7moor customer-service IM SDK, not served): makes the messages
// the user sends.
package com.moor.imkf;

import com.moor.imkf.model.entity.FromToMessage;

public class IMMessage {

    public static FromToMessage createTxtMessage(String text) {
        FromToMessage message = new FromToMessage();
        message.userType = "0";
        message.when = System.currentTimeMillis();
        message.message = text;
        return message;
    }
}
