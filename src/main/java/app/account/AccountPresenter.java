/*
 * Sends account requests to remote HTTP endpoints and hands each raw response string to an
 * AccountView. These requests cover login, mobile checks, SMS and email codes, registration,
 * password retrieval, third-party login, mobile binding and buyer lookup. Each method builds a
 * payload string and puts it in an insertion-ordered map. It then gets a stamp from
 * CommonUtils.getDateStamp, derives a sign from the map and stamp with CommonUtils.signParams, and
 * sends ts, sign and the same payload through OkHttpUtils. A StringCallback forwards the outcome
 * to the view given to the constructor, and no state besides that view is shared between calls.
 */
package app.account;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.model.UserInfoEntity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import app.util2.CommonUtils;
import accountcontract.AccountContract;

import java.util.LinkedHashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountPresenter implements AccountContract {
    /**
     * Read by every callback when its request finishes, which happens after the sending method has
     * already returned, so it must still refer to a usable view at that point.
     */
    private AccountView view;

    public AccountPresenter(AccountView view) {
        this.view = view;
    }

    @Override
    public void login(String username, String password, String deviceId) {
        String url = "https://net.shopapi.example:446/api/Account/Login";

        // The map only feeds signParams; LinkedHashMap keeps insertion order, so keys reach the
        // signer in the order they are put.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // user input is quoted so that it cannot break out of the JSON string values
        String loginInfo = "{\"LoginName\":" + JSONObject.quote(username) + ",\"Password\":" + JSONObject.quote(password) + ","
                + "\"UserType\":1,\"AppType\":6,\"DeviceID\":" + JSONObject.quote(deviceId) + "}";
        // UserType and AppType are written as bare JSON numbers, while the three inputs arrive
        // already quoted; this one string is both signed and sent as loginInfo.
        params.put("loginInfo", loginInfo);
        // One timestamp is both fed to the signer and sent as ts, so getDateStamp is called once
        // and its value reused.
        String timestamp = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, timestamp);

        // execute with a callback returns at once; the outcome is reported later through onError
        // or onResponse.
        OkHttpUtils.post().url(url)
                .addParams("ts", timestamp)
                .addParams("sign", sign)
                .addParams("loginInfo", loginInfo)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Network and HTTP failures reach the view as the exception itself.
                view.onRequestFailed(e);
            }

            @Override
            public void onResponse(String response, int id) {
                // The body is passed on unparsed; the view does any JSON interpretation.
                view.onLoginSucceeded(response);
            }
        });
    }

    @Override
    public void checkMobileAvailable(String mobile) {
        String url = "https://net.shopapi.example:446/api/Account/CheckMobileIsAvailable";

        JSONObject jsonObject = null;
        try {
            // Building through JSONObject escapes the mobile value; registerAppType is written as
            // the number 6.
            jsonObject = new JSONObject();
            jsonObject.put("mobile", mobile);
            jsonObject.put("registerAppType", 6);
        } catch (JSONException e) {
            // put only throws for values it cannot encode; the error is printed and the object
            // built so far is still sent.
            e.printStackTrace();
        }

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The same toString output is sent below, so the signed and sent text match as long as the
        // object is not changed in between.
        params.put("mobileParam", jsonObject.toString());
        String timestamp = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, timestamp);

        // GET, so ts, sign and mobileParam are appended to the URL as query parameters.
        OkHttpUtils.get().url(url)
                .addParams("ts", timestamp)
                .addParams("sign", sign)
                .addParams("mobileParam", jsonObject.toString())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                view.onRequestFailed(e);
            }

            @Override
            public void onResponse(String response, int id) {
                view.onMobileChecked(response);
            }
        });
    }

    @Override
    public void sendSmsCode(String region, String phoneNumber, String countryType, String contents) {
        String url = "https://mobile.shopapi.example:446/mobileMsg/sendSMSCodeInAPP";

        // Fields are joined by plain concatenation; mobile is region followed directly by the
        // number, so region "44" and number "7700900000" give "447700900000", and smsType is
        // always the string "1".
        String condition = "{\"smsType\":\"1\",\"mobile\":\"" + region + phoneNumber + "\",\"countryType\":\""
                + countryType + "\",\"contents\":\"" + contents + "\"}";

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("condition", condition);
        String timestamp = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, timestamp);

        OkHttpUtils.post().url(url)
                .addParams("ts", timestamp)
                .addParams("sign", sign)
                .addParams("condition", condition)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                view.onRequestFailed(e);
            }

            @Override
            public void onResponse(String response, int id) {
                // Shares this view callback with getMailVerifyCode, so the view cannot tell SMS
                // and email code replies apart by the callback alone.
                view.onVerificationCodeSent(response);
            }
        });
    }

    @Override
    public void register(String region, String phoneNumber, String pwd,
                         String promotionMemberId, String deviceId) {
        String url = "https://net.shopapi.example:446/api/Account/Register";

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("MobileCountryCode", region);
            jsonObject.put("Mobile", phoneNumber);
            jsonObject.put("Password", pwd);
            jsonObject.put("DeviceID", deviceId);
            jsonObject.put("UserType", 1);
            // JSONObject.put with a null value removes the key instead of writing null, so a null
            // promotionMemberId leaves promotionMemberID out of the payload.
            jsonObject.put("promotionMemberID", promotionMemberId);
            jsonObject.put("RegisterAppType", 6);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // jsonObject is non-null here even after a caught exception, because the constructor ran
        // before any put.
        params.put("ParamRegister", jsonObject.toString());
        String timestamp = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, timestamp);

        OkHttpUtils.post().url(url)
                .addParams("ts", timestamp)
                .addParams("sign", sign)
                .addParams("ParamRegister", jsonObject.toString())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                view.onRequestFailed(e);
            }

            @Override
            public void onResponse(String response, int id) {
                view.onRegistered(response);
            }
        });
    }

    @Override
    public void retrievePassword(String phone, String email, String pwd,
                                 String verificationCode) {
        String url = "https://net.shopapi.example:446/api/Account/RetrievePwd";

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("Phone", phone);
            jsonObject.put("Email", email);
            jsonObject.put("Password", pwd);
            jsonObject.put("AppType", 6);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Serialized once and reused for both signing and sending, so the two cannot differ.
        String info = jsonObject.toString();
        params.put("ParamsInfo", info);
        String timestamp = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, timestamp);

        OkHttpUtils.post().url(url)
                .addParams("ts", timestamp)
                .addParams("sign", sign)
                .addParams("ParamsInfo", info)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                view.onRequestFailed(e);
            }

            @Override
            public void onResponse(String response, int id) {
                view.onMobileChecked(response);
            }
        });
    }

    @Override
    public void getMailVerifyCode(String mail) {
        String url = "https://net.shopapi.example:446/api/Account/GetMailVerifyCode";

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The raw address itself is the signed value, not wrapped in JSON, and goes out as the
        // Email query parameter of a GET.
        params.put("Email", mail);
        String timestamp = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, timestamp);

        OkHttpUtils.get().url(url)
                .addParams("ts", timestamp)
                .addParams("sign", sign)
                .addParams("Email", mail)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                view.onRequestFailed(e);
            }

            @Override
            public void onResponse(String response, int id) {
                view.onVerificationCodeSent(response);
            }
        });
    }

    @Override
    public void loginByThirdPart(UserInfoEntity userInfo) {
        String url = "https://net.shopapi.example:446/api/Account/LoginByThirdPart";

        // fastjson serializes the entity's bean properties; the result is sent under loginInfo,
        // the same field name the password login uses.
        String userInfoJson = JSON.toJSONString(userInfo);

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("loginInfo", userInfoJson);
        String timestamp = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, timestamp);

        OkHttpUtils.post().url(url)
                .addParams("ts", timestamp)
                .addParams("sign", sign)
                .addParams("loginInfo", userInfoJson)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                view.onRequestFailed(e);
            }

            @Override
            public void onResponse(String response, int id) {
                view.onThirdPartyLoggedIn(response);
            }
        });
    }

    @Override
    public void bindMobile(String memberId, String mobile, String password, String region, String promotionMemberId) {
        String url = "https://net.shopapi.example:446/api/Account/BindMobile";

        // Here each field is its own signed entry rather than one JSON payload; the order of puts
        // sets the order signParams sees, and the addParams calls below repeat the same keys and
        // values.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("memberID", memberId);
        params.put("mobile", mobile);
        params.put("mobileCountryCode", region);
        params.put("password", password);
        // email is always an empty string yet is still in the signed map, so the field is present
        // in the request.
        params.put("email", "");
        params.put("promotionMemberID", promotionMemberId);
        String timestamp = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, timestamp);

        OkHttpUtils.post().url(url)
                .addParams("ts", timestamp)
                .addParams("sign", sign)
                .addParams("memberID", memberId)
                .addParams("mobile", mobile)
                .addParams("mobileCountryCode", region)
                .addParams("password", password)
                .addParams("email", "")
                .addParams("promotionMemberID", promotionMemberId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                view.onRequestFailed(e);
            }

            @Override
            public void onResponse(String response, int id) {
                // A successful bind is reported through the same callback as register.
                view.onRegistered(response);
            }
        });
    }

    @Override
    public void selectBuyerInfo(String memberId) {
        String url = "https://mobile.shopapi.example:446/member/selectBuyerInfoByMemberID";

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("memberID", memberId);
        String timestamp = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, timestamp);

        OkHttpUtils.post().url(url)
                .addParams("ts", timestamp)
                .addParams("sign", sign)
                .addParams("memberID", memberId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Only the message text reaches the view; getMessage can be null when the
                // exception carries none.
                view.onBuyerInfoError(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                view.onBuyerInfoLoaded(response);
            }
        });
    }

    /**
     * Receiver for all results; implementations get raw response strings or failure details and do
     * their own parsing.
     */
    public interface AccountView {
        void onLoginSucceeded(String response);

        /**
         * Used for failures by every request except selectBuyerInfo, which reports through
         * onBuyerInfoError instead.
         */
        void onRequestFailed(Throwable error);

        void onStatusMessage(String message);

        void onMobileChecked(String response);

        void onVerificationCodeSent(String response);

        void onRegistered(String response);

        void onThirdPartyLoggedIn(String response);

        void onBuyerInfoLoaded(String response);

        void onBuyerInfoError(String message);
    }
}
