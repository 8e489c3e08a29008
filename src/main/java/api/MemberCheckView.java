package api;

/**
 * Result of a member check.
 */
public interface MemberCheckView {
    void onCheckSuccess(String response);

    void onCheckFailure(String error);
}
