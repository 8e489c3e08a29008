/*
 * Relays login, registration, password retrieval, mobile binding, third-party login and buyer-info
 * requests to AccountPresenter and passes its results to a MessageCallback. AccountPresenter is
 * created with this instance as its AccountView, so each result comes back through one of the on
 * methods and then goes to one callback method with its argument unchanged. Both a successful
 * login and a status message go to onSuccess, and failures arrive as a Throwable for onError.
 */
package app.user;

import com.vellatix.hyitong.teamleader.model.UserInfoEntity;

import app.account.AccountPresenter;
import app.base.BaseAccountPresenter;
import app.callback2.MessageCallback;

public class UserPresenter extends BaseAccountPresenter implements AccountPresenter.AccountView
{
    /**
     * Created with this instance, so AccountPresenter's results return through the AccountView
     * methods below.
     */
    private AccountPresenter presenter = new AccountPresenter(this);
    /**
     * Receives every result; assigned once, in the constructor.
     */
    private MessageCallback callback;

    public UserPresenter(MessageCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void login(String username, String password, String deviceId)
    {
        this.presenter.login(username, password, deviceId);
    }

    @Override
    public void checkMobileAvailable(String mobile)
    {
        this.presenter.checkMobileAvailable(mobile);
    }

    @Override
    public void sendSmsCode(String region, String phoneNumber, String countryType, String contents)
    {
        // The four SMS arguments go to AccountPresenter in the order received.
        this.presenter.sendSmsCode(region, phoneNumber, countryType, contents);
    }

    @Override
    public void register(String region, String phoneNumber, String pwd, String promotionMemberId, String deviceId)
    {
        // The promotion member id and device id are passed through with the phone details.
        this.presenter.register(region, phoneNumber, pwd, promotionMemberId, deviceId);
    }

    @Override
    public void retrievePassword(String phone, String email, String pwd, String verificationCode)
    {
        this.presenter.retrievePassword(phone, email, pwd, verificationCode);
    }

    @Override
    public void sendMailVerifyCode(String email)
    {
        // The mail-code request maps onto AccountPresenter's getMailVerifyCode.
        this.presenter.getMailVerifyCode(email);
    }

    @Override
    public void loginByThirdParty(UserInfoEntity userInfo)
    {
        // The third-party login maps onto loginByThirdPart with the user info object as given.
        this.presenter.loginByThirdPart(userInfo);
    }

    @Override
    public void bindMobile(String memberId, String mobile, String password, String region, String promotionMemberId)
    {
        this.presenter.bindMobile(memberId, mobile, password, region, promotionMemberId);
    }

    @Override
    public void loadBuyerInfo(String memberId)
    {
        // The buyer-info request maps onto selectBuyerInfo.
        this.presenter.selectBuyerInfo(memberId);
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

    @Override
    public void onStatusMessage(String message)
    {
        // A status message shares onSuccess with the login result.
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
        // The buyer id itself is what the callback's error method receives.
        this.callback.showBuyerInfoError(buyerId);
    }
}
