package app.callback;

/**
 * Requests of the partner screens: the invited friends and one buyer's info, each with an int
 * passed back with the reply.
 */
public interface CountCallback
{
    public void loadInvitedFriends(String value, int c);
    public void loadBuyerInfo(String value, int count);
}
