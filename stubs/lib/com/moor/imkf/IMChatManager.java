// Stand-in for com.moor.imkf.IMChatManager (7moor customer-service IM SDK, not served). There is no IM
// service here: signing in opens a session kept in memory, which holds the messages sent in it (no agent
// answers). Results come on the main thread.
package com.moor.imkf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.moor.imkf.model.entity.FromToMessage;

import java.util.ArrayList;
import java.util.List;

public class IMChatManager {
    private static final int PAGE_SIZE = 15;
    private static final IMChatManager instance = new IMChatManager();

    private final List<FromToMessage> messages = new ArrayList<>();
    private InitListener initListener;
    private String userId;
    private boolean signedIn;

    public static IMChatManager getInstance() {
        return instance;
    }

    public void setOnInitListener(InitListener listener) {
        initListener = listener;
    }

    /** Signing in as another user starts a new session. */
    public void init(Context context, String receiverAction, String accessId, String userName, String userId) {
        if (!TextUtils.equals(userId, this.userId)) {
            messages.clear();
        }
        this.userId = userId;
        signedIn = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (initListener != null) {
                    initListener.oninitSuccess();
                }
            }
        });
    }

    /** The newest page * 15 messages, oldest first. */
    public List<FromToMessage> getMessages(int page) {
        return new ArrayList<>(messages.subList(Math.max(0, messages.size() - page * PAGE_SIZE), messages.size()));
    }

    static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    boolean add(FromToMessage message) {
        return signedIn && messages.add(message);
    }
}
