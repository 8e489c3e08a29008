/*
 * Sends three signed account requests about a member's mobile number: an availability check, an
 * SMS code request and a number change. Each outcome is reported to one MobileListener. Every
 * method follows the same path: put the business values into an ordered map, take a timestamp,
 * compute a signature from the map and timestamp, then send the timestamp, signature and the same
 * values asynchronously. Responses are parsed into ResponseModel by a JSON serializer and passed
 * to the matching success callback, and failures pass only the exception message.
 */
package account;

import com.vellatix.hyitong.teamleader.model.ResponseModel;
import app.callback.ItemCallback;
import app.util2.CommonUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.GenericsCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;
import request.JsonGenericsSerializator;

public class MobileApi implements ItemCallback {
    /**
     * Read when each response arrives, not when the request starts, so replacing it while a
     * request is in flight sends that result to the new listener; a null listener at that moment
     * makes the callback throw.
     */
    public MobileListener listener;

    public MobileApi(MobileListener listener) {
        this.listener = listener;
    }

    /**
     * 验证手机号
     */
    @Override
    public void checkMobileAvailable(String id) {
        // The mobile number and the value 6 under registerAppType travel as one JSON string
        // parameter; if a put throws, the exception is only printed and the request still goes out
        // with the entries added so far.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("mobile", id);
            jsonObject.put("registerAppType", 6);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        // The map holds exactly what the request sends besides ts and sign; the second toString
        // below runs on the unchanged object, so the signed and sent text are equal.
        params.put("mobileParam", jsonObject.toString());
        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);
        OkHttpUtils
                .get()
                .url("https://net.teamshop.example:446/api/Account/CheckMobileIsAvailable")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("mobileParam", jsonObject.toString())
                .build()
                .execute(new GenericsCallback<ResponseModel>(new JsonGenericsSerializator()) {
                    // The callback's int id shadows the String id parameter of the enclosing
                    // method; neither is read here.
                    @Override
                    public void onResponse(ResponseModel response, int id) {
                        notifySuccess(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // getMessage can return null, so the listener may receive null instead of
                        // text.
                        listener.onMobileAvailabilityCheckFailed(e.getMessage());
                    }

                    public void notifySuccess(ResponseModel response, int id) {
                        listener.onMobileAvailabilityChecked(response);
                    }

                });
    }

    /**
     * 发送短信验证码
     */
    @Override
    public void sendSmsCode(String param) {
        // The caller builds the whole condition string; it is signed and posted unchanged.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("condition", param);
        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);
        OkHttpUtils
                .post()
                .url("https://mobile.teamshop.example:446/mobileMsg/sendSMSCodeInAPP")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("condition", param)
                .build()
                .execute(new GenericsCallback<ResponseModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onResponse(ResponseModel response, int id) {
                        notifySuccess(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onSmsCodeSendFailed(e.getMessage());
                    }

                    public void notifySuccess(ResponseModel response, int id) {
                        listener.onSmsCodeSent(response);
                    }

                });
    }

    /**
     * 更改手机号
     */
    @Override
    public void changeMobile(String id, String part1, String part2) {
        // Three values are signed in insertion order, and the addParams calls below repeat the
        // same keys and values; the two must stay in step, since the signature is computed from
        // the map and not from the request.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("MemberID", id);
        params.put("Mobile", part1);
        params.put("MobileCountryCode", part2);
        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);
        OkHttpUtils
                .post()
                .url("https://net.teamshop.example:446/api/Account/ChangeMobile")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("MemberID", id)
                .addParams("Mobile", part1)
                .addParams("MobileCountryCode", part2)
                .build()
                .execute(new GenericsCallback<ResponseModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onResponse(ResponseModel response, int id) {
                        notifySuccess(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onMobileChangeFailed(e.getMessage());
                    }

                    public void notifySuccess(ResponseModel response, int id) {
                        listener.onMobileChanged(response);
                    }

                });
    }

    /**
     * One success and one failure callback per request method; success delivers the parsed
     * ResponseModel, failure delivers the exception message.
     */
    public interface MobileListener {
        void onMobileAvailabilityChecked(ResponseModel response);

        void onMobileAvailabilityCheckFailed(String error);

        void onSmsCodeSent(ResponseModel response);

        void onSmsCodeSendFailed(String error);

        void onMobileChanged(ResponseModel response);

        void onMobileChangeFailed(String error);
    }
}
