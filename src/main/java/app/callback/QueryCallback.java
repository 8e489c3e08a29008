package app.callback;

/**
 * Requests of the password screen: whether a login or pay password is set, and changing either.
 */
public interface QueryCallback
{
    public void checkHasLoginPassword(String value);
    public void changeLoginPassword(String value, String a, String b);

    public void checkHasPayPassword(String value);
    public void changePayPassword(String value, String a, String b);
}
