/*
 * Sends four signed account requests about a member's passwords: changing the login password,
 * changing the transaction password, and asking whether each kind of password is set. Each method
 * puts its values in an ordered map, signs them with a fresh timestamp, and sends the timestamp,
 * signature and values; the two changes are form posts and the two checks are GET queries.
 * Responses are not parsed here. The raw response text goes to the PasswordListener, a failure
 * passes only the exception message, and interpreting the result is left to the listener.
 */
package account;

import app.callback.QueryCallback;
import app.util2.CommonUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

public class PasswordApi implements QueryCallback {
    /**
     * Looked up when each response arrives, so a listener set after the call still receives its
     * result; it must not be null by then.
     */
    public PasswordListener listener;

    public PasswordApi(PasswordListener listener) {
        this.listener = listener;
    }

    /**
     * 修改登录密码
     */
    @Override
    public void changeLoginPassword(String pass0, String pass1, String pass2) {
        // pass0 is sent as MemberID, pass1 as Password and pass2 as NewPassword; the map and the
        // addParams calls below must carry the same three pairs, since the signature is computed
        // from the map only.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("MemberID", pass0);
        params.put("Password", pass1);
        params.put("NewPassword", pass2);
        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);
        OkHttpUtils
                .post()
                .url("https://net.teamshop.example:446/api/Account/ChangePassword")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("MemberID", pass0)
                .addParams("Password", pass1)
                .addParams("NewPassword", pass2)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        // notifySuccess is a plain method on the anonymous callback, not an
                        // override; onResponse only forwards the response text to it.
                        notifySuccess(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The message can be null when the exception carries none.
                        listener.onPasswordChangeFailed(e.getMessage());
                    }

                    public void notifySuccess(String response, int id) {
                        listener.onPasswordChanged(response);
                    }
                });
    }

    /**
     * 修改交易密码
     */
    @Override
    public void changePayPassword(String memberId, String pass, String newPass) {
        // Same request shape as the login password change, differing only in endpoint and in which
        // callbacks report the result.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("MemberID", memberId);
        params.put("Password", pass);
        params.put("NewPassword", newPass);
        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);
        OkHttpUtils
                .post()
                .url("https://net.teamshop.example:446/api/Account/ChangeTransactionPassword")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("MemberID", memberId)
                .addParams("Password", pass)
                .addParams("NewPassword", newPass)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        notifySuccess(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onTransactionPasswordChangeFailed(e.getMessage());
                    }

                    public void notifySuccess(String response, int id) {
                        listener.onTransactionPasswordChanged(response);
                    }
                });
    }

    @Override
    public void checkHasLoginPassword(String memberId) {
        // Only the member ID is signed and sent; the answer comes back as raw text to
        // onHasPasswordChecked.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("MemberID", memberId);
        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);
        OkHttpUtils
                .get()
                .url("https://net.teamshop.example:446/api/Account/ChecklsHasPassword")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("MemberID", memberId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        notifySuccess(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onHasPasswordCheckFailed(e.getMessage());
                    }

                    public void notifySuccess(String response, int id) {
                        listener.onHasPasswordChecked(response);
                    }
                });
    }

    @Override
    public void checkHasPayPassword(String memberId) {
        // Same as the login password check except for the endpoint and callbacks.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("MemberID", memberId);
        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);
        OkHttpUtils
                .get()
                .url("https://net.teamshop.example:446/api/Account/ChecklsHasTransactionPassword")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("MemberID", memberId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        notifySuccess(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onHasTransactionPasswordCheckFailed(e.getMessage());
                    }

                    public void notifySuccess(String response, int id) {
                        listener.onHasTransactionPasswordChecked(response);
                    }
                });
    }


    /**
     * Results arrive as unparsed response strings; each of the four request methods uses its own
     * success and failure callback, with no callback shared between them.
     */
    public interface PasswordListener {
        void onPasswordChanged(String result);

        void onPasswordChangeFailed(String error);

        void onTransactionPasswordChanged(String result);

        void onTransactionPasswordChangeFailed(String error);

        void onHasPasswordChecked(String result);

        void onHasPasswordCheckFailed(String error);

        void onHasTransactionPasswordChecked(String result);

        void onHasTransactionPasswordCheckFailed(String error);
    }
}
