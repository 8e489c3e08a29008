package app.api;

/**
 * View for the user's profile page.
 */
public interface MyFragmentView {
    /**
     * Paired methods take a second string, such as name with title or code with phone.
     */
    void showName(String title);
    void showNameAndAvatar(String title, String name);
    void showPhone(String title);
    void showPhoneAndCode(String phone, String code);
    void showLevel(String data, String first);
    void showLevelName(String level);
    void showScore(String data, String first);
    void showScoreName(String score);
    void showCount(String count);
    void showTotal(String total);
    void showItem(String item);
    void showJob(String job);
    void showKind(String kind);
    void showLabel(String label);
}
