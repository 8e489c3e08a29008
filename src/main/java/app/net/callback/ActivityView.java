package app.net.callback;

/**
 * Results of the product activity requests.
 */
public interface ActivityView {
    void showError(Throwable e);
    void showFound(Object object);
    void showListed(Object object);
}
