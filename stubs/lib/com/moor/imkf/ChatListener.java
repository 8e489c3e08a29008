// Stand-in for com.moor.imkf.ChatListener (7moor customer-service IM SDK, not served): result of sending
// a message.
package com.moor.imkf;

public interface ChatListener {
    void onSuccess();

    void onFailed();
}
