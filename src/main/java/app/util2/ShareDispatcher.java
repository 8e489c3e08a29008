/*
 * Routes one share request, identified by a shareType code, to a QR code screen or dialog, a
 * clipboard copy, an in-app preview, or a social platform through SocialShare. All request data
 * lives in static fields. A share overload fills them and calls doShare, which runs dispatchShare,
 * and the QR path reads the same fields later from QrCodeTask and the dialog click handlers. A
 * second share made before a pending QR task finishes therefore changes what that task encodes and
 * passes on. Most types report a ShareChannel behavior code along with a code cut from the target
 * URL.
 */
package app.util2;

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

import com.vellatix.hyitong.teamleader.utils.StringUtil;
import org.apache.commons.lang3.StringUtils;

/**
 * 描述： 分享调度器
 */
public class ShareDispatcher {

    /**
     * Used for dialogs, preferences and activity starts. The platform branch of dispatchShare
     * casts it to Activity, so it must be one whenever that branch runs.
     */
    private static Context context;

    private static String shareChannel;//分享渠道

    private static String productId;//产品id

    private static String productName;//产品名称

    private static String productPic;//产品图片

    /**
     * Overwritten by every share call, so the "0" default only holds until the first one.
     */
    private static String productPrice = "0";//产品价格

    /**
     * Read by dispatchShare and, once the download ends, by QrCodeTask as the content encoded into
     * the QR code.
     */
    private static String targetUrl;
    /**
     * Only the overload that takes copyLinkUrl sets it; after the other overload it keeps the
     * previous request's value. It is what share type "copyLinkUrl" copies.
     */
    private static String copyLinkUrl;//复制按钮连接

    private static String shareType;//分享类型
    /**
     * Loading dialog of the platform branch, kept static so SocialShare can close it through
     * dismissShareDialog.
     */
    private static Dialog shareDialog;

    private static Dialog qrDialog;
    /**
     * Set by buildQrAndOpen; showQrDialog displays it, and the save button writes it to the
     * gallery.
     */
    private static Bitmap qrBitmap;
    /**
     * Read from the "MEMBERID" preference with a null default; the invitation code dialog shows
     * and copies it.
     */
    private static String memberId;
    /**
     * 分享开始
     * @param context
     * @param shareChannel  区分是哪个页面分享，用于区分分享渠道
     * @param productId
     * @param productName
     * @param productPic
     * @param targetUrl
     * @param productPrice
     * @param shareType
     */
    public static void share(Context context, String shareChannel, String productId, String productName, String productPic, String targetUrl,
                                   String productPrice, String shareType) {
        ShareDispatcher.context = context;
        ShareDispatcher.shareChannel = shareChannel;

        ShareDispatcher.targetUrl = targetUrl;
        if(!TextUtils.isEmpty(productPic)){
            // A relative picture path gets the image base URL prepended; an empty one falls back
            // to the fixed logo URL.
            ShareDispatcher.productPic = ApiConfig.getImageBaseUrl(ShareDispatcher.context) + productPic;
        }else{
            ShareDispatcher.productPic = "http://scn.example/SharePic/logo_jpj.png!100";
        }

        // Shop home links share the shop's identity instead of a product. For supplier "79AK" they
        // use the stored supplier name and avatar; otherwise they use the user's name and member
        // image, with the image made absolute and passed through StringUtil.subStringUrl. A null
        // targetUrl throws here.
        if(targetUrl.contains("mall/mallIndex")){
            if(StringUtils.equals("79AK", PreferenceUtils.getString(ShareDispatcher.context,"supplierID",""))){
                ShareDispatcher.productName=PreferenceUtils.getString(ShareDispatcher.context,"supplierName","");
                ShareDispatcher.productPic=PreferenceUtils.getString(ShareDispatcher.context,"supplierAvatarPic","");
            }else{
                ShareDispatcher.productName=PreferenceUtils.getString(ShareDispatcher.context,"USER_NAME","");
                ShareDispatcher.productPic=PreferenceUtils.getString(ShareDispatcher.context,"MemberImgURL","");
                ShareDispatcher.productPic= StringUtil.subStringUrl(ApiConfig.getImageBaseUrl(context) + ShareDispatcher.productPic);

            }
        }else{
            ShareDispatcher.productName = productName;
        }
        ShareDispatcher.productId = productId;
        ShareDispatcher.productPrice = productPrice;
        ShareDispatcher.shareType = shareType;
        ShareDispatcher.memberId = PreferenceUtils.getString(ShareDispatcher.context, "MEMBERID", null);
        doShare();
    }
    /**
     * 分享开始
     * @param context
     * @param shareChannel  区分是哪个页面分享，用于区分分享渠道
     * @param productId
     * @param productName
     * @param productPic
     * @param targetUrl
     * @param productPrice
     * @param shareType
     * @param copyLinkUrl
     */
    public static void share(Context context, String shareChannel, String productId, String productName, String productPic, String targetUrl,
                             String productPrice, String shareType,String copyLinkUrl) {
        ShareDispatcher.context = context;
        ShareDispatcher.shareChannel = shareChannel;
        ShareDispatcher.targetUrl = targetUrl;
        if(!TextUtils.isEmpty(productPic)){
            // Unlike the other overload, the picture is used as given, without the base URL. In
            // the shop home branch, the non-supplier case replaces only the name and keeps this
            // picture.
            ShareDispatcher.productPic =  productPic;
        }else{
            ShareDispatcher.productPic = "http://scn.example/SharePic/logo_jpj.png!100";
        }

        if(targetUrl.contains("mall/mallIndex")){
            if(StringUtils.equals("79AK", PreferenceUtils.getString(ShareDispatcher.context,"supplierID",""))){
                ShareDispatcher.productName=PreferenceUtils.getString(ShareDispatcher.context,"supplierName","");
                ShareDispatcher.productPic=PreferenceUtils.getString(ShareDispatcher.context,"supplierAvatarPic","");
            }else{
                ShareDispatcher.productName=PreferenceUtils.getString(ShareDispatcher.context,"USER_NAME","");
            }
        }else{
            ShareDispatcher.productName = productName;
        }
        ShareDispatcher.productId = productId;
        ShareDispatcher.productPrice = productPrice;
        ShareDispatcher.shareType = shareType;
        ShareDispatcher.copyLinkUrl = copyLinkUrl;
        ShareDispatcher.memberId = PreferenceUtils.getString(ShareDispatcher.context, "MEMBERID", null);
        doShare();
    }

    /**
     * 分享开始
     */
    public static void doShare() {
        dispatchShare();
    }

    /**
     * 分发不同分享渠道到对应的界面
     * 包括具体发起分享的操作
     */
    public static void dispatchShare() {
        // Stays empty when the URL matches neither pattern, and the report is then sent with an
        // empty code.
        String targetUrlCode = "";
        // The code is whatever follows the "/<memberId>/" segment; e.g. ".../product/info/42/abc"
        // with member id 42 yields "abc", whatever the host.
        String mbId = PreferenceUtils.getString(ShareDispatcher.context, "MEMBERID", "");
        if (targetUrl.indexOf("/product/info/" + mbId + "/") != -1) {
            String data = "/product/info/" + mbId + "/";
            targetUrlCode = targetUrl.substring(targetUrl.indexOf(data) + data.length(), targetUrl.length());
        }

        // Checked after the first pattern, so when both appear this one's code wins. With an empty
        // MEMBERID preference, the pattern becomes "/ts9/productDetails//".
        if (targetUrl.indexOf("/ts9/productDetails/" + mbId + "/") != -1) {
            String data = "/ts9/productDetails/" + mbId + "/";
            targetUrlCode = targetUrl.substring(targetUrl.indexOf(data) + data.length(), targetUrl.length());
        }

        // Types 1, 6 and 7 all start the avatar download and QR build. Which screen follows is
        // decided in buildQrAndOpen once the download ends.
        if ("1".equals(shareType)) {//方形码
            loadQrBitmap(targetUrl);
            CommonUtils.reportBehavior(ShareDispatcher.context, ShareChannel.ELEVEN.getCode(), targetUrlCode);

        } else if ("0".equals(shareType)) {//商铺预览
            // Preview opens the URL in CommonHtmlActivity and, unlike the other types, sends no
            // behavior report.
            Intent mIntent = new Intent();
            mIntent.putExtra("webViewUrl", targetUrl);
            mIntent.putExtra("title", "商城主页预览");
            mIntent.setClass(ShareDispatcher.context, CommonHtmlActivity.class);
            ShareDispatcher.context.startActivity(mIntent);
        } else if ("6".equals(shareType)) {//二维码
            CommonUtils.reportBehavior(ShareDispatcher.context, ShareChannel.SEVEN.getCode(), targetUrlCode);
            loadQrBitmap(targetUrl);
        } else if ("7".equals(shareType)) {
            loadQrBitmap(targetUrl);
            CommonUtils.reportBehavior(ShareDispatcher.context, ShareChannel.TWELVE.getCode(), targetUrlCode);
        } else if ("8".equals(shareType)) {//复制链接
            copyToClipboard(targetUrl);
            CommonUtils.reportBehavior(ShareDispatcher.context, ShareChannel.EIGHT.getCode(), targetUrlCode);
        }else if ("9".equals(shareType)) {//复制数字代码
            // Shows the member id rather than the URL, but reports the same code as the link copy
            // of type 8.
            showInvitationCode();
            CommonUtils.reportBehavior(ShareDispatcher.context, ShareChannel.EIGHT.getCode(), targetUrlCode);
        }else if ("copyLinkUrl".equals(shareType)) {//复制连接类型
            copyToClipboard(copyLinkUrl);
            CommonUtils.reportBehavior(ShareDispatcher.context, ShareChannel.NINE.getCode(), targetUrlCode);
        } else {
            // The report goes out before the client check. A share to a missing app is still
            // counted, and the method then returns with only a toast and no loading dialog.
            if ("2".equals(shareType) || "3".equals(shareType)) {
                String actCode = ShareChannel.THREE.getCode();
                //朋友圈分享使用单独的渠道代码
                if("3".equals(shareType))
                    actCode = ShareChannel.FOUR.getCode();
                CommonUtils.reportBehavior(ShareDispatcher.context, actCode, targetUrlCode);
                if (!SocialShare.isWechatAvailable()) {
                    ToastUtils.showToast(ShareDispatcher.context, "请您先安装微信", Toast.LENGTH_LONG);
                    return;
                }
            } else if ("4".equals(shareType)) {
                CommonUtils.reportBehavior(ShareDispatcher.context, ShareChannel.FIVE.getCode(), targetUrlCode);
                if (!SocialShare.isQqAvailable()) {
                    ToastUtils.showToast(ShareDispatcher.context, "请您先安装QQ", Toast.LENGTH_LONG);
                    return;
                }
            } else if ("5".equals(shareType)) {
                CommonUtils.reportBehavior(ShareDispatcher.context, ShareChannel.SIX.getCode(), targetUrlCode);
                if (!SocialShare.isWeiboAvailable()) {
                    ToastUtils.showToast(ShareDispatcher.context, "请您先安装微博", Toast.LENGTH_LONG);
                    return;
                }
            }
            // Any type not matched above, including unknown codes, also reaches this dialog and
            // the platform call.
            shareDialog = DialogHelper.showLoadingDialog(ShareDispatcher.context, "分享中...");

            // InvitePartners sends no product picture, only the app icon or default logo. Buylinks
            // sends productPic with the generic slogan. Every other channel passes its name so
            // SocialShare can pick a default slogan for it.
            if ("InvitePartners".equals(shareChannel)) {
                SocialShare.shareToPlatform((Activity) context, shareType, targetUrl, productName);
            } else if ("Buylinks".equals(shareChannel)) {
                SocialShare.shareToPlatform(shareType, targetUrl, productPic, productName, (Activity) context);
            } else {
                SocialShare.shareToPlatform(shareChannel, shareType, targetUrl, productPic, productName, (Activity) context);
            }
        }
    }


    /**
     * Does nothing when no dialog was created or it is already hidden.
     */
    public static void dismissShareDialog() {
        if (shareDialog != null && shareDialog.isShowing())
            shareDialog.dismiss();
    }

    /**
     * 加载二维码
     */
    private static void loadQrBitmap(String targetUrl){
        // The downloaded member image becomes the logo in the middle of the QR code, not its
        // content; if the download fails, buildQrAndOpen uses the app icon instead.
        String memberImgUrl = PreferenceUtils.getString(ShareDispatcher.context, "MemberImgURL", null);
        new QrCodeTask().execute(ApiConfig.getImageBaseUrl(ShareDispatcher.context) + memberImgUrl);
    }

    /**
     * 显示二维码对话框
     */
    protected static void showQrDialog() {

        // Called from buildQrAndOpen right after qrBitmap is set, so the bitmap shown below is the
        // one just built.
        qrDialog = DialogHelper.showLayoutDialog(ShareDispatcher.context, R.layout.save_qrcode_layout);
        qrDialog.show();

        ImageView twoDimensionalCode = (ImageView) qrDialog.findViewById(R.id.dimensional_code);
        ImageView cancelImage = (ImageView) qrDialog.findViewById(R.id.del_per_dia_cancel);

        twoDimensionalCode.setImageBitmap(qrBitmap);

        qrDialog.findViewById(R.id.save_lin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes only after a successful save, so the user can retry a failed
                // one.
                try {
                    boolean flag = ImageUtil.saveBitmapToGallery(ShareDispatcher.context, qrBitmap);
                    if (flag) {
                        ToastUtils.showToast(ShareDispatcher.context, "成功保存到图库");
                        qrDialog.dismiss();
                    } else
                        ToastUtils.showToast(ShareDispatcher.context, "保存失败，请重试");
                } catch (Exception e) {
                    ToastUtils.showToast(ShareDispatcher.context, "保存失败，请重试");
                }
            }
        });

        cancelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qrDialog.dismiss();
            }
        });
    }

    /**
     * 显示复制代码对话框
     */
    private static void showInvitationCode() {
        // Tapping outside, the close icon or the copy button each dismiss it; the copy button
        // first puts memberId on the clipboard.
        final Dialog invitationDialog = DialogHelper.showTransparentDialog(ShareDispatcher.context,R.layout.invitation_code_dialog);
        invitationDialog.show();
        invitationDialog.setCanceledOnTouchOutside(true);

        TextView tvCode = (TextView) invitationDialog.findViewById(R.id.tv_code);
        ImageView ivCancel = (ImageView) invitationDialog.findViewById(R.id.delet_img);
        ImageView ivCopy = (ImageView) invitationDialog.findViewById(R.id.copy_button);
        //设置邀请码
        tvCode.setText(memberId);
        //复制按钮点击事件
        ivCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //复制邀请码
                copyToClipboard(memberId);
                //取消对话
                invitationDialog.dismiss();
            }
        });
        //关闭按钮点击事件
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消对话框
                invitationDialog.dismiss();
            }
        });

    }

    /**
     * 复制链接到剪贴板
     * @param targetUrl
     */
    private static void copyToClipboard(String targetUrl) {
        // Replaces the current clipboard content with a plain-text clip labeled "copy", then shows
        // the success toast.
        ClipboardManager cm = (ClipboardManager) ShareDispatcher.context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("copy", targetUrl);
        cm.setPrimaryClip(mClipData);
        ToastUtils.showToast(ShareDispatcher.context, "复制成功");
    }

    /**
     * 生成二维码
     */
    public static class QrCodeTask extends AsyncTask<String, Integer, Bitmap> {

        /**
         * Runs on a worker thread; onPostExecute runs on the main thread, which is why the QR
         * build and all UI work happen there.
         */
        @Override
        protected Bitmap doInBackground(String... params) {
            return downloadBitmap(params);
        }

        @Override
        protected void onPostExecute(Bitmap downloadBitmap) {
            buildQrAndOpen(downloadBitmap);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            reportProgress(values);
        }

        /**
         * Overridable progress hook; this body discards the percentages.
         */
        protected void reportProgress(Integer... values) {
        }

        protected Bitmap downloadBitmap(String... params) {
            Bitmap result = null;
            String logoUrl = params[0];
            try {
                URL appIconUrl = new URL(logoUrl);
                URLConnection appIconUrlConnection = appIconUrl.openConnection();
                appIconUrlConnection.connect();
                InputStream is = appIconUrlConnection.getInputStream();
                // The length is -1 when the server does not send it, and it is handed to
                // ProgressInputStream to compute the fraction; a progress of 0.42 is published as
                // 42.
                int totalLength = appIconUrlConnection.getContentLength();
                ProgressInputStream pis = new ProgressInputStream(is, 8192, totalLength);
                pis.setProgressListener(new ProgressInputStream.ProgressListener() {
                    @Override
                    public void onProgress(float progress, long bytesRead, long totalLength) {
                        publishProgress((int) (progress * 100));
                    }
                });
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = false;
                // RGB_565 takes 2 bytes per pixel instead of 4 and drops transparency, halving the
                // logo's memory.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inPurgeable = true;
                options.inInputShareable = true;
                try {
                    // Running out of memory while decoding leaves result null instead of crashing.
                    // Any other error, such as a bad URL or a network failure, is caught below
                    // with the same null result.
                    result = BitmapFactory.decodeStream(pis, null, options);
                } catch (OutOfMemoryError ex) {
                    ex.printStackTrace();
                }
                pis.close();
                is.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return result;
        }

        protected void buildQrAndOpen(Bitmap result) {

            // A null download result falls back to the app icon, so the QR code always gets a
            // logo.
            Bitmap logo = result == null ? BitmapFactory.decodeResource(ShareDispatcher.context.getResources(), R.drawable.icon)
                    : result;
            // Encodes the static targetUrl at 350 by 350 pixels, as it stands when the task
            // finishes rather than when it started.
            qrBitmap = QrCodeUtils.createQrCode(targetUrl, 350, 350, logo);

            // Type 1 opens the square pattern screen and type 6 the save dialog. Every other type,
            // which from dispatchShare means 7, opens the advertising screen with the picture URL
            // passed through StringUtil.subStringUrl. The two screens receive the bitmap under
            // differently cased keys.
            if ("1".equals(shareType)) {
                Intent intent = new Intent();
                intent.putExtra("twodimensionalImg", qrBitmap);
                intent.putExtra("productName", productName);
                intent.putExtra("productID", productId);
                intent.putExtra("productPic", productPic);
                intent.putExtra("productPrice", productPrice);
                intent.setClass(ShareDispatcher.context, SquarePatternActivity.class);
                ShareDispatcher.context.startActivity(intent);
            } else if ("6".equals(shareType)) {
                showQrDialog();
            } else {
                Intent mIntent = new Intent();
                mIntent.putExtra("productName", productName);
                mIntent.putExtra("productImg", StringUtil.subStringUrl(productPic));
                mIntent.putExtra("TwodimensionalImg", qrBitmap);
                mIntent.putExtra("productPrice", productPrice);
                mIntent.putExtra("productID", productId);
                mIntent.setClass(ShareDispatcher.context, CreteSdvertisingActivity.class);
                ShareDispatcher.context.startActivity(mIntent);
            }
        }
    }
}
