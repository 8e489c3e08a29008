package app.callback;

/**
 * Requests of the personal-info screen: client info, address codes, member pictures.
 */
public interface DetailCallback
{
    public void loadAddressCodes();
    public void loadClientInfo(String value);
    public void loadMemberPics(String a, String b);
    public void uploadMemberPic(String value, String a, String b, int c);

    public void updateClientInfo(String value);
    public void deleteMemberPic(String a, String b);
}
