/*
 * Tests for how GeTuiIntentService handles a pass-through message. Each test goes through
 * receive(). receive() fakes this package's process importance through the ActivityManager shadow,
 * sets up the service, and feeds it a transmit message whose JSON payload holds msgCotent and
 * actionType. It then drains the main looper. In the foreground, with a screen open, an alert
 * shows the text and the stored type reads -1. In the background, the type and text are stored in
 * preferences and a notification is posted with the actionType as its id. Two quick messages of
 * types 3 and 4 therefore give two notifications.
 */
package com.vellatix.hyitong.teamleader.getui.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.igexin.sdk.message.GTTransmitMessage;
import com.vellatix.hyitong.teamleader.AppTest;
import com.vellatix.hyitong.teamleader.activity.mine.AboutHYiTongActivity;

import app.util2.PreferenceUtils;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** A pass-through push message: shown by the open screen in the foreground, stored and notified in the background. */
public class GeTuiIntentServiceTest extends AppTest {
    /**
     * Used both as the payload text and as the expected text in every check.
     */
    private static final String MESSAGE = "您有一笔新订单待处理";

    /**
     * Sends MESSAGE with actionType 3.
     */
    private void receive(int importance) {
        receive(importance, MESSAGE, 3);
    }

    /**
     * The payload is built by string concatenation. A message holding a quote or a backslash would
     * therefore produce invalid JSON.
     */
    private void receive(int importance, String message, int type) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(context().getPackageName(), 1, null);
        process.importance = importance;
        // The shadow's list then holds only this one process, so the service's importance check
        // sees just the value set above.
        shadowOf((ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        // setupService creates the service and runs its onCreate.
        GeTuiIntentService service = Robolectric.setupService(GeTuiIntentService.class);
        byte[] payload = ("{\"msgCotent\":\"" + message + "\",\"actionType\":" + type + "}").getBytes(StandardCharsets.UTF_8);
        service.onReceiveMessageData(service, new GTTransmitMessage(payload));
        // Runs what the service posted to the main thread, such as showing the dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void inForegroundTheOpenScreenShowsTheMessage() {
        signIn();
        // Gives the app an open screen that can show the dialog.
        Robolectric.buildActivity(AboutHYiTongActivity.class).setup();
        receive(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(MESSAGE, shadowOf(dialog).getMessage().toString());
        // The read's default is 0, so -1 can only come from a value the service wrote.
        assertEquals(-1, PreferenceUtils.getInt(context(), "geTui_msgType", 0));
    }

    @Test
    public void inBackgroundTheMessageIsStoredAndNotified() {
        receive(ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND);
        // The type read back is the actionType sent, 3.
        assertEquals(3, PreferenceUtils.getInt(context(), "geTui_msgType", 0));
        assertEquals(MESSAGE, PreferenceUtils.getString(context(), "geTui_msgContent", null));
        final NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification appears later, so the test polls until id 3 exists.
        await(() -> shadowOf(manager).getNotification(3) != null);
        Notification notification = shadowOf(manager).getNotification(3);
        assertEquals(MESSAGE, notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    /** Two messages of different types within the notification's delay are both posted, each with its own text. */
    @Test
    public void twoMessagesInABurstAreBothNotified() {
        receive(ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND);
        // Type 4 gets a different notification id, so this message does not replace the first one.
        receive(ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND, "客户给您留言了", 4);
        final NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        await(() -> shadowOf(manager).getNotification(3) != null && shadowOf(manager).getNotification(4) != null);
        assertEquals(MESSAGE, shadowOf(manager).getNotification(3).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("客户给您留言了", shadowOf(manager).getNotification(4).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
