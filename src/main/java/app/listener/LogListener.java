/*
 * Reports success or failure with a tag and message; the ForUrl variants add a detail string.
 */
package app.listener;

public interface LogListener {

    void onSuccess(String tag, String message);

    void onSuccessForUrl(String tag, String message, String detail);

    void onFailure(String tag, String message);

    void onFailureForUrl(String tag, String message, String detail);
}
