/*
 * Declares the account operations (password login, mobile check, SMS and mail codes, registration,
 * password recovery, third-party login, mobile binding and buyer info) as abstract void methods. A
 * subclass supplies each request and has to report its outcome some other way than a return value.
 */
package app.base;

import com.vellatix.hyitong.teamleader.model.UserInfoEntity;

/**
 * Account requests a presenter accepts: login, register, password and binding.
 */
abstract public class BaseAccountPresenter
{
    abstract public void login(String username, String password, String deviceId);
    abstract public void checkMobileAvailable(String mobile);
    abstract public void sendSmsCode(String region, String phoneNumber, String countryType, String contents);
    abstract public void register(String region, String phoneNumber, String pwd, String promotionMemberId, String deviceId);
    abstract public void retrievePassword(String phone, String email, String pwd, String verificationCode);
    abstract public void sendMailVerifyCode(String email);
    /**
     * Takes a whole UserInfoEntity instead of a username and password.
     */
    abstract public void loginByThirdParty(UserInfoEntity userInfo);
    /**
     * Binding carries the password, region and promotion member id along with the mobile number.
     */
    abstract public void bindMobile(String memberId, String mobile, String password, String region, String promotionMemberId);
    abstract public void loadBuyerInfo(String memberId);
}
