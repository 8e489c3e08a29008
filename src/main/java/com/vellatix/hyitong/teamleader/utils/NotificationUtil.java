/*
 * Posts one status-bar notification a second after a request and merges a burst of requests into
 * that one notification. initGTNotification stores the latest context, type and message in static
 * fields, then starts a worker thread. While that thread has not finished, further calls only
 * overwrite those fields, so the thread posts whatever was stored last. Tapping the notification
 * opens MainActivity with the type and message as extras.
 */
package com.vellatix.hyitong.teamleader.utils;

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

public class NotificationUtil {
    private static Context mContext;
    private static NotificationManager notificationManager;
    /**
     * The worker sets this outside the lock in its finally block, so it is volatile and callers
     * see the reset.
     */
    private static volatile boolean waitTing;
    private static Thread mThread;
    private static int mType;
    private static String mMsg;

    /**
     * Synchronized so that two callers cannot both pass the waitTing check and start two threads.
     * Example: calls with (1, "a") and then (2, "b") 300 ms apart give one notification with id 2
     * and text "b". The second call overwrites the fields and returns, and the sleeping thread
     * reads them after it wakes.
     */
    public static synchronized void initGTNotification(Context context, int type, String msg) {
        mContext = context;
        mType = type;
        mMsg = msg;
        // A finished earlier thread is dropped and replaced, while a running one takes in this
        // call through the fields set above.
        if (mThread != null) {
            if (waitTing) {
                return;
            }
            mThread = null;
        }
        waitTing = true;
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // This one-second delay is the window in which further calls are merged.
                    Thread.sleep(1000);
                    if (notificationManager == null) {
                        // Created lazily on the first run and reused by later threads.
                        notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                    }
                    // From Android O a notification needs a registered channel, and the builder
                    // below refers to this same channel id.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        NotificationChannel notificationChannel = new NotificationChannel("channel_id", "channel_name", NotificationManager.IMPORTANCE_DEFAULT);
                        //配置通知渠道的属性
                        notificationChannel.enableLights(true);
                        notificationChannel.enableVibration(true);
                        notificationChannel.setLightColor(Color.RED);
                        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                        notificationChannel.setShowBadge(true);
                        notificationChannel.setBypassDnd(true);
                        notificationChannel.setVibrationPattern(new long[] { 100, 200, 300, 400 });
                        //创建通知渠道
                        notificationManager.createNotificationChannel(notificationChannel);
                    }
                    Intent intent = new Intent(mContext, MainActivity.class);
                    intent.putExtra("msgType", mType);
                    intent.putExtra("msgContent", mMsg);
                    // Request code 1 with FLAG_UPDATE_CURRENT makes every notification share one
                    // PendingIntent whose extras are replaced by the newest type and message.
                    PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, "channel_id").setSmallIcon(R.drawable.icon)
                            .setContentTitle("数字网红").setContentText(mMsg)
                            .setOnlyAlertOnce(false).setAutoCancel(true)
                            .setTicker("新消息").setDefaults(Notification.DEFAULT_ALL).setContentIntent(pendingIntent);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // Priority decides heads-up display on versions without channels; from
                        // Android O the channel importance is used instead.
                        builder.setPriority(Notification.PRIORITY_HIGH);
                    }
                    // The type doubles as the notification id, so a new message of the same type
                    // replaces the one shown, while different types appear side by side.
                    notificationManager.notify(mType, builder.build());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    // Cleared even after an interruption, so the next call starts a fresh thread.
                    waitTing = false;
                }
            }
        });
        mThread.start();
    }
}
