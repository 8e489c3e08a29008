/*
 * Shows a loading dialog, registers a listener with the shared IMChatManager instance, then starts
 * the sign-in. When the listener hears of success, it closes the dialog and opens ChatActivity.
 */
package com.vellatix.hyitong.teamleader.m7.imkfsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.moor.imkf.IMChatManager;
import com.moor.imkf.InitListener;
import com.vellatix.hyitong.teamleader.m7.imkfsdk.chat.ChatActivity;

import app.util2.DialogHelper;

/**
 * Opens the customer-service chat: signs the user in to the IM service under the service's
 * access id, then opens ChatActivity.
 */
public class ImKefuLauncher {

    private final Activity activity;

    public ImKefuLauncher(Activity activity) {
        this.activity = activity;
    }

    /**
     * The listener is set before init is called, so it is already in place when the service
     * reports success. The service name is the package name plus ".kefu"; for example, package
     * "a.b" gives "a.b.kefu".
     */
    public void startChat(String accessId, String userName, String userId) {
        final Dialog loading = DialogHelper.showLoadingDialog(activity, "正在连接客服...");
        IMChatManager.getInstance().setOnInitListener(new InitListener() {
            @Override
            public void oninitSuccess() {
                loading.dismiss();
                activity.startActivity(new Intent(activity, ChatActivity.class));
            }
        });
        // The application context, not the activity, is handed to the IM service.
        IMChatManager.getInstance().init(activity.getApplicationContext(), activity.getPackageName() + ".kefu", accessId, userName, userId);
    }
}
