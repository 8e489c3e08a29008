/*
 * Declares the member operations as abstract void methods: client info, member pictures and
 * address codes.
 */
package base;

/**
 * Requests the presenter forwards to its API.
 */
public abstract class BaseMemberPresenter {
    public abstract void loadClientInfo(String message);

    public abstract void deleteMemberPic(String type, String id);

    public abstract void updateClientInfo(String clientInfo);

    public abstract void loadMemberPics(String memberId, String picType);

    public abstract void loadAddressCodes();

    /**
     * The picture comes in as a base64 string together with its type, a key and a count.
     */
    public abstract void uploadMemberPicByType(String type, String key, String base64, int count);
}
