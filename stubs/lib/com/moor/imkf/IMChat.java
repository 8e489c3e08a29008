// Stand-in for com.moor.imkf.IMChat (7moor customer-service IM SDK, not served): sends a message into the
// signed-in session (see IMChatManager); without a session sending fails.
package com.moor.imkf;

import com.moor.imkf.model.entity.FromToMessage;

public class IMChat {
    private static final IMChat instance = new IMChat();

    public static IMChat getInstance() {
        return instance;
    }

    public void sendMessage(FromToMessage message, final ChatListener listener) {
        final boolean sent = IMChatManager.getInstance().add(message);
        IMChatManager.post(new Runnable() {
            @Override
            public void run() {
                if (sent) {
                    listener.onSuccess();
                } else {
                    listener.onFailed();
                }
            }
        });
    }
}
