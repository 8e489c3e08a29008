package app.callback;

/**
 * Requests of the message screen: mark the messages as viewed, and load a page of them.
 */
public interface MixedCallback
{
    public void markMessagesViewed(String value);
    public void loadMessages(String a, String b, String value);
}
