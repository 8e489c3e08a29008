/*
 * Receives profile fields as strings: avatar, nickname, signature and gender.
 */
package app.net.callback;

/**
 * View for profile display.
 */
public interface ProfileView {
    void showAvatar(String avatar);
    void showNickname(String nickname);
    void showSignature(String signature);
    void showGender(String gender);
}
