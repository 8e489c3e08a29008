/*
 * Splash screen that shows a promotion image, counts down once a second and then opens
 * MainActivity when the stored login flag is "YES" or LoginActivity otherwise. A Timer thread
 * decrements countdown and posts each value to the main-thread handler, which updates the label
 * and, at 0, cancels the timer and opens the next screen. Tapping the countdown area skips
 * straight to the same step.
 */
package com.vellatix.hyitong.teamleader.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.login.LoginActivity;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;

import app.util2.ApiConfig;
import app.util2.PhotoHelper;
import app.util2.PreferenceUtils;

import java.util.Timer;
import java.util.TimerTask;

import qiu.niorgai.StatusBarCompat;

public class SplashActivity extends BaseActivity implements View.OnClickListener {

    private ImageView splashImg;
    private TextView secondText;
    private LinearLayout secondLayout;
    /**
     * The first tick runs at once, so the label starts at 4 and reaches 0 after about four seconds
     * (ticks at 0, 1, 2, 3 and 4 seconds).
     */
    private int countdown = 5;
    Timer timer = new Timer();
    private String isLogin = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash_layout;
    }

    @Override
    protected void initFromBundle(Bundle savedInstanceState) {
        StatusBarCompat.translucentStatusBar(this);
        splashImg = (ImageView) findViewById(R.id.spalsh_img);
        secondText = (TextView) findViewById(R.id.second_txt);
        secondLayout = (LinearLayout) findViewById(R.id.lin_second);
    }

    @Override
    protected void initViews() {
        // Defaults to "NO", so a missing flag leads to the login screen.
        isLogin = PreferenceUtils.getString(SplashActivity.this, "ISLOGIN", "NO");
        String picUrl = getIntent().getStringExtra("PromotionPicUrl");
        // The intent's picture path is appended to the image base URL, with wel_new as the
        // placeholder image.
        PhotoHelper.loadImage(this,400,400,splashImg, R.drawable.wel_new, ApiConfig.getImageBaseUrl(this) + picUrl);
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                countdown--;
                // The count is carried in msg.what because the timer thread may not touch views;
                // the handler applies it on the main thread.
                Message msg = new Message();
                msg.what = countdown;
                handler.sendMessage(msg);
            }
        }, 00, 1000);
    }

    @Override
    protected void initListeners() {
        secondLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            int num = msg.what;
            secondText.setText(num + "");
            secondText.invalidate();
            // Cancelling here stops later ticks from posting negative values and calling
            // openNextScreen again.
            if (num == 0) {
                timer.cancel();
                openNextScreen();
            }
            super.handleMessage(msg);
        };
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_second:
                // The timer is cancelled before leaving so no later tick reaches 0 and opens a
                // second screen.
                timer.cancel();
                openNextScreen();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash before the countdown ends stops it, so no later tick opens a screen.
        timer.cancel();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void openNextScreen() {
        // Any exception while starting the next screen is only printed, and the splash then stays
        // open.
        try {
            Intent intent = new Intent();
            if ( null != isLogin) {

                if ("YES".equals(isLogin)) {
                    intent.setClass(this, MainActivity.class);
                } else {
                    intent.setClass(this, LoginActivity.class);
                }
            } else {
                intent.setClass(this, LoginActivity.class);
            }
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
