package app.callback;

/**
 * The feedback request: the member id and the comment text.
 */
public interface PairCallback
{
    public void sendFeedback(String a, String b);
}
