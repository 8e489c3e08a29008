/*
 * Connects a BuyerInfoView to a MemberApi for the member profile screen: loading and updating
 * client info, listing, uploading and deleting pictures, and loading address codes. Each request
 * method forwards its arguments unchanged, and the API calls back into one of the on* methods,
 * each of which calls exactly one view method. Picture lists come back through three success
 * callbacks, onMemberPic, onMemberPicType3 and onMemberPicDefault, which share one error callback,
 * onMemberPicError.
 */
package presenter;

import account.MemberApi;
import app.api.BuyerInfoView;
import base.BaseMemberPresenter;

public class MemberPresenter extends BaseMemberPresenter implements MemberApi.MemberCallback {

    public MemberApi forwarder;
    public BuyerInfoView view;

    public MemberPresenter(BuyerInfoView view) {
        // The API is built with this presenter as its listener before view is set, so no callback
        // should arrive before the constructor finishes.
        this.forwarder = new MemberApi(this);
        this.view = view;
    }

    @Override
    public void loadClientInfo(String message) {
        forwarder.loadClientInfo(message);
    }

    @Override
    public void deleteMemberPic(String type, String id) {
        // The delete result returns through onMemberPicDeleted with a key and a type, or through
        // onMemberPicDeleteError with a message.
        forwarder.deleteMemberPic(type, id);
    }

    @Override
    public void updateClientInfo(String clientInfo) {
        forwarder.updateClientInfo(clientInfo);
    }

    /**
     * Loads the member's pictures of one type; the type picks which view method gets the reply.
     */
    @Override
    public void loadMemberPics(String memberId, String picType) {
        forwarder.loadMemberPics(memberId, picType);
    }

    @Override
    public void loadAddressCodes() {
        // Takes no input; the codes arrive through onAddressCodes or onAddressCodesError.
        forwarder.loadAddressCodes();
    }

    /**
     * Uploads a picture tagged with a type and a count; both come back to the view through
     * onMemberPicUploaded.
     */
    @Override
    public void uploadMemberPicByType(String type, String key, String base64, int count) {
        // The four arguments go to the API's uploadMemberPic in the order they arrive.
        forwarder.uploadMemberPic(type, key, base64, count);
    }

    @Override
    public void onClientInfo(String response) {
        view.onBuyerInfoSuccess(response);
    }

    @Override
    public void onClientInfoError(String messages) {
        view.onBuyerInfoError(messages);
    }

    @Override
    public void onMemberPic(String response) {
        view.onPicListLoaded(response);
    }

    @Override
    public void onMemberPicType3(String response) {
        view.onMemberPicsType3Loaded(response);
    }

    @Override
    public void onMemberPicDefault(String response) {
        view.onMemberPicsOtherTypeLoaded(response);
    }

    @Override
    public void onMemberPicError(String messages) {
        view.onMemberPicsFailed(messages);
    }

    @Override
    public void onClientInfoUpdated(String response) {
        view.onUpdateSuccess(response);
    }

    @Override
    public void onClientInfoUpdateError(String messages) {
        view.onUpdateError(messages);
    }

    @Override
    public void onMemberPicDeleteError(String messages) {
        view.onDeleteError(messages);
    }

    @Override
    public void onAddressCodes(String response) {
        view.onAddressListLoaded(response);
    }

    @Override
    public void onAddressCodesError(String messages) {
        view.onAddressError(messages);
    }

    @Override
    public void onMemberPicDeleted(String key, String type) {
        // Key and type reach the view in the order the API supplies them.
        view.onDeleteSuccess(key, type);
    }

    @Override
    public void onMemberPicUploaded(String result, String type, int count) {
        // Result, type and count pass through unchanged; the presenter adds nothing to them.
        view.onUploadSuccess(result, type, count);
    }

    @Override
    public void onMemberPicUploadError(String messages) {
        view.onUploadError(messages);
    }
}
