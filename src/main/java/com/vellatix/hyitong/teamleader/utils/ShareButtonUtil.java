/*
 * Builds the ordered lists of share buttons shown in share panels, each a ShareTitleModel with an
 * icon, a label and a type string that identifies the action. getShareButton picks fixed buttons
 * according to a mode string. getMallIndexShareButton adds four fixed buttons and then one
 * copy-link button per activity cached in preferences as JSON. Both methods store their list and
 * button objects in static fields, so each call overwrites what the previous call left there,
 * while lists already returned keep their contents.
 */
package com.vellatix.hyitong.teamleader.utils;

import app.util2.ApiConfig;
import app.util2.PreferenceUtils;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.model.ActivityLinkUrlModel;
import com.vellatix.hyitong.teamleader.model.ShareTitleModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 分享按钮列表工具类
 */

public class ShareButtonUtil {

    /**
     * Holds the list from the most recent call of either method, and callers receive that same
     * object, so changes they make show up here until the next call replaces it.
     */
    private static List<ShareTitleModel> mTitleListt;
    private static ShareTitleModel title0;
    private static ShareTitleModel title1;//九宫格
    private static ShareTitleModel title2;//微信
    private static ShareTitleModel title3;//QQ
    private static ShareTitleModel title4;//朋友圈
    private static ShareTitleModel title5;//微博
    private static ShareTitleModel title6;//二维码
    private static ShareTitleModel title7;//标签
    private static ShareTitleModel title8;//复制
    private static ShareTitleModel title9;//邀请码

    /**
     * The mode decides the types. "pro" gives 1, 2, 3, 4, 5, 6, 7, 8; "invitationcode" gives 2, 3,
     * 4, 5, 6, 8, 9; any other value gives 2, 3, 4, 5, 6, 8. Because equals is called on the
     * literals, a null mode does not throw and falls into the last case.
     */
    public static List<ShareTitleModel> getShareButton(String mType) {
        mTitleListt = new ArrayList<>();
        if ("pro".equals(mType)) {
            //九宫格
            title1 = new ShareTitleModel();
            title1.setTitleImg(R.drawable.jiugongdiagram);
            title1.setTitleName("九宫格");
            title1.setTitleType("1");
            mTitleListt.add(title1);
        }
        //微信
        title2 = new ShareTitleModel();
        title2.setTitleImg(R.drawable.shareweixin);
        title2.setTitleName("微信");
        title2.setTitleType("2");
        mTitleListt.add(title2);

        //朋友圈
        title4 = new ShareTitleModel();
        title4.setTitleImg(R.drawable.circleoffriends);
        title4.setTitleName("朋友圈");
        title4.setTitleType("3");
        mTitleListt.add(title4);

        //QQ
        title3 = new ShareTitleModel();
        title3.setTitleImg(R.drawable.qq);
        title3.setTitleName("QQ");
        title3.setTitleType("4");
        mTitleListt.add(title3);

        //微博
        title5 = new ShareTitleModel();
        title5.setTitleImg(R.drawable.weibo);
        title5.setTitleName("微博");
        title5.setTitleType("5");
        mTitleListt.add(title5);

        //二维码
        title6 = new ShareTitleModel();
        title6.setTitleImg(R.drawable.twocode);
        title6.setTitleName("二维码");
        title6.setTitleType("6");
        mTitleListt.add(title6);

        if ("pro".equals(mType)) {
            //标签
            title7 = new ShareTitleModel();
            title7.setTitleImg(R.drawable.o2o);
            title7.setTitleName("标签");
            title7.setTitleType("7");
            mTitleListt.add(title7);
        }

        //复制链接
        title8 = new ShareTitleModel();
        title8.setTitleImg(R.drawable.copylinks);
        title8.setTitleName("复制链接");
        title8.setTitleType("8");
        mTitleListt.add(title8);

        if ("invitationcode".equals(mType)) {
            //邀请码
            title9 = new ShareTitleModel();
            // The invitation-code button reuses the o2o icon of the tag button.
            title9.setTitleImg(R.drawable.o2o);
            title9.setTitleName("邀请码");
            title9.setTitleType("9");
            mTitleListt.add(title9);
        }

        return mTitleListt;
    }


    //mall系统首页动态加入分享按钮
    public static List<ShareTitleModel> getMallIndexShareButton(String mType, Context mContext) {
        // The four fixed buttons always come first, in the order 2, 3, 6, 8, and activity buttons
        // follow in the order of the cached array.
        mTitleListt = new ArrayList<>();
        //微信
        title2 = new ShareTitleModel();
        title2.setTitleImg(R.drawable.shareweixin);
        title2.setTitleName("微信");
        title2.setTitleType("2");
        mTitleListt.add(title2);

        //朋友圈
        title4 = new ShareTitleModel();
        title4.setTitleImg(R.drawable.circleoffriends);
        title4.setTitleName("朋友圈");
        title4.setTitleType("3");
        mTitleListt.add(title4);

        //二维码
        title6 = new ShareTitleModel();
        title6.setTitleImg(R.drawable.twocode);
        title6.setTitleName("二维码");
        title6.setTitleType("6");
        mTitleListt.add(title6);

        //复制链接
        title8 = new ShareTitleModel();
        title8.setTitleImg(R.drawable.copylinks);
        title8.setTitleName("复制链接");
        title8.setTitleType("8");
        mTitleListt.add(title8);

        //加入动态数据
        String listActivityLinkUrlModel = PreferenceUtils.getString(mContext, "listActivityLinkUrlModel", "");
        // A missing or blank preference leaves only the four fixed buttons.
        if (StringUtils.isNotBlank(listActivityLinkUrlModel)) {
            //解析ListActivityLinkUrl
            List<ActivityLinkUrlModel> mActivityLinkUrlModles = JSON.parseArray(listActivityLinkUrlModel, ActivityLinkUrlModel.class);
            // A missing MEMBERID defaults to the empty string, so the placeholder is then replaced
            // by nothing.
            String mMemberId = PreferenceUtils.getString(mContext, "MEMBERID", "");
            ActivityLinkUrlModel activityLinkUrlModel;
            if (mActivityLinkUrlModles != null && mActivityLinkUrlModles.size() > 0) {
                for (int i = 0; i < mActivityLinkUrlModles.size(); i++) {
                    activityLinkUrlModel = mActivityLinkUrlModles.get(i);
                    ShareTitleModel titleModel = new ShareTitleModel();
                    titleModel.setTitleImg(R.drawable.copylinks);
                    titleModel.setTitleName(activityLinkUrlModel.getActivityName());//活动名称
                    String mUrl = activityLinkUrlModel.getActivityUrl();//活动连接返回数据中带有参数需要替换
                    // Replaces every "{$memebrID}" in the activity URL with the member ID;
                    // "a?id={$memebrID}" with ID "123" becomes "a?id=123", and a null URL stays
                    // null.
                    String mUrl_new = StringUtils.replace(mUrl, "{$memebrID}", mMemberId);
                    if (StringUtils.isNotBlank(activityLinkUrlModel.getActivityPic())) {
                        // The picture path is prefixed with the image base URL, and a blank path
                        // leaves the picture unset.
                        titleModel.setActivityPic(ApiConfig.getImageBaseUrl(mContext) + activityLinkUrlModel.getActivityPic());
                    }
                    titleModel.setActivityUrl(mUrl_new);
                    // All activity buttons share the type "copyLinkUrl" and the copy-link icon, so
                    // they are told apart by their name and URL, not by type.
                    titleModel.setTitleType("copyLinkUrl");
                    mTitleListt.add(titleModel);
                }
            }

        }
        return mTitleListt;
    }
}
