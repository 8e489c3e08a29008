/*
 * Sends a web-page share to WeChat friends ("2"), WeChat Moments ("3") or Weibo ("5") through
 * ShareSDK, and to QQ ("4") through the Tencent SDK, using ShareDispatcher's shareType codes. Each
 * shareToPlatform overload first picks the text: the user's stored slogan, else the supplier's,
 * else a default description from shareDesc. The overloads differ in the picture they send and the
 * default they fall back to. Two shared listeners show outcomes as toasts, and each overload ends
 * by closing ShareDispatcher's loading dialog, including after a caught exception.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;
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

public class SocialShare {
    //商家分享链接地址
    private static String BUYER_SHARE_URL = "https://net.example/ShareBuyer?BuyerID=";
    //商品分享默认链接地址
    private static String GOODS_SHARE_URL = "https://net.example/ShareGoods?ProductID=";
    //订单分享链接地址
    private static String ORDER_SHARE_URL = "https://net.example/ShareOrder?orderID=";
    //分享默认文案
    private static String DEFAULT_SHARE_TEXT = "别忘了告诉我，你淘了什么哦！";

    private static int appIconRes = R.drawable.icon;
    private static int promoIconRes = R.drawable.abv_new;
    /**
     * Picture URL given to QQ by the overload that receives no product picture.
     */
    private static String DEFAULT_PIC_URL = "http://scn.example/SharePic/logo_jpj.png!100";

    /**
     * Filled once in the static block when the class loads, so later changes to these preferences
     * are not seen while the class stays loaded. MainApplication must already provide its context
     * at that point.
     */
    private static ShareDesc shareDesc = new ShareDesc();
    static {
        shareDesc.setBuyerShareDesc(PreferenceUtils.getString(MainApplication.getAppContext() , "buyerShareDesc", null));
        shareDesc.setOrdertShareDesc(PreferenceUtils.getString(MainApplication.getAppContext() , "orederShareDesc", null));
        shareDesc.setProductShareDesc(PreferenceUtils.getString(MainApplication.getAppContext() , "productShareDesc", null));

        shareDesc.setProductShareForSubmitDesc(PreferenceUtils.getString(MainApplication.getAppContext() , "productShareForSubmitDesc", null));
        shareDesc.setBuyerShareForSubmitDesc(PreferenceUtils.getString(MainApplication.getAppContext() , "buyerShareForSubmitDesc", null));
        shareDesc.setPromotionShareForSubmitDesc(PreferenceUtils.getString(MainApplication.getAppContext() , "promotionShareForSubmitDesc", null));
    }

    /**
     * ShareSDK result callbacks. Each one only shows a toast through the application context, so
     * the listener holds no reference to the sharing Activity.
     */
    private static PlatformActionListener platformListener = new PlatformActionListener() {
        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            Toast.makeText(MainApplication.getAppContext(), "分享错误", Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            Toast.makeText(MainApplication.getAppContext(), "分享成功", Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onCancel(Platform platform, int i) {
            Toast.makeText(MainApplication.getAppContext(), "分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * The QQ SDK callbacks: onComplete with a result for success, onError with an error object
     * for failure, and onCancel for cancel.
     */
    private static IUiListener qqListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            Toast.makeText(MainApplication.getAppContext(), "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(UiError error) {
            Toast.makeText(MainApplication.getAppContext(), "分享错误", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {
            Toast.makeText(MainApplication.getAppContext(), "分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    public static boolean isWechatAvailable() {
        // True only when ShareSDK has the platform and reports its client as valid;
        // ShareDispatcher checks this before showing the loading dialog.
        return ShareSDK.getPlatform(Wechat.NAME)!=null && ShareSDK.getPlatform(Wechat.NAME).isClientValid();
    }

    public static boolean isQqAvailable() {
        return ShareSDK.getPlatform(QQ.NAME)!=null && ShareSDK.getPlatform(QQ.NAME).isClientValid();
    }

    public static boolean isWeiboAvailable() {
        return ShareSDK.getPlatform(SinaWeibo.NAME)!=null && ShareSDK.getPlatform(SinaWeibo.NAME).isClientValid();
    }

    /**
     * 分享到指定平台
     * @param platForm 分享平台
     * @param activity 上下文
     */
    public static void shareToPlatform(String platForm, String targetUrl, String imgePath, String title, final Activity activity) {
        try {
            String text = null;
            Platform pf = null;
            Context cx = MainApplication.getAppContext();

            // Slogan fallback. For example, an empty USER_SLOGAN with supplierSlogan set uses the
            // supplier's text; with both empty, the promotion description is used, and it may
            // itself be null.
            text = PreferenceUtils.getString(cx, "USER_SLOGAN", null);
            //text为空时
            if (StringUtils.isEmpty(text)) {
                //未设置个人宣言时使用商家宣言
                text = PreferenceUtils.getString(MainApplication.getAppContext(), "supplierSlogan",null );
                if (StringUtils.isEmpty(text)) {
                    //使用默认宣言
                    text = shareDesc.getPromotionShareForSubmitDesc();
                }
            }

            // QQ goes through shareViaQq with the title, URL, picture and slogan; the ShareSDK
            // parameters below are not built for it.
            if ("4".equals(platForm)) {
                shareViaQq(activity,title,targetUrl,imgePath,text);
            } else {
                Platform.ShareParams sp = new Platform.ShareParams();

                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setTitle(title);
                // A null slogan is passed as an empty text.
                sp.setText(StringUtils.defaultString(text));

                // Only codes 2, 3 and 5 assign pf. With any other code, the listener call below
                // throws into the catch, and nothing is sent.
                if ("2".equals(platForm)) {
                    sp.setUrl(targetUrl);
                    sp.setImageUrl(imgePath);
                    pf = ShareSDK.getPlatform(Wechat.NAME);
                } else if ("3".equals(platForm)) {
                    sp.setUrl(targetUrl);
                    sp.setImageUrl(imgePath);
                    pf = ShareSDK.getPlatform(WechatMoments.NAME);
                } else if ("5".equals(platForm)) {
                    sp.setUrl(targetUrl);
                    sp.setImageUrl(imgePath);
                    // Weibo gets title, slogan and URL in one text; for example, title "Shop",
                    // slogan "Deals" and URL "u" give "ShopDeals u".
                    sp.setText(title + StringUtils.defaultString(text) + " " + targetUrl);
                    pf = ShareSDK.getPlatform(SinaWeibo.NAME);
                }
                pf.setPlatformActionListener(platformListener); // 设置分享事件回调
                pf.share(sp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after the share call returns, whether or not it threw, so the loading dialog never
        // stays open after a failure.
        ShareDispatcher.dismissShareDialog();
    }
    public static void shareToPlatform(Activity activity, String platForm, String targetUrl, String title) {
        try {
            String text = null;
            Platform pf = null;
            Context cx = MainApplication.getAppContext();

            text = PreferenceUtils.getString(cx, "USER_SLOGAN", null);
            //text为空时
            if (StringUtils.isEmpty(text)) {
                //未设置个人宣言时使用商家宣言
                text = PreferenceUtils.getString(MainApplication.getAppContext(), "supplierSlogan",null );
                if (StringUtils.isEmpty(text)) {
                    //使用默认宣言
                    text = shareDesc.getPromotionShareForSubmitDesc();
                }
            }

            if ("4".equals(platForm)) {
                // This overload has no product picture: QQ gets DEFAULT_PIC_URL, and the other
                // platforms get the app icon decoded as image data.
                shareViaQq(activity, title, targetUrl, DEFAULT_PIC_URL,text);
            } else {
                Platform.ShareParams sp = new Platform.ShareParams();

                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setTitle(title);
                sp.setText(StringUtils.defaultString(text));

                if ("2".equals(platForm)) {
                    sp.setUrl(targetUrl);
                    sp.setImageData(BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon));
                    pf = ShareSDK.getPlatform(Wechat.NAME);
                } else if ("3".equals(platForm)) {
                    sp.setUrl(targetUrl);
                    sp.setImageData(BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon));
                    pf = ShareSDK.getPlatform(WechatMoments.NAME);
                } else if ("5".equals(platForm)) {
                    sp.setUrl(targetUrl);
                    sp.setImageData(BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon));
                    sp.setText(title + StringUtils.defaultString(text) + " " + targetUrl);
                    pf = ShareSDK.getPlatform(SinaWeibo.NAME);
                }
                pf.setPlatformActionListener(platformListener); // 设置分享事件回调
                pf.share(sp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ShareDispatcher.dismissShareDialog();
    }
    /**
     * 按分享渠道选择默认宣言，分享到不同的平台
     * @param shareChanle 分享渠道
     * @param platForm
     * @param targetUrl
     * @param imgePath
     * @param title
     * @param activity 上下文
     */
    public static void shareToPlatform(String shareChanle, String platForm, String targetUrl, String imgePath, String title,final Activity activity) {

        try {
            String text = null;
            Platform pf = null;
            Context cx = MainApplication.getAppContext();

            text = PreferenceUtils.getString(cx, "USER_SLOGAN", null);
            //text为空时
            if (StringUtils.isEmpty(text)) {
                //未设置个人宣言时使用商家宣言
                text = PreferenceUtils.getString(MainApplication.getAppContext(), "supplierSlogan",null );
                // Only this overload looks at the channel: with both slogans empty, "BuyerShare"
                // uses the buyer description and every other channel the promotion one.
                if (StringUtils.isEmpty(text)) {
                    //按分享渠道选择默认宣言
                    if ("BuyerShare".equals(shareChanle)) {
                        text = shareDesc.getBuyerShareForSubmitDesc();
                    }else {
                        text = shareDesc.getPromotionShareForSubmitDesc();
                    }
                }
            }

            if ("4".equals(platForm)) {
                shareViaQq(activity, title, targetUrl, imgePath,text);
            } else {
                Platform.ShareParams sp = new Platform.ShareParams();

                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setTitle(title);
                // Unlike the other overloads, the text is set without defaultString, so it is null
                // when no slogan or description is stored; the Weibo text below is always
                // non-null.
                sp.setText(text);

                if ("2".equals(platForm)) {
                    sp.setUrl(targetUrl);
                    sp.setImageUrl(imgePath);
                    pf = ShareSDK.getPlatform(Wechat.NAME);
                } else if ("3".equals(platForm)) {
                    sp.setUrl(targetUrl);
                    sp.setImageUrl(imgePath);
                    pf = ShareSDK.getPlatform(WechatMoments.NAME);
                } else if ("5".equals(platForm)) {
                    sp.setUrl(targetUrl);
                    sp.setImageUrl(imgePath);
                    sp.setText(title + StringUtils.defaultString(text) + " " + targetUrl);
                    pf = ShareSDK.getPlatform(SinaWeibo.NAME);
                }

                pf.setPlatformActionListener(platformListener); // 设置分享事件回调
                pf.share(sp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ShareDispatcher.dismissShareDialog();
    }

    /**
     * 分享到QQ
     *
     * @param context
     * @param targetUrl
     * @param imageUrl
     */
    private static void shareViaQq(Activity context, String shareText, String targetUrl, String imageUrl,String def) {
        //如果传入的字符串为空，则替换默认值
        if (StringUtils.isEmpty(shareText)) {
            // An empty title is replaced by the app name; the slogan passed in def becomes the
            // summary.
            shareText = context.getResources().getString(R.string.app_name);
        }

        Bundle params = new Bundle();
        params.putString("title", shareText);// 标题
        params.putString("targetUrl", targetUrl);// 这条分享消息被好友点击后的跳转URL。
        params.putString("imageUrl", imageUrl);// 图片
        params.putString("summary",def);// 内容
        params.putString("appName", context.getResources().getString(R.string.app_name));// 应用名字
        params.putInt("req_type", 1);
        // Creates a Tencent instance on every share and reports the outcome through qqListener's
        // toasts.
        Tencent.createInstance("YOUR_QQ_APP_ID", context).shareToQQ(context, params, qqListener);
    }
}
