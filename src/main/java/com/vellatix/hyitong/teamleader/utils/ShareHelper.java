/*
 * Sends share requests for buyer links, partner invitations, orders and custom slogans to WeChat
 * chat, WeChat Moments, Sina Weibo or QQ, chosen by a string code. Codes "2", "3" and "5" build
 * ShareSDK web-page parameters, and "4" goes to the Tencent QQ SDK through qqShareDate. Each
 * public share method first settles the message text through a fallback chain: stored preference
 * slogans first, then descriptions cached in shareDesc when the class loads. Results surface as
 * short toasts from the two static listeners. Each public method closes the share dialog through
 * ShareDialogUtil after the try block, whether or not the share threw.
 */
package com.vellatix.hyitong.teamleader.utils;

import app.util2.PreferenceUtils;
import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.vellatix.hyitong.teamleader.MainApplication;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.model.ShareDesc;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;

public class ShareHelper {


    /**
     * Fixed image URL that shareInvitePartners hands to QQ in place of a caller-supplied image.
     */
    private static String qqsharePic = "http://scn.shop.example/SharePic/logo_jpj.png!100";
    private static String content = "别忘了告诉我，你淘了什么哦！";
    /**
     * Drawable decoded into a bitmap for invite shares to WeChat, Moments and Weibo.
     */
    private static int sharePic = R.drawable.icon;
    private static int tsharePic = R.drawable.abv_new;
    private static String taoshouShareUrl = "https://net.shop.example/ShareBuyer?BuyerID=";
    private static String RepingShareUrl = "https://net.shop.example/ShareGoods?ProductID=";
    private static String dingdanShareUrl = "https://net.shop.example/ShareOrder?orderID=";
    /**
     * Filled once by the static block below, so preference values written later are not seen by
     * this cached copy.
     */
    private static ShareDesc shareDesc = new ShareDesc();

    static {

        // Runs at class initialisation through the application context, so MainApplication must
        // already supply a context the first time this class is touched.
        shareDesc.setBuyerShareDesc(PreferenceUtils.getString(MainApplication.getAppContext(), "buyerShareDesc", null));
        shareDesc.setOrdertShareDesc(PreferenceUtils.getString(MainApplication.getAppContext(), "orederShareDesc", null));
        shareDesc.setProductShareDesc(PreferenceUtils.getString(MainApplication.getAppContext(), "productShareDesc", null));

        shareDesc.setProductShareForSubmitDesc(PreferenceUtils.getString(MainApplication.getAppContext(), "productShareForSubmitDesc", null));
        shareDesc.setBuyerShareForSubmitDesc(PreferenceUtils.getString(MainApplication.getAppContext(), "buyerShareForSubmitDesc", null));
        shareDesc.setPromotionShareForSubmitDesc(PreferenceUtils.getString(MainApplication.getAppContext(), "promotionShareForSubmitDesc", null));
    }

    /**
     * 判断微信客户端是否启用
     */
    public static boolean isWechatState() {
        // True only when ShareSDK knows the platform and its client app is valid; a missing
        // platform short-circuits to false before isClientValid is called.
        return ShareSDK.getPlatform(Wechat.NAME) != null && ShareSDK.getPlatform(Wechat.NAME).isClientValid();
    }

    /**
     * 判断QQ客户端是否启用
     */
    public static boolean isQQState() {
        return ShareSDK.getPlatform(QQ.NAME) != null && ShareSDK.getPlatform(QQ.NAME).isClientValid();
    }

    /**
     * 判断sinaWeibo客户端是否启用
     */
    public static boolean isSinaWeiboState() {
        return ShareSDK.getPlatform(SinaWeibo.NAME) != null && ShareSDK.getPlatform(SinaWeibo.NAME).isClientValid();
    }

    /**
     * The parameter i selects the target: "2" WeChat chat, "3" Moments, "4" QQ, "5" Weibo.
     */
    public static void shareBuyLinks(String i, String titleUrl, String imageUrl, String text, Activity activity) {
        try {
            // Slogan fallback: USER_SLOGAN, then supplierSlogan, then the cached promotion
            // description. For example, an empty USER_SLOGAN and a supplierSlogan of "X" give "X".
            String tcontent = PreferenceUtils.getString(MainApplication.getAppContext(), "USER_SLOGAN", null);
            if (StringUtils.isEmpty(tcontent)) {
                tcontent = PreferenceUtils.getString(MainApplication.getAppContext(), "supplierSlogan", null);
                if (StringUtils.isEmpty(tcontent)) {
                    tcontent = shareDesc.getPromotionShareForSubmitDesc();
                }
            }

            if ("4".equals(i)) {
                // The QQ path uses the caller's image URL and sends the resolved slogan as the
                // summary.
                qqShareDate(activity, text, titleUrl, imageUrl, tcontent);
            } else {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setTitle(text);
                // A null slogan is sent as an empty string rather than passing null.
                sp.setText(StringUtils.defaultString(tcontent));
                Platform pform = null;

                if ("2".equals(i)) {
                    sp.setUrl(titleUrl);
                    sp.setImageUrl(imageUrl);
                    pform = ShareSDK.getPlatform(Wechat.NAME);
                } else if ("3".equals(i)) {
                    sp.setUrl(titleUrl);
                    sp.setImageUrl(imageUrl);
                    pform = ShareSDK.getPlatform(WechatMoments.NAME);
                } else if ("5".equals(i)) {
                    sp.setUrl(titleUrl);
                    sp.setImageUrl(imageUrl);
                    // Weibo gets title, slogan, a space and the link in one text. For example,
                    // title "A", slogan "B" and link "u" become "AB u".
                    sp.setText(text + StringUtils.defaultString(tcontent) + " " + titleUrl);
                    pform = ShareSDK.getPlatform(SinaWeibo.NAME);
                }

                // The listener is attached before share so that the completion, error or cancel
                // toast fires for this request.
                pform.setPlatformActionListener(listener);
                pform.share(sp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Placed after the catch, so the dialog closes even when building or sending the share
        // threw.
        ShareDialogUtil.cancleShareDialog();
    }

    /**
     * Same slogan chain and platform codes as shareBuyLinks, but no image URL is taken from the
     * caller: QQ gets qqsharePic and the other platforms get the sharePic bitmap.
     */
    public static void shareInvitePartners(Activity activity, String i, String titleUrl, String text) {
        try {
            String tcontent = PreferenceUtils.getString(MainApplication.getAppContext(), "USER_SLOGAN", null);
            if (StringUtils.isEmpty(tcontent)) {
                tcontent = PreferenceUtils.getString(MainApplication.getAppContext(), "supplierSlogan", null);
                if (StringUtils.isEmpty(tcontent)) {
                    tcontent = shareDesc.getPromotionShareForSubmitDesc();
                }
            }
            if ("4".equals(i)) {
                qqShareDate(activity, text, titleUrl, qqsharePic, tcontent);
            } else {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setTitle(text);
                sp.setText(StringUtils.defaultString(tcontent));
                Platform pform = null;

                if ("2".equals(i)) {
                    sp.setUrl(titleUrl);
                    // The drawable is decoded again on every call and sent as raw image data
                    // rather than a URL.
                    sp.setImageData(BitmapFactory.decodeResource(activity.getResources(), sharePic));
                    pform = ShareSDK.getPlatform(Wechat.NAME);
                } else if ("3".equals(i)) {
                    sp.setUrl(titleUrl);
                    sp.setImageData(BitmapFactory.decodeResource(activity.getResources(), sharePic));
                    pform = ShareSDK.getPlatform(WechatMoments.NAME);
                } else if ("5".equals(i)) {
                    sp.setUrl(titleUrl);
                    sp.setImageData(BitmapFactory.decodeResource(activity.getResources(), sharePic));
                    sp.setText(text + StringUtils.defaultString(tcontent) + " " + titleUrl);
                    pform = ShareSDK.getPlatform(SinaWeibo.NAME);
                }

                pform.setPlatformActionListener(listener);
                pform.share(sp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ShareDialogUtil.cancleShareDialog();
    }

    /**
     * Unlike shareBuyLinks, the chain starts at the "shareSlogan" key, and its last step depends
     * on callerSource: "BuyerShare" takes the buyer submit description, and any other value takes
     * the promotion one.
     */
    public static void shareOrder(String callerSource, String i, String titleUrl, String imageUrl, String text, Activity activity) {
        try {
            // The default argument is a second read of the same key ending in "". A missing key
            // therefore yields "", and the isEmpty check moves on to supplierSlogan.
            String tcontent = PreferenceUtils.getString(MainApplication.getAppContext(), "shareSlogan", PreferenceUtils.getString(MainApplication.getAppContext(), "shareSlogan", ""));
            if (StringUtils.isEmpty(tcontent)) {
                tcontent = PreferenceUtils.getString(MainApplication.getAppContext(), "supplierSlogan", null);
                if (StringUtils.isEmpty(tcontent)) {
                    if ("BuyerShare".equals(callerSource)) {
                        tcontent = shareDesc.getBuyerShareForSubmitDesc();
                    } else {
                        tcontent = shareDesc.getPromotionShareForSubmitDesc();
                    }
                }
            }

            if ("4".equals(i)) {
                qqShareDate(activity, text, titleUrl, imageUrl, tcontent);
            } else {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setTitle(text);
                sp.setText(tcontent);
                Platform pform = null;

                if ("2".equals(i)) {
                    sp.setUrl(titleUrl);
                    sp.setImageUrl(imageUrl);
                    pform = ShareSDK.getPlatform(Wechat.NAME);
                } else if ("3".equals(i)) {
                    sp.setUrl(titleUrl);
                    sp.setImageUrl(imageUrl);
                    pform = ShareSDK.getPlatform(WechatMoments.NAME);
                } else if ("5".equals(i)) {
                    sp.setUrl(titleUrl);
                    sp.setImageUrl(imageUrl);
                    sp.setText(text + StringUtils.defaultString(tcontent) + " " + titleUrl);
                    pform = ShareSDK.getPlatform(SinaWeibo.NAME);
                }

                pform.setPlatformActionListener(listener);
                pform.share(sp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ShareDialogUtil.cancleShareDialog();
    }

    /**
     * 没有传递消息内容的统一走默认消息内容
     */
    public static void shareCustomSlogan(String callerSource, String i, String titleUrl, String imageUrl, String text, Activity activity, String customSlogan) {
        // A non-blank customSlogan wins outright; whitespace-only counts as missing. Otherwise the
        // text follows the same chain as shareOrder.
        try {
            String tcontent = customSlogan;
            if (StringUtils.isBlank(tcontent)) {
                tcontent = PreferenceUtils.getString(MainApplication.getAppContext(), "shareSlogan", PreferenceUtils.getString(MainApplication.getAppContext(), "shareSlogan", ""));
                if (StringUtils.isEmpty(tcontent)) {
                    tcontent = PreferenceUtils.getString(MainApplication.getAppContext(), "supplierSlogan", null);
                    if (StringUtils.isEmpty(tcontent)) {
                        if ("BuyerShare".equals(callerSource)) {
                            tcontent = shareDesc.getBuyerShareForSubmitDesc();
                        } else {
                            tcontent = shareDesc.getPromotionShareForSubmitDesc();
                        }
                    }
                }
            }

            if ("4".equals(i)) {
                qqShareDate(activity, text, titleUrl, imageUrl, tcontent);
            } else {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setTitle(text);
                sp.setText(tcontent);
                Platform pform = null;

                if ("2".equals(i)) {
                    sp.setUrl(titleUrl);
                    sp.setImageUrl(imageUrl);
                    pform = ShareSDK.getPlatform(Wechat.NAME);
                } else if ("3".equals(i)) {
                    sp.setUrl(titleUrl);
                    sp.setImageUrl(imageUrl);
                    pform = ShareSDK.getPlatform(WechatMoments.NAME);
                } else if ("5".equals(i)) {
                    sp.setUrl(titleUrl);
                    sp.setImageUrl(imageUrl);
                    sp.setText(text + StringUtils.defaultString(tcontent) + " " + titleUrl);
                    pform = ShareSDK.getPlatform(SinaWeibo.NAME);
                }

                pform.setPlatformActionListener(listener);
                pform.share(sp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ShareDialogUtil.cancleShareDialog();
    }


    /**
     * 分享到QQ
     */
    private static void qqShareDate(final Activity activity, String title, String url, String image, String summary) {
        // An empty or null title is replaced by the app name so the QQ card always has a heading.
        if (StringUtils.isEmpty(title)) {
            title = activity.getResources().getString(R.string.app_name);
        }
        // Bundle keys are the names the Tencent share API reads for title, link, image, summary
        // and app name.
        Bundle params = new Bundle();
        params.putString("title", title);
        params.putString("targetUrl", url);
        params.putString("imageUrl", image);
        params.putString("summary", summary);
        params.putString("appName", activity.getResources().getString(R.string.app_name));
        params.putInt("req_type", 1);
        // A Tencent instance is created on each call, and the outcome is reported through
        // tencentListener.
        Tencent.createInstance("YOUR_QQ_APP_ID", activity).shareToQQ(activity, params, tencentListener);
    }

    /**
     * 分享监听
     */
    private static PlatformActionListener listener = new PlatformActionListener() {
        // Toasts use the application context, so they do not depend on the sharing activity still
        // being alive.
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            Toast.makeText(MainApplication.getAppContext(), "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            Toast.makeText(MainApplication.getAppContext(), "分享错误", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(Platform platform, int i) {
            Toast.makeText(MainApplication.getAppContext(), "分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * QQ分享监听
     */
    private static IUiListener tencentListener = new IUiListener() {
        // Mirrors the ShareSDK listener for the separate Tencent callback interface used by
        // qqShareDate.
        @Override
        public void onComplete(Object object) {
            Toast.makeText(MainApplication.getAppContext(), "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(UiError uiError) {
            Toast.makeText(MainApplication.getAppContext(), "分享错误", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {
            Toast.makeText(MainApplication.getAppContext(), "分享取消", Toast.LENGTH_SHORT).show();
        }
    };
}
