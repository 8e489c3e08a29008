/*
 * Builds share data from a product or page link and dispatches it by share type: copying links,
 * showing an invite-code dialog, opening a preview page, handing off to chat or social share
 * helpers, or generating a QR code. The public entry methods store every argument in static
 * fields, then call isShowDialog, which runs dataManipulation. All later steps, including the
 * image task's callback and the dialog click handlers, read those same fields rather than taking
 * parameters. QR paths run ImageLoadTask, whose onPostExecute builds the QR code and then opens a
 * poster screen, an advertising screen or a save dialog. A loading dialog opened for social shares
 * stays up until cancleShareDialog is called.
 */
package com.vellatix.hyitong.teamleader.utils;

import app.util2.ShareChannel;
import app.util2.ApiConfig;
import app.util2.ToastUtils;
import app.util2.DialogHelper;
import app.util2.PreferenceUtils;
import app.util2.ProgressInputStream;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.CommonHtmlActivity;
import com.vellatix.hyitong.teamleader.activity.prodistribution.CreteSdvertisingActivity;
import com.vellatix.hyitong.teamleader.activity.prodistribution.SquarePatternActivity;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 说明：此类表示分享对话框工具
 */

public class ShareDialogUtil {

    //上下文
    private static Context mContext;
    //分享地址
    private static String shareUrl;
    //类型
    private static String mType;
    //图片地址
    private static String mImgUrl;
    //名称
    private static String mName;
    //二维码图片
    private static Bitmap bitmapQRImage;
    //分享类型
    private static String mShareType;
    //价格
    private static String mPrice = "0";
    //产品自定义描述
    private static String mSlogan;
    //产品ID
    private static String mID;

    /**
     * Member id read from preferences at setup; it is shown and copied by the invite-code dialog,
     * and is null when no id is stored.
     */
    private static String memberID;

    /**
     * Held in a field so the click listeners set up in saveTwodimensionalImg can dismiss it.
     */
    private static Dialog saveQrCodeDialog;

    /**
     * Link copied by the copyLinkUrl share type; only shareDialogDateCustomSlogan sets it.
     */
    private static String mActivityUrl;


    /**
     * 生成分享对话的默认样式数据
     *
     * @param context  上下文
     * @param type     类型
     * @param name     产品名称
     * @param pic      产品图片
     * @param shareUrl 分享地址
     */
    public static void shareDialogDate(Context context, String type, String ID, String name, String pic, String shareUrl, String price, String shareType) {
        // Fields are overwritten on each call, but mSlogan and mActivityUrl are not touched here,
        // so they keep whatever an earlier custom-slogan call stored.
        mContext = context;
        mType = type;
        ShareDialogUtil.shareUrl = shareUrl;
        if (!TextUtils.isEmpty(pic)) {
            // A pic without ".com" is treated as a relative path and prefixed with the image base
            // URL, so "p/1.png" becomes the base followed by "p/1.png"; anything containing ".com"
            // is used as given.
            if (pic.indexOf(".com") == -1) {
                mImgUrl = ApiConfig.getImageBaseUrl(mContext) + pic;
            } else {
                mImgUrl = pic;
            }
        } else {
            // This fallback image is used when pic is empty (TextUtils.isEmpty).
            mImgUrl = "http://img.shop.example/SharePic/ldz_logo.png!100";
        }
        ShareDialogUtil.mName = name;
        ShareDialogUtil.mID = ID;
        ShareDialogUtil.mPrice = price;
        mShareType = shareType;

        // Stored as null when no member id exists; only the invite-code dialog reads this copy.
        memberID = PreferenceUtils.getString(mContext, "MEMBERID", null);

        // Must come last, because dataManipulation reads every field set above.
        isShowDialog();
    }

    /**
     * 生成分享对话的自定义样式数据
     *
     * @param context  上下文
     * @param type     类型
     * @param ID       产品ID
     * @param name     产品名称
     * @param pic      产品图片
     * @param shareUrl 分享地址
     * @param price    价格
     * @param shareStr 产品自定义描述
     */
    public static void shareDialogDateCustomSlogan(Context context, String type, String ID, String name, String pic, String shareUrl, String price, String shareType, String shareStr, String activityUrl) {
        // Same setup as shareDialogDate, plus the slogan passed on to the share helper and the
        // activity link used by the copyLinkUrl type.
        mContext = context;
        mType = type;
        mSlogan = shareStr;
        ShareDialogUtil.shareUrl = shareUrl;

        if (!TextUtils.isEmpty(pic)) {
            if (pic.indexOf(".com") == -1) {
                mImgUrl = ApiConfig.getImageBaseUrl(mContext) + pic;
            } else {
                mImgUrl = pic;
            }
        } else {
            mImgUrl = "http://img.shop.example/SharePic/ldz_logo.png!100";
        }
        ShareDialogUtil.mName = name;
        ShareDialogUtil.mID = ID;
        ShareDialogUtil.mPrice = price;
        mShareType = shareType;
        mActivityUrl = activityUrl;

        memberID = PreferenceUtils.getString(mContext, "MEMBERID", null);

        isShowDialog();
    }

    /**
     * Runs the dispatch on the fields stored by the entry methods.
     */
    public static void isShowDialog() {
        dataManipulation();
    }

    /**
     * 分享数据操作
     */
    public static void dataManipulation() {
        // Stays empty unless shareUrl matches one of the two product-link prefixes below; it is
        // passed to every behavior log call.
        String shareProductId = "";

        // Read with an empty default, unlike memberID, so the suffix built below never contains
        // the text "null".
        String member_id = PreferenceUtils.getString(mContext, "MEMBERID", "");

        //判断是否是分享商品链接
        if (shareUrl.indexOf("https://mobile.shop.example/product/info") != -1) {
            // The product id is whatever follows the prefix, a slash, the member id and a slash.
            // With member id "M1" and a link ending in "/M1/P9", the suffix length reaches past
            // the second slash and the id becomes "P9". This relies on the link carrying the
            // current member's id.
            String suffix = "https://mobile.shop.example/product/info/" + member_id + "/";
            shareProductId = shareUrl.substring(suffix.length(), shareUrl.length());
        }

        // Second link form, with the same extraction; if both prefixes matched, this one would win
        // because it runs later.
        if (shareUrl.indexOf("https://mobile.shop.example/ts9/productDetails") != -1) {
            String suffix = "https://mobile.shop.example/ts9/productDetails/" + member_id + "/";
            shareProductId = shareUrl.substring(suffix.length(), shareUrl.length());
        }

        // Types "1" and "7" do the same work here and differ only in the logged channel and in
        // which screen ImageLoadTask opens when it finishes.
        if ("1".equals(mShareType)) {   //生成二维码
            //获取二维码
            getTwodimensionalImg(shareUrl);
            //添加用户行为
            CommonUtil.addEmployeeBehavior(mContext, ShareChannel.ELEVEN.getCode(), shareProductId);
        } else if ("0".equals(mShareType)) { //商城主页预览
            //跳转H5设置预览页面
            Intent intent = new Intent();
            // Type "0" opens the link in the in-app web page screen and logs no behavior.
            intent.putExtra("webViewUrl", shareUrl);
            intent.putExtra("title", "商城主页预览");
            intent.setClass(mContext, CommonHtmlActivity.class);
            mContext.startActivity(intent);
        } else if ("6".equals(mShareType)) { //保存二维码素材
            //添加用户行为
            CommonUtil.addEmployeeBehavior(mContext, ShareChannel.SEVEN.getCode(), shareProductId);
            // The task's callback sees type "6" and shows the save dialog instead of opening a
            // screen.
            getTwodimensionalImg(shareUrl);
        } else if ("7".equals(mShareType)) { //生成二维码
            //获取二维码
            getTwodimensionalImg(shareUrl);
            //添加用户行为
            CommonUtil.addEmployeeBehavior(mContext, ShareChannel.TWELVE.getCode(), shareProductId);
        } else if ("8".equals(mShareType)) {
            // Types "8" and "9" both log the same channel code; "8" copies the share link itself.
            copyText(shareUrl);
            CommonUtil.addEmployeeBehavior(mContext, ShareChannel.EIGHT.getCode(), shareProductId);
        } else if ("9".equals(mShareType)) {
            // Shows the stored member id with a copy button instead of sharing the link.
            showcodedialog();
            CommonUtil.addEmployeeBehavior(mContext, ShareChannel.EIGHT.getCode(), shareProductId);
        }else if ("copyLinkUrl".equals(mShareType)) { //复制活动链接地址
            // Copies mActivityUrl, not shareUrl; after a plain shareDialogDate call it still holds
            // the value from the last custom-slogan call, or null if there was none.
            copyText(mActivityUrl);
            //添加用户行为
            CommonUtil.addEmployeeBehavior(mContext, ShareChannel.NINE.getCode(), shareProductId);
        } else {
            //好友或朋友圈
            if ("2".equals(mShareType) || "3".equals(mShareType)) {
                // Type "2" logs THREE and type "3" logs FOUR; both need the chat app to be
                // installed.
                String operationType = ShareChannel.THREE.getCode();
                if ("3".equals(mShareType)) {
                    operationType = ShareChannel.FOUR.getCode();
                }
                //添加用户行为
                CommonUtil.addEmployeeBehavior(mContext, operationType, shareProductId);

                // Behavior is logged before the install check, so a share stopped here is still
                // recorded; returning also skips the loading dialog.
                if (!ShareHelper.isWechatState()) {
                    ToastUtils.showToast(mContext, "请您先安装微信", Toast.LENGTH_LONG);
                    return;
                }

            } else if ("4".equals(mShareType)) { //QQ
                //添加用户行为
                CommonUtil.addEmployeeBehavior(mContext, ShareChannel.FIVE.getCode(), shareProductId);

                if (!ShareHelper.isQQState()) {
                    ToastUtils.showToast(mContext, "请您先安装QQ", Toast.LENGTH_LONG);
                    return;
                }

            } else if ("5".equals(mShareType)) { //微博
                //添加用户行为
                CommonUtil.addEmployeeBehavior(mContext, ShareChannel.SIX.getCode(), shareProductId);

                if (!ShareHelper.isSinaWeiboState()) {
                    ToastUtils.showToast(mContext, "请您先安装微博", Toast.LENGTH_LONG);
                    return;
                }
            }
            // Any other unmatched share type reaches this point with no log and no install check.
            // The loading dialog is kept in shareDialog so that cancleShareDialog can close it
            // later.
            shareDialog = DialogHelper.showLoadingDialog(mContext, "分享中...");
            if ("InvitePartners".equals(mType)) {//邀请合作伙伴特殊处理，跳过图片
                // Each helper call casts mContext to Activity, so these paths need an Activity
                // context; the InvitePartners path passes no image.
                ShareHelper.shareInvitePartners((Activity) mContext, mShareType, shareUrl, mName);
            } else if ("Buylinks".equals(mType)) {//购买链接特殊处理
                ShareHelper.shareBuyLinks(mShareType, shareUrl, mImgUrl, mName, (Activity) mContext);
            } else if ("CustomSlogan".equals(mType)) {//自定义描述
                // The CustomSlogan branch and the final else make the same call.
                ShareHelper.shareCustomSlogan(mType, mShareType, shareUrl, mImgUrl, mName, (Activity) mContext, mSlogan);
            } else {
                ShareHelper.shareCustomSlogan(mType, mShareType, shareUrl, mImgUrl, mName, (Activity) mContext, mSlogan);
            }
        }
    }


    /**
     * Downloads the member's avatar from the stored image path joined to the image base; the QR
     * content itself is taken from shareUrl when the task finishes.
     */
    private static void getTwodimensionalImg(String url) {
        String memberImg = PreferenceUtils.getString(mContext, "MemberImgURL", null);
        new ImageLoadTask().execute(new String[]{ApiConfig.getImageBaseUrl(mContext) + memberImg});
    }

    /**
     * AsyncTask<String, Integer,Bitmap> 参数说明
     * AsyncTask<Params, Progress, Result>
     * 1.Params：启动任务执行的输入参数，相当于方法中的输入参数
     * 2.Progress：后台任务执行的百分比，用于指定进度条进度
     * 3.Result：后台执行任务最终返回的结果,比如String
     * <p>
     * onPreExecute()    ：此方法会在后台任务执行前被调用，用于进行一些界面上的初始化操作，比如显示一个进度条对话框等
     * doInBackground(Params...)：此方法中的所有代码都会在子线程中运行，应该在这里去处理所有的耗时任务。
     * onProgressUpdate(Progress...)：当在后台任务中调用了publishProgress(Progress...)方法后，此方法就很快被调用，
     * 方法中携带的参数就是在后台任务中传递过来的。在这个方法中可以使用参数中的数据对UI进行操作。
     * runOnUiThread(Runnable a)    : 方法中的所有代码也在UI线程，可直接操作UI
     * onPostExecute(Result)    :  当后台任务执行完毕并通过Result参数传递过来时，此方法就很快被调用，
     * 在这个方法中可以利用返回的数据来进行一些UI操作。
     */

    public static class ImageLoadTask extends AsyncTask<String, Integer, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... params) {
            // Only the first parameter is used.
            String url = params[0];
            InputStream is = null;
            Bitmap img_logo = null;
            try {
                URL myFileUrl = new URL(url);
                URLConnection conn = myFileUrl.openConnection();
                conn.connect();
                // 获取输入流
                is = conn.getInputStream();
                //获取图片大小
                int length = conn.getContentLength();
                // 输入流读取进度包装
                ProgressInputStream isw = new ProgressInputStream(is, 8192, length);
                // 设置进度监听
                isw.setProgressListener(new ProgressInputStream.ProgressListener() {
                    // Multiplies by 100 and truncates toward zero before publishing.
                    @Override
                    public void onProgress(float progress, long loaded, long total) {
                        //更新进度
                        publishProgress((int) (progress * 100));
                    }
                });

                //设置图片解析配置
                BitmapFactory.Options options = new BitmapFactory.Options();
                // RGB_565 uses two bytes per pixel and drops alpha, which halves memory compared
                // with the default ARGB_8888.
                options.inJustDecodeBounds = false;
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inPurgeable = true;
                options.inInputShareable = true;

                // 解析成Bitmap
                try {
                    // An OutOfMemoryError while decoding is caught, so img_logo stays null and the
                    // default icon is used later.
                    img_logo = BitmapFactory.decodeStream(isw, null, options);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }

                // Reached only when nothing above threw; any failure jumps to the outer catch and
                // null is returned.
                isw.close();
                is.close();

            } catch (Exception e) {
                e.printStackTrace();
            }

            return img_logo;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            //设置默认头像
            if (null == result) {
                // A null result from a download, decode or memory failure falls back to the app
                // icon, so the QR step still gets an image.
                result = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon);
            }

            // Reads static fields at completion time, so a newer share call made while the
            // download ran changes the link, type and product data used here.
            bitmapQRImage = QRCodeUtil.createQRImage(shareUrl, 350, 350, result);

            // Share type "1" opens the square poster screen with the QR bitmap and product
            // details.
            if ("1".equals(mShareType)) { //生成二维码
                Intent intent = new Intent();
                intent.putExtra("twodimensionalImg", bitmapQRImage);
                intent.putExtra("productName", mName);
                intent.putExtra("productID", mID);
                intent.putExtra("productPic", mImgUrl);
                intent.putExtra("productPrice", mPrice);
                intent.setClass(mContext, SquarePatternActivity.class);
                mContext.startActivity(intent);
            } else if ("6".equals(mShareType)) { //保存二维码素材
                saveTwodimensionalImg();
            } else { //生成广告
                // Reached for type "7", the only other type that starts this task. The advertising
                // screen gets the image path through StringUtil.subStringUrl, and the QR bitmap
                // under the key "TwodimensionalImg" with a capital T, unlike the poster screen's
                // key.
                Intent intent = new Intent();
                intent.putExtra("productName", mName);
                intent.putExtra("productImg", StringUtil.subStringUrl(mImgUrl));
                intent.putExtra("TwodimensionalImg", bitmapQRImage);
                intent.putExtra("productPrice", mPrice);
                intent.putExtra("productID", mID);
                intent.setClass(mContext, CreteSdvertisingActivity.class);
                mContext.startActivity(intent);
            }
        }

        // 下载进度更新
        @Override
        protected void onProgressUpdate(Integer... progress) {
        }
    }

    protected static void saveTwodimensionalImg() {
        // Each call builds a new dialog and replaces the one stored in the field.
        saveQrCodeDialog = DialogHelper.showLayoutDialog(mContext, R.layout.save_qrcode_layout);
        saveQrCodeDialog.show();

        ImageView dimensional_code = (ImageView) saveQrCodeDialog.findViewById(R.id.dimensional_code);
        ImageView cancel = (ImageView) saveQrCodeDialog.findViewById(R.id.del_per_dia_cancel);

        dimensional_code.setImageBitmap(bitmapQRImage);

        saveQrCodeDialog.findViewById(R.id.save_lin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Saves whatever bitmapQRImage holds at click time, which is the QR code from
                    // the most recently finished task.
                    boolean saveSuccess = app.util2.ImageUtil.saveBitmapToGallery(mContext, bitmapQRImage);
                    if (saveSuccess) {
                        ToastUtils.showToast(mContext, "成功保存到图库");
                        saveQrCodeDialog.dismiss();
                    } else {
                        ToastUtils.showToast(mContext, "保存失败，请重试");
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(mContext, "保存失败，请重试");
                }
                // The dialog closes only after a successful save. After a failed save or an
                // exception it stays open so the user can retry.
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveQrCodeDialog.dismiss();
            }
        });
    }

    private static void showcodedialog() {
        // Tapping outside the dialog closes it, as does the close icon.
        final Dialog sDialog = DialogHelper.showLayoutDialog(mContext, R.layout.invitation_code_dialog);
        sDialog.show();
        sDialog.setCanceledOnTouchOutside(true);

        TextView code = (TextView) sDialog.findViewById(R.id.tv_code);
        ImageView close = (ImageView) sDialog.findViewById(R.id.delet_img);
        ImageView copy = (ImageView) sDialog.findViewById(R.id.copy_button);


        // Shows the member id captured at setup; copying it also closes the dialog.
        code.setText(memberID);
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyText(memberID);
                sDialog.dismiss();
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sDialog.dismiss();
            }
        });
    }

    /**
     * 复制文本到剪贴板
     */
    private static void copyText(String str) {
        // The label "copy" is only the clip description; the success toast is shown after setting
        // the clip.
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("copy", str);
        clipboard.setPrimaryClip(clipData);

        ToastUtils.showToast(mContext, "复制成功");
    }

    //分享中的加载对话框
    private static Dialog shareDialog;

    public static void cancleShareDialog() {
        // Does nothing when no share has opened the loading dialog or when it is already closed.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
    }
}
