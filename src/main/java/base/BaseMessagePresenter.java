package base;

/**
 * Requests the presenter forwards to its API.
 */
public abstract class BaseMessagePresenter {
    public abstract void loadMessages(String value, String key, String status);

    public abstract void markMessagesViewed(String key);
}
