package app.callback;

/**
 * Requests of the "my" tab: client info, notifications, finance account, suppliers, invite code
 * and the member picture.
 */
public interface FullCallback
{
    public void loadClientInfo(String a);
    public void addSupplier(String a, String b);
    public void uploadMemberPic(String a, String b, String c);

    public void loadSystemNotifications(String a);
    public void checkInviteCode(String a, String b);
    public void switchSupplier(String a, String b, String c);

    public void loadFinanceAccount(String value);
    public void deleteSupplier(String value);
}
