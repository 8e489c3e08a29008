/*
 * Receives pass-through push messages from the push SDK and sends each one either to the running
 * UI or to a notification. onReceiveMessageData decodes the payload as JSON and reads a content
 * string and an integer action type. If this app's process is in the foreground, it resets the two
 * stored preference values and sends a broadcast limited to this package. Otherwise it stores the
 * type and content in preferences and shows a notification. The other SDK callbacks only log or do
 * nothing.
 */
package com.vellatix.hyitong.teamleader.getui.service;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import app.util2.NotificationHelper;
import app.util2.PreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class GeTuiIntentService extends GTIntentService {
    /**
     * Kept as fields; a message whose JSON parse fails is dropped without being sent or shown.
     */
    private String msgContent="";
    private int actionType=0;
    private Context context;
    @Override
    public void onReceiveServicePid(Context context, int i) {

    }
    @RequiresApi(api = 26)
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        this.context = context;
        byte[] payload = gtTransmitMessage.getPayload();
        if(payload!=null){
            // Decodes the bytes with the platform default charset.
            String data = new String(payload);
            JSONObject msg=null;
            try {
                msg = new JSONObject(data);
                // Both keys are required: getString and getInt throw JSONException when a key is
                // absent, so a payload missing either one ends in the catch and is dropped.
                msgContent = msg.getString("msgCotent");
                actionType = msg.getInt("actionType");
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            if(!isAppInBackground(context)){//应用在前台
                // Overwrites any type and content stored by an earlier background message, because
                // this message is delivered directly by broadcast.
                PreferenceUtils.putInt(this,"geTui_msgType",-1);
                PreferenceUtils.putString(this,"geTui_msgContent","");
                sendMessageBroadcast(msgContent,actionType);
            }else {//应用在后台
                // Uses the same two preference keys that the foreground branch resets.
                PreferenceUtils.putInt(this,"geTui_msgType",actionType);
                PreferenceUtils.putString(this,"geTui_msgContent",msgContent);
                NotificationHelper.showNotification(context,actionType,msgContent);
            }

        }
    }

    @Override
    public void onReceiveClientId(Context context, String s) {
        Log.i(this.getClass().getSimpleName(),s);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {
        Log.i("=======","是否在线："+b);

    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
    }
    private void sendMessageBroadcast(String msgContent,int actionType){
        Intent intent=new Intent("com.GTTransmitMessage.msg");
        // Setting the package limits delivery to receivers inside this app.
        intent.setPackage(getPackageName());
        intent.putExtra("msg",msgContent);
        intent.putExtra("type",actionType);
        sendBroadcast(intent);
    }
    /**
     * 判断应用是否不在前台（未找到本应用进程时返回false）
     * @param context
     */
    public static boolean isAppInBackground(Context context) {
        // Only the process whose name equals the package name is checked; other processes of the
        // app are skipped.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procIns = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo procInfo : procIns) {
            if (procInfo.processName.equals(context.getPackageName())) {
                // Any importance other than IMPORTANCE_FOREGROUND, for example visible or service,
                // counts as background.
                if (procInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                ) {
                    //应用程序处于前台状态
                    return false;
                } else {
                    return true;
                }
            }
        }
        return false;
    }
}
