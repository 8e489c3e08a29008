/*
 * Receives comment, reply, like, unlike, share and report results as strings; comment and reply
 * counts arrive with an int beside the content.
 */
package app.net.callback;

/**
 * View for comments and interactions.
 */
public interface CommentView {
    void showComments(String content);
    void showCommentCount(String content, int count);
    void showReplies(String content);
    void showReplyCount(String content, int count);
    void showLike(String like);
    void showUnlike(String like);
    void showShare(String content);
    void showReport(String content);
}
