/*
 * Abstract requests about a member's pictures and client info; uploads carry a key and base64
 * text, and uploadMemberPicByType also takes a type and a count.
 */
package base;

/**
 * Requests the presenter forwards to its API.
 */
public abstract class BaseMemberPresenter {
    public abstract void loadClientInfo(String message);

    public abstract void deleteMemberPic(String type, String id);

    public abstract void loadMemberPic(String type);

    public abstract void uploadMemberPic(String key, String base64);

    public abstract void loadMemberPicDefault();

    public abstract void uploadMemberPicByType(String type, String key, String base64, int count);
}
