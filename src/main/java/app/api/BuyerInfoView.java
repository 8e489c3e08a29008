package app.api;

/**
 * View for displaying buyer information.
 */
public interface BuyerInfoView {
    /**
     * onUploadSuccess also takes an int index alongside the two strings.
     */
    void onUpdateSuccess(String result);
    void onDeleteSuccess(String tag, String strUrl);
    void onUploadSuccess(String tag, String strUrl, int index);
    void onUpdateError(String result);
    void onBuyerInfoSuccess(String result);
    void onBuyerInfoError(String result);
    void onPicListLoaded(String result);
    void onMemberPicsType3Loaded(String result);
    void onMemberPicsOtherTypeLoaded(String result);
    void onMemberPicsFailed(String result);
    void onAddressListLoaded(String result);
    void onAddressError(String result);
    void onUploadError(String tag);
    void onDeleteError(String tag);
}
