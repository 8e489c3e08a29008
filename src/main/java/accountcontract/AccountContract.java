package accountcontract;

import com.vellatix.hyitong.teamleader.model.UserInfoEntity;

/**
 * Account requests: sign-in, mobile check, SMS and mail codes, registration, password retrieval,
 * third-party sign-in, mobile binding and buyer info.
 */
public interface AccountContract {
    void login(String username, String password, String deviceId);

    void checkMobileAvailable(String mobile);

    void sendSmsCode(String region, String phoneNumber, String countryType, String contents);

    void register(String region, String phoneNumber, String pwd, String promotionMemberId, String deviceId);

    void retrievePassword(String phone, String email, String pwd, String verificationCode);

    void getMailVerifyCode(String mail);

    void loginByThirdPart(UserInfoEntity userInfo);

    void bindMobile(String memberId, String mobile, String password, String region, String promotionMemberId);

    void selectBuyerInfo(String memberId);
}
