package app.net.callback;

/**
 * Results of the share content and product picture requests.
 */
public interface ShareView {
    void showShareSucceeded(String msg);
    void showShareFailed(String msg);
    void showPicSucceeded(String msg);
    void showPicFailed(String msg);
}
