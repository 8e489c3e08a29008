/*
 * Builds ordered lists of share-menu entries, each a ShareTitleModel holding an icon, a label and
 * a type code that identifies the target. buildShareTitles chooses fixed entries by product type.
 * buildLinkShareTitles starts from a smaller fixed set and appends one entry per activity link
 * stored as JSON in preferences, substituting the stored member ID into each URL. Each call
 * creates a fresh list and reassigns the static fields, so lists returned earlier are not altered
 * by later calls.
 */
package app.util2;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.model.ActivityLinkUrlModel;
import com.vellatix.hyitong.teamleader.model.ShareTitleModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 构建分享菜单
 */
public class ShareMenuBuilder {
    private static ShareTitleModel shareDefault;
    private static ShareTitleModel nineGrid;
    private static ShareTitleModel weChat;
    private static ShareTitleModel qq;
    private static ShareTitleModel friendsCircle;
    private static ShareTitleModel weibo;
    private static ShareTitleModel qrCode;
    private static ShareTitleModel tag;
    private static ShareTitleModel copyLink;
    private static ShareTitleModel invitationCode;

    private static List<ShareTitleModel> shareTitles;

    /**
     * Entry order and type codes by spuType: "pro" gives 1,2,3,4,5,6,7,8; "invitationcode" gives
     * 2,3,4,5,6,8,9; any other value, including null, gives 2,3,4,5,6,8.
     */
    public static List<ShareTitleModel> buildShareTitles(String spuType) {
        shareTitles = new ArrayList<>();
        // Nine-grid goes first, ahead of WeChat, and only for "pro".
        if("pro".equals(spuType)){
            nineGrid = new ShareTitleModel();
            nineGrid.setTitleImg(R.drawable.jiugongdiagram);
            nineGrid.setTitleName("九宫格");
            nineGrid.setTitleType("1");
            shareTitles.add(nineGrid);
        }
        weChat = new ShareTitleModel();
        weChat.setTitleImg(R.drawable.shareweixin);
        weChat.setTitleName("微信");
        weChat.setTitleType("2");
        shareTitles.add(weChat);
        friendsCircle = new ShareTitleModel();
        friendsCircle.setTitleImg(R.drawable.circleoffriends);
        friendsCircle.setTitleName("朋友圈");
        friendsCircle.setTitleType("3");
        shareTitles.add(friendsCircle);
        qq = new ShareTitleModel();
        qq.setTitleImg(R.drawable.qq);
        qq.setTitleName("QQ");
        qq.setTitleType("4");
        shareTitles.add(qq);
        weibo = new ShareTitleModel();
        weibo.setTitleImg(R.drawable.weibo);
        weibo.setTitleName("微博");
        weibo.setTitleType("5");
        shareTitles.add(weibo);
        qrCode = new ShareTitleModel();
        qrCode.setTitleImg(R.drawable.twocode);
        qrCode.setTitleName("二维码");
        qrCode.setTitleType("6");
        shareTitles.add(qrCode);
        // Tag sits between the QR code and copy link entries.
        if("pro".equals(spuType)) {
            tag = new ShareTitleModel();
            tag.setTitleImg(R.drawable.o2o);
            tag.setTitleName("标签");
            tag.setTitleType("7");
            shareTitles.add(tag);
        }
        copyLink = new ShareTitleModel();
        copyLink.setTitleImg(R.drawable.copylinks);
        copyLink.setTitleName("复制链接");
        copyLink.setTitleType("8");
        shareTitles.add(copyLink);
        //邀请码分享
        if("invitationcode".equals(spuType)) {
            invitationCode = new ShareTitleModel();
            invitationCode.setTitleImg(R.drawable.o2o);
            invitationCode.setTitleName("邀请码");
            invitationCode.setTitleType("9");
            shareTitles.add(invitationCode);
        }
        return shareTitles;
    }

    /**
     * Always starts with WeChat, friends circle, QR code and copy link (codes 2, 3, 6, 8), then
     * adds activity entries in their stored order.
     */
    public static List<ShareTitleModel> buildLinkShareTitles(String type, Context context) {
        shareTitles = new ArrayList<>();
        weChat = new ShareTitleModel();
        weChat.setTitleImg(R.drawable.shareweixin);
        weChat.setTitleName("微信");
        weChat.setTitleType("2");
        shareTitles.add(weChat);
        friendsCircle = new ShareTitleModel();
        friendsCircle.setTitleImg(R.drawable.circleoffriends);
        friendsCircle.setTitleName("朋友圈");
        friendsCircle.setTitleType("3");
        shareTitles.add(friendsCircle);
        qrCode = new ShareTitleModel();
        qrCode.setTitleImg(R.drawable.twocode);
        qrCode.setTitleName("二维码");
        qrCode.setTitleType("6");
        shareTitles.add(qrCode);
        copyLink = new ShareTitleModel();
        copyLink.setTitleImg(R.drawable.copylinks);
        copyLink.setTitleName("复制链接");
        copyLink.setTitleType("8");
        shareTitles.add(copyLink);

        // An absent or empty stored value leaves just the four fixed entries.
        String listActivityLinkUrlModel = PreferenceUtils.getString(context, "listActivityLinkUrlModel", "");

        if(StringUtils.isNotEmpty(listActivityLinkUrlModel)){

            // Expects a JSON array of ActivityLinkUrlModel objects; an empty array also adds
            // nothing.
            List<ActivityLinkUrlModel> linkUrlModelList = JSON.parseArray(listActivityLinkUrlModel, ActivityLinkUrlModel.class);

            // With no stored member ID, the placeholder is replaced by an empty string.
            String MemberId = PreferenceUtils.getString(context, "MEMBERID", "");

            if(linkUrlModelList!=null&&linkUrlModelList.size()>0){

                //将活动链接中的{$memebrID}替换为会员id
                for(int i=0;i<linkUrlModelList.size();i++){

                    ActivityLinkUrlModel urlModel = linkUrlModelList.get(i);
                    ShareTitleModel titleModel = new ShareTitleModel();
                    titleModel.setTitleImg(R.drawable.copylinks);
                    titleModel.setTitleName(urlModel.getActivityName());
                    // Every occurrence of the literal {$memebrID} is replaced: with MEMBERID
                    // "123", "act?id={$memebrID}" becomes "act?id=123"; a null URL stays null.
                    String URL = StringUtils.replace(urlModel.getActivityUrl(), "{$memebrID}", MemberId);
                    if(StringUtils.isNotEmpty(urlModel.getActivityPic())){

                        // Picture paths are prefixed with the image base URL; with no picture,
                        // activityPic is left unset.
                        titleModel.setActivityPic(ApiConfig.getImageBaseUrl(context)+urlModel.getActivityPic());

                    }

                    titleModel.setActivityUrl(URL);
                    // All activity entries share the type "copyLinkUrl" and the copy-link icon, so
                    // only the label, picture and URL tell them apart.
                    titleModel.setTitleType("copyLinkUrl");
                    shareTitles.add(titleModel);

                }

            }

        }

        return shareTitles;
    }
}
