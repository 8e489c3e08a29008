package http;

/**
 * Result of a request: the answer or error text, the request URL and the value the caller sent
 * along to tell requests apart.
 */
public interface HttpCallback {
    void onSuccess(String result, String url, String tag);

    void onFailure(String error, String url, String tag);
}
