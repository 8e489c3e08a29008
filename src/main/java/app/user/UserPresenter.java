/*
 * Drives login, registration, verification-code, password, binding and buyer-info requests through
 * an AccountPresenter, and reports results to a MessageCallback. Each onUser request hook forwards
 * its arguments unchanged and in the same order to one AccountPresenter method. AccountPresenter,
 * created with this instance, answers through the result methods below, and each of them calls
 * exactly one MessageCallback method.
 */
package app.user;

import com.vellatix.hyitong.teamleader.model.UserInfoEntity;

import app.account.AccountPresenter;
import app.base.BaseAccountPresenter;
import app.callback2.MessageCallback;

public class UserPresenter extends BaseAccountPresenter implements AccountPresenter.AccountView
{
    /**
     * Constructed with this instance, so AccountPresenter reports to the result methods below; it
     * exists before the constructor assigns callback.
     */
    private AccountPresenter presenter = new AccountPresenter(this);
    /**
     * Every result method calls this directly, so it must be non-null before any AccountPresenter
     * result arrives.
     */
    private MessageCallback callback;

    public UserPresenter(MessageCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void onUser(String user, String pwd, String appType)
    {
        this.presenter.login(user, pwd, appType);
    }

    @Override
    public void onUserId(String userName)
    {
        this.presenter.checkMobileAvailable(userName);
    }

    @Override
    public void onUserUpdate(String mobile, String userName, String role, String pwd)
    {
        this.presenter.sendSmsCode(mobile, userName, role, pwd);
    }

    /**
     * The five strings reach register in the same order, with the verification code first and the
     * role last.
     */
    @Override
    public void onUserFull(String verifyCode, String mobile, String pwd, String userName, String role)
    {
        this.presenter.register(verifyCode, mobile, pwd, userName, role);
    }

    @Override
    public void onUserSave(String mobile, String verifyCode, String pwd, String userName)
    {
        this.presenter.retrievePassword(mobile, verifyCode, pwd, userName);
    }

    @Override
    public void onUserName(String email)
    {
        this.presenter.getMailVerifyCode(email);
    }

    @Override
    public void onUserInfo(UserInfoEntity info)
    {
        this.presenter.loginByThirdPart(info);
    }

    /**
     * The order is kept for bindMobile too: verification code, mobile, user name, password, then
     * email.
     */
    @Override
    public void onUserSaveFull(String verifyCode, String mobile, String userName, String pwd, String email)
    {
        this.presenter.bindMobile(verifyCode, mobile, userName, pwd, email);
    }

    @Override
    public void onUserPhone(String msgCallback)
    {
        this.presenter.selectBuyerInfo(msgCallback);
    }

    @Override
    public void onLoginSucceeded(String value)
    {
        this.callback.onSuccess(value);
    }

    @Override
    public void onRequestFailed(Throwable throwable)
    {
        this.callback.onError(throwable);
    }

    /**
     * Status messages and login success both reach callback.onSuccess, so the receiver sees them
     * through one method.
     */
    @Override
    public void onStatusMessage(String message)
    {
        this.callback.onSuccess(message);
    }

    @Override
    public void onMobileChecked(String info)
    {
        this.callback.showMobileChecked(info);
    }

    @Override
    public void onVerificationCodeSent(String message)
    {
        this.callback.showVerificationCodeSent(message);
    }

    @Override
    public void onRegistered(String value)
    {
        this.callback.showRegistered(value);
    }

    @Override
    public void onThirdPartyLoggedIn(String user)
    {
        this.callback.showThirdPartyLogin(user);
    }

    @Override
    public void onBuyerInfoLoaded(String value)
    {
        this.callback.showBuyerInfo(value);
    }

    @Override
    public void onBuyerInfoError(String buyerId)
    {
        this.callback.showBuyerInfoError(buyerId);
    }
}
