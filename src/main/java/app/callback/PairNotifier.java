package app.callback;

/**
 * The member check: an account and its account type.
 */
public interface PairNotifier
{
    public void checkMember(String a, String b);
}
