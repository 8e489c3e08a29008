/*
 * Shows the signed-in member's business card, with the name and avatar read from stored
 * preferences. Its QR code for the member's shop link is drawn with the avatar, and a blurred copy
 * of the avatar fills the background. initViews starts both Glide loads, and initData sets
 * shopUrl; the QR code is built in the image callback from whatever shopUrl holds at that moment.
 * The title button opens a share picker whose chosen platform shares the shop link. The download
 * button renders the card layout into a bitmap and saves it to the gallery.
 */
package com.vellatix.hyitong.teamleader.activity.businesscard;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;
import com.vellatix.hyitong.teamleader.model.ShareTitleModel;
import com.vellatix.hyitong.teamleader.view.CircleImageView;

import app.adapter.ShareTitleAdapter;
import app.util2.ApiConfig;
import app.util2.DialogHelper;
import app.util2.ImageUtil;
import app.util2.PreferenceUtils;
import app.util2.QrCodeUtils;
import app.util2.ShareDispatcher;
import app.util2.ShareMenuBuilder;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.apache.commons.lang3.StringUtils;

public class MyBusinessCardActicity extends BaseActivity implements View.OnClickListener {
    /**
     * ll is the card container that saveCardImage renders into the saved image.
     */
    private LinearLayout menu_bar_back, menu_bar_btn, ll;
    private ImageView down_load_bg, ivBg, code;
    private CircleImageView iv_head;
    private TextView user_name;
    /**
     * memberImg is appended to the image base URL for both loads; shopUrl is both encoded in the
     * QR code and shared.
     */
    private String memberImg, shopUrl,userName;
    private Dialog shareDlg;



    @Override
    protected void initFromBundle(Bundle savedInstanceState) {
        menu_bar_back = findViewById(R.id.menu_back);
        menu_bar_btn = findViewById(R.id.menu_bar_btn);
        ll = findViewById(R.id.ll_down_laod_bg);
        ivBg = findViewById(R.id.second_bg);
        iv_head = findViewById(R.id.second_head);
        user_name = findViewById(R.id.user_name);
        code = findViewById(R.id.code);
        down_load_bg = findViewById(R.id.down_load_bg);
    }

    @Override
    protected void initViews() {
        memberImg = PreferenceUtils.getString(this, "MemberImgURL", null);
        String loginName = PreferenceUtils.getString(this, "LoginName", "用户名");
        String nickName = PreferenceUtils.getString(this, "USER_NAME", "用户名");
        // A blank stored nickname falls back to the login name; both default to "用户名" when nothing
        // is stored.
        if (nickName == null || StringUtils.isBlank(nickName))
            userName = loginName;
        else userName=nickName;
        user_name.setText(userName);

        // 加载头像，并生成店铺二维码
        Glide.with(this).load(ApiConfig.getImageBaseUrl(this) + memberImg).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                Bitmap bit = resource;
                // A null bitmap, which onLoadFailed passes in, is replaced by the app icon, so the
                // avatar and the QR code are still drawn.
                if (resource == null)
                    bit = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
                iv_head.setImageBitmap(bit);
                // Builds a 400 by 400 QR code of shopUrl, drawn with the avatar bitmap.
                Bitmap bitmap = QrCodeUtils.createQrCode(shopUrl, 400, 400, bit);
                code.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // A failed load reuses the success path with null, which triggers the icon
                // fallback.
                onResourceReady(null, null);
            }
        });
        // 加载背景
        Glide.with(this).load(ApiConfig.getImageBaseUrl(this) + memberImg).bitmapTransform(new BlurTransformation(this, 20)).into(ivBg);
    }

    @Override
    protected void initListeners() {
        menu_bar_back.setOnClickListener(this);
        menu_bar_btn.setOnClickListener(this);
        down_load_bg.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The shop link is the mall index page for memberId; it is used both for the QR code and
        // for sharing.
        shopUrl = "https://mobile.shop.example/mall/mallIndex?memberID=" + memberId;
    }


    private void showShareDialog() {
        shareDlg = DialogHelper.showShareDialog(this, R.layout.commen_share_layout);
        GridView gridShareView = shareDlg.findViewById(R.id.gridview);
        // The picker lists the "mall" share titles; the chosen cell's title type selects the
        // platform.
        final ShareTitleAdapter adapter = new ShareTitleAdapter(this, ShareMenuBuilder.buildShareTitles("mall"));
        gridShareView.setAdapter(adapter);
        shareDlg.show();

        gridShareView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ShareTitleModel shareModel = (ShareTitleModel) adapter.getItem(i);
                shareToPlatform(shareModel.getTitleType());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void shareToPlatform(String titleType) {
        // Shares the display name, avatar path and shop link; the dialog is closed only if one was
        // opened.
        ShareDispatcher.share(MyBusinessCardActicity.this, "HotKeyShare", "",
                userName, memberImg, shopUrl, "", titleType);
        if (shareDlg != null) shareDlg.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_back:
                finish();
                break;
            case R.id.menu_bar_btn:
                showShareDialog();
                break;
            case R.id.down_load_bg:
                saveCardImage();
                break;
            default:
                break;
        }
    }


    /**
     *  保存图片到本地
     */
    private void saveCardImage() {
        try {
            Bitmap bitmap;
            // The drawing cache is turned on only long enough to copy the card layout into a
            // bitmap.
            ll.setDrawingCacheEnabled(true);
            bitmap = Bitmap.createBitmap(ll.getDrawingCache());
            ll.setDrawingCacheEnabled(false);
            if (ImageUtil.saveBitmapToGallery(this, bitmap))
                showToastMessage("保存成功，请在相册中查看");
            else showToastMessage("保存失败");
        } catch (Exception e) {
            e.printStackTrace();
            // The cache is switched off again when the copy or the save throws, and the user sees
            // the failure message.
            ll.setDrawingCacheEnabled(false);
            showToastMessage("保存失败");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_businesscar_layout;
    }

}
