/*
 * Receives profile-page results in success and failure pairs: buyer info, invite-code checks,
 * supplier add and delete, avatar upload, system messages and the finance account. The invite-code
 * check and supplier add callbacks also carry a flag string beside the message.
 */
package app.api;

/**
 * View for the user's profile page.
 */
public interface MyFragmentView {
    void onBuyerInfoSuccess(String s);
    void onCheckInviteCodeSuccess(String s, String flag);
    void onBuyerInfoFailure(String s);
    void onCheckInviteCodeFailure(String s, String flag);
    void onAddSupplierSuccess(String s, String flag);
    void onDeleteSupplierSuccess(String s);
    void onAddSupplierFailure(String s, String flag);
    void onDeleteSupplierFailure(String s);
    void onUploadAvatarSuccess(String avatarUrl);
    void onUploadAvatarFailure(String s);
    void onSystemMsgSuccess(String s);
    void onSystemMsgFailure(String errorMsg);
    void onFinanceAccountSuccess(String s);
    void onFinanceAccountFailure(String errorMsg);
}
