/*
 * Declares nine abstract account hooks and holds no state or logic, so each subclass decides what
 * every call does. All arguments are strings except onUserInfo, which takes a UserInfoEntity.
 */
package app.base;

import com.vellatix.hyitong.teamleader.model.UserInfoEntity;

/**
 * Account requests a presenter accepts: login, register, password and binding.
 */
abstract public class BaseAccountPresenter
{
    abstract public void onUser(String user, String pwd, String appType);
    abstract public void onUserId(String userName);
    abstract public void onUserUpdate(String mobile, String userName, String role, String pwd);
    /**
     * The argument order differs from onUserSaveFull (verifyCode, mobile, userName, pwd, email),
     * so callers must follow each signature.
     */
    abstract public void onUserFull(String verifyCode, String mobile, String pwd, String userName, String role);
    abstract public void onUserSave(String mobile, String verifyCode, String pwd, String userName);
    abstract public void onUserName(String email);
    abstract public void onUserInfo(UserInfoEntity info);
    abstract public void onUserSaveFull(String verifyCode, String mobile, String userName, String pwd, String email);
    abstract public void onUserPhone(String msgCallback);
}
