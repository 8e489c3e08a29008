/*
 * Fills a list with the texts of the session's messages, read from IMChatManager, and sends the
 * typed text through IMChat. After each send, whether it succeeded or failed, the whole list is
 * read again from the service. The messages list is shared with the ArrayAdapter, so a refresh
 * changes that list and then tells the adapter.
 */
package com.vellatix.hyitong.teamleader.m7.imkfsdk.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.moor.imkf.ChatListener;
import com.moor.imkf.IMChat;
import com.moor.imkf.IMChatManager;
import com.moor.imkf.IMMessage;
import com.moor.imkf.model.entity.FromToMessage;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.util2.ToastUtils;

/**
 * The customer-service conversation (after ImKefuLauncher signed in): the messages of the session
 * and a box to send a text; a sent message shows in the list once the IM service took it. The rows
 * are plain texts (chat/ChatMessageAdapter's rows stay out of the build).
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The adapter is built on this same list object, so the list must be filled in place (clear
     * and add), never replaced.
     */
    private final List<String> messages = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView messageList;
    private EditText inputText;

    @Override
    public int getLayoutId() {
        return R.layout.kf_activity_chat;
    }

    @Override
    protected void initFromBundle(Bundle arguments) {
    }

    @Override
    protected void initViews() {
        messageList = (ListView) findViewById(R.id.chat_list);
        inputText = (EditText) findViewById(R.id.chat_input);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, messages);
        messageList.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.chat_send).setOnClickListener(this);
    }

    /**
     * Relies on initViews having run already, because refreshMessages uses adapter and
     * messageList.
     */
    @Override
    protected void initData() {
        refreshMessages();
    }

    /**
     * Rebuilds the rows from scratch, so no message is listed twice, then scrolls to the last row.
     */
    private void refreshMessages() {
        messages.clear();
        for (FromToMessage message : IMChatManager.getInstance().getMessages(1)) {
            messages.add(message.message);
        }
        adapter.notifyDataSetChanged();
        messageList.setSelection(messages.size() - 1);
    }

    @Override
    public void onClick(View v) {
        // Blank input such as "   " trims to "" and is not sent.
        String text = inputText.getText().toString().trim();
        if (text.length() == 0) {
            return;
        }
        IMChat.getInstance().sendMessage(IMMessage.createTxtMessage(text), new ChatListener() {
            @Override
            public void onSuccess() {
                // Only a success empties the box; after a failure the text stays, so it can be
                // sent again.
                inputText.setText("");
                refreshMessages();
            }

            @Override
            public void onFailed() {
                ToastUtils.showToast(ChatActivity.this, "发送失败");
                refreshMessages();
            }
        });
    }
}
