/*
 * Shows a QR code that encodes a share link carrying the member's ID, with the app icon passed
 * along as the image for the code. Everything is built once in initViews, and the back bar just
 * finishes the activity.
 */
package com.vellatix.hyitong.teamleader.activity.mine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;

import app.util2.QrCodeUtils;

public class APPDownloadCodeActivity extends BaseActivity {
    private LinearLayout backLayout;
    private TextView titleText;
    private ImageView qrImage;
    private Bitmap qrBitmap;

    @Override
    protected void initFromBundle(Bundle bundle) {
        backLayout = (LinearLayout) findViewById(R.id.menu_bar_back);
        titleText = (TextView) findViewById(R.id.title_name);
        qrImage = (ImageView) findViewById(R.id.app_QR_Img);
    }

    @Override
    protected void initViews() {
        // titleText and qrImage must already be bound by initFromBundle before this runs.
        titleText.setText("APP下载二维码");
        //链接格式：分享地址后接会员ID
        String shareUrl = "https://mobile.app.example/home/shareJPJ?memberID="+memberId;
        //将图片装换成bitmap
        qrBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
        // Encodes shareUrl into a 200 by 200 bitmap through QrCodeUtils, passing the decoded icon
        // bitmap as the last argument.
        Bitmap bitmap = QrCodeUtils.createQrCode(shareUrl, 200, 200, qrBitmap);
        qrImage.setImageBitmap(bitmap);
    }

    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                APPDownloadCodeActivity.this.finish();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.app_download_layout;
    }

}
