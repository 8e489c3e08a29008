package app.listener2;

/**
 * Loads the system share configuration for a member.
 */
public interface ResultListener {

    void loadShareConfig(String memberId);
}
