/*
 * Bundles a result code and message with one buyer's membership details and two lists: seller
 * entries of the nested ListInfo type and buyer IDs of the nested BuyerIDs type. Both nested
 * classes are static and Serializable, so the whole graph can be serialized as long as the list
 * implementations are serializable too. Getters hand back the stored list references rather than
 * copies, so a caller that edits a returned list changes this object's state. Either list is null
 * until its setter runs.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;
import java.util.List;

public class BoutiqueSellerInfoModel implements Serializable {

    /**
     * Result code and message are plain Strings; nothing here interprets them, so any success
     * check lives with the caller.
     */
    private String resultCode;
    private String resultMsg;
    private String buyerID;
    /**
     * Primitive boolean, so an unset flag reads as false rather than null.
     */
    private boolean ifWhaleBlackCardMember;
    private String memberInValidateDate;
    /**
     * Prices are float, which cannot hold most decimal fractions exactly; 0.1f is stored as
     * roughly 0.100000001, so round before displaying or comparing.
     */
    private float memberOriginalPrice;
    private float memberPromotionPrice;
    private List<ListInfo> list;
    private List<BuyerIDs> listBuyers;//精品卖家申请状态

    public List<BuyerIDs> getListBuyers() {
        return listBuyers;
    }

    public void setListBuyers(List<BuyerIDs> listBuyers) {
        this.listBuyers = listBuyers;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public String getBuyerID() {
        return buyerID;
    }

    public void setBuyerID(String buyerID) {
        this.buyerID = buyerID;
    }

    public boolean isIfWhaleBlackCardMember() {
        return ifWhaleBlackCardMember;
    }

    public void setIfWhaleBlackCardMember(boolean ifWhaleBlackCardMember) {
        this.ifWhaleBlackCardMember = ifWhaleBlackCardMember;
    }

    public String getMemberInValidateDate() {
        return memberInValidateDate;
    }

    public void setMemberInValidateDate(String memberInValidateDate) {
        this.memberInValidateDate = memberInValidateDate;
    }

    public float getMemberOriginalPrice() {
        return memberOriginalPrice;
    }

    public void setMemberOriginalPrice(float memberOriginalPrice) {
        this.memberOriginalPrice = memberOriginalPrice;
    }

    public float getMemberPromotionPrice() {
        return memberPromotionPrice;
    }

    public void setMemberPromotionPrice(float memberPromotionPrice) {
        this.memberPromotionPrice = memberPromotionPrice;
    }

    public List<ListInfo> getList() {
        return list;
    }

    public void setList(List<ListInfo> list) {
        this.list = list;
    }

    /**
     * One selectable seller entry. Nothing in this class keeps only one entry selected across the
     * list, so that rule has to be enforced by whoever calls setSelect on the entries.
     */
    public static class ListInfo implements Serializable {
        private String memberID;
        private String memberNickName;
        private String avatarPic;
        private String avatarBgPicURL;
        private String certPicURL;
        private String selectedSupplierID;
        private String shopDesc;
        /**
         * ifDefault and select are independent fields; setting one never updates the other.
         */
        private boolean ifDefault;
        private boolean select;//改字段为本地判断多个选中时只有一个为选中状态的标值
        private String shopPicURL;//精品卖家页面选择为默认时的图像

        public boolean isIfDefault() {
            return ifDefault;
        }

        public void setIfDefault(boolean ifDefault) {
            this.ifDefault = ifDefault;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public String getMemberID() {
            return memberID;
        }

        public void setMemberID(String memberID) {
            this.memberID = memberID;
        }

        public String getMemberNickName() {
            return memberNickName;
        }

        public void setMemberNickName(String memberNickName) {
            this.memberNickName = memberNickName;
        }

        public String getAvatarPic() {
            return avatarPic;
        }

        public void setAvatarPic(String avatarPic) {
            this.avatarPic = avatarPic;
        }

        public String getAvatarBgPicURL() {
            return avatarBgPicURL;
        }

        public void setAvatarBgPicURL(String avatarBgPicURL) {
            this.avatarBgPicURL = avatarBgPicURL;
        }

        public String getCertPicURL() {
            return certPicURL;
        }

        public void setCertPicURL(String certPicURL) {
            this.certPicURL = certPicURL;
        }

        public String getSelectedSupplierID() {
            return selectedSupplierID;
        }

        public void setSelectedSupplierID(String selectedSupplierID) {
            this.selectedSupplierID = selectedSupplierID;
        }

        public String getShopDesc() {
            return shopDesc;
        }

        public void setShopDesc(String shopDesc) {
            this.shopDesc = shopDesc;
        }

        public String getShopPicURL() {
            return shopPicURL;
        }

        public void setShopPicURL(String shopPicURL) {
            this.shopPicURL = shopPicURL;
        }
    }

    /**
     * Holds just one buyerID, so listBuyers is a list of one-field objects rather than a list of
     * Strings, and each ID is read through getBuyerID.
     */
    public static class BuyerIDs implements Serializable {
        private String buyerID;

        public String getBuyerID() {
            return buyerID;
        }

        public void setBuyerID(String buyerID) {
            this.buyerID = buyerID;
        }
    }
}
