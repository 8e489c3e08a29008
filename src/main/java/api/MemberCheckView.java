package api;

/**
 * Result of looking up a member by account.
 */
public interface MemberCheckView {
    void onUserFound(String info);

    void onRequestError(String info);
}
