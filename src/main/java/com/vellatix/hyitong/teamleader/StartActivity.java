/*
 * The launch screen. On API 23 and above it first obtains the permission set through
 * EasyPermissions, while older versions go straight on. After that, a 1.5 s Timer opens either
 * SplashActivity (for a repeat launch) or GuidePageActivity (for a first launch) and finishes this
 * screen. A denial re-asks the user, while a permanent denial shows a dialog that leads to the
 * app's settings and checks again on return. No next screen opens until every permission is
 * granted.
 */
package com.vellatix.hyitong.teamleader;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;

import com.vellatix.hyitong.teamleader.activity.GuidePageActivity;
import com.vellatix.hyitong.teamleader.activity.SplashActivity;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;

import app.util2.CommonUtils;
import app.util2.PreferenceUtils;
import app.util2.ShareChannel;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;

import pub.devrel.easypermissions.EasyPermissions;

public class StartActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    private Timer splashTimer;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_start_layout;
    }

    @Override
    protected void initViews() {
        //申请设备权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // Runtime permission prompts exist only from API 23 on, so older versions skip
            // straight to the timer.
            requestPermissions();
        }else{
            navigateNext();
        }
        //报送数据
        CommonUtils.reportBehavior(this, ShareChannel.ONE.getCode(), "");
    }

    @Override
    protected void initFromBundle(Bundle bundle) {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }

    /**
     * 延时后根据登录状态跳转
     */
    private void scheduleSplash() {
        SplashTask task = new SplashTask();
        // The Timer is kept in a field so onDestroy can cancel a pending task.
        splashTimer = new Timer();
        // Handing the task its own Timer lets it stop the Timer's thread after it runs once.
        task.timer = splashTimer;
        splashTimer.schedule(task, 1500);
    }

    @Override
    protected void onDestroy() {
        // Leaving before the wait ends opens no next screen.
        if (splashTimer != null) {
            splashTimer.cancel();
        }
        super.onDestroy();
    }

    private void buildEntranceAnimations() {
        TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, -0.5f,
                Animation.RELATIVE_TO_SELF, 0);
        ta.setDuration(2500);
        ta.setInterpolator(new BounceInterpolator());

        AlphaAnimation aa = new AlphaAnimation(0, 1);
        aa.setDuration(2500);

    }

    class SplashTask extends TimerTask {

        Timer timer;

        @Override
        public void run() {
            if (timer != null) {
                // Cancelling from inside the task lets this run finish and stops the Timer thread
                // from running anything further.
                timer.cancel();
            }
            String isfirst = PreferenceUtils.getString(StartActivity.this, "isfirst", null);
            // Only the exact string "true" counts as a repeat launch. A missing value or any other
            // text opens the guide pages.
            if (StringUtils.equals(isfirst, "true")) {
                // 不是第一次
                enabled = false;
                // SplashActivity counts down and opens the login or the main window.
                Intent intent = new Intent();
                intent.setClass(StartActivity.this, SplashActivity.class);
                // Passes the stored promotion image URL, or an empty string if none is stored.
                intent.putExtra("PromotionPicUrl", PreferenceUtils.getString(StartActivity.this, "PromotionPicUrl", ""));
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent();
                intent.setClass(StartActivity.this, GuidePageActivity.class);
                startActivity(intent);
                finish();
            }

        }
    }


    private void requestPermissions() {
        // If everything is already granted, the prompt is skipped and the timer starts at once.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            //已经申请过了此权限
            navigateNext();
        } else {
            //没有申请该权限
            EasyPermissions.requestPermissions(this, "为了您能正常、安全的使用领队传，需要获取您的部分手机权限，请允许！", 0, permissions);
            //参数解释，第一个是activity，第二个是详情提示，第三个是请求码，第四个是权限表
        }
    }
    private void navigateNext(){
        scheduleSplash();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // This callback can run with only part of the set granted, so the whole set is checked
        // again before moving on.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            navigateNext();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A permanent denial cannot be asked again in-app, so the dialog offers exiting or opening
        // the app's details settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setMessage("为了您能正常、安全的使用领队传，需要获取您的部分手机权限，请允许！")
                    .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setPositiveButton("去允许", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                            // Request code 1 marks the return from settings, which
                            // onActivityResult uses to check again.
                            startActivityForResult(intent, 1);
                        }
                    })
                    .create();
            // Outside touches do not dismiss the dialog, so the user must pick one of the two
            // buttons.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        } else {
            // A plain denial asks again straight away, so this repeats until every permission is
            // granted or one is permanently denied.
            requestPermissions();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the app's settings ("去允许"): check the permissions again.
        if (requestCode == 1) {
            requestPermissions();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the raw result to EasyPermissions, which calls the two callbacks above.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
