/*
 * Posts a status-bar notification that opens MainActivity with the message type and content as
 * extras. showNotification stores its arguments in static fields and starts a new thread that
 * waits one second, creates the channel on Android O and later, and posts the notification. The
 * message type serves as both the notification id and the PendingIntent request code. The sending
 * flag is set before each thread starts and cleared when a thread finishes.
 */
package app.util2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.MainActivity;

/**
 * 通知消息辅助类
 */
public class NotificationHelper {
    /**
     * Each call posts its own type and content; the static fields hold the latest call's.
     */
    private static NotificationManager manager;
    /**
     * Written on every call, but the posting thread reads the captured parameter rather than this
     * field.
     */
    private static Context context;
    private static int msgType;
    private static String msgContent;
    /**
     * Volatile so a thread checking it sees the value written by the posting thread's finally
     * block.
     */
    private static volatile boolean sending;
    private static Thread thread;

    /**
     * 显示通知消息
     *
     * @param context    上下文
     * @param msgType    消息类型
     * @param msgContent 消息内容
     */
    public static synchronized void showNotification(final Context context, final int msgType, final String msgContent) {
        NotificationHelper.context = context;
        NotificationHelper.msgType = msgType;
        NotificationHelper.msgContent = msgContent;

        // Dropping the reference does not stop an earlier thread; it still posts its own
        // notification.
        if (thread != null) {
            thread = null;
        }
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The one-second wait runs on the background thread, so the caller returns at
                    // once.
                    Thread.sleep(1000);
                    // Fetched on the first posting and kept in the static field for later calls.
                    if (manager == null) {
                        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    }
                    // Channels exist only from Android O; creating a channel whose id already
                    // exists leaves the existing channel in place, so repeating this on every call
                    // is harmless.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        String channelId = "channel_id";
                        String channelName = "channel_name";
                        NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
                        channel.enableLights(true);
                        channel.enableVibration(true);
                        channel.setLightColor(Color.RED);
                        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                        channel.setShowBadge(true);
                        channel.setBypassDnd(true);
                        channel.setVibrationPattern(new long[]{100, 200, 300, 400});
                        manager.createNotificationChannel(channel);
                    }
                    // Tapping the notification starts MainActivity with the type and content as
                    // extras.
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.putExtra("msgType", msgType);
                    intent.putExtra("msgContent", msgContent);
                    // The request code is the type, so each type's notification keeps its own
                    // PendingIntent; FLAG_UPDATE_CURRENT gives it the latest message of that type.
                    PendingIntent pi = PendingIntent.getActivity(context, msgType,
                            intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    // This channel id must match the channel created above, or the notification is
                    // not shown on Android O and later.
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channel_id")
                            .setSmallIcon(R.drawable.icon)
                            .setContentTitle("领队传")
                            .setContentText(msgContent)
                            .setOnlyAlertOnce(false)
                            .setAutoCancel(true)
                            .setTicker("新消息")
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setContentIntent(pi);
                    // Priority only takes effect before Android O; from O on, the channel
                    // importance governs.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        builder.setPriority(Notification.PRIORITY_HIGH);
                    }
                    Notification notification = builder.build();
                    // With the type as id, a later message of the same type replaces the shown one
                    // while other types stack; two type-3 messages leave one notification.
                    manager.notify(msgType, notification);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    sending = false;
                }
            }
        });
        // Set before start, so the thread's finally block always runs after this and clears it.
        sending = true;
        thread.start();
    }
}
