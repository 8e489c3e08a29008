package callback;

/**
 * Results of loading the share texts: the loaded value, a message, or an error.
 */
public interface ResultCallback {
    void saveShareDesc(Object obj);

    void onMessage(String msg);

    void onError(Throwable error);

    void onFailure(Throwable error);
}
