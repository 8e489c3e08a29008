package app.callback;

/**
 * Requests of the change-phone screen: the mobile check, the SMS code and the change itself.
 */
public interface ItemCallback
{
    public void checkMobileAvailable(String value);
    public void changeMobile(String value, String a, String b);
    public void sendSmsCode(String value);
}
