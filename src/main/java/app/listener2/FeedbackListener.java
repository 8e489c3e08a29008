/*
 * Reports one of three outcomes: success with a member ID, failure, or cancellation.
 */
package app.listener2;

public interface FeedbackListener {

    void onSuccess(String memberID);

    void onFailure(String localMsg);

    void onCancel(String message);
}
