package app.callback;

/**
 * Requests of the find-pay-password screen: send an SMS code, then retrieve the pay password.
 */
public interface ActionCallback
{
    public void sendSmsCode(String value);
    public void retrievePayPassword(String value);
}
